/*
 * Life-expectancy screen. The primary button needs coarse-location permission and asks for coarse
 * and fine location when it is missing, retrying once they are granted. With permission, the
 * screen loads an interstitial and runs CountryLookupTask on a new thread. The presenter's showAge
 * then writes the age and update date, or an error, into the message view.
 */
package com.syrilio.facialagescanner.pages.curiosities

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.RadioButton
import app.model.MortalityAge
import app.presenter.AdLoadCallback
import app.presenter.AgePresenter
import app.presenter.AgePresenterImpl
import app.presenter.AgeView
import app.presenter.CountryLookupTask
import app.presenter.NoOpAdListener
import app.ui.layout.FormLayoutHolder
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.syrilio.facialagescanner.R
import com.syrilio.facialagescanner.pages.loadInterstitial

/**
 * Shows the life expectancy of the device's country for the chosen sex.
 */
class CuriositiesActivity : Activity(), AgeView {
    val TAG: String = CuriositiesActivity::class.java.simpleName
    var interstitialAd: InterstitialAd? = null
    var progressBar: ProgressBar? = null
    var radioMale: RadioButton? = null
    var countryISO2code: String? = null
    var countryISO3code: String? = null
    var presenter: AgePresenter? = null
    private lateinit var binding: FormLayoutHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curiosities)
        // Every view comes from activity_curiosities; a missing id throws here.
        binding = FormLayoutHolder(
            requireViewById(R.id.root), requireViewById(R.id.ad_view),
            requireViewById(R.id.primary_button), requireViewById(R.id.secondary_button),
            requireViewById(R.id.input), requireViewById(R.id.spare_text), requireViewById(R.id.image),
            requireViewById(R.id.input_layout), requireViewById(R.id.progress),
            requireViewById(R.id.radio_group), requireViewById(R.id.radio_first),
            requireViewById(R.id.radio_second), requireViewById(R.id.scroll_view),
            requireViewById(R.id.title), requireViewById(R.id.message)
        )
        // The progress bar and the first radio button are also kept in public fields.
        progressBar = binding.progress
        radioMale = binding.radioFirst
        // The presenter calls back into this activity through AgeView.
        presenter = AgePresenterImpl(this, this)
        // Initialized before any interstitial is loaded.
        MobileAds.initialize(this, NoOpAdListener)
        binding.primaryButton.setOnClickListener { lookUpAge() }
    }

    private fun lookUpAge() {
        // Only coarse location is checked; fine location is asked for alongside it.
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), LOCATION_REQUEST
            )
            // The lookup waits for onRequestPermissionsResult.
            return
        }
        loadInterstitial(progressBar!!, AdLoadCallback(this))
        // A plain thread keeps the lookup off the UI thread.
        Thread(CountryLookupTask(this)).start()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // grantResults is empty when the request is interrupted, and index 0 is coarse location,
        // the first permission asked for. A refusal does nothing until the button is pressed
        // again.
        if (requestCode == LOCATION_REQUEST && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            // Runs the check again, so a grant now goes straight to the lookup.
            lookUpAge()
        }
    }

    override fun showAge(mortalityAge: MortalityAge?) {
        // A null result means the lookup failed.
        binding.message.text = if (mortalityAge == null) getString(R.string.curiosities_error_01)
        else getString(R.string.curiosities_result, mortalityAge.age, mortalityAge.dateUpdate)
    }

    private companion object {
        /**
         * Compared in onRequestPermissionsResult to pick out this request.
         */
        const val LOCATION_REQUEST = 1
    }
}
