/*
 * Shows a confirm-style dialog with an optional title, a message, and up to two buttons. The
 * message can be plain or HTML-formatted text. Builder collects the settings and create() passes
 * them to newInstance, which stores the texts and flags in the arguments Bundle and sets the three
 * listeners directly on fields. onCreateView reads the arguments back, shows or hides each view,
 * and binds the message through bindContent and applyRichText. When canDismiss is false, back
 * presses and outside touches no longer close the dialog and only call dismissListener. On API 33+
 * the back callback is unregistered again in onDestroy.
 */
package com.evmerel.android.app.widget.popwindow.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.CopyWritingActivity
import com.evmerel.android.app.base.dialog.CommonDialogFragment
import com.evmerel.android.app.databinding.DialogFragmentUsualBinding
import com.evmerel.android.app.util.FontUtil
import com.solrito.skin.SkinManager

class UsualDialogFragmentTwo : CommonDialogFragment(), View.OnClickListener {

    /**
     * These fields are filled from the arguments in onCreateView. Until then they keep the
     * defaults declared here.
     */
    private var title: String? = null
    private var content: CharSequence? = null
    private var isRichText = false
    private var cancelText: String? = null
    private var submitText: String? = null
    /**
     * The three listeners are set only by newInstance and are not stored in the arguments Bundle.
     */
    private var cancelListener: OnClickListener? = null
    private var submitListener: OnClickListener? = null
    private var dismissListener: OnClickListener? = null

    private lateinit var binding: DialogFragmentUsualBinding

    private var textCenter = true
    private var canDismiss = true
    /**
     * Held in a field so that onDestroy can unregister the same instance that onCreateView
     * registered.
     */
    var backEventCallback: OnBackInvokedCallback? = null

    /**
     * Button clicks do not dismiss the dialog by themselves, so each listener decides whether to
     * dismiss the fragment it receives.
     */
    interface OnClickListener {
        fun onClick(fragment: UsualDialogFragmentTwo?)
    }

    /**
     * Every setter returns the same Builder for chaining. Unset values keep these defaults: null
     * texts, no listeners, plain text, centred message and dismissable.
     */
    class Builder {
        private var title: String? = null
        private var message: CharSequence? = null

        private var cancelText: String? = null
        private var submitText: String? = null

        private var richText = false

        private var cancelListener: OnClickListener? = null
        private var submitListener: OnClickListener? = null
        private var dismissListener: OnClickListener? = null

        private var canDismiss = true
        private var textCenter = true

        fun setIsRichText(isRichText: Boolean): Builder {
            this.richText = isRichText
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun setMessageCenter(isTextCenter: Boolean): Builder {
            this.textCenter = isTextCenter
            return this
        }

        fun setNegativeButton(cancelText: String?, listener: OnClickListener?): Builder {
            this.cancelText = cancelText
            this.cancelListener = listener
            return this
        }

        fun setPositiveButton(submitText: String?, listener: OnClickListener?): Builder {
            this.submitText = submitText
            this.submitListener = listener
            return this
        }

        /**
         * When canDismiss is false, the listener given here runs on back presses instead of the
         * dialog closing.
         */
        fun setCanDismiss(canDismiss: Boolean, listener: OnClickListener?): Builder {
            this.canDismiss = canDismiss
            this.dismissListener = listener
            return this
        }

        fun create(): UsualDialogFragmentTwo {
            return newInstance(
                title, message, richText, cancelText, submitText, canDismiss, textCenter,
               cancelListener, submitListener, dismissListener
            )
        }
    }

