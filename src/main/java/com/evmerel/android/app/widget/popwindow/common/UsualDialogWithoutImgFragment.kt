/*
 * Shows a two-button dialog with an optional title and scrollable content, which can be plain text
 * or parsed HTML. Callers configure it through Builder, which stores the texts and flags in the
 * arguments Bundle and the three listeners directly in fields. onCreateView reads those arguments
 * back, hides any empty parts and wires up the buttons and back handling. onStart sizes the window
 * and caps the content height. Buttons and back presses only call the listeners; the dialog is
 * dismissed only if a listener does it.
 */
package com.evmerel.android.app.widget.popwindow.common

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import com.evmerel.android.app.databinding.DialogFragmentUsualBinding
import com.evmerel.android.app.util.ScreenUtils
import com.solrito.skin.SkinManager

class UsualDialogWithoutImgFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Callback used for the cancel, submit and back/dismiss events; it receives the dialog
     * instance so the listener can dismiss it.
     */
    fun interface OnClickListener {
        fun onClick(dialog: UsualDialogWithoutImgFragment?)
    }

    private var title: String? = null
    private var content: CharSequence? = null
    private var cancelText: String? = null
    private var submitText: String? = null
    private var isRichText = false

    /**
     * The listeners are held only in fields, not in the arguments Bundle. An instance rebuilt from
     * the same arguments has none of them, and clicks or back presses then call nothing.
     */
    private var cancelListener: OnClickListener? = null
    private var submitListener: OnClickListener? = null
    private var dismissListener: OnClickListener? = null

    private lateinit var binding: DialogFragmentUsualBinding
    /**
     * Kept so onDestroy can unregister the same callback that onCreateView registered; set only on
     * API 33+ when canDismiss is false.
     */
    var backCallback: OnBackInvokedCallback? = null

    /**
     * 是否可以返回 默认true
     */
    private var canDismiss = true

    /**
     * 默认内容是否居中显示 默认居中
     */
    private var isTextCenter = true

    /**
     * Consumes every back key event (down and up) so the dialog does not handle back itself, but
     * calls dismissListener only on ACTION_UP, so one press fires it once. Any other key returns
     * false and gets default handling.
     */
    private fun handleBackKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_UP) {
                dismissListener?.onClick(this)
            }
            return true
        } else {
            return false
        }
    }

    private fun initListeners() {
        binding.cancel.setOnClickListener(this)
        binding.agree.setOnClickListener(this)
    }

    private fun handleBackInvoked() {
        dismissListener?.onClick(this)
    }

    /**
     * A null content hides the scroll area. Plain content that is not a SpannableStringBuilder
     * gets 16sp without a title and 14sp with one, while a SpannableStringBuilder keeps the
     * layout's size. Non-centred content is aligned top-left.
     */
    private fun setContent(contentSpann: CharSequence?) {
        if (contentSpann != null) {

            binding.contentScroll.setVisibility(View.VISIBLE)
            if (!(contentSpann is SpannableStringBuilder)) {
                if (TextUtils.isEmpty(title)) {
                    binding.content.setTextSize(16f)
                } else {
                    binding.content.setTextSize(14f)
                }
            }
            if (isTextCenter) {
                binding.content.setGravity(Gravity.CENTER)
            } else {
                binding.contentScroll.setVisibility(View.VISIBLE)
                if (isTextCenter) {
                    binding.content.setGravity(Gravity.CENTER)
                } else {
                    binding.content.setGravity(Gravity.TOP or Gravity.LEFT)
                }
            }
            handleContent(binding.content, contentSpann)
        } else {
            binding.contentScroll.setVisibility(View.GONE)
        }
    }

    /**
     * Plain content is set as-is. For rich text the HTML is parsed and its links are rebuilt:
     * every span is cleared, and only links whose URL starts with "openlocalhtml" get a
     * CopyWritingSpan back over the same range. Other links, and styles such as bold, end up as
     * plain text.
     */
    private fun handleContent(textView: TextView, content: CharSequence?) {
        if (TextUtils.isEmpty(content)) return
        textView.setText(if (isRichText) Html.fromHtml(content.toString(), 0) else content)
        if (isRichText) {
            // The movement method stays on the TextView after the text is replaced below, so the
            // rebuilt CopyWritingSpans still receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance())
            val text = textView.text
            if (text is Spannable) {
                val end = text.length
                val sp = textView.text as Spannable
                val urls = sp.getSpans<URLSpan>(0, end, URLSpan::class.java)
                // With no links at all, the parsed HTML is left with its original spans and
                // styling.
                if (urls.isEmpty()) {
                    return
                }
                // Start and end positions are read from sp, the text before clearing. The builder
                // holds the same characters, so the ranges still match. For example, a link over
                // characters 5 to 10 gets its new span at 5 to 10.
                val spannableStringBuilder = SpannableStringBuilder(text)
                spannableStringBuilder.clearSpans()


                for (i in urls.indices) {
                    val span = urls[i]
                    val url = span.url
                    if (url.indexOf("openlocalhtml") == 0) {
                        val title = textView.text.toString()
                            .subSequence(sp.getSpanStart(span), sp.getSpanEnd(span)).toString()
                        spannableStringBuilder.setSpan(
                            CopyWritingSpan(activity, url, title),
                            sp.getSpanStart(span), sp.getSpanEnd(span),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                textView.text = spannableStringBuilder
            }
        }
    }

    /**
     * A null manager is ignored and nothing is shown.
     */
    fun showDialog(fragmentManager: FragmentManager?) {
        if (fragmentManager != null) {
            this.show(fragmentManager, UsualDialogWithoutImgFragment.javaClass.name)
        }
    }

    /**
     * Writes plain text directly and skips the HTML, text-size and span handling in setContent. It
     * must be called only after onCreateView, because binding is lateinit and throws before then.
     */
    fun updateContent(s: String?) {
        if (s != null) {
            binding.content.setText(s)
        }
    }

    /**
     * Clicks only call the matching listener; a null listener means the tap does nothing and the
     * dialog stays open.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel -> {
                cancelListener?.let { it.onClick(this@UsualDialogWithoutImgFragment) }
            }
            R.id.agree -> {
                submitListener?.let { it.onClick(this@UsualDialogWithoutImgFragment) }
            }
        }
    }


    // ----------------------- 生命周期 ---------------------------- //

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // get data
        binding = DialogFragmentUsualBinding.inflate(inflater, container, false)
        // Without arguments, the fields keep their defaults (dismissable, centred, not rich text).
        // With arguments, a missing boolean key reads as false.
        arguments?.let {
            title = it.getString("title")
            content = it.getCharSequence("content")
            cancelText = it.getString("cancelText")
            submitText = it.getString("submitText")
            canDismiss = it.getBoolean("canDismiss")
            isTextCenter = it.getBoolean("isTextCenter")
            isRichText = it.getBoolean("isRichText")
        }

        if (TextUtils.isEmpty(title)) {
            binding.title.setVisibility(View.GONE)
        } else {
            binding.title.setVisibility(View.VISIBLE)
            binding.title.setText(title)
        }

        if (TextUtils.isEmpty(cancelText)) {
            binding.cancel.setVisibility(View.GONE)
        } else {
            binding.cancel.setVisibility(View.VISIBLE)
            binding.cancel.setText(cancelText)
        }

        if (TextUtils.isEmpty(submitText)) {
            binding.agree.setVisibility(View.GONE)
        } else {
            binding.agree.setVisibility(View.VISIBLE)
            binding.agree.setText(submitText)
        }

        // The divider between the buttons is shown only when both the cancel and submit texts are
        // present.
        if (TextUtils.isEmpty(submitText) || TextUtils.isEmpty(cancelText)) {
            binding.verticalLine.setVisibility(View.GONE)
        } else {
            binding.verticalLine.setVisibility(View.VISIBLE)
        }



        setContent(content)

        // The back key listener covers older devices and the OnBackInvokedCallback covers API 33+.
        // Both route back presses to dismissListener instead of closing the dialog.
        if (!canDismiss) {
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnKeyListener { dialog, keyCode, event ->
                handleBackKey(
                    dialog,
                    keyCode,
                    event
                )
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val callback = OnBackInvokedCallback {
                    handleBackInvoked()
                }
                backCallback = callback
                // PRIORITY_OVERLAY makes this callback take precedence over default-priority
                // callbacks on the same dispatcher.
                dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                    callback
                )
            }
        }
        initListeners()
        return binding.root
    }

    /**
     * Removes the API 33+ back callback registered in onCreateView; backCallback is null when
     * canDismiss was true, so nothing happens then.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback?.let {
                dialog?.onBackInvokedDispatcher?.unregisterOnBackInvokedCallback(
                    it
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The window width is 75% of the screen width; on a 1080px-wide screen that is 810px.
        dialog?.window?.setLayout(
            (ScreenUtils.getScreenWidth() * 0.75).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Content height is known only after layout, so the scroll area is sized in a layout
        // listener. The listener removes itself first so it runs once per registration. onStart
        // adds a new one each time the fragment starts.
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
                v.removeOnLayoutChangeListener(this)
                val contentHeight = v.height
                // Caps the scroll area at half the screen height. On a 2000px screen the limit is
                // 1000: content 1400px tall gets a 1000px scroll area, and content 600px tall gets
                // 600px.
                val maxHeight = ScreenUtils.getScreenHeight() * 0.5
                val lp = binding.contentScroll.getLayoutParams()
                if (contentHeight > maxHeight) {
                    lp.height = maxHeight.toInt()
                } else {
                    lp.height = contentHeight
                }
                binding.contentScroll.setLayoutParams(lp)
                binding.root.setLayoutParams(
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        })
    }


    /**
     * Clickable span for "openlocalhtml" links that opens CopyWritingActivity instead of following
     * the URL.
     */
    inner class CopyWritingSpan(
        private val context: Context?,
        private val url: String,
        private val title: String
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            // The key comes from the link's "copywritingkey" query parameter; if the parameter is
            // absent, the extra is null.
            val copyWritingkey = Uri.parse(url).getQueryParameter("copywritingkey")
            val intent = Intent(getActivity(), CopyWritingActivity::class.java)
            intent.putExtra("key", copyWritingkey)
            // The non-null assertion throws if the fragment is no longer attached to an activity
            // when the link is tapped.
            getActivity()!!.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // With a null context the span keeps the default link colour and underline from super.
            if (context != null) {
                ds.color = SkinManager.getInstance().getColor(R.color.colorAccent)
                ds.isUnderlineText = false
            }
        }
    }


    /**
     * Builder
     */
    class Builder {
        private var title: String? = null
        private var message: CharSequence? = null
        private var cancelText: String? = null
        private var submitText: String? = null
        private var cancelListener: OnClickListener? = null
        private var submitListener: OnClickListener? = null

        /**
         * 是否需要解析HTML 默认false
         */
        private var isRichText = false

        /**
         * 是否可以取消  默认true
         */
        private var canDismiss = true

        /**
         * 默认内容是否居中显示 默认居中
         */
        private var isTextCenter = true

        /**
         * Dismiss监听回调
         */
        private var dismissListener: OnClickListener? = null

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun setCancel(cancelText: String?, listener: OnClickListener?): Builder {
            this.cancelText = cancelText
            this.cancelListener = listener
            return this
        }

        fun setSubmit(submitText: String?, listener: OnClickListener?): Builder {
            this.submitText = submitText
            this.submitListener = listener
            return this
        }

        fun setCanDismiss(dismiss: Boolean, listener: OnClickListener?): Builder {
            this.canDismiss = dismiss
            this.dismissListener = listener
            return this
        }

        fun setRichText(isRichText: Boolean): Builder {
            this.isRichText = isRichText
            return this
        }

        /**
         * 设置默认内容是否居中显示
         */
        fun setTextCenter(isTextCenter: Boolean): Builder {
            this.isTextCenter = isTextCenter
            return this
        }

        /**
         * Each read of this property builds a new fragment from the current Builder values.
         */
        val build: UsualDialogWithoutImgFragment
            get() = buildFragment(
                title,
                message,
                isRichText,
                cancelText,
                submitText,
                canDismiss,
                isTextCenter,
                cancelListener,
                submitListener,
                dismissListener
            )
    }


    companion object {
        /**
         * 创建Fragment
         */
        private fun buildFragment(
            title: String?, content: CharSequence?, isRichText: Boolean,
            cancelText: String?, submitText: String?, canDismiss: Boolean,
            isTextCenter: Boolean, cancelListener: OnClickListener?,
            submitListener: OnClickListener?, dismissListener: OnClickListener?
        ): UsualDialogWithoutImgFragment {
            val fragment = UsualDialogWithoutImgFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putCharSequence("content", content)
            args.putBoolean("isRichText", isRichText)
            args.putString("cancelText", cancelText)
            args.putString("submitText", submitText)
            args.putBoolean("canDismiss", canDismiss)
            args.putBoolean("isTextCenter", isTextCenter)
            fragment.setArguments(args)
            fragment.cancelListener = cancelListener
            fragment.submitListener = submitListener
            fragment.dismissListener = dismissListener
            return fragment
        }
    }
}
