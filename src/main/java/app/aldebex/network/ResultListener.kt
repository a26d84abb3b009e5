package app.aldebex.network

import app.clock.Status
import app.model.Person

/**
 * Callback interface to send the result when a remote call (image save/image analysis)
 * is complete
 */
interface ResultListener {
    fun onDataSaved(status: Status, downloadUrl: String)
    /**
     * faceCount is 0 for no face or an error, 2 for several faces, otherwise 1.
     */
    fun onFaceResult(status: Status, person: Person?, faceCount: Int)
}
