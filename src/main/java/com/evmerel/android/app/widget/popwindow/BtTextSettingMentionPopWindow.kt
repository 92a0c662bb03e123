/*
 * Shows a full-width hint popup that closes when the user taps its background or close image, or
 * after five seconds. Tapping the modify text also opens SettingFragment. showAtLocation posts
 * message 0 to a TextSettingDismissHandler on the main looper, which calls dismiss when the delay
 * ends. dismiss clears any pending message and stores true under a UserSettings key. The dismiss
 * listener then sets the shared isMentionShown flag to false.
 */
package com.evmerel.android.app.widget.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.evmerel.android.app.databinding.PopWindowTextSettingMentionBinding
import com.evmerel.android.app.fragment.mine.setting.fragment.SettingFragment
import com.evmerel.android.app.util.UserSettings

class BtTextSettingMentionPopWindow(private val context: Context) : PopupWindow(context) {

    private lateinit var binding: PopWindowTextSettingMentionBinding

    /**
     * Created on first use, which is the first showAtLocation or dismiss call.
     */
    private val handler: Handler by lazy {
        TextSettingDismissHandler(
            this,
            Looper.getMainLooper()
        )
    }

    init {
        initView()
    }

    private fun initView() {
        binding = PopWindowTextSettingMentionBinding.inflate(LayoutInflater.from(context))
        this.contentView = binding.root
        isFocusable = true
        isOutsideTouchable = true
        // Allows the popup to extend past the screen edges when it is placed.
        isClippingEnabled = false
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Runs after each real dismissal, including one started by the handler, so the companion
        // flag is reset whichever way the popup closes.
        setOnDismissListener { onDismissReset() }
        setBackgroundDrawable(ColorDrawable())


        binding.root.setOnClickListener { onRootClick(it) }
        binding.closeImage.setOnClickListener { onCloseClick(it) }
        binding.modifyText.setOnClickListener { onSettingClick(it) }

    }

    private fun onDismissReset() {
        isMentionShown = false
    }

    private fun onRootClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSettingClick(view: View) {
        // Opens the settings screen before the popup closes, so a single tap does both.
        SettingFragment().start(context)
        dismiss()
    }

    /**
     * Each call removes the pending five-second message and rewrites the flag, so calling it more
     * than once is harmless.
     */
    override fun dismiss() {
        super.dismiss()
        handler.removeCallbacksAndMessages(null)
        UserSettings.getInstance().putBooleanByKey("show_mention_text_setting_for_word_home", true)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Message 0 with a 5000 ms delay is the only message TextSettingDismissHandler acts on.
        handler.sendEmptyMessageDelayed(0, 5000)
    }

    companion object {
        /**
         * Shared by all instances; inside this class it is only ever set back to false.
         */
        var isMentionShown = false
    }

}
