/*
 * Clears the owning dialog's isInAnimation flag 100 milliseconds after an animation ends, posting
 * through the main handler. Start and repeat events are ignored, so the flag stays true briefly
 * after the animation visually finishes.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.view.animation.Animation
import com.syvonix.lib.applet.utils.ThreadUtils

internal class OutAnimationEndListener(private val owner: OutAnimationToRightAction) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        ThreadUtils.getMainHandler().postDelayed({
            owner.dialog.isInAnimation = false
        }, 100)
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
