/*
 * Provides View helpers that fade a view out or switch its visibility from a Boolean.
 */
package com.evmerel.android.app.kotlin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 隐藏View的动画
 */
fun View.hideAnimation(duration: Long = 200) {
    // Fades alpha to 0 over the given duration and sets GONE only when the animation ends. Alpha
    // is left at 0, so a later show must restore it.
    this.animate().alpha(0.0f).setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@hideAnimation.visibility = View.GONE
            }
        }).start()
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}
