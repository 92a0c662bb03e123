/*
 * Shows a text-only dialog with an optional title, a body that is either plain text or HTML, and
 * one submit button. Callers fill a DialogBuilder, whose build() hands the values to buildDialog;
 * the strings and flags go into the arguments Bundle, while the two listeners are set straight on
 * the instance. onCreateView reads the Bundle back into fields and hides an empty title or button.
 * When dismissal is disabled, it also routes back presses to the dismiss listener instead of
 * closing. onStart then sizes the window to 75% of screen width and, after the first layout, caps
 * the scrolling body at half the screen height.
 */
package com.evmerel.android.app.widget.popwindow.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.fragment.app.FragmentManager
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.CopyWritingActivity
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.databinding.DialogFragmentUsualTwoBinding
import com.evmerel.android.app.util.ScreenUtils
import com.solrito.skin.SkinManager

class UsualDialogWithoutImgFragmentTwo : BaseDialogFragment(), View.OnClickListener {

    companion object Factory {
        /**
         * 动态构造UsualDialogWithoutImgFragmentTwo
         */
        private fun buildDialog(
            title: String?,
            content: CharSequence?,
            isRichText: Boolean,
            submitText: String?,
            canDismiss: Boolean,
            isTextCenter: Boolean,
            submitListener: OnClickListener?,
            dismissListener: OnClickListener?
        ): UsualDialogWithoutImgFragmentTwo {
            // Text and flags live in the arguments, but the listeners are plain fields, so an
            // instance built only from its arguments has both listeners null. In that case every
            // ?. call on them does nothing.
            val dialogFragment = UsualDialogWithoutImgFragmentTwo()
            val args = Bundle().apply {
                putString("title", title)
                putCharSequence("content", content)
                putBoolean("isRichText", isRichText)
                putString("submitText", submitText)
                putBoolean("canDismiss", canDismiss)
                putBoolean("isTextCenter", isTextCenter)
            }
            dialogFragment.arguments = args
            dialogFragment.submitListener = submitListener
            dialogFragment.dismissListener = dismissListener
            return dialogFragment
        }
    }

    /**
     * These are filled from the arguments in onCreateView. The field defaults only matter when
     * arguments is null, because a missing key read through getBoolean gives false.
     */
    private var title: String? = null
    private var content: CharSequence? = null
    private var submitText: String? = null
    private var isRichText = false
    private var submitListener: OnClickListener? = null
    private var dismissListener: OnClickListener? = null
    /**
     * This is assigned in onCreateView. bindContent, setContentText and onStart read it, so they
     * must run after that point or the lateinit access throws.
     */
    private lateinit var binding: DialogFragmentUsualTwoBinding
    /**
     * This is set only on API 33 and above, and only when canDismiss is false. onDestroy
     * unregisters it.
     */
    var backCallback: OnBackInvokedCallback? = null
    private var canDismiss = true
    private var isTextCenter = true

    /**
     * By default dismissal is allowed, text is centred and rich text is off. Each setter returns
     * the same builder for chaining, and each build() call makes a new fragment that shares the
     * same listener objects.
     */
    class DialogBuilder {
        private var title: String? = null
        private var message: CharSequence? = null
        private var submitText: String? = null
        private var submitListener: OnClickListener? = null
        private var isRichText = false
        private var dismissListener: OnClickListener? = null
        private var canDismiss = true
        private var isTextCenter = true

        fun build(): UsualDialogWithoutImgFragmentTwo {
            return buildDialog(
                title,
                message,
                isRichText,
                submitText,
                canDismiss,
                isTextCenter,
                submitListener,
                dismissListener
            )
        }

        /**
         * The listener is only used when canDismiss is false; it is then called on back presses in
         * place of closing the dialog.
         */
        fun setCanDismiss(canDismiss: Boolean, listener: OnClickListener?): DialogBuilder {
            this.canDismiss = canDismiss
            this.dismissListener = listener
            return this
        }

        fun setRichText(richText: Boolean): DialogBuilder {
            this.isRichText = richText
            return this
        }

        fun setMessage(message: CharSequence?): DialogBuilder {
            this.message = message
            return this
        }

        fun setTextCenter(textCenter: Boolean): DialogBuilder {
            isTextCenter = textCenter
            return this
        }

