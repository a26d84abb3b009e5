/*
 * Provides a no-op completion callback for ad SDK initialization, so it can start without handling
 * the result.
 */
package app.aldebex.network

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

// Ignores the reported status
object EmptyAdListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus?) {
    }
}
