/*
 * Single-face scan screen. A picked picture is shown, an interstitial starts loading and the
 * presenter uploads the PNG. The presenter answers through showImageUrl, which starts detection on
 * the URL, and then through showFace, which writes age and gender and crops the shown picture to
 * the face box.
 */
package com.syrilio.facialagescanner.pages.aldebex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.aldebex.network.EmptyAdListener
import app.aldebex.network.FaceScanPresenter
import app.aldebex.network.InterstitialLoadCallback
import app.aldebex.network.ScanInput
import app.aldebex.network.ScanView
import app.model.Person
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.syrilio.facialagescanner.R
import com.syrilio.facialagescanner.pages.loadInterstitial
import com.syrilio.facialagescanner.pages.pickPicture
import com.syrilio.facialagescanner.pages.readPicture
import com.syrilio.facialagescanner.pages.toPng

/**
 * Reads the age and gender of the one face in a picked picture.
 */
class AldeBexActivity : Activity(), ScanView {
    val TAG: String = AldeBexActivity::class.java.simpleName
    var interstitialAd: InterstitialAd? = null
    var progressBar: ProgressBar? = null
    private var presenter: ScanInput? = null
    /**
     * Kept for the crop in showFace.
     */
    private var picture: Bitmap? = null
    private lateinit var pictureView: ImageView
    private lateinit var resultView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        progressBar = requireViewById(R.id.pb_loading_image_btn)
        pictureView = requireViewById(R.id.picture)
        resultView = requireViewById(R.id.result)
        // The presenter calls back into this activity through ScanView.
        presenter = FaceScanPresenter(this, this)
        // Initialized before any interstitial is loaded.
        MobileAds.initialize(this, EmptyAdListener)
        requireViewById<View>(R.id.pick_picture).setOnClickListener { pickPicture() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Anything but a successful pick leaves the screen unchanged.
        val bitmap = readPicture(requestCode, resultCode, data) ?: return
        picture = bitmap
        pictureView.setImageBitmap(bitmap)
        // Clears the last result so it is not shown beside the new picture.
        resultView.text = ""
        loadInterstitial(progressBar!!, InterstitialLoadCallback(this))
        presenter!!.startUpload(bitmap.toPng())
    }

    override fun showImageUrl(url: String?) {
        // A null or empty URL means the upload failed, and detection is not started.
        if (url.isNullOrEmpty()) {
            resultView.setText(R.string.upload_error)
        } else {
            presenter!!.startDetection(url)
        }
    }

    override fun showFace(person: Person?, faceCount: Int) {
        if (person == null) {
            // With no person, a count of 0 means no face, and any other count means several faces.
            resultView.setText(if (faceCount == 0) R.string.no_face else R.string.several_faces)
            return
        }
        resultView.text = getString(R.string.face_result, person.age, person.gender)
        // A missing box key makes !! throw.
        val box = person.faceRetangle
        // A 40 by 40 box at left 10, top 10 crops those pixels from the picked picture; a box past
        // the picture's edge makes createBitmap throw.
        pictureView.setImageBitmap(
            Bitmap.createBitmap(
                picture!!, box["left"]!!.toInt(), box["top"]!!.toInt(),
                box["width"]!!.toInt(), box["heigth"]!!.toInt()
            )
        )
    }
}
