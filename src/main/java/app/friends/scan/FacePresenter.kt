/*
 * Sits between the view and the Azure-backed data source: it forwards upload and detection
 * requests and turns listener results into view calls. requestDetection needs a picture URL, such
 * as the one onPictureUploaded delivers. On OK the view gets the download URL or the faces with
 * their count, and on KO it gets an empty URL or null faces.
 */
package app.friends.scan

import android.content.Context
import app.clock.Status
import app.model.Person
import java.util.ArrayList

internal class FacePresenter(view: AldeBexView, context: Context)
    : FaceRequestApi, FaceResultListener {

    private var dataSource: FaceDataSource? = null
    private var view: AldeBexView? = view

    init {
        dataSource = AzureFaceClient(this, context)
    }

    override fun onPictureUploaded(resultBBDD: Status, downloadUrl: String) {
        when (resultBBDD) {
            Status.OK -> {
                view?.showPictureUrl(downloadUrl)
            }
            Status.KO -> {
                view?.showPictureUrl("")
            }
        }
    }

    override fun requestDetection(pictureUrl: String) {
        dataSource?.detectFaces(pictureUrl)
    }

    override fun submitPicture(fileInBitmap: ByteArray) {
        dataSource?.uploadPicture(fileInBitmap)
    }

    override fun onFacesDetected(resultBBDD: Status, personList: ArrayList<Person>?) {
        when (resultBBDD) {
            Status.OK -> {
                view?.showFaces(personList!!, personList.size)
            }
            Status.KO -> {
                // For KO the count is the list size: 0 after an error or an empty response, and 1
                // for the single-face placeholder.
                view?.showFaces(null, personList!!.size)
            }
        }
    }


}
