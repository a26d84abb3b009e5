/*
 * Works out the device's country from a last known location and starts a mortality age request for
 * it. It walks every location provider, skips any with no last location, and reverse-geocodes the
 * first usable one to a single address. It then writes the two-letter and derived three-letter
 * country codes into the activity. The request's gender is MLE when the activity's male radio
 * button is checked and FMLE otherwise, and the result returns through the activity's presenter.
 */
package app.presenter

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.util.Log
import app.model.MortalityAge
import com.syrilio.facialagescanner.R
import com.syrilio.facialagescanner.pages.curiosities.CuriositiesActivity
import com.syrilio.facialagescanner.utils.UserMessage
import java.io.IOException
import java.util.Locale

internal class CountryLookupTask constructor(private val activity: CuriositiesActivity) :
    Runnable {

    override fun run() {
        val locationManager = activity.applicationContext
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val geocoder = Geocoder(activity.applicationContext)

        // Use the first provider whose last known location can be resolved to an address
        val providers = locationManager.allProviders
        for (provider in providers) {
            val loc = locationManager.getLastKnownLocation(provider) ?: continue
            try {
                val addresses = geocoder.getFromLocation(loc.latitude, loc.longitude, 1)
                if (addresses == null || addresses.isEmpty()) {
                    continue
                }
                this.activity.countryISO2code = addresses[0].countryCode
                // The three-letter code is derived from the two-letter one through a Locale with
                // an empty language.
                this.activity.countryISO3code = Locale("", this.activity.countryISO2code)
                    .isO3Country
                if (this.activity.countryISO3code != null) {
                    val mortalityAge = MortalityAge(
                        0,
                        "",
                        this.activity.countryISO3code!!,
                        this.activity.countryISO2code!!,
                        if (this.activity.radioMale!!.isChecked)
                            "MLE"
                        else
                            "FMLE"
                    )
                    this.activity.presenter?.requestAge(mortalityAge)
                } else {
                    UserMessage.show(
                        this.activity,
                        this.activity.getString(R.string.curiosities_error_03)
                    )
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // An IOException or an empty address list moves on to the next provider.
                continue
            }
            // Reaching here ends the search, whether a request was sent or the error message was
            // shown.
            break
        }

        Log.d(this.activity.TAG, "ISO3 CODE (internet): " + this.activity.countryISO3code)
    }

}
