/*
 * Stateless success sink, shared through one instance, that logs each Date it receives at verbose
 * level under the application's TAG.
 */
package app.clock;

import android.util.Log;

import app.reactive.functions.Consumer;

import com.syrilio.facialagescanner.utils.PreviousClass;

import java.util.Date;

public final class TimeLogger implements Consumer<Date> {
  public static final TimeLogger instance = new TimeLogger();

  @Override
  public final void accept(Date date) {
    // The string concatenation uses Date.toString, so the logged time appears in the device's
    // default time zone.
    Log.v(PreviousClass.TAG, "TrueTime was initialized and we have a time: " + date);
  }
}
