/*
 * Shows a full-screen popup with four comment filters and marks the one held in
 * CommentMessageFragment.filterType. Tapping an option moves the mark, stores the new filter in
 * that shared field, posts the choice on the default EventBus and closes the popup. Tapping
 * elsewhere on the content closes it unchanged, and any dismissal clears the companion isShowing
 * flag.
 */
package com.evmerel.android.app.widget.popwindow.comment

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.PopWindowCommentFilterBinding
import com.evmerel.android.app.event.CommentEvent
import com.evmerel.android.app.fragment.mine.message.CommentMessageFragment
import com.evmerel.android.app.util.ScreenSizeUtil

import org.greenrobot.eventbus.EventBus

/**
 * Full-screen filter menu for comment messages. The current filter lives in
 * CommentMessageFragment.filterType. Picking an option rewrites that field and posts a
 * CommentEvent (11 all, 12 my, 13 reply_my, 14 my_work).
 */
class BtCommentMessageFilterPopWindow(private val context: Context) : PopupWindow(context), View.OnClickListener {
    private var binding: PopWindowCommentFilterBinding

    init {
        binding = PopWindowCommentFilterBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        isFocusable = true
        // 设置弹窗外点击消失
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        // Runs on every dismissal, whether from an outside touch, the backdrop or an option
        // handler, so the shared flag is reset however the popup closes.
        setOnDismissListener { resetShowing() }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // With clipping off, the window may extend past the screen edge. The height set next adds
        // the virtual bar height when the bar is visible, e.g. 2160 + 126 = 2286 px. The context
        // is cast to Activity there, so building this from any other Context throws
        // ClassCastException.
        isClippingEnabled = false
        this.isFocusable = true
        // 导航栏可见时，高度加上虚拟按键栏的高度
        height = if (ScreenSizeUtil.isNavBarVisible((context as Activity).window))
            (ScreenSizeUtil.getScreenHeight() + ScreenSizeUtil.getVirtualBarHeight(
                context
            ))
        else
            ScreenSizeUtil.getScreenHeight()
        // 设置背景颜色
        setBackgroundDrawable(ColorDrawable())
        binding.root.setOnClickListener { dismiss() }
        // Reads the shared field only at construction, so the initial mark reflects the filter at
        // that moment.
        showSelection(CommentMessageFragment.filterType)
        binding.all.setOnClickListener(this)
        binding.my.setOnClickListener(this)
        binding.replyMy.setOnClickListener(this)
        binding.myWork.setOnClickListener(this)
    }

    private fun hideSelectionMarks() {
        binding.selectedAll.visibility = View.GONE
        binding.selectedMy.visibility = View.GONE
        binding.selectedReplyMy.visibility = View.GONE
        binding.selectedMyWork.visibility = View.GONE
    }

    /**
     * Clears every mark first so that at most one is visible. Null, "all" and any unrecognised
     * value fall to the else branch and mark the all row.
     */
    private fun showSelection(commentType: String?) {
        hideSelectionMarks()
        when (commentType) {
            "my" -> binding.selectedMy.visibility = View.VISIBLE
            "reply_my" -> binding.selectedReplyMy.visibility = View.VISIBLE
            "my_work" -> binding.selectedMyWork.visibility = View.VISIBLE
            else -> binding.selectedAll.visibility = View.VISIBLE
        }
    }

    /**
     * A null view or an unmatched id does nothing and leaves the popup open. Each branch writes
     * the field before posting, so any subscriber that reads it on delivery finds the new value.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.all -> {
                showSelection("all")
                CommentMessageFragment.filterType = "all"
                EventBus.getDefault().post(CommentEvent(11))
                dismiss()
            }
            R.id.my -> {
                showSelection("my")
                CommentMessageFragment.filterType = "my"
                EventBus.getDefault().post(CommentEvent(12))
                dismiss()
            }
            R.id.reply_my -> {
                showSelection("reply_my")
                CommentMessageFragment.filterType = "reply_my"
                EventBus.getDefault().post(CommentEvent(13))
                dismiss()
            }
            R.id.my_work -> {
                showSelection("my_work")
                CommentMessageFragment.filterType = "my_work"
                EventBus.getDefault().post(CommentEvent(14))
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so one flag is shared by every instance of this popup.
         */
        var isShowing = false

        private fun resetShowing() {
            isShowing = false
        }
    }
}
