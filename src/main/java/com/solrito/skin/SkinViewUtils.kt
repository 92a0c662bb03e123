/*
 * Strips skin from a view tree by handing each view to the SkinFactory held by the SkinActivity
 * behind the view's context.
 */
package com.solrito.skin

import android.content.Context
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup

object SkinViewUtils {

    @JvmStatic
    fun removeSkinFromView(view: View) {
        if (SkinUtils.debugEnabled) {
            Log.i("SkinFragment", "removeAllView()")
        }
        var ctx = view.context
        // The activity is accepted either as the context itself or as the base of a single
        // ContextThemeWrapper; any other context is only logged in debug mode.
        if (ctx is SkinActivity ||
            (ctx is ContextThemeWrapper && ctx.baseContext is SkinActivity)
        ) {
            var context: Context? = null
            if (view.context is SkinActivity) {
                context = view.context
            } else {
                context = (view.context as ContextThemeWrapper).baseContext
            }
            // Children are handled first, depth first, and the container itself last.
            if (view is ViewGroup) { //容器的话，要先删除所有孩子的所有属性
                for (i in 0 until view.childCount) {
                    val childView = view.getChildAt(i)
                    removeSkinFromView(childView)
                }
                applySkin(view, (context as SkinActivity).skinFactory)
            } else {
                applySkin(view, (context as SkinActivity).skinFactory)
            }
        }else{
            if (SkinUtils.debugEnabled) {
                Log.i("SkinViewUtils", "错误context:${view.context}")
            }
        }
    }

    private fun applySkin(view : View, factory: SkinFactory?){
        // A null factory makes this a no-op.
        factory?.removeSkinView(view)
    }
}
