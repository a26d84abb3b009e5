/*
 * Display callbacks the presenter calls with a picture URL or with detected faces.
 */
package app.friends.scan

import app.model.Person
import java.util.ArrayList

internal interface AldeBexView {
    fun showPictureUrl(pictureUrl: String)
    fun showFaces(personList: ArrayList<Person>?, facesNumber: Int)
}
