// Stand-in for an NTP server (time.google.com, mapped to this machine by stubs/hosts): answers
// SNTP requests on UDP port 123 of the loopback address with its own clock plus the offset it was
// started with.
package standins;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

public final class NtpServer implements Closeable {
  // Seconds from 1900, where NTP time begins, to 1970
  private static final long OFFSET_1900_TO_1970 = 2208988800L;

  private final DatagramSocket socket;
  private final long offsetMillis;

  public NtpServer(long offsetMillis) throws IOException {
    this.offsetMillis = offsetMillis;
    socket = new DatagramSocket(123, InetAddress.getLoopbackAddress());
    Thread thread = new Thread(this::serve, "NtpServer");
    thread.setDaemon(true);
    thread.start();
  }

  private void serve() {
    ByteBuffer packet = ByteBuffer.allocate(48);
    while (!socket.isClosed()) {
      try {
        DatagramPacket request = new DatagramPacket(packet.array(), 48);
        socket.receive(request);
        long received = System.currentTimeMillis() + offsetMillis;
        // The client's transmit time comes back as the originate time.
        packet.putLong(24, packet.getLong(40));
        // Leap indicator 0, version 3, mode 4 (server); stratum 1
        packet.put(0, (byte) 0x1C).put(1, (byte) 1);
        // Fields not written here, such as reference id and root delay, keep the request's bytes,
        // and version 3 is sent whatever version the client used; a real server sets its own
        // values and echoes the client's version.
        putTimestamp(packet, 32, received);
        putTimestamp(packet, 40, System.currentTimeMillis() + offsetMillis);
        socket.send(new DatagramPacket(packet.array(), 48, request.getSocketAddress()));
      } catch (IOException e) {
        // The socket was closed, or one exchange failed: the loop decides.
      }
    }
  }

  private static void putTimestamp(ByteBuffer packet, int at, long millis) {
    packet.putInt(at, (int) (millis / 1000 + OFFSET_1900_TO_1970));
    packet.putInt(at + 4, (int) (millis % 1000 * 0x100000000L / 1000));
  }

  @Override
  public void close() {
    socket.close();
  }
}
