/*
 * Colors article titles gray once read and black otherwise, and records a read when the user taps
 * a row. setHasReadTotal first sets the color by checking whether the guid is stored in the
 * "recent_read_articles" table. It then installs a touch listener: a quick press saves the entity
 * to that table, and the callback turns the title gray. Each color change is also registered with
 * the hosting SkinActivity, so a skin switch keeps it.
 */
package com.evmerel.android.app.recentread

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.kotlin.ChangeColorCallback
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.sqlitehelper.RecentReadEntity
import com.solrito.skin.SkinActivity
import com.solrito.skin.SkinManager
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.setTextColorResource

object RecentReadColorUtil {

    /**
     * The view's context must be a SkinActivity, or the cast throws ClassCastException.
     */
    internal fun applyReadColor(textView: TextView) {
        textView.setTextColorResource(R.color.text_gray)
        val hostActivity = textView.context
        (hostActivity as SkinActivity).updateSkinItem(textView, "textColor", R.color.text_gray)
    }

    private fun onReadTouch(
        lastTime: Ref.LongRef,
        hostView: View,
        entity: RecentReadEntity,
        callback: ChangeColorCallback,
        view: View?,
        event: MotionEvent,
    ): Boolean {
        when (event.action) {
            // This stores the press time in the shared ref so the matching ACTION_UP can measure
            // the press length.
            MotionEvent.ACTION_DOWN -> lastTime.element = System.currentTimeMillis()
            MotionEvent.ACTION_UP -> {
                // For example, a down at 1000 ms and an up at 1250 ms gives 250 ms, which counts.
                // An up at 1400 ms gives 400 ms and is ignored.
                if (System.currentTimeMillis() - lastTime.element < 300) {
                    // 按下到抬起不足300ms视为一次点击，记录为已读
                    lastTime.element = System.currentTimeMillis()
                    DBManager.getInstance(hostView.context)
                        .saveRecentRead("recent_read_articles", entity)
                    callback.changeColor()
                }
            }
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // receives it.
        return false
    }

    fun setHasReadTotal(title: TextView, root: View, recentReadEntity: RecentReadEntity?) {
        RecentReadColorUtil.setIfReadColor(title, recentReadEntity?.guid.toString())
        RecentReadColorUtil.setReadClickEvent(root, recentReadEntity, object : ChangeColorCallback {
            override fun changeColor() {
                RecentReadColorUtil.applyReadColor(title)
            }
        })
    }

    /**
     * The guid must match an entry stored in the table, and the context must be a SkinActivity.
     */
    fun setIfReadColor(textView: TextView, guid: String?) {
        val activity = textView.context
        // A null guid leaves the text color unchanged.
        guid?.let {
            if (DBManager.getInstance(activity).existsGuid("recent_read_articles", it)) {
                textView.setTextColor(SkinManager.getInstance().getColor(R.color.text_gray))
                (activity as SkinActivity).updateSkinItem(textView, "textColor", R.color.text_gray)
            } else {
                textView.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                (activity as SkinActivity).updateSkinItem(textView, "textColor", R.color.black)

            }
        }
    }

    fun setReadClickEvent(view: View, recentReadEntity: RecentReadEntity?, callback: ChangeColorCallback) {
        // A null entity installs no listener, so any listener already set on the view stays.
        recentReadEntity?.let { entity ->
            val lastTime = Ref.LongRef()
            view.setOnTouchListener { touchedView, event ->
                onReadTouch(lastTime, view, entity, callback, touchedView, event)
            }
        }
    }
}
