/*
 * Keeps a RecyclerView in step with skin changes. While attached, it is registered as a
 * SkinCallback with SkinManager. onChangeSkin empties the recycler's caches, strips skin from the
 * view tree, forces a fresh layout and then scrolls back to the item that was first on screen.
 * lastPosition and lastOffset carry that scroll state from getPositionAndOffset to
 * scrollToLastPosition. A private adapter observer, moved by setAdapter and the attach and detach
 * hooks, strips skin from the whole tree on a full data change.
 */
package com.solrito.skin

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

open class SkinRecyclerView : RecyclerView, SkinCallback {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 需要保存当前的position和offset
     */
    var lastPosition: Int = 0
    /**
     * Top edge in pixels of the first attached child, saved together with lastPosition.
     */
    var lastOffset: Int = 0

    private fun refreshSkin() {
        // Captured first, because after the views below are removed there is no child to read the
        // position from.
        getPositionAndOffset()
        SkinViewUtils.removeSkinFromView(this)
        resetLayout()
        scrollToLastPosition()
    }

    private fun resetLayout() {
        // Removes all children without triggering layout itself; requestLayout then schedules the
        // pass that lays the rows out again.
        removeAllViewsInLayout()
        requestLayout()
    }

    private fun resetAdapter() {
        adapter = adapter
    }

    private fun clearRecyclerCache() {
        if (SkinUtils.debugEnabled) {
            Log.i("SkinRecyclerView", "resetNightColors()")
        }
        try {
            // Reaches the private Recycler through reflection and calls its clear method. It then
            // empties the recycled view pool and replaces the attached scrap, cached views and
            // changed scrap lists with empty ones, so no held holder is reused in the refreshed
            // layout. Any failure is printed and the remaining steps are skipped, which leaves the
            // caches partly cleared.
            var mRecyclerField = RecyclerView::class.java.getDeclaredField("mRecycler").apply {
                isAccessible = true
            }
            var recyclerClass = Class.forName(Recycler::class.java.name)
            var clearMethod = recyclerClass.getDeclaredMethod("clear")
            clearMethod.isAccessible = true
            clearMethod.invoke(mRecyclerField.get(this))
            recycledViewPool.clear()

            val recycler = mRecyclerField.get(this) as Recycler
            val recyclerFieldClass = Class.forName(
                mRecyclerField.type.name
            )

            var mAttachedScrapField = recyclerFieldClass.getDeclaredField("mAttachedScrap")
            mAttachedScrapField.isAccessible = true
            mAttachedScrapField.set(recycler, java.util.ArrayList<Any>())

            var mCachedViewsField = recyclerFieldClass.getDeclaredField("mCachedViews")
            mCachedViewsField.isAccessible = true
            mCachedViewsField.set(recycler, java.util.ArrayList<Any>())

            var mChangedScrapField = recyclerFieldClass.getDeclaredField("mChangedScrap")
            mChangedScrapField.isAccessible = true
            mChangedScrapField.set(recycler, java.util.ArrayList<Any>())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun scrollToLastPosition() {
        val layoutManager = layoutManager
        // A negative position, such as the -1 reported when nothing was visible, skips the scroll.
        if (layoutManager == null || lastPosition < 0) {
            return
        }
        when (layoutManager) {
            is LinearLayoutManager -> layoutManager.scrollToPositionWithOffset(
                lastPosition,
                lastOffset
            )
            is GridLayoutManager -> layoutManager.scrollToPositionWithOffset(
                lastPosition,
                lastOffset
            )
            is StaggeredGridLayoutManager -> layoutManager.scrollToPositionWithOffset(
                lastPosition,
                lastOffset
            )
        }

    }

    open fun getPositionAndOffset() {
        val layoutManager = layoutManager
        // With no child attached, the method returns and the saved values stay as they were.
        // Example: if the first child's top is -40 and item 12 is first visible, restoring scrolls
        // to 12 with offset -40, leaving 40 pixels of it above the edge.
        val topView: View = layoutManager?.getChildAt(0) ?: return
        lastOffset = topView.top
        when (val currentLayoutManager = getLayoutManager()) {
            is LinearLayoutManager -> lastPosition = currentLayoutManager.findFirstVisibleItemPosition()
            is GridLayoutManager -> lastPosition = currentLayoutManager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager -> {
                // For a staggered grid, only the first span's entry is kept.
                val into = IntArray(currentLayoutManager.spanCount)
                currentLayoutManager.findFirstVisibleItemPositions(into)
                lastPosition = into[0]
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SkinManager.getInstance().addCallback(this)
        // Registering an observer that is already registered throws; that is ignored.
        try {
            adapter?.registerAdapterDataObserver(dataObserver)
        } catch (e: Exception) {
        }
    }

    override fun onChangeSkin() {
        clearRecyclerCache()
        refreshSkin()
    }

    private val dataObserver = InnerDataObserver()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkinManager.getInstance().removeCallback(this)
        try {
            adapter?.unregisterAdapterDataObserver(dataObserver)
        }catch (e : Exception){
        }
    }

    /**
     * The observer leaves the old adapter before the swap and joins the new one after it, so only
     * the current adapter reports to it.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        try {
            this.adapter?.unregisterAdapterDataObserver(dataObserver)
        } catch (e: Exception) {
        }
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
    }

    inner class InnerDataObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Only a full data-set change strips skin from the list; the range callbacks do nothing.
         */
        override fun onChanged() {
            Log.i("InnerDataObserver", "onChanged()")
            SkinViewUtils.removeSkinFromView(this@SkinRecyclerView)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {}

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {}

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {}

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {}
    }
}
