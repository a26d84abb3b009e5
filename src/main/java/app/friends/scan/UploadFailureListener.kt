package app.friends.scan

import com.google.android.gms.tasks.OnFailureListener

/**
 * The body is empty, so failed uploads are reported from UploadContinuation instead.
 */
internal object UploadFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
    }
}
