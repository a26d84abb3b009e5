/*
 * Sends one SNTP request over UDP per requestTime call and reads the server's receive and transmit
 * stamps. It combines these with the local send and reply times into a clock offset, and pairs the
 * corrected time with elapsedRealtime at the reply, so that TrueTime can advance it later.
 */
package app.truetime;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

/**
 * One SNTP exchange per call. An answer is {NTP time in ms, SystemClock.elapsedRealtime() then}.
 */
public final class NtpClient {
  /**
   * The instance whose trustedAnswer TrueTime reads.
   */
  public static final NtpClient instance = new NtpClient();

  private static final int NTP_PORT = 123;
  private static final int TIMEOUT_MILLIS = 5000;
  // Seconds from 1900, where NTP time begins, to 1970
  private static final long OFFSET_1900_TO_1970 = 2208988800L;

  /**
   * The answer that TrueTime reads; null until DateMapper keeps one.
   */
  volatile long[] trustedAnswer;

  public InetAddress[] resolve(String host) throws UnknownHostException {
    return InetAddress.getAllByName(host);
  }

  public long[] requestTime(InetAddress address) throws IOException {
    try (DatagramSocket socket = new DatagramSocket()) {
      // receive throws SocketTimeoutException, an IOException, after 5 seconds with no reply.
      socket.setSoTimeout(TIMEOUT_MILLIS);
      ByteBuffer buffer = ByteBuffer.allocate(48);
      // Leap indicator 0, version 3, mode 3 (client)
      buffer.put(0, (byte) 0x1B);
      long requestTime = System.currentTimeMillis();
      // Offset 40 is the transmit timestamp field.
      writeTimestamp(buffer, 40, requestTime);
      socket.send(new DatagramPacket(buffer.array(), 48, address, NTP_PORT));
      // The reply overwrites the same 48-byte buffer.
      socket.receive(new DatagramPacket(buffer.array(), 48));
      long responseTime = System.currentTimeMillis();
      long responseTicks = SystemClock.elapsedRealtime();
      // The low three bits hold the mode; only 4, a server reply, is accepted.
      if ((buffer.get(0) & 7) != 4) {
        throw new IOException("Not an NTP server's answer");
      }
      long receiveTime = readTimestamp(buffer, 32);
      long transmitTime = readTimestamp(buffer, 40);
      // Offset is ((T2-T1)+(T3-T4))/2. For example, request 1000, server receive 1600, transmit
      // 1610 and reply 1020 give (600+590)/2 = 595, so the returned time is 1615.
      long offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
      return new long[] {responseTime + offset, responseTicks};
    }
  }

  private static long readTimestamp(ByteBuffer buffer, int at) {
    long seconds = Integer.toUnsignedLong(buffer.getInt(at));
    long fraction = Integer.toUnsignedLong(buffer.getInt(at + 4));
    // The fraction counts units of 2^-32 seconds, so 0x80000000 gives 500 ms.
    return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
  }

  private static void writeTimestamp(ByteBuffer buffer, int at, long millis) {
    // Seconds since 1900 exceed the int range; the cast keeps the low 32 bits, which form the
    // unsigned field value.
    buffer.putInt(at, (int) (millis / 1000 + OFFSET_1900_TO_1970));
    // 500 ms gives 2^31, which the cast stores as 0x80000000.
    buffer.putInt(at + 4, (int) (millis % 1000 * 0x100000000L / 1000));
  }
}
