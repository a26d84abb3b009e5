package app.friends.scan

import android.net.Uri
import android.util.Log
import app.clock.Status
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

internal class UploadContinuation(private val holder: AzureFaceClient, private val pictureRef: StorageReference)
            : Continuation<UploadTask.TaskSnapshot, Task<Uri>> {

    /**
     * In the not-uploaded branch, the listener is told first, then task.exception is thrown.
     */
    override fun then(task: Task<UploadTask.TaskSnapshot>): Task<Uri> {
        if (!task.isSuccessful) {
            Log.d(holder.tag, "Error. Picture not uploaded!")
            holder.listener?.onPictureUploaded(Status.OK, "")
            // A null task.exception makes !! throw a NullPointerException instead.
            throw task.exception!!
        }
        // Continue with the task to get the download URL
        return pictureRef.downloadUrl
    }
}