    /**
     * A null message hides the whole scroll area. An empty but non-null message leaves it visible
     * with no text, because applyRichText returns early. Without a title the message becomes the
     * main text at 16dp in the tmt_m font; with a title it uses 15dp and tmt_r.
     */
    private fun bindContent(content: CharSequence?) {
        if (content!=null){
            binding.contentScroll.visibility = View.VISIBLE
            if (TextUtils.isEmpty(title)) {
                binding.content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                binding.content.typeface = FontUtil.getTypeface(context, R.font.tmt_m)
            } else {
                binding.content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                binding.content.typeface = FontUtil.getTypeface(context, R.font.tmt_r)
            }
            if (textCenter) {
                binding.content.gravity = Gravity.CENTER
            } else {
                binding.content.gravity = Gravity.TOP or Gravity.LEFT
            }
            applyRichText(binding.content, content)
        }else{
            binding.contentScroll.visibility = View.GONE
        }
    }
    private fun applyRichText(textView: TextView, textString: CharSequence) {
        if (TextUtils.isEmpty(textString)){
            return
        }
        // 设置Html格式化文本
        textView.setText(if (isRichText) Html.fromHtml(textString.toString(), Html.FROM_HTML_MODE_LEGACY) else textString)
        // 设置支持Html格式化
        if (isRichText){
            // LinkMovementMethod is needed for ClickableSpan.onClick to receive touches in a
            // TextView.
            textView.movementMethod = LinkMovementMethod.getInstance()
            //自定义链接处理
            val text = textView.text
            if (text is Spannable) {
                val end = text.length
                val sp = textView.text as Spannable
                val spans = sp.getSpans(0, end, URLSpan::class.java)
                if (spans.isNotEmpty()) {
                    val ssb = SpannableStringBuilder(text)
                    // clearSpans removes every span from the copy, including HTML styling such as
                    // bold, so only the spans added in the loop below remain.
                    ssb.clearSpans()
                    for (span in spans) {
                        val url = span.url
                        // indexOf(...) == 0 is a prefix test: the URL must begin with
                        // "openlocalhtml".
                        if (url.indexOf("openlocalhtml") == 0) {
                            // The span's start and end come from the original Spannable. Those
                            // offsets stay valid in ssb because the copy has identical characters.
                            val str = textView.text.toString().substring(sp.getSpanStart(span), sp.getSpanEnd(span))
                            ssb.setSpan(
                                CustomUrlSpan(context = activity, url = url, title = str),
                                sp.getSpanStart(span),
                                sp.getSpanEnd(span),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    textView.text = ssb
                }
            }
        }
    }

    /**
     * Opens CopyWritingActivity for one link. The copywritingkey query value of the link URL is
     * passed on as the "key" extra.
     */
    inner class CustomUrlSpan(private val context: Context?, private val url: String, private val title: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            // 在这里处理链接点击事件
            val uri = Uri.parse(url)
            val copywritingKey = uri.getQueryParameter("copywritingkey")
            val intent = Intent(activity, CopyWritingActivity::class.java)
            intent.putExtra("key",copywritingKey)
            // activity!! throws if the fragment is no longer attached when the link is clicked.
            activity!!.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Sets the link colour to the skin's accent colour and removes the underline, but only
            // when a context was supplied.
            if (context!=null){
                ds.color = SkinManager.getInstance().getColor(R.color.colorAccent)
                ds.isUnderlineText = false
            }
        }
    }

    private fun initListeners() {
        binding.cancel.setOnClickListener(this)
        binding.agree.setOnClickListener(this)
    }

    /**
     * Dispatches on the view id. A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel -> {
                cancelListener?.onClick(this)
            }
            R.id.agree -> {
                submitListener?.onClick(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is inflated here, so updateContentText may only be called after this has
        // run.
        binding = DialogFragmentUsualBinding.inflate(inflater, container, false)
        val args = arguments
        if (args != null) {
            title = args.getString("title")
            content = args.getCharSequence("content")
            cancelText = args.getString("cancelText")
            submitText = args.getString("submitText")
            // newInstance always writes these keys, so getBoolean's false default applies only to
            // a Bundle built elsewhere.
            canDismiss = args.getBoolean("canDismiss")
            textCenter = args.getBoolean("isTextCenter")
            isRichText = args.getBoolean("isRichText")
        }
        if (TextUtils.isEmpty(title)) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.text = title
        }
        if (TextUtils.isEmpty(cancelText)) {
            binding.cancel.visibility = View.GONE
        } else {
            binding.cancel.visibility = View.VISIBLE
            binding.cancel.text = cancelText
        }
        if (TextUtils.isEmpty(submitText)) {
            binding.agree.visibility = View.GONE
        } else {
            binding.agree.visibility = View.VISIBLE
            binding.agree.text = submitText
        }
        // The divider between the buttons appears only when both button texts are non-empty.
        if (TextUtils.isEmpty(submitText) || TextUtils.isEmpty(cancelText)) {
            binding.verticalLine.visibility = View.GONE
        } else {
            binding.verticalLine.visibility = View.VISIBLE
        }

        bindContent(content)

        if (!canDismiss) {
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            // The back key is consumed on both key-down and key-up. dismissListener runs only on
            // ACTION_UP, so it fires once per press.
            dialog?.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        dismissListener?.onClick(this@UsualDialogFragmentTwo)
                    }
                    return@setOnKeyListener true
                }
                false
            }
            // From API 33 back navigation can arrive through OnBackInvokedDispatcher, so a
            // callback at overlay priority routes it to dismissListener too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                backEventCallback = OnBackInvokedCallback {
                    dismissListener?.onClick(this@UsualDialogFragmentTwo)
                }
                dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_OVERLAY, backEventCallback!!
                )
            }
        }

        initListeners()

        return binding.root
    }

    /**
     * Sets the text directly, with no font, gravity or HTML handling; a null value leaves the
     * current text in place.
     */
    fun updateContentText(content:String?){
        content?.let { binding.content.text = content }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the callback registered in onCreateView, and only when one was created (API
        // 33+ and canDismiss false).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backEventCallback?.let { callback ->
                dialog?.onBackInvokedDispatcher?.unregisterOnBackInvokedCallback(callback)
            }
        }
    }

    companion object {
        /**
         * Only the texts and flags go into the Bundle; the listeners are plain field assignments
         * on the new instance.
         */
        private fun newInstance(
            title: String?, content: CharSequence?, isRichText:Boolean, cancelText: String?, submitText: String?,
            canDismiss: Boolean, textCenter: Boolean, cancelListener: OnClickListener?,
            submitListener: OnClickListener?, dismissListener: OnClickListener?,
        ): UsualDialogFragmentTwo {
            val fragment = UsualDialogFragmentTwo()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putCharSequence("content", content)
            bundle.putBoolean("isRichText", isRichText)
            bundle.putString("cancelText", cancelText)
            bundle.putString("submitText", submitText)
            bundle.putBoolean("canDismiss", canDismiss)
            bundle.putBoolean("isTextCenter", textCenter)
            fragment.arguments = bundle
            fragment.cancelListener = cancelListener
            fragment.submitListener = submitListener
            fragment.dismissListener = dismissListener
            return fragment
        }
    }
}
