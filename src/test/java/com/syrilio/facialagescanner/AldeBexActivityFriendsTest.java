/*
 * Robolectric test of the group scan screen against a FaceService from TestDevice. A three-face
 * picture lists every face, a one-face picture gives one_face, and a rejected upload gives
 * upload_error. TestDevice.isReady must then hold once the service has closed.
 */
package com.syrilio.facialagescanner;

import static com.syrilio.facialagescanner.TestDevice.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import com.syrilio.facialagescanner.pages.facialagefriends.AldeBexActivityFriends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standins.FaceService;

@RunWith(RobolectricTestRunner.class)
public class AldeBexActivityFriendsTest {
  @Test
  public void listsEveryFriendAndSaysWhenThereIsOnlyOneOrTheUploadFailed() throws Exception {
    AldeBexActivityFriends activity = Robolectric.setupActivity(AldeBexActivityFriends.class);
    TextView result = activity.requireViewById(R.id.result);
    int[] male60 = {10, 10, 40, 40, Color.rgb(51, 51, 204)};
    // Mean darkness 119 of 255 gives age 47; more red than blue, female
    int[] female47 = {70, 10, 30, 30, Color.rgb(204, 102, 102)};
    int[] black = {120, 10, 20, 20, Color.BLACK};
    // try-with-resources closes the service even when an assertion fails.
    try (FaceService service = TestDevice.startFaceService(activity)) {
      TestDevice.pick(activity, picture(female47, black, male60));
      // onActivityResult clears the text first, so this waits for this pick's answer.
      TestDevice.waitUntil(() -> result.length() > 0);
      // The lines follow the order of the list the screen receives, not the order given to
      // picture.
      assertEquals("Age: 60, gender: male\nAge: 47, gender: female\nAge: 100, gender: female",
          result.getText().toString());

      TestDevice.pick(activity, picture(male60));
      TestDevice.waitUntil(() -> result.length() > 0);
      // showFaces shows one_face only for a null list with a nonzero count.
      assertEquals(activity.getString(R.string.one_face), result.getText().toString());

      TestDevice.pickWhileStorageRejects(activity, picture(male60));
      TestDevice.waitUntil(() -> result.length() > 0);
      assertEquals(activity.getString(R.string.upload_error), result.getText().toString());
    }
    assertTrue(TestDevice.isReady(activity, activity.getPb_loading_image_btn()));
  }
}
