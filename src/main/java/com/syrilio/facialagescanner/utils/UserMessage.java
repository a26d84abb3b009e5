/*
 * Static helper whose show posts a long Toast to the activity's UI thread.
 */
package com.syrilio.facialagescanner.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message to the user; may be called from any thread.
 */
public final class UserMessage {
  private UserMessage() {
  }

  public static void show(Activity activity, String text) {
    // runOnUiThread runs the Toast at once when already on the UI thread.
    activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show());
  }
}
