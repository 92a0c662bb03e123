/*
 * Shows one drawable resource in a full-screen dialog with a transparent status bar, and closes
 * when it is tapped anywhere. The resource id travels in the fragment's arguments rather than a
 * field, so it is still available after the framework recreates the fragment through the
 * no-argument constructor.
 */
package com.evmerel.android.app.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evmerel.android.app.R
import com.evmerel.android.app.util.StatusBarUtil
import com.gyf.immersionbar.ImmersionBar

class ImageFullScreenDialogFragment() : BaseFullScreenDialogFragment() {

    constructor(imageResId: Int) : this() {
        arguments = Bundle().apply { putInt("image_res_id", imageResId) }
    }

    /**
     * Read on each access. requireArguments throws if the fragment was created without the
     * resource-id constructor.
     */
    private val imageResId: Int get() = requireArguments().getInt("image_res_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_image, container, false)
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init()
        StatusBarUtil.setTransparentStatusBar(activity)
        val imageView = view.findViewById<ImageView>(R.id.image)
        imageView.setImageResource(imageResId)
        // The listener is on the inflated root, so a tap anywhere it receives dismisses the
        // dialog.
        view.setOnClickListener {
            this.dismiss()
        }
        return view
    }
}
