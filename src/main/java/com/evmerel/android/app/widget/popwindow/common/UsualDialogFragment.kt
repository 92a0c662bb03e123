/*
 * Defines a centred dialog whose body is HTML text and which has up to three optional buttons.
 * Texts and the cancel flag travel in the fragment's arguments Bundle, while the click listeners
 * are set only on the instance returned by the Builder. onCreateView reads the arguments, hides
 * each button whose text is empty and renders the HTML. Links whose address starts with
 * "openlocalhtml" become red spans that open CopyWritingActivity. onStart sizes the window to a
 * 3:5 box that is no more than 80% of the screen in either direction.
 */
package com.evmerel.android.app.widget.popwindow.common

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.CopyWritingActivity
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.databinding.PopWindowPrivacyBinding
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.Logger

class UsualDialogFragment : BaseDialogFragment() {

    /**
     * Set in onCreateView; the button and content code after that point dereferences it with !!.
     */
    private var binding: PopWindowPrivacyBinding? = null
    private var leftText: String? = null
    private var rightText: String? = null
    private var topText: String? = null
    /**
     * Listeners are held only in these fields and not in the arguments, so an instance rebuilt by
     * the system from its Bundle has none, and taps then do nothing.
     */
    private var topListener: OnClickListener? = null
    private var leftListener: OnClickListener? = null
    private var rightListener: OnClickListener? = null
    private var content: String? = null
    /**
     * When false, onCreateView makes the dialog ignore back presses and outside taps, so only a
     * button listener can close it.
     */
    private var canDismiss = false


    private fun setTopButtonListener(topListener: OnClickListener?) {
        this.topListener = topListener
    }

    private fun setLeftButtonListener(leftListener: OnClickListener?) {
        this.leftListener = leftListener
    }

    private fun setRightButtonListener(rightListener: OnClickListener?) {
        this.rightListener = rightListener
    }

    interface OnClickListener {
        fun onClick(dialog: UsualDialogFragment?)
    }

    /**
     * Collects texts and listeners. build() puts the texts into a Bundle and passes the listeners
     * straight to the new fragment.
     */
    class Builder {
        private var leftText: String? = null
        private var rightText: String? = null
        private var topText: String? = null
        private var topListener: OnClickListener? = null
        private var leftListener: OnClickListener? = null
        private var rightListener: OnClickListener? = null
        private var title: String? = null
        private var message: String? = null
        private var canDismiss = false

        /**
         * Returns the builder unchanged, so the title field stays null and build() stores null
         * under "title".
         */
        fun setTitle(title: String?): Builder {
            return this
        }

        fun setCanDismiss(canDismiss: Boolean): Builder {
            this.canDismiss = canDismiss
            return this
        }

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        fun setTopButton(topText: String?, topListener: OnClickListener?): Builder {
            this.topText = topText
            this.topListener = topListener
            return this
        }

        fun setLeftButton(leftText: String?, leftListener: OnClickListener?): Builder {
            this.leftText = leftText
            this.leftListener = leftListener
            return this
        }

        fun setRightButton(rightText: String?, rightListener: OnClickListener?): Builder {
            this.rightText = rightText
            this.rightListener = rightListener
            return this
        }

        /**
         * The Bundle keys written here must match the keys read in onCreateView; the message is
         * stored under "content".
         */
        fun build(): UsualDialogFragment {
            val args = Bundle()
            args.putString("title", title)
            args.putString("content", message)
            args.putString("leftText", leftText)
            args.putString("rightText", rightText)
            args.putString("topText", topText)
            args.putBoolean("canDismiss", canDismiss)
            val usualDialogFragment = UsualDialogFragment()
            usualDialogFragment.arguments = args
            usualDialogFragment.setLeftButtonListener(leftListener)
            usualDialogFragment.setRightButtonListener(rightListener)
            usualDialogFragment.setTopButtonListener(topListener)
            return usualDialogFragment
        }
    }

