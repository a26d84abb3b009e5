/*
 * Uploads picture bytes to Firebase Storage and sends a picture URL to the Azure Face detect
 * endpoint, reporting both outcomes through a FaceResultListener. An upload runs in stages: a
 * failed upload task goes to UploadFailureListener, while a successful one chains
 * UploadContinuation to fetch the download URL, and UploadSuccessListener reports that lookup's
 * completion. Detection is a Volley POST whose JSON array response becomes a list of Person
 * entries. Both paths are asynchronous, and results arrive only through the listener, never as
 * return values.
 */
package app.friends.scan

import android.content.Context
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import com.syrilio.facialagescanner.R
import com.syrilio.facialagescanner.pages.facialagefriends.AldeBexActivityFriends
import app.clock.Status
import app.model.Person
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

internal class AzureFaceClient(getDataListener: FaceResultListener, private val context: Context) : FaceDataSource {
    private val requestQueue: RequestQueue? = Volley.newRequestQueue(context)

    /**
     * The upload helper classes read this field and report through it instead of going through
     * this class.
     */
    internal val listener: FaceResultListener? = getDataListener

    private val firebaseStorage = FirebaseStorage.getInstance()

    /**
     * The upload helpers share this log tag, which is the activity's simple class name.
     */
    internal val tag: String = AldeBexActivityFriends::class.java.simpleName

    override fun uploadPicture(fileInBitmap: ByteArray) {
        val uploadPicturePath = "pictures"
        // The name is pic_ followed by the current epoch milliseconds, so two uploads in the same
        // millisecond would share one storage path.
        val pictureName = "pic_" + System.currentTimeMillis() + ".png"

        val data = fileInBitmap
        val fileReference = firebaseStorage.reference
                .child(uploadPicturePath)
                .child(pictureName)
        val uploadTask = fileReference.putBytes(data)
        uploadTask.addOnFailureListener(UploadFailureListener(this))
        // On success the same finished task is chained so UploadContinuation can swap its snapshot
        // for the file's download URL. The failure case never reaches this chain.
        uploadTask.addOnSuccessListener(object : OnSuccessListener<UploadTask.TaskSnapshot> {
            override fun onSuccess(taskSnapshot: UploadTask.TaskSnapshot) {
                uploadTask.continueWithTask(UploadContinuation(this@AzureFaceClient, fileReference))
                        .addOnCompleteListener(UploadSuccessListener(this@AzureFaceClient))
            }
        })
    }

    override fun detectFaces(pictureUrl: String) {
        val url = context.getString(R.string.azure_api_end_point)
        val urlPath = url + "/face/v1.0/detect?"
        // The request asks for face ids plus age and gender attributes, without landmarks. The
        // parsing below reads both age and gender from faceAttributes.
        val urlParams = "returnFaceId=true&returnFaceLandmarks=false&returnFaceAttributes=age,gender&" +
                "recognitionModel=recognition_04&returnRecognitionModel=false&detectionModel=detection_01&faceIdTimeToLive=86400"
        val urlAllPath = urlPath + urlParams

        val azureSubscriptionKey = context.getString(R.string.azure_subscription_key)

        // The body is passed as null here because the getBody override below builds it from
        // pictureUrl.
        val jsonRequest = object : JsonArrayRequest(Request.Method.POST,
                urlAllPath,
                null as JSONArray?,
                Response.Listener<JSONArray> { response ->
                    val resultBBDD = Status.KO
                    Log.d(tag, "RESPONSE OK = $response")
                    Log.d(tag, "RESPONSE LENGTH: ${response.length()}")
                    val personList = ArrayList<Person>()
                    // The outcome depends on the face count. 0 faces report KO with an empty list,
                    // 1 face reports KO with one placeholder Person, and 2 or more report OK with
                    // one Person per face, in response order.
                    val jsonLength = response.length()
                    if (jsonLength == 0) {
                        listener?.onFacesDetected(resultBBDD, personList)
                    } else if (jsonLength == 1) {
                        // A single face is reported as KO with an empty person
                        personList.add(Person(mutableMapOf<String, Float>(), 0, ""))
                        listener?.onFacesDetected(resultBBDD, personList)
                    } else {
                        for (index in 0 until jsonLength) {

                            val faceItem = response.getJSONObject(index)

                            val faceRectangle = faceItem.getJSONObject("faceRectangle")

                            // Each value goes through toString and then toFloat, so both integer
                            // and decimal JSON numbers parse; for example, 120 becomes 120.0f.
                            val top = faceRectangle["top"].toString()
                            val left = faceRectangle["left"].toString()
                            val width = faceRectangle["width"].toString()
                            val height = faceRectangle["height"].toString()

                            val faceRectangleItem = mutableMapOf<String, Float>()
                            faceRectangleItem["top"] = top.toFloat()
                            faceRectangleItem["left"] = left.toFloat()
                            faceRectangleItem["width"] = width.toFloat()
                            // Height is stored under the key heigth, so any reader of this map
                            // must use that spelling.
                            faceRectangleItem["heigth"] = height.toFloat()

                            val faceAttributes = faceItem.getJSONObject("faceAttributes")

                            // getInt truncates a decimal age; for example, 34.7 becomes 34.
                            val age = faceAttributes.getInt("age")
                            val gender = faceAttributes["gender"].toString()

                            val personItem = Person(faceRectangleItem, age, gender)
                            personList.add(personItem)
                            Log.d(tag, "Person created succesfully: $personItem")
                        }
                        // Only this branch reports OK, so a listener that sees OK always receives
                        // at least two people.
                        listener?.onFacesDetected(Status.OK, personList)
                    }
                },
                Response.ErrorListener { error ->
                    Log.d(tag, "RESPONSE KO = $error")
                    // Network, timeout and HTTP errors report KO with an empty, non-null list, so
                    // the presenter's size lookup gets 0.
                    listener?.onFacesDetected(Status.KO, arrayListOf())
                }) {
            override fun getBody(): ByteArray {
                val requestBodyItems = HashMap<String, String>()
                requestBodyItems["url"] = pictureUrl
                // The body is a one-field JSON object that holds the picture URL under url,
                // encoded as UTF-8 bytes.
                val jsonObject = JSONObject(requestBodyItems as Map<out String, Any>?).toString()
                return jsonObject.toByteArray(Charsets.UTF_8)
            }

            override fun getHeaders(): Map<String, String> {
                val headersItems = HashMap<String, String>()
                headersItems["content-type"] = "application/json"
                // The key is read from string resources on each detectFaces call.
                headersItems["Ocp-Apim-Subscription-Key"] = azureSubscriptionKey
                return headersItems
            }
        }

        // The first attempt times out after 7500 ms. With one retry and a multiplier of 1.0,
        // Volley's backoff adds 7500 × 1.0, so the retry waits 15000 ms.
        jsonRequest.setRetryPolicy(DefaultRetryPolicy(7500, 1, 1.0f))

        requestQueue?.add(jsonRequest)
    }

}
