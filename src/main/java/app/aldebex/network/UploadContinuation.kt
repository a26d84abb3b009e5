package app.aldebex.network

import android.net.Uri
import android.util.Log
import app.clock.Status
import c.b.d.u.b0

class UploadContinuation<TResult, TContinuationResult>(holder: FaceApiClient.UploadHolder) :
    c.b.b.b.k.b_2<TResult, TContinuationResult> {
    private var holder = holder
    override fun a(p0: c.b.b.b.k.h_2<TResult>): TContinuationResult {
        // On failure the listener gets an empty URL, and the task's exception is rethrown, failing
        // the chain.
        if (!p0.q()) {
            Log.d(holder.outer.tag, "Error. Picture not uploaded!")
            holder.outer.listener?.onDataSaved(Status.OK, "")
            throw p0.m()!!
        }
        // Requests the download URL of the uploaded picture
        val urlSource = c.b.b.b.k.i_2<Uri>()
        b0.c_4.execute(c.b.d.u.d_2(holder.reference, urlSource))
        // Returns the pending URL result, which completes later.
        return urlSource.a as TContinuationResult
    }
}
