/*
 * Receives results: the uploaded image URL and detected face data.
 */
package app.aldebex.network

import app.model.Person

interface ScanView {

    fun showImageUrl(url: String?)

    fun showFace(person: Person?, faceCount: Int)

}
