package app.friends.scan

import android.util.Log
import android.view.View
import android.view.WindowManager
import c.b.b.b.a.k
import com.syrilio.facialagescanner.pages.facialagefriends.AldeBexActivityFriends

/**
 * Both callbacks end by re-enabling touch and hiding the loading spinner.
 */
internal class InterstitialAdCallback(private val activity: AldeBexActivityFriends) : c.b.b.b.a.x.b_2() {

    /**
     * Drops the stored ad, so activity.interstitialAd stays null after this path.
     */
    override fun a(adError: k) {
        Log.d(activity.TAG, adError.b)
        activity.interstitialAd = null
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // The spinner must be non-null here, or this throws.
        activity.pb_loading_image_btn!!.visibility = View.GONE
    }

    override fun b(interstitialAd: c.b.b.b.a.x.a_2) {
        Log.d(activity.TAG, "Ad was loaded.")
        activity.interstitialAd = interstitialAd
        // The ad is stored on the activity before d(activity) is called with it.
        interstitialAd.d(activity)

        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        activity.pb_loading_image_btn!!.visibility = View.GONE
    }

}