        /**
         * A null or empty submitText hides the button in onCreateView, so the listener cannot be
         * reached.
         */
        fun setSubmit(submitText: String?, submitListener: OnClickListener?): DialogBuilder {
            this.submitText = submitText
            this.submitListener = submitListener
            return this
        }

        fun setTitle(title: String?): DialogBuilder {
            this.title = title
            return this
        }

    }

    /**
     * 初始化事件
     */
    private fun initListeners() {
        // Tapping the button does not close the dialog by itself; submitListener gets the fragment
        // and must dismiss it if needed.
        binding.agree.setOnClickListener(this)
    }

    /**
     * A null content hides the scroll area. Non-null content keeps it visible even when empty, but
     * applyText then leaves the view's text untouched.
     */
    private fun bindContent(content: CharSequence?) {
        if (content != null) {
            binding.contentScroll.visibility = View.VISIBLE
            // This tests the runtime type of content, not isRichText. A plain String gets 16sp
            // without a title and 14sp with one, while a SpannableStringBuilder keeps the layout's
            // size.
            if (content !is SpannableStringBuilder) {
                if (TextUtils.isEmpty(title)) {
                    binding.content.textSize = 16f
                } else {
                    binding.content.textSize = 14f
                }
            }
            // Centred gravity when isTextCenter is true, otherwise top-left.
            if (isTextCenter) {
                binding.content.gravity = Gravity.CENTER
            } else {
                binding.contentScroll.visibility = View.VISIBLE
                if (isTextCenter) {
                    binding.content.gravity = Gravity.CENTER
                } else {
                    binding.content.gravity = Gravity.TOP or Gravity.LEFT
                }
            }
            applyText(binding.content, content)
        } else {
            binding.contentScroll.visibility = View.GONE
        }
    }

