/*
 * Plays the device for screen tests. A test writes a picture, hands it to the activity's picker,
 * then waits with the main looper running so that posted callbacks and task listeners run. The
 * only shared state it touches is the java.io.tmpdir property, which is changed for the length of
 * one pick.
 */
package com.syrilio.facialagescanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standins.FaceService;

/**
 * The device's part in the screen tests: the main looper, the picture picker and its pictures.
 */
final class TestDevice {
  private TestDevice() {
  }

  /**
   * Runs the main looper, as the device does, until the condition holds.
   */
  static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    // 20 s limit. The condition is checked first, so one that already holds returns without idling
    // the looper.
    long end = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("Timed out waiting");
      }
      // idle runs only what is due now; the 20 ms sleep lets other threads finish and post back.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  static FaceService startFaceService(Context context) throws IOException {
    // Port and key come from the app's own strings, so the app's requests pass the service's key
    // check.
    int port = Uri.parse(context.getString(R.string.azure_api_end_point)).getPort();
    return new FaceService(port, context.getString(R.string.azure_subscription_key));
  }

  /**
   * A PNG file of a white picture with a filled box for each {left, top, width, height, colour}.
   */
  static Uri picture(int[]... boxes) throws IOException {
    // 200 x 120 pixels. Boxes are not clipped, so one past the right edge spills into the next row
    // and one past the bottom throws.
    int width = 200;
    int[] pixels = new int[width * 120];
    Arrays.fill(pixels, Color.WHITE);
    for (int[] box : boxes) {
      // For {30, 20, 40, 50, c}, rows 20 to 69 each fill indices y * 200 + 30 up to y * 200 + 70.
      for (int y = box[1]; y < box[1] + box[3]; y++) {
        Arrays.fill(pixels, y * width + box[0], y * width + box[0] + box[2], box[4]);
      }
    }
    Bitmap bitmap = Bitmap.createBitmap(pixels, width, 120, Bitmap.Config.ARGB_8888);
    File file = File.createTempFile("picture", ".png");
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return Uri.fromFile(file);
  }

  /**
   * Presses the screen's button and answers the picture picker that it opens with the picture.
   */
  static void pick(Activity activity, Uri picture) {
    activity.requireViewById(R.id.pick_picture).performClick();
    // The started request is read before receiveResult, which answers that same request with
    // RESULT_OK and the Uri as data.
    Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
    if (!Intent.ACTION_GET_CONTENT.equals(request.getAction())
        || !"image/*".equals(request.getType())) {
      throw new AssertionError("Not a picture picker: " + request);
    }
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
  }

  /**
   * Picks the picture while storage rejects every upload: its bucket's place holds a plain file.
   */
  static void pickWhileStorageRejects(Activity activity, Uri picture) throws IOException {
    String tmpdir = System.getProperty("java.io.tmpdir");
    // FirebaseStorage puts its bucket at tmpdir/storage-bucket, so a plain file there makes the
    // upload's write fail.
    File rejecting = Files.createTempDirectory("rejecting").toFile();
    new File(rejecting, "storage-bucket").createNewFile();
    System.setProperty("java.io.tmpdir", rejecting.getPath());
    try {
      pick(activity, picture);
    } finally {
      System.setProperty("java.io.tmpdir", tmpdir);
    }
  }

  /**
   * Whether the screen takes touches again with its progress bar hidden.
   */
  static boolean isReady(Activity activity, View progressBar) {
    int flags = activity.getWindow().getAttributes().flags;
    return (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
        && progressBar.getVisibility() == View.GONE;
  }
}
