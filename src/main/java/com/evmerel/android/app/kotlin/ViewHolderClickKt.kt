/*
 * Colors article titles by their read state. The guid is looked up in the recent_read_articles
 * table, and the title is set to gray if found or black if not. When the context is a
 * SkinActivity, the chosen color is also registered with it. setHasReadTotal first applies the
 * stored state, then passes the row view to RecentReadColorUtil with a callback that grays the
 * title.
 */
package com.evmerel.android.app.kotlin

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.recentread.RecentReadColorUtil
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.sqlitehelper.RecentReadEntity
import com.solrito.skin.SkinActivity
import com.solrito.skin.SkinManager
import org.jetbrains.anko.setTextColorResource

//通用adapter扩展为与recycleview同样的类型
fun <T> RecyclerView.ViewHolder.getAdapter(): T = (itemView.parent as RecyclerView).adapter as T

/**
 * 设置textview的文字颜色
 */
private fun applyReadColorForArticle(context: Context, view: TextView, article: Article) {
    applyReadColor(context, view, article.postGuid.toString())
}

private fun applyGrayTextColor(context: Context, view: TextView) {
    view.setTextColorResource(R.color.text_gray)
    // The safe cast skips the skin registration for a context that is not a SkinActivity, but the
    // gray color is still applied.
    val skinActivity = context as? SkinActivity
    skinActivity?.updateSkinItem(view, "textColor", R.color.text_gray)
}

private fun applyReadColor(context: Context, view: TextView, guid: String?) {
    // A null guid leaves the view's color unchanged.
    if (guid != null) {
        val isRead = DBManager.getInstance(context)
            .existsGuid("recent_read_articles", guid)
        val skinActivity = context as? SkinActivity
        if (isRead) {
            view.setTextColor(SkinManager.getInstance().getColor(R.color.text_gray))
            skinActivity?.updateSkinItem(view, "textColor", R.color.text_gray)
        } else {
            view.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            skinActivity?.updateSkinItem(view, "textColor", R.color.black)
        }
    }
}

/**
 * 对已读列表中item点击的封装
 */
fun RecyclerView.ViewHolder.setReadClickEvent(
    view: View,
    recentReadEntity: RecentReadEntity?,
    callback: ChangeColorCallback
) {
    // A null entry installs no touch listener, so such rows never record a read.
    if (recentReadEntity != null) {
        var lastUpTime: Long = 0
        // lastUpTime is captured by this listener and holds the time of the most recent
        // ACTION_DOWN.
        view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                lastUpTime = System.currentTimeMillis()
            } else if (event.action == MotionEvent.ACTION_UP) {
                val clickDuration = System.currentTimeMillis() - lastUpTime
                // A press shorter than 200 ms counts as a click. For example, down at 1000 and up
                // at 1150 gives 150, so the entry is saved and the title recolored. A 300 ms hold
                // does neither.
                if (clickDuration < 200) {
                    val dbManager = DBManager.getInstance(view.context)
                    dbManager.saveRecentRead("recent_read_articles", recentReadEntity)
                    callback.changeColor()
                }
            }
            // Returning false leaves the event unconsumed, so the view's normal click handling
            // still runs.
            false
        }
    }
}

/**
 * 设置已读
 */
fun setHasReadTotal(
    context: Context,
    title: TextView,
    root: View,
    recentReadEntity: RecentReadEntity?
) {
    applyReadColor(context, title, recentReadEntity?.guid.toString())

    RecentReadColorUtil.setReadClickEvent(root, recentReadEntity,

        object : ChangeColorCallback {
            override fun changeColor() {
                applyGrayTextColor(context, title)
            }
        })


}
