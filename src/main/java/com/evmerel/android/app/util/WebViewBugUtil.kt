/*
 * Resizes the first child of a FrameLayout so that a soft keyboard does not cover it, by watching
 * global layout changes. The constructor registers one listener on that child's view tree. The
 * first callback records the child's original height, and every callback then compares the
 * window's visible height with the root height to choose either a keyboard-adjusted height or the
 * original one. clear() detaches the listener and drops the view.
 */
package com.evmerel.android.app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

//主要是解决安卓中文输入法在webview遮挡问题
class WebViewBugUtil(fragment: Fragment, content: FrameLayout) {
    private var contentView: View? = null

    /**
     * View树的布局发生变化的监听器
     */
    var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var contentLayoutParams: FrameLayout.LayoutParams? = null
    /**
     * contentView最开始的高度
     */
    private var originalContentHeight = 0
    /**
     * 上一次contentView的可视高度
     */
    private var lastVisibleHeight = 0
    /**
     *
     * @return statusBarHeight 状态栏高度
     */
    private val statusBarHeight: Int
    private var activity: Activity? = null
    private var isFirstLayout = true

    init {
        activity = fragment.activity
        statusBarHeight = MyStatusBarUtil.getStatusBarHeight(fragment.context)
        // If content has no children, this is null and no listener is registered, so the class
        // does nothing.
        contentView = content.getChildAt(0)
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            contentView?.let {
                if (isFirstLayout) {
                    originalContentHeight = it.height
                    isFirstLayout = false
                }
                updateContentHeight()
            }
        }

        contentView?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            // The cast assumes the child's params are FrameLayout.LayoutParams. Later updates
            // write the new height into this same object.
            contentLayoutParams = it.layoutParams as FrameLayout.LayoutParams
        }
    }

    /**
     * contentView的动态高度显示
     * 1.拿到布局变化后的当前可视高度b
     * 2.与之前比较，如果当前高度变小，说明键盘弹出，反之亦然
     * 3.变小，动态适配键盘高度，注意要把statusBarHeight加上，因为可视高度b并没有包含状态栏
     * 4.变大，设置为原始界面高度，这里采用全屏式，所以就是contentView的原始高度
     * 5.requestLayout后，更新当前可视高度b
     */
    private fun updateContentHeight() {
        val b = visibleDisplayHeight

        contentView?.let {
            // lastVisibleHeight starts at 0, so the first layout with a nonzero visible height
            // always runs this branch.
            if (b != lastVisibleHeight) {
                //根布局，就是最原始的布局
                val root = it.rootView
                val diff = root.height - b
                // The keyboard counts as shown when more than a quarter of the root is hidden.
                // With root 2000, visible 1200 and status bar 60, diff is 800, which exceeds 500,
                // so the height becomes 1200 + 60 = 1260. With visible 1940, diff is 60 and the
                // original height is restored.
                if (diff > root.height / 4) {
                    contentLayoutParams?.height = root.height - diff + statusBarHeight
                } else {
                    //键盘收回后，恢复contentView的原始高度
                    contentLayoutParams?.height = originalContentHeight
                }
                contentView?.requestLayout()
                lastVisibleHeight = b
            }
        }
    }

    private val visibleDisplayHeight: Int
        /**
         * 计算contentView所在窗口的可视高度
         */
        get() {
            val r = Rect()
            contentView?.getWindowVisibleDisplayFrame(r)
            return (r.bottom - r.top)
        }

    fun clear() {
        contentView?.let{ it.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener) }
        activity = null
        contentView = null
    }
}
