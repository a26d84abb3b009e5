package app.friends.scan

/**
 * The body is empty, so failed uploads are reported from UploadContinuation instead.
 */
internal object UploadFailureListener : c.b.b.b.k.e_2 {
    override fun b(e: Exception) {
    }
}
