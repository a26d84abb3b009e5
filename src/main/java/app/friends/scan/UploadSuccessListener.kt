package app.friends.scan

import android.net.Uri
import android.util.Log
import app.clock.Status

internal class UploadSuccessListener(private val holder: AzureFaceClient) : c.b.b.b.k.d_2<Uri> {
    override fun a(task: c.b.b.b.k.h_2<Uri>) {
        // Reports only when task.q() is true, otherwise the listener hears nothing.
        if (task.q()) {
            val downloadUri = task.n()
            Log.d(holder.tag, "Picture successfully uploaded!")
            holder.listener?.onPictureUploaded(Status.OK, downloadUri.toString())
        }
    }
}
