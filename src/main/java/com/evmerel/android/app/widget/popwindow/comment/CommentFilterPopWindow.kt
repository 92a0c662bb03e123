/*
 * Shows a full-screen popup listing four comment filters, with a check mark on the one currently
 * held in the shared CommentMessageFragment.filterType. Construction inflates the layout, sizes
 * the window and marks the current filter. Tapping an option moves the mark, writes the new value
 * back to that shared field, posts a CommentEvent with a code for that option through EventBus,
 * and closes the popup. Tapping the background also closes it, and every dismissal sets the
 * companion flag showing to false.
 */
package com.evmerel.android.app.widget.popwindow.comment

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.PopWindowCommentFilterBinding
import com.evmerel.android.app.event.CommentEvent
import com.evmerel.android.app.fragment.mine.message.CommentMessageFragment
import com.evmerel.android.app.util.DensityUtil
import org.greenrobot.eventbus.EventBus

class CommentFilterPopWindow(private val context : Context) : PopupWindow(context),View.OnClickListener {


    private lateinit var binding : PopWindowCommentFilterBinding

    companion object{
        /**
         * Shared by every instance through the companion object; the dismiss listener sets it back
         * to false.
         */
        var showing : Boolean = false
    }

    init {
        initView()
    }

    /**
     * Hides all four marks so that the branch that follows in selectFilter leaves exactly one
     * visible.
     */
    private fun hideAllOptions(){
        binding.selectedAll.visibility = View.GONE
        binding.selectedMy.visibility = View.GONE
        binding.selectedReplyMy.visibility = View.GONE
        binding.selectedMyWork.visibility = View.GONE
    }

    private fun initView(){
        binding = PopWindowCommentFilterBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root

        // Focusable and outside-touchable together let a back press or a tap outside the popup
        // dismiss it.
        isFocusable = true
        isOutsideTouchable = true

        setBackgroundDrawable(ColorDrawable(0x00000000))

        setOnDismissListener {
            onDismissed()
        }

        width = LinearLayout.LayoutParams.MATCH_PARENT
        isClippingEnabled = false
        isFocusable = true
        // Cover the navigation bar as well when the activity window has one
        height = if (DensityUtil.hasNavigationBar((context as Activity).window)) {
            DensityUtil.screenHeight() + DensityUtil.getNavigationBarHeightByMetrics(context)
        } else {
            DensityUtil.screenHeight()
        }
        setBackgroundDrawable(ColorDrawable())
        // Option rows have their own click listeners, so only taps that reach the root view itself
        // dismiss the popup here.
        binding.root.setOnClickListener {
            this.dismissOnTouch(it)
        }

        // Restores the mark from the shared filter, so a reopened popup shows the last choice;
        // null falls through to "all".
        selectFilter(CommentMessageFragment.filterType)

        binding.all.setOnClickListener(this)
        binding.my.setOnClickListener(this)
        binding.replyMy.setOnClickListener(this)
        binding.myWork.setOnClickListener(this)
    }

    private fun onDismissed() {
        showing = false
    }
    private fun dismissOnTouch(it: View) {
        this.dismiss()
    }

    private fun selectFilter(filter : String?) {
        hideAllOptions()
        // Any value other than the three named keys, including null or "all", marks the first
        // option.
        when(filter) {
            "my" -> {
                binding.selectedMy.visibility = View.VISIBLE
            }
            "reply_my" -> {
                binding.selectedReplyMy.visibility = View.VISIBLE
            }
            "my_work" -> {
                binding.selectedMyWork.visibility = View.VISIBLE
            }
            else -> {
                binding.selectedAll.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each branch writes filterType before posting, so a subscriber that reads the field while
     * handling the event sees the new filter; views with other ids are ignored.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.all -> {
                selectFilter("all")
                CommentMessageFragment.filterType = "all"
                EventBus.getDefault().post(CommentEvent(11))
                this.dismiss()
            }
            R.id.my -> {
                selectFilter("my")
                CommentMessageFragment.filterType = "my"
                EventBus.getDefault().post(CommentEvent(12))
                this.dismiss()
            }
            R.id.reply_my -> {
                selectFilter("reply_my")
                CommentMessageFragment.filterType = "reply_my"
                EventBus.getDefault().post(CommentEvent(13))
                this.dismiss()
            }
            R.id.my_work -> {
                selectFilter("my_work")
                CommentMessageFragment.filterType = "my_work"
                EventBus.getDefault().post(CommentEvent(14))
                this.dismiss()
            }
        }
    }
}
