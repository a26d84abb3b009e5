/*
 * Relays scan requests from the view to a FaceApiClient it creates, and maps the client's
 * ResultListener callbacks back onto view calls.
 */
package app.aldebex.network

import android.content.Context
import app.clock.Status
import app.model.Person

class FaceScanPresenter(view: ScanView, context: Context) : ScanInput,
    ResultListener {
    private var view: ScanView? = view
    private var imageProcessor: ImageProcessor? = FaceApiClient(this, context)

    override fun onDataSaved(status: Status, downloadUrl: String) {
        when (status) {
            Status.OK -> view?.showImageUrl(downloadUrl)
            // A failed upload still reaches the view, as an empty string rather than null.
            Status.KO -> view?.showImageUrl("")
        }
    }

    override fun onFaceResult(status: Status, person: Person?, faceCount: Int) {
        when(status){
            Status.OK -> view?.showFace(person, faceCount)
            // KO keeps the face count so the view can tell no face (0) from several (2).
            Status.KO -> view?.showFace(null, faceCount)
        }

    }

    override fun startDetection(downloadUrl: String) {
        imageProcessor?.detectFace(downloadUrl)

    }

    override fun startUpload(bitmapArray: ByteArray) {
        imageProcessor?.uploadImage(bitmapArray)

    }
}
