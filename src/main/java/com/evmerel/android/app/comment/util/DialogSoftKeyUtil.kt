/*
 * Tracks the soft keyboard's height for one registered activity and dialog, and pads the dialog's
 * bottom so its content stays above the keyboard. A single shared state holds the activity,
 * dialog, listener and last seen height, so registering a second dialog replaces the first.
 * registerDialogWithListener must run before any layout pass, because it stores that state and
 * records the baseline height. onGlobalLayout then reacts only when the measured height differs
 * from that baseline. unregisterDialog detaches the observer.
 */
package com.evmerel.android.app.comment.util

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.JvmStatic

object DialogSoftKeyUtil : ViewTreeObserver.OnGlobalLayoutListener {
    private var activity: Activity? = null
    private var softInputListener: OnSoftInputChangedListener? = null
    private var dialog: Dialog? = null
    /**
     * Height seen at the last layout pass; a callback fires only when a new pass measures a
     * different value.
     */
    private var lastKeyboardHeight = 0

    @JvmStatic
    fun getKeyboardHeight(activity: Activity?): Int {
        if (activity != null) {
            val rootView = activity.findViewById<View>(android.R.id.content)
            val bounds = Rect()
            rootView.getWindowVisibleDisplayFrame(bounds)
            // The keyboard height is the part of the content view below the visible window frame;
            // for example, a root bottom of 2000 and a frame bottom of 1200 give 800, and with no
            // keyboard both are equal and give 0.
            return rootView.bottom - bounds.bottom
        }
        return 0
    }

    @JvmStatic
    fun registerDialog(activity: Activity, dialog: Dialog) {
        registerDialogWithListener(activity, dialog, null)
    }

    @JvmStatic
    @JvmOverloads
    fun registerDialogWithListener(
        activity: Activity,
        dialog: Dialog,
        listener: OnSoftInputChangedListener? = null
    ) {
        DialogSoftKeyUtil.activity = activity
        softInputListener = listener
        this.dialog = dialog
        val rootView = activity.findViewById<View>(android.R.id.content)
        // Takes the baseline before attaching the listener, so a layout pass with an unchanged
        // keyboard triggers no padding or callback.
        lastKeyboardHeight = getKeyboardHeight(activity)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    @JvmStatic
    fun unregisterDialog(activity: Activity) {
        val rootView = activity.findViewById<View>(android.R.id.content)
        // This detaches the layout listener and drops the stored activity, dialog and listener
        // when they belong to this activity.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Identity check: the stored state is cleared only when this is the registered activity,
        // though the observer is removed either way.
        if (DialogSoftKeyUtil.activity === activity) {
            DialogSoftKeyUtil.activity = null
            softInputListener = null
            dialog = null
        }
    }

    interface OnSoftInputChangedListener {
        /**
         * 当键盘弹出隐藏的时候会 调用此方法。
         * @param keyboardHeight 键盘的高度
         * @param hiddenHeight   如果底部有需要隐藏的控件（如:底部套件），请设置高度。
         */
        fun onSoftInputChanged(keyboardHeight: Float, hiddenHeight: Float)
    }

    override fun onGlobalLayout() {
        val currentKeyboardHeight = getKeyboardHeight(activity)

        if (lastKeyboardHeight != currentKeyboardHeight) {
            val activityRect = intArrayOf(0, 0)
            val dialogRect = intArrayOf(0, 0)
            activity?.window?.decorView?.getLocationOnScreen(activityRect)
            dialog?.window?.decorView?.getLocationOnScreen(dialogRect)
            val activityDecorView = activity?.window?.decorView
            val dialogDecorView = dialog?.window?.decorView

            if (activityDecorView != null && dialogDecorView != null) {
                // Adds each decor view's screen y to its bottom to get absolute bottoms, so
                // screenOffset is the gap between the activity's bottom and the dialog's bottom.
                val activityBottom = activityDecorView.bottom + activityRect[1]
                val dialogBottom = dialogDecorView.bottom + dialogRect[1]
                val screenOffset = activityBottom - dialogBottom

                // todo 这里为什么要大于10
                if (currentKeyboardHeight > 10 && screenOffset < currentKeyboardHeight) {
                    softInputListener?.onSoftInputChanged(
                        (currentKeyboardHeight - screenOffset).toFloat(),
                        0F
                    )
                    val padding = currentKeyboardHeight - screenOffset
                    dialog?.window?.decorView?.setPadding(0, 0, 0, padding)
                } else {
                    // 键盘隐藏了
                    softInputListener?.onSoftInputChanged(0F, (currentKeyboardHeight - screenOffset).toFloat())
                    dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
                }
            }
            // The baseline is updated even when either decor view is missing, so that change is
            // not reported on a later pass.
            lastKeyboardHeight = currentKeyboardHeight
        }
    }
}
