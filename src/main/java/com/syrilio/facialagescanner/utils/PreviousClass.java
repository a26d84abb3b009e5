/*
 * Application subclass that launches TimeSyncTask on a background thread during onCreate.
 */
package com.syrilio.facialagescanner.utils;

import android.app.Application;

import app.clock.TimeSyncTask;
import app.truetime.TrueTime;

public class PreviousClass extends Application {

  public static final String TAG = PreviousClass.class.getSimpleName();

  public static long trustedTimeMillis() {
    // This falls back to the device clock until TrueTime is initialized, so early calls may return
    // unsynchronised time.
    return TrueTime.isInitialized() ? TrueTime.now().getTime() : System.currentTimeMillis();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    new Thread(TimeSyncTask.instance).start();
  }
}
