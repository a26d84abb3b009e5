/*
 * Checks the app's start-up time sync against an NtpServer one hour ahead. The test waits for the
 * sync's log line under PreviousClass.TAG and compares the trusted time with the shifted clock. It
 * then reruns TimeSyncTask with the server closed.
 */
package com.syrilio.facialagescanner;

import static org.junit.Assert.assertTrue;

import app.clock.TimeSyncTask;

import com.syrilio.facialagescanner.utils.PreviousClass;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standins.NtpServer;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {
  /**
   * One hour is far beyond the 2 s tolerance, so a clock that was never synced fails the check.
   */
  private static final long OFFSET_MILLIS = 3_600_000L;
  private static NtpServer ntpServer;

  @BeforeClass
  public static void startNtpServer() throws Exception {
    ntpServer = new NtpServer(OFFSET_MILLIS);
  }

  @AfterClass
  public static void stopNtpServer() {
    ntpServer.close();
  }

  private static boolean timeLogged() {
    return ShadowLog.getLogsForTag(PreviousClass.TAG).stream()
        .anyMatch(log -> log.msg.startsWith("TrueTime was initialized and we have a time: "));
  }

  @Test
  public void appStartTrustsTheNtpTimeAndKeepsIt() throws Exception {
    // The application's onCreate has started the sync.
    TestDevice.waitUntil(TimeSyncTest::timeLogged);
    long skew = PreviousClass.trustedTimeMillis() - System.currentTimeMillis() - OFFSET_MILLIS;
    assertTrue("skew " + skew, Math.abs(skew) < 2000);

    // A second run emits the kept time without asking the network.
    ntpServer.close();
    // Cleared so that the wait below matches only a line the rerun logs.
    ShadowLog.clear();
    TimeSyncTask.instance.run();
    TestDevice.waitUntil(TimeSyncTest::timeLogged);
  }
}
