package app.aldebex.network

import android.net.Uri
import android.util.Log
import app.clock.Status
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

// Reports the download URL once it has been fetched successfully
class UploadSuccessListener<TResult>(holder: FaceApiClient.UploadHolder) :
    OnCompleteListener<Uri> {
    private var holder = holder
    override fun onComplete(task: Task<Uri>) {
        // A failed URL lookup reports KO with an empty URL.
        if (task.isSuccessful) {
            val url = task.result
            Log.d(holder.outer.tag, "Picture successfully uploaded!")
            holder.outer.listener?.onDataSaved(Status.OK, url.toString())
        } else {
            holder.outer.listener?.onDataSaved(Status.KO, "")
        }
    }
}
