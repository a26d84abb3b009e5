package app.friends.scan

import android.net.Uri
import android.util.Log
import app.clock.Status
import c.b.d.u.b0
import c.b.d.u.f0

internal class UploadContinuation(private val holder: AzureFaceClient, private val pictureRef: c.b.d.u.h_2)
            : c.b.b.b.k.b_2<f0.b_2, c.b.b.b.k.h_2<Uri>> {

    /**
     * In the not-uploaded branch, the listener is told first, then task.m() is thrown.
     */
    override fun a(task: c.b.b.b.k.h_2<f0.b_2>): c.b.b.b.k.h_2<Uri> {
        if (!task.q()) {
            Log.d(holder.tag, "Error. Picture not uploaded!")
            holder.listener?.onPictureUploaded(Status.OK, "")
            // A null task.m() makes !! throw a NullPointerException instead.
            throw task.m()!!
        }
        // Continue with the task to get the download URL
        val taskSource = c.b.b.b.k.i_2<Uri>()
        b0.c_4.execute(c.b.d.u.d_2(pictureRef, taskSource))
        return taskSource.a
    }
}
