/*
 * Sits around one ViewPager2 and decides, for each drag, whether outer scrolling containers may
 * take the touch stream. onFinishInflate finds the pager among the direct children.
 * onInterceptTouchEvent records the DOWN point, then on each move compares horizontal and vertical
 * distance and calls requestDisallowInterceptTouchEvent on the parent. The parent is held off
 * while the pager can still page in the dragged direction. It is released at the first or last
 * page, for cross-axis drags, and on UP or CANCEL. The container never consumes events itself.
 */
package com.evmerel.android.app.widget.viewpager2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * 解决ViewPager2与父View的滑动冲突：
 * 嵌套在Layout里，接受处理触摸事件
 */
class ViewPager2Container @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    //viewpager2控件
    private var viewPager: ViewPager2? = null

    //滑动起始坐标
    private var downX = 0
    private var downY = 0

    //是否允许父View拦截事件
    private var allowParentIntercept = true

    /**
     * 设置是否允许父View拦截事件
     */
    fun setAllowParentIntercept(allowParentIntercept: Boolean) {
        // Read only on ACTION_DOWN, so a change takes effect from the next gesture.
        this.allowParentIntercept = allowParentIntercept
    }

    /**
     * Keeps the first direct child that is a ViewPager2. checkNotNull throws IllegalStateException
     * when none is found, so the pager must be a direct child in the inflated layout.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val c: Int = childCount
        for (i in 0 until c) {
            val view: View = getChildAt(i)
            if (view is ViewPager2) {
                viewPager = view
                break
            }
        }
        checkNotNull(viewPager) { "The root child of ViewPager2Container must contains a ViewPager2" }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val adapter: RecyclerView.Adapter<*>? = viewPager!!.getAdapter()
        // A pager with input disabled, or an adapter of 0 or 1 items, skips all handling. A null
        // adapter does not skip here, but it makes both move handlers return early.
        if (!viewPager!!.isUserInputEnabled || adapter != null && adapter.getItemCount() <= 1) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(!allowParentIntercept)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX: Int = ev.x.toInt()
                val moveY: Int = ev.y.toInt()
                // Whole-pixel distances from the DOWN point. Equal distances match neither branch
                // in the handlers and leave the flag as it was.
                val disX: Int = abs(moveX - downX)
                val disY: Int = abs(moveY - downY)
                if (viewPager!!.getOrientation() == ViewPager2.ORIENTATION_VERTICAL) {
                    //若是纵向的viewpager2，上下滑动
                    handleVerticalMove(moveY, disX, disY)
                } else if (viewPager!!.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                    //若是横向的viewpager2，左右滑动
                    handleHorizontalMove(moveX, disX, disY)
                }
            }
            MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }
        // The result is always the RelativeLayout default, so the pager still receives the events.
        return super.onInterceptTouchEvent(ev)
    }

    //处理左右滑动的冲突逻辑
    private fun handleHorizontalMove(moveX: Int, disX: Int, disY: Int) {
        val adapter: RecyclerView.Adapter<*> = viewPager?.getAdapter() ?: return
        // Example with 5 items: on page 0, a drag with moveX - downX = 40 releases the parent. On
        // page 4, a drag of -40 releases it. On page 2, a drag in either direction keeps the
        // parent held off.
        if (disX > disY) {
            val childCount: Int = adapter.getItemCount()
            //当前在第一页，且继续向右滑动，允许父view拦截
            if (viewPager!!.getCurrentItem() == 0
                && moveX - downX > 0
            ) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (viewPager!!.getCurrentItem() == childCount - 1
                && moveX - downX < 0
            ) { //当前在最后一页，且继续向左滑动，允许父view拦截
                parent.requestDisallowInterceptTouchEvent(false)
            } else { //其他情况，不允许父view拦截
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (disY > disX) { //上下滑动时，允许父view拦截
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    //处理上下滑动的冲突逻辑
    private fun handleVerticalMove(moveY: Int, disX: Int, disY: Int) {
        val adapter: RecyclerView.Adapter<*> = viewPager?.getAdapter() ?: return
        val currentItem: Int = viewPager!!.getCurrentItem()
        val childCount: Int = adapter.getItemCount()
        if (disY > disX) {
            //当前在第一页，且继续向下滑动，允许父view拦截
            if (currentItem == 0 && moveY - downY > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (currentItem == childCount - 1 && moveY - downY < 0) { //当前在最后一页，且继续向上滑动，允许父view拦截
                parent.requestDisallowInterceptTouchEvent(false)
            } else { //其他情况，不允许父view拦截
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (disX > disY) { //左右滑动时，允许父view拦截
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }
}
