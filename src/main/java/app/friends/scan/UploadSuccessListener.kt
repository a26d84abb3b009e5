/*
 * Final step of an upload: reports the resolved download URL, or KO, to the client's listener.
 */
package app.friends.scan

import android.net.Uri
import android.util.Log
import app.clock.Status
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class UploadSuccessListener(private val holder: AzureFaceClient) : OnCompleteListener<Uri> {
    override fun onComplete(task: Task<Uri>) {
        // A failed URL lookup reports KO with an empty URL.
        if (task.isSuccessful) {
            // The result is the download Uri that UploadContinuation produced, and its string form
            // is the URL the presenter passes to the view.
            val downloadUri = task.result
            Log.d(holder.tag, "Picture successfully uploaded!")
            holder.listener?.onPictureUploaded(Status.OK, downloadUri.toString())
        } else {
            holder.listener?.onPictureUploaded(Status.KO, "")
        }
    }
}
