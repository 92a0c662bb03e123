/*
 * Shows a screenshot thumbnail with a progress bar that fills linearly from 0 to 100 over three
 * seconds, starting as soon as the view is built. A tap or the end of that fill, whichever comes
 * first, is reported to the listener once, guarded by one shared flag. The image is loaded through
 * Glide either from a file path or from a string URI.
 */
package com.evmerel.android.app.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.evmerel.android.app.R
import java.io.File

class ScreenShotSmallView : LinearLayout {

    private val imageView: ImageView

    private val progressBar: ProgressBar

    /**
     * Set by whichever of the click or the animation end runs first. It is set even when no
     * listener is registered, so a listener added later never receives that event.
     */
    private var actionFired = false

    private var listener: ScreenShotSmallViewListener? = null

    interface ScreenShotSmallViewListener {
        fun clickView(view: View?)
        fun progressEnd(view: View?)
    }

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_screen_shot_small, this)
        progressBar = findViewById(R.id.progressBar)
        imageView = findViewById(R.id.image)

        val progressBarAnimator = ObjectAnimator.ofInt(
                progressBar, "progress", 0, 100)
        progressBarAnimator.duration = 3000
        // A null interpolator makes the fill linear instead of eased.
        progressBarAnimator.interpolator = null
        progressBarAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!actionFired) {
                    listener?.progressEnd(this@ScreenShotSmallView)
                    actionFired = true
                }
            }
        })
        progressBarAnimator.start()

        setOnClickListener {
            if (!actionFired) {
                listener?.clickView(this@ScreenShotSmallView)
                actionFired = true
            }
        }
    }

    fun setListener(listener: ScreenShotSmallViewListener) {
        this.listener = listener
    }

    /**
     * The path is wrapped in a File so Glide loads it from disk; a null path is passed on as null.
     */
    fun updateImageWithPath(fullBitmapPath: String?) {
        Glide.with(this)
                .load(fullBitmapPath?.let { File(it) })
                .into(imageView)
    }

    fun updateImageWithUri(contentUri: String?) {
        Glide.with(this)
                .load(contentUri)
                .into(imageView)
    }

}
