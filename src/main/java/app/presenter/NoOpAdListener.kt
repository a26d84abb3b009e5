/*
 * Implements the ads initialization listener with an empty body, so completion triggers no action.
 */
package app.presenter

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal object NoOpAdListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {}
}
