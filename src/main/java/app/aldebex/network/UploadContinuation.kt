package app.aldebex.network

import android.net.Uri
import android.util.Log
import app.clock.Status
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class UploadContinuation<TResult, TContinuationResult>(holder: FaceApiClient.UploadHolder) :
    Continuation<TResult, TContinuationResult> {
    private var holder = holder
    override fun then(task: Task<TResult>): TContinuationResult {
        // On failure the listener gets an empty URL, and the task's exception is rethrown, failing
        // the chain.
        if (!task.isSuccessful) {
            Log.d(holder.outer.tag, "Error. Picture not uploaded!")
            holder.outer.listener?.onDataSaved(Status.OK, "")
            throw task.exception!!
        }
        // Requests the download URL of the uploaded picture
        // Returns the pending URL result, which completes later.
        return holder.reference.downloadUrl as TContinuationResult
    }
}
