/*
 * Requests a view can start: image upload and face detection.
 */
package app.aldebex.network

interface ScanInput {

    fun startUpload(bitmapArray: ByteArray)

    fun startDetection(downloadUrl: String)

}
