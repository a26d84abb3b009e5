/*
 * Builds every launcher activity while NtpServer, FaceService and WhoService answer, then draws
 * each window into a PNG. The NtpServer lives for the whole class, from @BeforeClass to
 * @AfterClass, while the other two only need to outlive the loop over activities. TrueTime must be
 * initialized before each screen is drawn.
 */
package com.syrilio.facialagescanner;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import app.truetime.TrueTime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standins.FaceService;
import standins.NtpServer;
import standins.WhoService;

/**
 * The app's start, left out of the plain test run: with the stand-in services running, launches
 * each launcher activity of the manifest, lets the application's start run and saves each screen
 * to target/screens/<Activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
// Drawn natively, so that the saved screens show their text
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  private static NtpServer ntpServer;

  // Up before the application starts, so that its time sync gets an answer
  @BeforeClass
  public static void startNtpServer() throws Exception {
    // Offset 0, so the app syncs to this machine's own clock.
    ntpServer = new NtpServer(0);
  }

  @AfterClass
  public static void stopNtpServer() {
    ntpServer.close();
  }

  @Test
  public void start() throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    int whoPort = Uri.parse(application.getString(R.string.who_api_end_point)).getPort();
    try (FaceService faceService = TestDevice.startFaceService(application);
        WhoService whoService = new WhoService(whoPort)) {
      Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(application.getPackageName());
      File screens = new File("target/screens");
      // A folder that already exists is fine, since the result of mkdirs is not checked; each run
      // overwrites the PNGs.
      screens.mkdirs();
      // setPackage keeps the query to this app's own launcher activities.
      for (ResolveInfo info : application.getPackageManager().queryIntentActivities(launcher, 0)) {
        Class<? extends Activity> type =
            Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type,
            new Intent(launcher).setClassName(application, info.activityInfo.name)).setup().get();
        // Runs the looper until TrueTime reports it is initialized, so the screen is drawn after
        // the sync.
        TestDevice.waitUntil(TrueTime::isInitialized);
        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view after setup's layout; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap =
            Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(screens, type.getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getPath());
      }
    }
  }
}
