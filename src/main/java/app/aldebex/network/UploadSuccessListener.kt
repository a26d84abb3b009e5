package app.aldebex.network

import android.net.Uri
import android.util.Log
import app.clock.Status

// Reports the download URL once it has been fetched successfully
class UploadSuccessListener<TResult>(holder: FaceApiClient.UploadHolder) :
    c.b.b.b.k.d_2<Uri> {
    private var holder = holder
    override fun a(p0: c.b.b.b.k.h_2<Uri>) {
        // A failed URL lookup reports nothing here; only success reaches onDataSaved.
        if (p0.q()) {
            val url = p0.n()
            Log.d(holder.outer.tag, "Picture successfully uploaded!")
            holder.outer.listener?.onDataSaved(Status.OK, url.toString())
        }
    }
}
