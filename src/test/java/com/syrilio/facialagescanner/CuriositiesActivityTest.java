/*
 * Tests CuriositiesActivity's life-expectancy message with the device's country fixed by a
 * Geocoder shadow and the second radio option chosen. Each press of the primary button goes to a
 * WhoService on the port of the app's who_api_end_point string. The service first answers, is then
 * stopped, and is then asked about a country it has no figures for. After the first two answers
 * the screen must also be usable again.
 */
package com.syrilio.facialagescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.TextView;

import com.syrilio.facialagescanner.pages.curiosities.CuriositiesActivity;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standins.WhoService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CuriositiesActivityTest.CountryGeocoder.class)
public class CuriositiesActivityTest {
  /**
   * The device's geocoder, which places every location in one country, Spain unless set.
   */
  @Implements(Geocoder.class)
  public static class CountryGeocoder {
    /**
     * Static, so that the test can switch the country the shadow reports between presses.
     */
    static String countryCode = "ES";

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
      // Latitude, longitude and maxResults are ignored, so every location gets one address holding
      // only this country code.
      Address address = new Address(Locale.US);
      address.setCountryCode(countryCode);
      return List.of(address);
    }
  }

  @Test
  public void showsTheNewestLifeExpectancyThenTheErrorWhenTheServiceIsDownOrHasNoFigures()
      throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    shadowOf(application).grantPermissions(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    Location madrid = new Location(LocationManager.GPS_PROVIDER);
    madrid.setLatitude(40.42);
    madrid.setLongitude(-3.70);
    shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
        .setLastKnownLocation(LocationManager.GPS_PROVIDER, madrid);
    CuriositiesActivity activity = Robolectric.setupActivity(CuriositiesActivity.class);
    TextView message = activity.requireViewById(R.id.message);
    activity.requireViewById(R.id.radio_second).performClick();

    // The service listens where the app's own endpoint string points, so the app needs no
    // test-only setting.
    int port = Uri.parse(activity.getString(R.string.who_api_end_point)).getPort();
    try (WhoService service = new WhoService(port)) {
      activity.requireViewById(R.id.primary_button).performClick();
      TestDevice.waitUntil(() -> message.length() > 0);
    }
    assertEquals("Life expectancy in your country: 86 years (data of 2020)",
        message.getText().toString());
    assertTrue(TestDevice.isReady(activity, activity.getProgressBar()));

    // Emptied so that the wait below ends on the new message, not on the one already shown.
    message.setText("");
    // The service closed with its try, so this press gets no answer and shows the error.
    activity.requireViewById(R.id.primary_button).performClick();
    TestDevice.waitUntil(() -> message.length() > 0);
    assertEquals(activity.getString(R.string.curiosities_error_01), message.getText().toString());
    assertTrue(TestDevice.isReady(activity, activity.getProgressBar()));

    // The service's figures hold no row for Portugal
    CountryGeocoder.countryCode = "PT";
    message.setText("");
    try (WhoService service = new WhoService(port)) {
      activity.requireViewById(R.id.primary_button).performClick();
      TestDevice.waitUntil(() -> message.length() > 0);
    }
    // This is the same text as for a stopped service, so the message alone does not tell the two
    // failures apart.
    assertEquals(activity.getString(R.string.curiosities_error_01), message.getText().toString());
  }
}
