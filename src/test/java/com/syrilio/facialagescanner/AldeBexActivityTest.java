/*
 * Drives AldeBexActivity through whole picks against a local FaceService. It checks the result
 * text, the face image and that the screen is usable again. Every wait runs the main looper, and
 * the service is opened before the pick and closed only after the wait.
 */
package com.syrilio.facialagescanner;

import static com.syrilio.facialagescanner.TestDevice.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrilio.facialagescanner.pages.aldebex.AldeBexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standins.FaceService;

@RunWith(RobolectricTestRunner.class)
public class AldeBexActivityTest {
  // Mean darkness 153 of 255 gives age 60; more blue than red, male
  private static final int MALE_60 = Color.rgb(51, 51, 204);

  @Test
  public void showsAgeGenderAndTheFaceOfTheOnePictured() throws Exception {
    AldeBexActivity activity = Robolectric.setupActivity(AldeBexActivity.class);
    TextView result = activity.requireViewById(R.id.result);
    try (FaceService service = TestDevice.startFaceService(activity)) {
      // One 40x50 box at left 30, top 20, so the face image checked below must be 40x50.
      TestDevice.pick(activity, picture(new int[] {30, 20, 40, 50, MALE_60}));
      // The wait sits inside the try so that the service still answers while the activity's
      // request runs.
      TestDevice.waitUntil(() -> result.length() > 0);
    }
    assertEquals("Age: 60, gender: male", result.getText().toString());
    ImageView picture = activity.requireViewById(R.id.picture);
    Bitmap face = ((BitmapDrawable) picture.getDrawable()).getBitmap();
    assertEquals(40, face.getWidth());
    assertEquals(50, face.getHeight());
    assertTrue(TestDevice.isReady(activity, activity.getProgressBar()));
  }

  @Test
  public void saysWhenNoFaceOrSeveralFacesWereFoundOrTheUploadFailed() throws Exception {
    AldeBexActivity activity = Robolectric.setupActivity(AldeBexActivity.class);
    TextView result = activity.requireViewById(R.id.result);
    try (FaceService service = TestDevice.startFaceService(activity)) {
      // With no boxes, every pixel matches the top-left background, so no face is found.
      TestDevice.pick(activity, picture());
      TestDevice.waitUntil(() -> result.length() > 0);
      assertEquals(activity.getString(R.string.no_face), result.getText().toString());

      // Two 30x30 boxes, at x 10 and x 100, stay separate regions, so two faces come back.
      TestDevice.pick(activity,
          picture(new int[] {10, 10, 30, 30, MALE_60}, new int[] {100, 10, 30, 30, MALE_60}));
      TestDevice.waitUntil(() -> result.length() > 0);
      assertEquals(activity.getString(R.string.several_faces), result.getText().toString());

      TestDevice.pickWhileStorageRejects(activity, picture());
      TestDevice.waitUntil(() -> result.length() > 0);
      assertEquals(activity.getString(R.string.upload_error), result.getText().toString());
    }
    assertTrue(TestDevice.isReady(activity, activity.getProgressBar()));
  }
}
