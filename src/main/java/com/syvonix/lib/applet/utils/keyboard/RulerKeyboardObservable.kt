/*
 * Measures the soft keyboard height with two invisible, non-touchable popups, each one pixel wide
 * and full height, shown on the activity's decor view. The adjust popup needs the input method and
 * uses SOFT_INPUT_ADJUST_RESIZE, so the keyboard shrinks it. The ruler popup does not need the
 * input method, so it keeps the full height. After showAdjustPopup, each layout of the adjust
 * popup shows the ruler again. Once the ruler lays out, the gap between the two popups' bottoms
 * goes to dispatchKeyboardChange. dismissPopups hides both popups and stops listening.
 */
package com.syvonix.lib.applet.utils.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.syvonix.lib.applet.modules.ext.cast

class RulerKeyboardObservable(activity: Activity) : BaseKeyboardObservable(activity) {

    companion object {
    }

    /**
     * Hooks for supplying custom popups and for seeing the measured bounds. The defaults return
     * null, so the built-in popups are used.
     */
    class PopupFactory {
        open fun createRulerPopup(activity: Activity): PopupWindow? {
            return null
        }

        open fun createAdjustPopup(activity: Activity): PopupWindow? {
            return null
        }

        open fun onContentLayout(view: View, top: Int, bottom: Int) {

        }
    }

    private val rulerPopup: PopupWindow

    private val adjustPopup: PopupWindow

    private val layoutListener = RulerLayoutListener(activity)

    private var popupProvider: PopupFactory? = null

    init {
        // When no popup is supplied, the ruler is INPUT_METHOD_NOT_NEEDED, so the keyboard does
        // not resize it and its bottom stays at the window bottom.
        rulerPopup = popupProvider?.createRulerPopup(activity) ?: PopupWindow(activity).apply {
            contentView = View(activity)
            setBackgroundDrawable(null)
            width = 1
            height = ViewGroup.LayoutParams.MATCH_PARENT
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            isTouchable = false
            isOutsideTouchable = false
            isFocusable = false
        }
        // With INPUT_METHOD_NEEDED and ADJUST_RESIZE, the adjust popup's bottom moves up to the
        // keyboard's top while the keyboard is shown.
        adjustPopup = popupProvider?.createAdjustPopup(activity) ?: PopupWindow(activity).apply {
            contentView = View(activity)
            setBackgroundDrawable(null)
            width = 1
            height = ViewGroup.LayoutParams.MATCH_PARENT
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            isTouchable = false
            isOutsideTouchable = false
            isFocusable = false
        }
    }

    /**
     * Runs on each layout of the adjust popup, for example when the keyboard opens or closes.
     */
    inner class RulerLayoutListener(private val activity: Activity) : View.OnLayoutChangeListener {
        private val rulerRect = Rect()
        private val adjustRect = Rect()
        override fun onLayoutChange(
            view: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            view ?: return
            rulerPopup.apply {
                // The ruler is dismissed and shown again so it lays out afresh and its one-shot
                // listener can measure.
                if (isShowing) {
                    dismiss()
                }
                showAtLocation(findDecorView(), Gravity.START or Gravity.BOTTOM, 0, 0)
                contentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?, left: Int, top: Int, right: Int,
                        bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        view ?: return
                        // The listener removes itself so each ruler layout is measured once.
                        contentView.removeOnLayoutChangeListener(this)
                        contentView.getGlobalVisibleRect(rulerRect)
                        adjustPopup.contentView.getGlobalVisibleRect(adjustRect)
                        // Example: a ruler bottom of 2340 and an adjust bottom of 1500 give a
                        // height of 840 with isShown true. With no keyboard both bottoms match,
                        // giving 0.
                        val keyboardHeight = rulerRect.bottom - adjustRect.bottom
                        dispatchKeyboardChange(
                            keyboardHeight,
                            activity.resources.configuration.orientation,
                            keyboardHeight > 0
                        )
                        // The keyboard band is passed as top equal to the adjust bottom and bottom
                        // equal to the ruler bottom.
                        popupProvider?.onContentLayout(view, adjustRect.bottom, rulerRect.bottom)
                    }
                })
            }
        }
    }

    fun showAdjustPopup() {
        // No measuring happens until this is called, since only here is the layout listener
        // attached to the adjust popup.
        adjustPopup.showAtLocation(findDecorView(), Gravity.START or Gravity.BOTTOM, 0, 0)
        adjustPopup.contentView.addOnLayoutChangeListener(layoutListener)
    }

    fun dismiss() {
        dismissPopups()
    }

    fun dismissPopups() {
        if (rulerPopup.isShowing) {
            rulerPopup.dismiss()
        }
        // The adjust popup is dismissed without an isShowing check, and its listener is removed so
        // later layouts stop measuring.
        adjustPopup.dismiss()
        adjustPopup.contentView.removeOnLayoutChangeListener(layoutListener)
    }

    private fun findDecorView(): View {
        // Both popups anchor to the decor view of the activity found through the ruler's content
        // view context. The built-in ruler's view is created with the activity as its context.
        return rulerPopup.contentView.context.cast<Activity>().window.decorView
    }

}
