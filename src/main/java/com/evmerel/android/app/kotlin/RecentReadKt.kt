/*
 * Colors article titles by read state and records reads on touch. A title is gray when its guid is
 * in the recent_read_articles table and black otherwise, and a SkinActivity context also gets the
 * color resource through updateSkinItem. bindReadState applies the stored state, then hands the
 * row to ReadArticleColorHelper with a callback that grays the title.
 */
package com.evmerel.android.app.kotlin

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.recentread.ReadArticleColorHelper
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.sqlitehelper.RecentReadEntity
import com.evmerel.android.app.util.Logger
import com.solrito.skin.SkinActivity
import com.solrito.skin.SkinManager
import org.jetbrains.anko.setTextColorResource

/**
 * Used as the change-color callback in bindReadState; it sets gray without checking the database.
 */
private fun refreshTitleColor(mContext: Context, rearticleTitle: TextView) {
    rearticleTitle.setTextColorResource(R.color.text_gray)
    if (mContext is SkinActivity) {
        mContext.updateSkinItem(rearticleTitle, "textColor", R.color.text_gray)
    }
}


/**
 * Unchecked cast: fails at runtime if itemView's parent is not a RecyclerView, for example while
 * detached, and a wrong T surfaces only where the result is used.
 */
fun <T> androidx.recyclerview.widget.RecyclerView.ViewHolder.getRecyclerAdapter(): T {
    return (this.itemView.parent as androidx.recyclerview.widget.RecyclerView).adapter as T
}

fun bindReadState(context: Context, title: TextView, root: View, value: RecentReadEntity?) {
    // The template never yields null: a null entity or guid becomes the text "null", which is then
    // looked up like any other guid.
    val guid: String = "${value?.guid}"
    applyGuidReadState(context, title, guid)
    ReadArticleColorHelper.setReadTouchListener(
        root,
        value,
        object : ChangeColorCallback {
            override fun changeColor() {
                refreshTitleColor(context, title)
            }
        })
}

private fun applyArticleReadState(mContext: Context, rearticleTitle: TextView, value: Article) {
    val guid: String = "${value.postGuid}"
    applyGuidReadState(mContext, rearticleTitle, guid)
}

// Shows the title gray when the article is already in the recent-read table, black otherwise.
private fun applyGuidReadState(mContext: Context, rearticleTitle: TextView, guid: String?) {
    if (guid != null) {
        val exists = DBManager.getInstance(mContext).existsGuid("recent_read_articles", guid)
        if (exists) {
            rearticleTitle.setTextColor(SkinManager.getInstance().getColor(R.color.text_gray))
            if (mContext is SkinActivity) {
                mContext.updateSkinItem(rearticleTitle, "textColor", R.color.text_gray)
            }
        } else {
            rearticleTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            if (mContext is SkinActivity) {
                mContext.updateSkinItem(rearticleTitle, "textColor", R.color.black)
            }
        }
    }
}


/**
 * Does nothing when item is null. Example: ACTION_DOWN at 1000 ms and ACTION_UP at 1150 ms gives
 * 150 < 200, so the entry is saved and the callback runs; an UP at 1250 ms does not.
 */
fun androidx.recyclerview.widget.RecyclerView.ViewHolder.attachClickTracker(view: View, item: RecentReadEntity?, callback: ChangeColorCallback) {
    if (item != null) {
        view.let {
            // Captured by the lambda, so each registered listener keeps its own press time.
            var clickTime: Long = 0
            // A press released within 200 ms counts as a click and marks the entry as read.
            it.setOnTouchListener({ _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    clickTime = System.currentTimeMillis()
                } else if (event.action == MotionEvent.ACTION_UP) {
                    val nowTime = System.currentTimeMillis()
                    if (nowTime - clickTime < 200) {
                        Logger.logError("articleViewHolder", "articleViewHolder click")
                        DBManager.getInstance(it.context).saveRecentRead("recent_read_articles", item)
                        callback.changeColor()
                    }
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs.
                false

            })
        }
    }
}
