/*
 * Shows a customer-service QR code in a dialog. A long press saves the image after a permission
 * request, and the close button dismisses the dialog. The image URL is kept in the fragment
 * arguments, while the click listener is a plain field set through the Builder or the setter.
 * onCreateView loads the image and wires both buttons, and onStart sizes the window and clears its
 * background.
 */
package com.evmerel.android.app.book

import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.databinding.FragmentCustomServiceDialogBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.PermissionUtil
import com.evmerel.android.app.widget.ToastUtils2

class CustomerServiceDialogFragment() : BaseDialogFragment() {

    /**
     * Stores the URL in the arguments Bundle under "qrCodeUrl", where the qrCodeUrl getter reads
     * it. The no-argument constructor remains available for the framework to re-create the
     * fragment.
     */
    constructor(qrCodeUrl: String?) : this() {
        arguments = Bundle().apply { putString("qrCodeUrl", qrCodeUrl) }
    }

    /**
     * Re-read from arguments on each access. It is null when the fragment has no arguments or was
     * built with a null URL.
     */
    private val qrCodeUrl: String? get() = arguments?.getString("qrCodeUrl")
    private var binding: FragmentCustomServiceDialogBinding? = null
    private var zhugeListener: ZhugeListener? = null

    class Builder {
        private var qrCodeUrl: String? = null
        private var zhugeListener: ZhugeListener? = null

        fun setQrCodeUrl(qrCodeUrl: String?): Builder {
            this.qrCodeUrl = qrCodeUrl
            return this
        }

        fun setListener(listener: ZhugeListener): Builder {
            this.zhugeListener = listener
            return this
        }

        /**
         * The URL goes through the arguments constructor, and a listener is attached only if
         * setListener was called.
         */
        fun build(): CustomerServiceDialogFragment {
            val fragment = CustomerServiceDialogFragment(qrCodeUrl)
            if (zhugeListener != null) {
                fragment.setZhugeListener(zhugeListener!!)
            }
            return fragment
        }
    }


    /**
     * Called on every long press of the image, with the pressed view, after saving has been
     * started or skipped.
     */
    interface ZhugeListener {
        fun clickSaveImage(view: View)
    }

    fun setZhugeListener(listener: ZhugeListener) {
        this.zhugeListener = listener
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_custom_service_dialog, container, false)
        binding = FragmentCustomServiceDialogBinding.bind(view)
        // Loads only a non-empty URL; otherwise the image keeps what the layout provides.
        qrCodeUrl?.let {
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                binding?.apply {
                    GlideUtil.loadPic(context, qrCodeUrl, image)
                }
            }
        }
        binding?.image?.setOnLongClickListener {
            // Saving requires the host context to be a BaseActivity. When it is not, nothing is
            // saved, but the listener is still notified.
            val activity: BaseActivity? = context as? BaseActivity
            if (activity != null) {
                if (!TextUtils.isEmpty(qrCodeUrl)) {
                    // The URL image is downloaded as a bitmap and saved once permission is
                    // granted. On success a toast is shown and the dialog closes.
                    GlideUtil.downloadImage(activity, qrCodeUrl, { bitmap ->
                        AppCommonUtils.saveBitmapWithPermission(activity, bitmap, object: PermissionUtil.OnRequestPermissionListener {
                            override fun onRequestSuccess() {
                                ToastUtils2.showShortText2(activity.resources.getString(R.string.save_success))
                                dismiss()
                            }
                        })
                    })
                } else {
                    // With no URL, the bundled service_qr_code drawable is decoded and saved
                    // instead.
                    AppCommonUtils.saveBitmapWithPermission(activity, BitmapUtils.decodeResource(activity.resources, R.drawable.service_qr_code), object: PermissionUtil.OnRequestPermissionListener {
                        override fun onRequestSuccess() {
                            ToastUtils2.showShortText2(activity.resources.getString(R.string.save_success))
                            dismiss()
                        }

                    })
                }
            }
            zhugeListener?.clickSaveImage(it)
            // Returning true consumes the long press, so it is not also handled as a click.
            return@setOnLongClickListener true
        }
        binding?.closeButton?.setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        var dialogWidth = 0.0
        var dialogHeight = 0.0
        val factor = 0.84
        // The dialog is always twice as tall as it is wide
        if (screenWidth > screenHeight) {
            // Landscape case: for a 1920x1080 screen, height is 1080*0.76 = 820.8 and width is
            // 410.4. A square screen falls into the portrait branch.
            dialogHeight = screenHeight * 0.76
            dialogWidth = dialogHeight / 2
        } else {
            // Portrait case: for a 1080-pixel-wide screen, width is 907.2 and height is 1814.4.
            dialogWidth = screenWidth * factor
            dialogHeight = dialogWidth * 2
        }
        // toInt truncates, so the example above becomes 907x1814.
        dialog?.window?.setLayout(dialogWidth.toInt(), dialogHeight.toInt())
        context?.run {
            // A transparent background keeps the default window frame from showing behind the
            // layout.
            dialog?.window?.decorView?.setBackground(ContextCompat.getDrawable(this, R.color.transparent))
        }
    }
}
