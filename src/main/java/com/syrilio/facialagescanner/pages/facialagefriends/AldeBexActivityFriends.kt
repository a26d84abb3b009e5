/*
 * Group scan screen. A picked picture is shown, an interstitial starts loading and the presenter
 * submits the PNG. The presenter answers through showPictureUrl, which requests detection on the
 * URL, and then through showFaces, which writes one age and gender line per face, or a message
 * when there is no list.
 */
package com.syrilio.facialagescanner.pages.facialagefriends

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.friends.scan.AldeBexView
import app.friends.scan.FacePresenter
import app.friends.scan.FaceRequestApi
import app.friends.scan.InterstitialAdCallback
import app.friends.scan.NoOpListener
import app.model.Person
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.syrilio.facialagescanner.R
import com.syrilio.facialagescanner.pages.loadInterstitial
import com.syrilio.facialagescanner.pages.pickPicture
import com.syrilio.facialagescanner.pages.readPicture
import com.syrilio.facialagescanner.pages.toPng
import java.util.ArrayList

/**
 * Reads the age and gender of every face in a picked group picture.
 */
internal class AldeBexActivityFriends : Activity(), AldeBexView {
    val TAG: String = AldeBexActivityFriends::class.java.simpleName
    var interstitialAd: InterstitialAd? = null
    /**
     * The test reads this bar through its getter to check that the screen is ready.
     */
    var pb_loading_image_btn: ProgressBar? = null
    private var presenter: FaceRequestApi? = null
    private lateinit var pictureView: ImageView
    private lateinit var resultView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        pb_loading_image_btn = requireViewById(R.id.pb_loading_image_btn)
        pictureView = requireViewById(R.id.picture)
        resultView = requireViewById(R.id.result)
        // The presenter calls back into this activity through AldeBexView.
        presenter = FacePresenter(this, this)
        MobileAds.initialize(this, NoOpListener)
        requireViewById<View>(R.id.pick_picture).setOnClickListener { pickPicture() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null bitmap, from no pick or undecodable data, changes nothing.
        val bitmap = readPicture(requestCode, resultCode, data) ?: return
        pictureView.setImageBitmap(bitmap)
        // Emptied so that the next non-empty text marks this pick's answer, which the test waits
        // for.
        resultView.text = ""
        loadInterstitial(pb_loading_image_btn!!, InterstitialAdCallback(this))
        presenter!!.submitPicture(bitmap.toPng())
    }

    override fun showPictureUrl(pictureUrl: String) {
        // An empty URL means the upload failed, and detection is not requested.
        if (pictureUrl.isEmpty()) {
            resultView.setText(R.string.upload_error)
        } else {
            presenter!!.requestDetection(pictureUrl)
        }
    }

    override fun showFaces(personList: ArrayList<Person>?, facesNumber: Int) {
        // A list wins whatever the count, so three faces give three lines joined by "\n". Without
        // a list, a count of 0 gives no_face and any other count gives one_face.
        resultView.text = when {
            personList != null -> personList.joinToString("\n") {
                getString(R.string.face_result, it.age, it.gender)
            }
            facesNumber == 0 -> getString(R.string.no_face)
            else -> getString(R.string.one_face)
        }
    }
}
