/*
 * Wraps LinearLayoutManager so that views leaving through any of the three overridden
 * remove-and-recycle paths are first passed to SkinViewUtils.removeSkinFromView, and only then
 * reach the superclass recycler. Logging happens only when SkinUtils.debugEnabled is set. Each
 * override relies on the child still being attached when its skin is removed, so the super call
 * comes last.
 */
package com.solrito.skin

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Description: RecyclerView的布局管理器
 */
open class SkinLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )


    /**
     * Looks the child up by index before anything is removed. A missing child is only logged and
     * is not passed on.
     */
    private fun removeSkinChildAt(index: Int) {
        val view = getChildAt(index)
        if (view != null) {
            SkinViewUtils.removeSkinFromView(view)
            if (SkinUtils.debugEnabled) {
                Log.i("SkinLayoutManager", "skinRemoveChildAt($index) $view")
            }
        } else if (SkinUtils.debugEnabled) {
            Log.i("SkinLayoutManager", "skinRemoveChildAt($index) 为空")
        }
    }

    override fun removeAndRecycleAllViews(recycler: RecyclerView.Recycler) {
        // Walks children from the last index down to 0 and skips null slots, so every child is
        // stripped before super recycles any of them.
        for (i in childCount - 1 downTo 0) {
            getChildAt(i)?.let {
                SkinViewUtils.removeSkinFromView(it)
            }
        }
        if(SkinUtils.debugEnabled){
            Log.i("SkinLayoutManager", "removeAndRecycleAllViews()")
        }
        super.removeAndRecycleAllViews(recycler)
    }

    override fun removeAndRecycleView(child: View, recycler: RecyclerView.Recycler) {
        SkinViewUtils.removeSkinFromView(child)
        if(SkinUtils.debugEnabled){
            Log.i("SkinLayoutManager", "removeAndRecycleView($child)")
        }
        super.removeAndRecycleView(child, recycler)
    }

    override fun removeAndRecycleViewAt(index: Int, recycler: RecyclerView.Recycler) {
        if(SkinUtils.debugEnabled){
            Log.i("SkinLayoutManager", "removeAndRecycleViewAt($index)")
        }
        // This must run before super, because once the child at index is removed, the same index
        // points to the next child or to none.
        removeSkinChildAt(index)
        super.removeAndRecycleViewAt(index, recycler)
    }
}
