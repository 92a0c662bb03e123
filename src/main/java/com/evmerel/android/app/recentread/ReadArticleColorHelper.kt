/*
 * Greys out article titles once they have been read, using the "recent_read_articles" table in
 * DBManager as the record. bindReadState first colours the title from whether its guid is already
 * stored. It then puts a touch listener on the row that saves the entity on a tap and calls back
 * to turn the title gray. Every colour change is also passed to the hosting SkinActivity through
 * updateSkinItem so the skin system reapplies it, so the view's context must be a SkinActivity or
 * the cast throws.
 */
package com.evmerel.android.app.recentread

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.kotlin.ChangeColorCallback
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.sqlitehelper.RecentReadEntity
import com.evmerel.android.app.util.LogUtils
import com.solrito.skin.SkinActivity
import com.solrito.skin.SkinManager
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.setTextColorResource

/**
 * 统一处理文章「阅读中变灰」逻辑，交互与颜色策略保持一致
 */
object ReadArticleColorHelper {


    /**
     * 应用灰色文本
     */
    private fun applyGrayTextColor(textView: TextView) {
        textView.setTextColorResource(R.color.text_gray)
        val activity = textView.context as SkinActivity
        activity.updateSkinItem(textView, "textColor", R.color.text_gray)
    }

    /**
     * 标题根据是否已读变色
     */
    fun updateTitleColor(textView: TextView, guid: String?) {

        val context = textView.context
        // A null guid leaves the current colour as it is; the title is reset to black only when a
        // known guid is not yet stored.
        guid?.let {
            if (DBManager.getInstance(context).existsGuid("recent_read_articles", it)) {
                textView.setTextColor(SkinManager.getInstance().getColor(R.color.text_gray))
                val activity = context as SkinActivity
                activity.updateSkinItem(textView, "textColor", R.color.text_gray)
            } else {
                textView.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                val activity = context as SkinActivity
                activity.updateSkinItem(textView, "textColor", R.color.black)
            }
        }
    }

    /**
     * 绑定触摸监听，完成落库并回调变色
     */
    fun setReadTouchListener(view: View, entity: RecentReadEntity?, callback: ChangeColorCallback) {
        // With a null entity any earlier listener is cleared, so the view never saves or turns gray.
        if (entity == null) view.setOnTouchListener(null)
        entity?.let { data ->
            val lastTime = Ref.LongRef()
            view.setOnTouchListener { touchedView, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    lastTime.element = System.currentTimeMillis()
                    LogUtils.logError("articleViewHolder", "articleViewHolder click：lastTime：${lastTime.element}")
                } else if (event.action == MotionEvent.ACTION_UP &&
                    // 按下后 300ms 内抬起才视为点击
                    (System.currentTimeMillis() - lastTime.element) < 300
                ) {
                    lastTime.element = System.currentTimeMillis()
                    LogUtils.logError("articleViewHolder", "articleViewHolder click：lastTime：${lastTime.element}")
                    LogUtils.logError(
                        "articleViewHolder",
                        "articleViewHolder click：diff：${(System.currentTimeMillis() - lastTime.element)}"
                    )
                    // Example: down at 1000 ms and up at 1250 ms gives 250 < 300, so the record is
                    // saved and the title turns gray; an up at 1400 ms counts as a long press and
                    // does nothing.
                    DBManager.getInstance(view.context).saveRecentRead("recent_read_articles", data)
                    callback.changeColor()
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                false
            }
        }
    }


    class TextColorChangeCallback(private val textView: TextView) : ChangeColorCallback {
        override fun changeColor() {
            applyGrayTextColor(textView)
        }
    }

    /**
     * 在单个文本控件上绑定灰色逻辑
     */
    fun bindReadState(title: TextView, root: View, entity: RecentReadEntity?) {
        // entity?.guid.toString() yields the text "null" when entity or guid is null, so
        // updateTitleColor still looks that string up rather than skipping.
        updateTitleColor(title, entity?.guid.toString())
        setReadTouchListener(root, entity, TextColorChangeCallback(textView = title))
    }
}
