/*
 * Uploads image bytes to Firebase Storage and runs Azure face detection on an image URL, reporting
 * both outcomes through a shared ResultListener. An upload goes through a chain of callbacks. The
 * put task's success hands the storage reference to UploadHolder, which continues into a download
 * URL lookup and reports that URL, or KO with an empty string, through onDataSaved. Detection
 * posts the URL to the Face detect endpoint through a Volley queue created at construction. It
 * turns the JSON array into a Person plus a face count for onFaceResult. Detection needs an image
 * already reachable at a URL, such as the one the upload reports.
 */
package app.aldebex.network

import android.content.Context
import android.net.Uri
import android.util.Log
import app.clock.Status
import app.model.Person
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.syrilio.facialagescanner.R
import com.syrilio.facialagescanner.pages.aldebex.AldeBexActivity
import org.json.JSONArray
import org.json.JSONObject

class FaceApiClient(listener: ResultListener, context: Context) : ImageProcessor {
    val tag: String = AldeBexActivity::class.java.simpleName
    /**
     * Public and nullable so the upload helper classes can report through outer.listener; when it
     * is null, results are dropped silently.
     */
    var listener: ResultListener? = listener
    private var context: Context? = context
    private var requestQueue: RequestQueue? = Volley.newRequestQueue(context)

    private var firebaseStorage: FirebaseStorage? = FirebaseStorage.getInstance()

    override fun uploadImage(bitmapArray: ByteArray) {
        val imgPath = "pictures"
        // Objects land under pictures/, named pic_ plus the current epoch milliseconds and .png,
        // whatever format the bytes hold.
        val ref = firebaseStorage!!.reference.child(imgPath)
            .child("pic_${System.currentTimeMillis()}.png")

        val uploadTask = ref.putBytes(bitmapArray)

        uploadTask.addOnFailureListener(UploadFailureListener())

        // UploadHolder gets the reference because the download URL can only be requested once the
        // bytes are stored.
        uploadTask.addOnSuccessListener(UploadHolder(this, ref, uploadTask))
    }

    override fun detectFace(downloadUrl: String) {
        //Azure credentials
        val endPoint = context!!.getString(R.string.azure_api_end_point)
        val key = context!!.getString(R.string.azure_subscription_key)

        // Asks only for face IDs plus age and gender; a faceIdTimeToLive of 86400 seconds keeps
        // the returned IDs for 24 hours.
        val url = endPoint + "/face/v1.0/detect?" +
                "returnFaceId=true&returnFaceLandmarks=false&returnFaceAttributes=age,gender&recognitionModel=recognition_04&returnRecognitionModel=false&detectionModel=detection_01&faceIdTimeToLive=86400"
        val jsonRequest =
            object : JsonArrayRequest(Request.Method.POST, url, null as JSONArray?, Response.Listener<JSONArray> { response ->
                Log.d(tag, "RESPONSE OK = $response")
                Log.d(tag, "RESPONSE LENGTH: ${response.length()}")
                // Only exactly one face yields a Person. An empty array reports count 0 and any
                // larger array reports 2, so three faces also arrive as KO with 2.
                if (response.length() == 0) {
                    listener?.onFaceResult(Status.KO, null, 0)
                } else if (response.length() >= 2){
                    listener?.onFaceResult(Status .KO, null, 2)
                }else {
                    val list = response.getJSONObject(0)

                    val faceRectangle = list.getJSONObject("faceRectangle")
                    val top = faceRectangle.get("top").toString().toFloat()
                    val left = faceRectangle.get("left").toString().toFloat()
                    val width = faceRectangle.get("width").toString().toFloat()
                    val height = faceRectangle.get("height").toString().toFloat()
                    val faceAttributes = list.getJSONObject("faceAttributes")
                    val age = faceAttributes.getInt("age")
                    val gender = faceAttributes.get("gender").toString()

                    val faceRectangleMap: MutableMap<String, Float> = mutableMapOf()
                    faceRectangleMap["top"] = top
                    faceRectangleMap["left"] = left
                    faceRectangleMap["width"] = width
                    faceRectangleMap["heigth"] = height
                    val person = Person(faceRectangleMap, age, gender)
                    Log.d(tag, "Person created succesfully: $person")
                    listener?.onFaceResult(Status.OK, person, 1)
                }
            },
                Response.ErrorListener { error ->
                    Log.d(tag, "RESPONSE KO = $error")
                    // Request failures report the same KO and 0 as an image with no faces.
                    listener?.onFaceResult(Status.KO, null, 0)
                }) {
                override fun getHeaders(): MutableMap<String, String> {
                    val headerMap = HashMap<String, String>()
                    headerMap["content-type"] = "application/json"
                    headerMap["Ocp-Apim-Subscription-Key"] = key
                    return headerMap
                }

                // The constructor got a null body, so this override supplies the payload, a JSON
                // object holding only the url field.
                override fun getBody(): ByteArray {
                    val bodyMap = HashMap<String, String>()
                    bodyMap["url"] = downloadUrl
                    return JSONObject(bodyMap as Map<*, *>).toString().toByteArray()
                }
            }
        // Timeout is 7500 ms with one retry; with multiplier 1, Volley doubles the timeout to
        // 15000 ms for the retry.
        jsonRequest.setRetryPolicy(DefaultRetryPolicy(
            7500,
            1, 1f
        ))
        requestQueue?.add(jsonRequest)
    }

    // Once the picture is uploaded, fetches its download URL and reports it
    class UploadHolder(outer: FaceApiClient, refer: StorageReference, task: UploadTask) :
        OnSuccessListener<UploadTask.TaskSnapshot> {
        internal var outer = outer
        internal var reference = refer
        internal var uploadTask = task
        override fun onSuccess(snapshot: UploadTask.TaskSnapshot?) {
            // The snapshot is unused; UploadContinuation turns the finished upload into the
            // download URL task, whose result UploadSuccessListener reports.
            uploadTask.continueWithTask(
                UploadContinuation<UploadTask.TaskSnapshot, Task<Uri>>(
                    this
                )
            )
                .addOnCompleteListener(UploadSuccessListener<Uri>(this))
        }

    }

    // Reports a failed upload as KO with an empty URL
    private inner class UploadFailureListener :
        OnFailureListener {
        override fun onFailure(exception: Exception) {
            listener?.onDataSaved(Status.KO, "")
        }
    }
}
