/*
 * Asynchronous callbacks from the data source: the upload outcome with its URL, and the detection
 * outcome with its people.
 */
package app.friends.scan

import app.clock.Status
import app.model.Person
import java.util.ArrayList

internal interface FaceResultListener {
    fun onPictureUploaded(resultBBDD: Status, downloadPictureUrl: String)
    fun onFacesDetected(resultBBDD: Status, personList: ArrayList<Person>?)
}
