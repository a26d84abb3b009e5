package c.b.b.c;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message to the user; may be called from any thread.
 */
public final class a_2 {
  private a_2() {
  }

  public static void U(Activity activity, String text) {
    activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show());
  }
}
