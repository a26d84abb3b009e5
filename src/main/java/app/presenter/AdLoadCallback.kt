/*
 * Receives the interstitial ad load result for the curiosities screen and writes it back into that
 * activity. Both outcomes end the same way: they clear the window's not-touchable flag and hide
 * the activity's progress bar. The screen is therefore released whether or not an ad arrives.
 */
package app.presenter

import android.util.Log
import android.view.View
import android.view.WindowManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.syrilio.facialagescanner.pages.curiosities.CuriositiesActivity

internal class AdLoadCallback constructor(private val activity: CuriositiesActivity) :
    InterstitialAdLoadCallback() {

    /**
     * Called when then interstitial ad request failed.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d(this.activity.TAG, adError.message)
        // Clearing the stored ad leaves the activity with no ad to show.
        this.activity.interstitialAd = null
        this.activity.getWindow()
            .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        this.activity.progressBar!!.setVisibility(View.GONE)
    }

    /**
     * Called when an interstitial ad request succeeded.
     */
    override fun onAdLoaded(
        interstitialAd: InterstitialAd
    ) {
        val ad = interstitialAd
        Log.d(this.activity.TAG, "Ad was loaded.")
        this.activity.interstitialAd = ad
        // The ad is shown as soon as it loads, before touch input is restored below.
        ad.show(this.activity)
        this.activity.getWindow()
            .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        this.activity.progressBar!!.setVisibility(View.GONE)
    }
}
