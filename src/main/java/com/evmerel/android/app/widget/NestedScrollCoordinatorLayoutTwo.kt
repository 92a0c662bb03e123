/*
 * Lets a CoordinatorLayout act both as a nested-scrolling parent for its scrolling children and as
 * a nested-scrolling child of its own ancestors, so scroll and fling deltas pass through its
 * behaviors and then outward. Each parent callback first hands the values to the CoordinatorLayout
 * logic and then forwards them through a NestedScrollingChildHelper to the next parent up. Each
 * child method delegates straight to that helper. The start callbacks open the outward chain and
 * the stop callbacks close it, and scrolls in between are forwarded while it is open. Typed
 * overloads carry the touch or non-touch type, and the untyped ones are the older API.
 */
package com.evmerel.android.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import com.evmerel.android.app.R

class NestedScrollCoordinatorLayoutTwo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @SuppressLint("PrivateResource") @AttrRes defStyleAttr: Int = R.attr.coordinatorLayoutStyle
) : CoordinatorLayout(context, attrs, defStyleAttr), NestedScrollingChild3 {

    /**
     * Holds the outward nested-scroll state and the enabled flag; it is declared above the init
     * block so it already exists when init sets the flag.
     */
    private val nestedScrollingHelper = NestedScrollingChildHelper(this)

    init {
        // The helper's start and dispatch methods do nothing while disabled, so enabling here is
        // what lets scrolls reach ancestors.
        isNestedScrollingEnabled = true
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int,
        consumed: IntArray
    ) {
        // The helper adds what ancestors consume into the consumed array, though onNestedScroll in
        // this class calls the overload without that array.
        nestedScrollingHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            type,
            consumed
        )
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return nestedScrollingHelper.hasNestedScrollingParent(type)
    }

    /**
     * The behaviors get dx and dy first, and then the ancestor is offered the same full dx and dy
     * rather than what remains; the two results are summed into consumed. For example, dy 30 with
     * behaviors taking 10 and the ancestor taking 5 reports consumed[1] as 15.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Fresh zeroed arrays keep the two counts apart, since super and the helper each write
        // into the array they are given.
        val myConsumed = intArrayOf(0, 0)
        super.onNestedPreScroll(target, dx, dy, myConsumed, type)
        val parentConsumed = intArrayOf(0, 0)
        dispatchNestedPreScroll(dx, dy, parentConsumed, null, type)
        consumed[0] = myConsumed[0] + parentConsumed[0]
        consumed[1] = myConsumed[1] + parentConsumed[1]
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // The ancestor sees the scroll before the behaviors do, and the consumed array is only
        // passed to super, so what the ancestor consumes is not added to it.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type)
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // super runs first and unconditionally, so the behaviors always get a chance to accept the
        // scroll.
        val me = super.onStartNestedScroll(child, target, axes, type)
        // startNestedScroll sits left of ||, so the outward chain is opened even when a behavior
        // has already accepted; the result is true if either side accepts.
        return startNestedScroll(axes, type) || me
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        // The behaviors are stopped before the outward chain is closed.
        super.onStopNestedScroll(target, type)
        stopNestedScroll(type)
    }

    // NestedScrollingChild 方法
    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return nestedScrollingHelper.startNestedScroll(axes, type)
    }

    override fun stopNestedScroll(type: Int) {
        nestedScrollingHelper.stopNestedScroll(type)
    }

    /**
     * The untyped overloads use the touch type inside the helper.
     */
    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return nestedScrollingHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            type
        )
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollingHelper.hasNestedScrollingParent()
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollingHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll()
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollingHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    // NestedScrollingParent 方法
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        // Same rule as the typed version: both sides are always asked, and either one may accept.
        val me = super.onStartNestedScroll(child, target, axes)
        return startNestedScroll(axes) || me
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        stopNestedScroll()
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        // Unlike the typed overload, here the behaviors handle the scroll before it is forwarded
        // to the ancestor.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // Same summing as the typed pre-scroll: the ancestor is offered the full dx and dy, and
        // consumed gets both shares added together.
        val myConsumed = intArrayOf(0, 0)
        super.onNestedPreScroll(target, dx, dy, myConsumed)
        val parentConsumed = intArrayOf(0, 0)
        dispatchNestedPreScroll(dx, dy, parentConsumed, null)
        consumed[0] = myConsumed[0] + parentConsumed[0]
        consumed[1] = myConsumed[1] + parentConsumed[1]
    }

    // NestedScrollingChild 方法
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        // The flag lives in the helper rather than in View, so reading and writing it always go
        // through the same object.
        return nestedScrollingHelper.isNestedScrollingEnabled
    }

    // NestedScrollingParent 方法
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // The behaviors decide first, and then the fling is always forwarded upward; true means
        // either side consumed it.
        val me = super.onNestedFling(target, velocityX, velocityY, consumed)
        return dispatchNestedFling(velocityX, velocityY, consumed) || me
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val me = super.onNestedPreFling(target, velocityX, velocityY)
        // A true result tells the scrolling child that the fling was consumed before it could run
        // its own.
        return dispatchNestedPreFling(velocityX, velocityY) || me
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollingHelper.isNestedScrollingEnabled = enabled
    }
}
