package app.aldebex.network

import android.util.Log
import android.view.View
import android.view.WindowManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.syrilio.facialagescanner.pages.aldebex.AldeBexActivity

// Shows the interstitial once it is loaded; in both cases touches are enabled again
// and the progress bar is hidden
class InterstitialLoadCallback(val activity: AldeBexActivity): InterstitialAdLoadCallback(){
    /**
     * Stores the loaded ad on the activity and shows it at once.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d(activity.TAG, "Ad was loaded.")
        activity.interstitialAd = interstitialAd
        interstitialAd.show(activity)
        // Both outcomes clear the not-touchable flag and hide the progress bar, so the screen never
        // stays blocked once loading ends.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        activity.progressBar!!.visibility = View.GONE
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d(activity.TAG, loadAdError.message)
        // Drops any earlier ad, so a failed load leaves none stored.
        activity.interstitialAd = null
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        activity.progressBar!!.visibility = View.GONE
    }
}
