package app.aldebex.network

import android.util.Log
import android.view.View
import android.view.WindowManager
import c.b.b.b.a.k
import c.b.b.b.a.x.a_2
import c.b.b.b.a.x.b_2
import com.syrilio.facialagescanner.pages.aldebex.AldeBexActivity

// Shows the interstitial once it is loaded; in both cases touches are enabled again
// and the progress bar is hidden
class InterstitialLoadCallback(val activity: AldeBexActivity): b_2(){
    /**
     * Stores the loaded ad on the activity and shows it at once.
     */
    override fun b(interstitialAd: a_2) {
        Log.d(activity.I, "Ad was loaded.")
        activity.H = interstitialAd
        interstitialAd.d(activity)
        // Both outcomes clear the not-touchable flag and hide D, so the screen never stays blocked
        // once loading ends.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        activity.D!!.visibility = View.GONE
    }

    override fun a(loadAdError: k) {
        Log.d(activity.I, loadAdError.b)
        // Drops any earlier ad, so a failed load leaves none stored.
        activity.H = null
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        activity.D!!.visibility = View.GONE
    }
}
