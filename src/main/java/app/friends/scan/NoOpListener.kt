package app.friends.scan

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Its single callback has an empty body, so every item is ignored.
 */
internal object NoOpListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(item: InitializationStatus) {}
}
