/*
 * Entry points the view calls to upload picture bytes and to request detection by URL.
 */
package app.friends.scan

internal interface FaceRequestApi {
    fun requestDetection(pictureUrl: String)
    fun submitPicture(fileInBitmap: ByteArray)
}
