/*
 * Fetches a mortality age for one country and gender over Volley and reports it to the
 * DataListener given at construction. Each call to request queues one GET on a queue created once
 * per client. The GET is filtered by the ISO3 country code and gender. An empty result list, or
 * any network or HTTP error, reports KO with null.
 */
package app.presenter

import android.content.Context
import android.util.Log
import app.clock.Status
import app.model.MortalityAge
import com.syrilio.facialagescanner.R
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import org.json.JSONObject
import java.util.HashMap

internal class AgeApiClient(getDataListener: DataListener, private val context: Context) :
    MortalityRequester {

    private var listener: DataListener? = getDataListener
    private val tag = AgeApiClient::class.java.simpleName
    private var requestQueue: RequestQueue? =
        Volley.newRequestQueue(context)

    override fun request(mortalityAge: MortalityAge) {
        Log.d(tag,"URL: https://apps.who.int/gho/athena/api/GHO/WHOSIS_000001.json?filter=COUNTRY:"+mortalityAge.countryISO3code+";SEX:"+mortalityAge.gender)
        Log.d(tag,"URL: "+context.getString(R.string.who_api_end_point)+"/api/WHOSIS_000001?\$filter=SPATIALDIM%20eq%20%27"+mortalityAge.countryISO3code+"%27%20and%20DIM1%20eq%20%27"+mortalityAge.gender+"%27")
        // Spaces and quotes are percent-encoded, so country ESP with gender MLE becomes the filter
        // SPATIALDIM eq 'ESP' and DIM1 eq 'MLE'.
        val jsObjRequest = object : JsonObjectRequest(
            Request.Method.GET,
            context.getString(R.string.who_api_end_point)+"/api/WHOSIS_000001?\$filter=SPATIALDIM%20eq%20%27"+mortalityAge.countryISO3code+"%27%20and%20DIM1%20eq%20%27"+mortalityAge.gender+"%27",
            null as JSONObject?,
            Response.Listener<JSONObject> { response ->
                Log.d(tag,"RESPONSE OK = " + response)
                val value = response.getJSONArray("value")
                // No figures for this country and sex are reported as KO with no data.
                if (value.length() == 0) {
                    listener?.onDataResult(Status.KO, null)
                    return@Listener
                }
                // The last entry holds the most recent value
                val item = value.get(value.length()-1) as JSONObject
                // Only the year is kept: the first four characters of the Date field.
                val date = item.get("Date").toString().substring(0,4)
                val age = item.getInt("Value")
                Log.d(tag,"mortality age: " + age)
                Log.d(tag,"effective date: " + date)
                // The caller's object is updated in place and passed back as the OK result.
                mortalityAge.age = age
                mortalityAge.dateUpdate = date
                listener?.onDataResult(Status.OK,  mortalityAge)
            },
            Response.ErrorListener {
                Log.d(tag,"RESPONSE KO = " + it)
                listener?.onDataResult(Status.KO, null) }) {

            // Every request sends a JSON content-type header.
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                params["content-type"] =  "application/json"

                return params
            }

        }
        // One retry is allowed after a 7500 ms timeout. Volley adds timeout times multiplier, so
        // the retry waits 15000 ms before the error listener reports KO.
        jsObjRequest.setRetryPolicy(DefaultRetryPolicy(
            7500,
            1,
            1F))

        requestQueue?.add(jsObjRequest)
    }

}
