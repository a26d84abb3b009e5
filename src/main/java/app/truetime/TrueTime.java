/*
 * Static accessors over the answer kept in NtpClient.instance; now throws IllegalStateException
 * until an answer is stored.
 */
package app.truetime;

import android.os.SystemClock;

import java.util.Date;

/**
 * The trusted time: the NTP time of the kept answer plus the device's elapsed time since then.
 */
public final class TrueTime {
  private TrueTime() {
  }

  public static boolean isInitialized() {
    return NtpClient.instance.trustedAnswer != null;
  }

  public static Date now() {
    long[] answer = NtpClient.instance.trustedAnswer;
    if (answer == null) {
      throw new IllegalStateException("TrueTime is not initialized");
    }
    // An answer of {1615, 500} read at elapsedRealtime 2500 gives 3615, and changes to the device
    // clock do not affect it.
    return new Date(answer[0] + SystemClock.elapsedRealtime() - answer[1]);
  }
}
