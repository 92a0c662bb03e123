/*
 * Shows a hint popup below an anchor view that closes on a tap or after five seconds. Only the
 * showAsDropDown overload that takes a gravity starts the timer. It posts message 0 to a
 * main-looper TextSizeDismissHandler. dismiss cancels that message and records true under its own
 * UserSettings key. The dismiss listener clears the shared mentionShown flag.
 */
package com.evmerel.android.app.widget.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.evmerel.android.app.databinding.PopWindowTextSizeMentionBinding
import com.evmerel.android.app.util.UserSettings

class BtTextSizeMentionPopWindow(private val context: Context) : PopupWindow(context) {

    private lateinit var binding: PopWindowTextSizeMentionBinding

    /**
     * Created on first use, which is the first showAsDropDown with gravity or dismiss call.
     */
    private val handler: Handler by lazy {
        TextSizeDismissHandler(
            this,
            Looper.getMainLooper()
        )
    }

    init {
        initView()
    }

    private fun initView() {
        binding = PopWindowTextSizeMentionBinding.inflate(LayoutInflater.from(context))
        this.contentView = binding.root
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setOnDismissListener { onDismissReset() }
        setBackgroundDrawable(ColorDrawable())


        // The root covers the whole content, so a tap anywhere on the popup closes it.
        binding.root.setOnClickListener { onRootClick(it) }
    }

    private fun onDismissReset() {
        mentionShown = false
    }

    private fun onRootClick(view: View) {
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        // Without this, a message still pending after a tap-close would call dismiss again five
        // seconds later.
        handler.removeCallbacksAndMessages(null)
        UserSettings.getInstance().putBooleanByKey("show_mention_text_size_for_word_detail", true)
    }


    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        // Other showAsDropDown overloads do not arm the timer unless they route through this one.
        handler.sendEmptyMessageDelayed(0, 5000)
    }

    companion object {
        /**
         * Shared by all instances; inside this class it is only ever set back to false.
         */
        var mentionShown = false
    }

}
