package app.friends.scan

import app.clock.Status
import com.google.android.gms.tasks.OnFailureListener

/**
 * Reports a failed upload as KO with an empty URL.
 */
internal class UploadFailureListener(private val holder: AzureFaceClient) : OnFailureListener {
    override fun onFailure(e: Exception) {
        holder.listener?.onPictureUploaded(Status.KO, "")
    }
}
