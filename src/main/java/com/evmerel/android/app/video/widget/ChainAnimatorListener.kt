package com.evmerel.android.app.video.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet

/**
 * Animator listener that starts the specified AnimatorSet when the first animation ends.
 */
class ChainAnimatorListener(private val animatorSet: AnimatorSet) : AnimatorListenerAdapter() {
    /**
     * Starts the chained set when the first ends. On Android, cancelling the first also reaches
     * onAnimationEnd.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animatorSet.start()
    }
}
