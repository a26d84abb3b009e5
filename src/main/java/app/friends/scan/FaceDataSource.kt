/*
 * Storage and detection operations the presenter delegates; results return through a listener.
 */
package app.friends.scan

internal interface FaceDataSource {
    fun uploadPicture(fileInBitmap: ByteArray)
    fun detectFaces(pictureUrl: String)
}