    /**
     * In rich mode the text is parsed as HTML with flags 0, and LinkMovementMethod is installed so
     * clickable spans receive taps.
     */
    private fun applyText(textView: TextView, text: CharSequence?) {
        if (TextUtils.isEmpty(text)) return
        textView.text = if (isRichText) {
            Html.fromHtml(text.toString(), 0)
        } else {
            text
        }
        if (isRichText) {
            textView.movementMethod = LinkMovementMethod.getInstance()
            val textNow = textView.text
            if (textNow is Spannable) {
                val end = textNow.length
                val sp: Spannable = textView.text as Spannable
                val urlSpans = sp.getSpans(0, end, URLSpan::class.java)
                // With no links at all, the parsed text keeps every span it got from the HTML,
                // including formatting.
                if (urlSpans.size == 0) return
                // Once any link exists, the copy is stripped of all spans, so bold, colour and
                // ordinary links are lost. Only links whose URL starts with "openlocalhtml" get a
                // span back.
                val style = SpannableStringBuilder(textNow)
                style.clearSpans() //should clear old spans
                for (urlSpan: URLSpan in urlSpans) {
                    val url = urlSpan.url
                    // An index of 0 means the URL begins with the marker; the marker appearing
                    // later in the URL does not count.
                    if (url.indexOf("openlocalhtml") == 0) {
                        // The span bounds index the visible text. For example, a link drawn over
                        // "Terms" at 10 to 15 yields the title "Terms".
                        val title = textView.text.toString().substring(
                            sp.getSpanStart(urlSpan), sp
                                .getSpanEnd(urlSpan)
                        )
                        // With INCLUSIVE_EXCLUSIVE, text inserted at the span start joins the
                        // span, while text inserted at its end does not.
                        style.setSpan(
                            CopyWritingSpan(activity, url, title),
                            sp.getSpanStart(urlSpan),
                            sp.getSpanEnd(urlSpan),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                textView.text = style
            }
        }
    }

    /**
     * A null manager skips showing without any error.
     */
    fun showIn(fragmentManager: FragmentManager?) {
        fragmentManager ?: return
        this.show(fragmentManager, UsualDialogWithoutImgFragment.javaClass.name)
    }

    /**
     * This sets the text directly, skipping rich-text parsing, font size and gravity; a null value
     * is ignored.
     */
    fun setContentText(content: String?) {
        content ?: return
        binding.content.text = content
    }

    /**
     * Only the agree button is wired to this listener, and it passes the fragment itself to
     * submitListener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.agree -> {
                submitListener?.onClick(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The with block just returns the inflated binding unchanged.
        binding = with(DialogFragmentUsualTwoBinding.inflate(inflater, container, false)) {
            this
        }
        arguments?.let {
            title = it.getString("title")
            content = it.getCharSequence("content")
            submitText = it.getString("submitText")
            canDismiss = it.getBoolean("canDismiss")
            /**
             * 内容控件是否居中，并且控制状态
             */
            isTextCenter = it.getBoolean("isTextCenter")
            isRichText = it.getBoolean("isRichText")
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view.
        if (TextUtils.isEmpty(title)) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.text = title
        }
        if (TextUtils.isEmpty(submitText)) {
            binding.agree.visibility = View.GONE
        } else {
            binding.agree.visibility = View.VISIBLE
            binding.agree.text = submitText
        }
        bindContent(content)
        // setCancelable(false) stops back presses and outside taps from closing the dialog. The
        // back key is handled here instead.
        if (!canDismiss) {
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Both ACTION_DOWN and ACTION_UP are consumed, but the listener runs only on
                    // UP, so one press fires once. Other keys return false and pass through.
                    if (event.action == KeyEvent.ACTION_UP) {
                        dismissListener?.onClick(this)
                    }
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            // On API 33 and above, back gestures reach the dispatcher rather than the key
            // listener. The callback is registered at overlay priority so it takes the gesture
            // before default handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                backCallback = OnBackInvokedCallback {
                    dismissListener?.onClick(this)
                }
                dialog?.let {
                    it.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                        backCallback!!
                    )
                }
            }
        }
        initListeners()
        return binding.root
    }

    /**
     * This unregisters the same callback object registered in onCreateView; before API 33, or when
     * canDismiss is true, backCallback is null and nothing happens.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback?.let {
                dialog?.let { dialog ->
                    dialog.onBackInvokedDispatcher?.unregisterOnBackInvokedCallback(it)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The window is 75% of the screen width; for example, 1080 px gives 810 px. The
        // transparent background set before this lets the layout's own background show.
        dialog?.window?.setLayout((ScreenUtils.getScreenWidth() * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT) //改变宽度
        // onStart runs on every start, adding a fresh listener each time, and each listener
        // removes itself after its first call.
        binding.content.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                binding.content.removeOnLayoutChangeListener(this)
                val contentHeight = v.height
                // The scroll height follows the content up to half the screen. For example, with a
                // 2400 px screen the cap is 1200; 1500 px of content gets a 1200 px scroll area,
                // while 800 px stays at 800.
                val maxHeight = ScreenUtils.getScreenHeight() * 0.5
                val layoutParams = binding.contentScroll.layoutParams
                if (contentHeight > maxHeight) {
                    layoutParams.height = maxHeight.toInt()
                } else {
                    layoutParams.height = contentHeight
                }
                binding.contentScroll.layoutParams = layoutParams
                // The root is reset to full width and wrap-content height so the dialog shrinks or
                // grows around the new scroll height.
                binding.root.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
            }
        })
    }

    /**
     * Both the submit and dismiss callbacks use this interface and receive the dialog fragment.
     */
    interface OnClickListener {
        fun onClick(dialog: UsualDialogWithoutImgFragmentTwo?)
    }

    /**
     * This is an inner class so it can reach the fragment's activity. Here context is only checked
     * for null in updateDrawState.
     */
    inner class CopyWritingSpan(
        private val context: Context?,
        private val url: String,
        private val title: String
    ) : ClickableSpan() {

        override fun onClick(view: View) {
            // A URL without a copywritingkey parameter yields null, which is still put into the
            // Intent as "key".
            val key = Uri.parse(url).getQueryParameter("copywritingkey")
            val intent = Intent(
                this@UsualDialogWithoutImgFragmentTwo.activity,
                CopyWritingActivity::class.java
            )
            intent.putExtra("key", key)
            // This throws if the fragment is detached when the link is tapped.
            activity!!.startActivity(intent)
        }

        /**
         * When context is null, only the default link styling from super applies.
         */
        override fun updateDrawState(ds: TextPaint) { // 重写此方法可以改变字体颜色和下划线
            super.updateDrawState(ds)
            if (context != null) {
                ds.color =
                    SkinManager.getInstance().getColor(com.evmerel.android.app.R.color.colorAccent)
                ds.isUnderlineText = false // 不添加下划线
            }
        }
    }
}
