/*
 * Runs a full-screen barcode scanner that decodes through a CaptureManager bound to the layout's
 * scanner view. Unless the launching intent sets onlyFromCamera, it can also decode an image
 * picked from the gallery. Gallery images are decoded by an ImageDecodeTask that posts its outcome
 * to resultHandler, which on success writes the text and format into the activity result and
 * finishes. The activity forwards its lifecycle, permission and state-saving callbacks to the
 * CaptureManager, which exists only after onCreate has run, hence the null-safe calls.
 */
package com.syvonix.lib.applet.modules.barcode

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.modules.base.AppletBaseActivity
import com.syvonix.lib.applet.modules.barcode.t.FlashlightSupport
import com.syvonix.lib.applet.modules.barcode.u.a.a.ScanCallback
import com.syvonix.lib.applet.modules.ext.enableDisplayCutout
import com.syvonix.lib.applet.modules.ext.fullScreenOnBySystemUiFlags
import com.syvonix.lib.applet.modules.ext.isVisible
import com.syvonix.lib.applet.modules.ext.setStatusBarTransparent
import com.google.zxing.DecodeHintType
import com.google.zxing.Result
import java.util.EnumMap

class CaptureActivity : AppletBaseActivity() {

    companion object {

        /**
         * Puts the decoded text under result and the format name under scanType with RESULT_OK; it
         * has to run before finish() for the caller to receive them.
         */
        fun putResult(activity: Activity, result: Result) {
            activity.setResult(
                    Activity.RESULT_OK,
                    Intent()
                            .putExtra("result", result.text)
                            .putExtra("scanType", result.barcodeFormat.toString())
            )
        }
    }

    /**
     * Assigned at the end of onCreate and null before that, so every forward below uses a safe
     * call.
     */
    private var capture: CaptureManager? = null
    /**
     * Holds the torch state locally; each tap on the flashlight button flips it and sends the
     * matching on or off call to the scanner view.
     */
    private var flashOn = false

    /**
     * Created lazily on first use, which is in onActivityResult on the main thread, so the Handler
     * binds to that thread's looper.
     */
    private val resultHandler: Handler by lazy {
        Handler(Handler.Callback { msg ->
            if (isFinishing) {
                return@Callback true
            }
            when (msg.what) {
                // decode succeeded
                1004 -> {
                    try {
                        // The result is set before finish() and the scan callback is told
                        // afterwards; any exception here, such as msg.obj not being a Result, is
                        // only printed.
                        putResult(this@CaptureActivity, msg.obj as Result)
                        finish()
                        val callback: ScanCallback? = capture?.callback
                        callback?.onDecoded()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // decode failed
                1003 -> {
                    Toast.makeText(this@CaptureActivity, R.string.fin_applet_scan_image_failed, Toast.LENGTH_SHORT).show()
                }
            }
            // Every message, including unknown codes, is reported as handled.
            true
        })
    }

    /**
     * Builds a fresh decoder from the scanner view's factory for each gallery image. The result
     * point callback goes into the hints before the decoder exists and is handed the decoder right
     * after creation, so the two refer to each other.
     */
    private fun createDecoder(): Decoder {
        val barcodeScannerView = findViewById<DecoratedBarcodeView>(R.id.barcodeScannerView)
        val decoderFactory = barcodeScannerView.barcodeView.decoderFactory

        val resultPointHandler = DecoderResultPointCallback()
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        hints[DecodeHintType.NEED_RESULT_POINT_CALLBACK] = resultPointHandler

        val decoder = decoderFactory.createDecoder(hints)
        resultPointHandler.setDecoder(decoder)

        return decoder
    }

    private fun adjustButtonLayout() {
        val flashlightIv = findViewById<ImageView>(R.id.flashlightIv)
        val selectImageIv = findViewById<ImageView>(R.id.selectImageIv)
        // When both buttons are shown, the layout's side-by-side rules are kept.
        if (flashlightIv.isVisible() && selectImageIv.isVisible()) {
            return
        }

        // When only one button is visible, its rule placing it beside the other is dropped and it
        // is centred instead. For example, a supported torch with onlyFromCamera true leaves the
        // flashlight alone in the middle.
        if (flashlightIv.isVisible()) {
            flashlightIv.layoutParams = (flashlightIv.layoutParams as RelativeLayout.LayoutParams).apply {
                removeRule(RelativeLayout.START_OF)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }

        if (selectImageIv.isVisible()) {
            selectImageIv.layoutParams = (selectImageIv.layoutParams as RelativeLayout.LayoutParams).apply {
                removeRule(RelativeLayout.END_OF)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        // 30030 is the request code that onActivityResult checks to recognise this pick.
        startActivityForResult(intent, 30030)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a different request code is ignored; the picked URI may still be
        // null and is passed on as is.
        if (resultCode == Activity.RESULT_OK && requestCode == 30030) {
            ImageDecodeTask(this@CaptureActivity, data?.data, createDecoder(), resultHandler).decode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cutout and bar styling are applied before super.onCreate and setContentView. Landscape
        // goes fully full-screen, and portrait keeps a transparent status bar.
        enableDisplayCutout()
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreenOnBySystemUiFlags(null, Color.BLACK)
        } else {
            setStatusBarTransparent(null, Color.BLACK)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fin_applet_activity_barcode_capture)

        findViewById<ImageView>(R.id.backIv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })

        if (FlashlightSupport.isSupported(this)) {
            findViewById<ImageView>(R.id.flashlightIv).apply {
                visibility = View.VISIBLE
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        flashOn = !flashOn
                        val barcodeScannerView = findViewById<DecoratedBarcodeView>(R.id.barcodeScannerView)
                        if (flashOn) {
                            barcodeScannerView.setTorchOn()
                        } else {
                            barcodeScannerView.setTorchOff()
                        }
                    }
                })
            }
        }

        // A missing extra counts as false, so the gallery button shows by default.
        if (!intent.getBooleanExtra("onlyFromCamera", false)) {
            findViewById<ImageView>(R.id.selectImageIv).apply {
                visibility = View.VISIBLE
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        openGallery()
                    }
                })
            }
        }

        // Must follow both visibility decisions above, since it reads the buttons' current
        // visibility.
        adjustButtonLayout()

        // The manager is configured from the same intent and started before it is stored, so
        // lifecycle forwards only ever reach a started manager.
        val capture = CaptureManager(this, findViewById<DecoratedBarcodeView>(R.id.barcodeScannerView))
        capture.initializeFromIntent(intent, savedInstanceState)
        capture.decode()
        this.capture = capture
    }

    override fun onDestroy() {
        super.onDestroy()
        capture?.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view sees each key first; only keys it does not consume fall through to the
        // default handling.
        return findViewById<DecoratedBarcodeView>(R.id.barcodeScannerView).onKeyDown(
                keyCode,
                event
        ) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        capture?.onPause()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        capture?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        capture?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture?.onSaveInstanceState(outState)
    }

}
