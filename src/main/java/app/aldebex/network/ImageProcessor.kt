/*
 * Abstracts the two remote steps: storing image bytes, then detecting faces.
 */
package app.aldebex.network

interface ImageProcessor {

    fun uploadImage(bitmapArray: ByteArray)

    fun detectFace(downloadUrl: String)

}
