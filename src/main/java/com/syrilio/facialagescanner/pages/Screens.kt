/*
 * Activity extensions the scan screens share. A screen calls pickPicture and passes
 * onActivityResult's arguments to readPicture. It then encodes the bitmap with toPng for upload
 * and calls loadInterstitial, which shows the progress bar and blocks touches until the ad
 * callback ends both.
 */
package com.syrilio.facialagescanner.pages

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.syrilio.facialagescanner.R
import java.io.ByteArrayOutputStream

// What the screens share: the picture picker and the interstitial they wait for

private const val PICK_PICTURE = 1

/**
 * Opens the picture picker; the picture comes back through onActivityResult and readPicture.
 */
internal fun Activity.pickPicture() {
    // PICK_PICTURE ties the result back to readPicture.
    startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE)
}

/**
 * Decodes the picked picture, or gives null when the result is not a picked picture.
 */
internal fun Activity.readPicture(requestCode: Int, resultCode: Int, data: Intent?): Bitmap? {
    val uri = data?.data
    // Other request codes, cancelled picks and empty results all give null, so callers can simply
    // return.
    if (requestCode != PICK_PICTURE || resultCode != Activity.RESULT_OK || uri == null) {
        return null
    }
    // decodeStream gives null for data it cannot decode, which callers treat like no pick.
    return contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
}

/**
 * PNG is lossless, so the quality argument has no effect.
 */
internal fun Bitmap.toPng(): ByteArray =
    ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

/**
 * Shows the progress bar and blocks touches while the interstitial loads; its callback ends both.
 */
internal fun Activity.loadInterstitial(progressBar: ProgressBar, callback: InterstitialAdLoadCallback) {
    progressBar.visibility = View.VISIBLE
    window.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    )
    // The ad loads asynchronously, and the result arrives through the callback.
    InterstitialAd.load(
        this, getString(R.string.interstitial_ad_unit_id), AdRequest.Builder().build(), callback
    )
}
