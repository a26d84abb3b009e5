/*
 * Handles the interstitial ad load result for the friends activity. Either outcome restores touch
 * input by clearing FLAG_NOT_TOUCHABLE and hides the loading indicator. A failure also clears the
 * activity's stored ad, while a successful load stores the ad and shows it at once.
 */
package app.friends.scan

import android.util.Log
import android.view.View
import android.view.WindowManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.syrilio.facialagescanner.pages.facialagefriends.AldeBexActivityFriends

internal class InterstitialAdCallback(private val activity: AldeBexActivityFriends) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d(activity.TAG, adError.message)
        activity.interstitialAd = null
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // The activity's loading indicator must be set when this callback runs, or !! throws.
        activity.pb_loading_image_btn!!.visibility = View.GONE
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d(activity.TAG, "Ad was loaded.")
        activity.interstitialAd = interstitialAd
        // The ad is stored on the activity before show(activity) is called with it.
        interstitialAd.show(activity)

        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        activity.pb_loading_image_btn!!.visibility = View.GONE
    }

}