    /**
     * Does nothing for null or empty input, which leaves the TextView showing its layout text.
     */
    private fun setHtmlContent(textView: TextView, htmlText: String?) {
        if (TextUtils.isEmpty(htmlText)) {
            return
        }
        val sequence: CharSequence = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
        textView.text = sequence
        // LinkMovementMethod is needed for ClickableSpans to receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        val currentText = textView.text
        if (currentText is Spannable) {
            val end = currentText.length
            val spannable = textView.text as Spannable
            val urls = spannable.getSpans(0, end, URLSpan::class.java)
            // With no links, the parsed HTML stays as it is, with all its formatting.
            if (urls.isEmpty()) return
            val style = SpannableStringBuilder(currentText)
            // The copy keeps the characters but loses every span, so bold text and any link not
            // matched below are shown as plain text.
            style.clearSpans() //should clear old spans
            for (url in urls) {
                val key = url.url
                // Only addresses that begin with "openlocalhtml" are turned back into links, at
                // the same start and end offsets.
                if (key.indexOf("openlocalhtml") == 0) {
                    val title: String = textView.text.toString().substring(
                        spannable.getSpanStart(url),
                        spannable.getSpanEnd(url)
                    )
                    // If the fragment is not attached, activity is null and that link is left as
                    // plain text.
                    activity?.let {
                        val myClickable = CopyWritingSpan(it, key, title)
                        style.setSpan(
                            myClickable, spannable.getSpanStart(url),
                            spannable.getSpanEnd(url), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            textView.text = style
        }
    }

    /**
     * Reads the arguments before binding views; without arguments every text is null, so all three
     * buttons stay hidden.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.pop_window_privacy, container, false)
        binding = PopWindowPrivacyBinding.bind(view)
        val args = arguments
        if (args != null) {
            content = args.getString("content")
            topText = args.getString("topText")
            leftText = args.getString("leftText")
            rightText = args.getString("rightText")
            canDismiss = args.getBoolean("canDismiss")
        }
        if (TextUtils.isEmpty(topText)) {
            binding!!.topButton.visibility = View.GONE
        } else {
            binding!!.topButton.visibility = View.VISIBLE
            binding!!.topButton.text = topText
        }
        if (TextUtils.isEmpty(leftText)) {
            binding!!.leftButton.visibility = View.GONE
        } else {
            binding!!.leftButton.visibility = View.VISIBLE
            binding!!.leftButton.text = leftText
        }
        if (TextUtils.isEmpty(rightText)) {
            binding!!.rightButton.visibility = View.GONE
        } else {
            binding!!.rightButton.visibility = View.VISIBLE
            binding!!.rightButton.text = rightText
        }

        // 设置竖线分隔符
        if (binding!!.leftButton.visibility == View.VISIBLE && binding!!.rightButton.visibility == View.VISIBLE) {
            binding!!.verticalLine.visibility = View.VISIBLE
        } else {
            binding!!.verticalLine.visibility = View.GONE
        }
        setHtmlContent(binding!!.privacyContent, content)

        // Cancelling is turned off only when canDismiss is false; otherwise the dialog keeps its
        // defaults.
        if (!canDismiss) {
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
        }
        binding!!.topButton.setOnClickListener { onTopClick() }
        binding!!.leftButton.setOnClickListener { onLeftClick() }
        binding!!.rightButton.setOnClickListener { onRightClick() }
        return view
    }

    /**
     * Worked example: a 1080×2340 px screen at density 3 gives 500 dp = 1500 px and a height of
     * 2500 px, capped to 864×1872. smallWidth is 864 px and smallHeight 1440 px, and 864 < 3240 px
     * (1080 dp), so the small size of 864×1440 px is used.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (null != window) {
            window.setBackgroundDrawable(ColorDrawable(0x000000))
            val params = window.attributes
            var width = DensityUtil.dpToPxInt(500)
            // The height is 5/3 of the width in integer arithmetic, giving a 3:5 portrait box.
            var height = width * 5 / 3
            //容错，长宽都不能超过屏幕80%
            val maxWidth = DensityUtil.screenWidth() * 0.8
            if (width > maxWidth) {
                width = maxWidth.toInt()
            }
            if (height > DensityUtil.screenHeight() * 0.8) {
                height = (DensityUtil.screenHeight() * 0.8).toInt()
            }
            val smallWidth = (DensityUtil.screenWidth() * 0.8).toInt()
            var smallHeight = smallWidth * 5 / 3
            if (smallHeight > DensityUtil.screenHeight() * 0.8) {
                smallHeight = (DensityUtil.screenHeight() * 0.8).toInt()
            }
            // The large-size branch runs only when 80% of the screen width reaches 1080 dp in
            // pixels.
            if (smallWidth < DensityUtil.dpToPxInt(1080)) {
                params.width = smallWidth
                params.height = smallHeight
                Logger.logError("window", "小屏:" + params.width + "_" + params.height)
            } else {
                params.width = width
                params.height = height
                Logger.logError("window", "大屏:" + params.width + "_" + params.height)
            }
            window.attributes = params
        }
    }

    private fun onTopClick() {
        topListener?.onClick(this)
    }

    private fun onLeftClick() {
        leftListener?.onClick(this)
    }

    private fun onRightClick() {
        rightListener?.onClick(this)
    }

    /**
     * The title parameter is accepted but not stored or used.
     */
    inner class CopyWritingSpan(private val context: Context, private val url: String, title: String?) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            val uri = Uri.parse(url)
            // getQueryParameter returns null when the key is absent, and that null is passed on as
            // the "key" extra.
            val copywritingKey = uri.getQueryParameter("copywritingkey")
            val intent = Intent(activity, CopyWritingActivity::class.java)
            intent.putExtra("key", copywritingKey)
            context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Draws the link in the privacy_red colour with no underline, replacing the default
            // link style.
            ds.color = ContextCompat.getColor(context, R.color.privacy_red)
            ds.isUnderlineText = false
        }
    }
}
