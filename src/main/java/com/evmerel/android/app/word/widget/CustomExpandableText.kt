/*
 * Shows text that collapses to customMaxLines lines with an ellipsis and a coloured expand label,
 * and that toggles to the full text followed by a coloured collapse label. setContent,
 * setHintColorRes and size changes all go through refreshLayout. refreshLayout rebuilds both
 * spanned texts in updateSpans from a layout at the current width, then sends message 0, whose
 * handler shows the text that matches the state. toggle flips between COLLAPSED and EXPANDED,
 * notifies the listener and swaps the text directly.
 */
package com.evmerel.android.app.word.widget

import android.content.Context
import android.os.Build
import android.os.Message
import android.text.DynamicLayout
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.widget.textview.AlignTextView
import com.solrito.skin.SkinManager
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class CustomExpandableText(
    context: Context,
    attrs: AttributeSet?
) : AlignTextView(context, attrs) {

    private var content: CharSequence? = null
    private var truncatedText: SpannableStringBuilder? = null
    private var expandedText: SpannableStringBuilder? = null
    private var stateListener: StateChangeListener? = null
    private var defaultCollapseText = "收起"
    private var defaultExpandText = "展开"
    private var collapseText: String?
    private var expandText: String?
    private val ellipsis: String = "\u2026"

    /**
     * Starts as UNDEFINED_STATE so that the first overflowing layout picks COLLAPSED.
     */
    private var state = UNDEFINED_STATE
    private var handler: WeakReferenceHandler<CustomExpandableText>? = null
    var customMaxLines = Int.MAX_VALUE
    private var hintColor = R.color.colorAccent

    init {
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.CustomExpandableText)
        // Attribute indices 2, 1 and 0 give the line limit, the collapse label and the expand
        // label. A missing limit means lineCount can never exceed it, so the text never collapses.
        customMaxLines = styledAttributes.getInt(2, Int.MAX_VALUE)
        collapseText =
            styledAttributes.getString(1)
        expandText = styledAttributes.getString(0)
        styledAttributes.recycle()
        // Missing or empty labels fall back to the defaults, so expandText and collapseText are
        // non-null from here on, which updateSpans relies on.
        if (TextUtils.isEmpty(collapseText)) {
            collapseText = defaultCollapseText
        }
        if (TextUtils.isEmpty(expandText)) {
            expandText = defaultExpandText
        }
        handler = object :
            WeakReferenceHandler<CustomExpandableText>(this) {
            override fun dealWithMessage(msg: Message?) {
                if (msg == null) return
                val target = this@CustomExpandableText
                // Message 0 comes from refreshLayout, so after a refresh the text shown matches
                // the state that updateSpans settled on.
                if (msg.what == 0) {
                    if (target.state == EXPANDED) {
                        target.expandedText?.let {
                            target.text = it
                        }
                    } else {
                        target.truncatedText?.let {
                            target.text = it
                        }
                    }
                    target.invalidate()
                }

            }
        }
        movementMethod = LinkMovementMethod.getInstance()
    }

    constructor(context: Context) : this(context, null)

    /**
     * 更新此TextView内容的显示。文本视图，如果内容长于maxline，
     * 对于收缩状态，如果内容没有那么长的时间，对于扩展状态。
     * 此函数在自定义逻辑，您不需要在代码中调用它。
     */
    private fun updateSpans() {
        // Empty content leaves the previously built texts in place.
        if (TextUtils.isEmpty(content)) {
            return
        }
        truncatedText = SpannableStringBuilder()
        expandedText = SpannableStringBuilder()
        //绘制layout
        var layout: DynamicLayout? = null
        // The layout uses the view's current width and paint, so lineCount and getLineStart are
        // measured as the view will wrap the text. refreshLayout has already ensured the width is
        // non-zero.
        layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DynamicLayout.Builder
                .obtain(content!!, paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()
        } else {
            DynamicLayout(
                content!!, paint, width,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false
            )
        }

        // 超过展示的行数
        if (layout.lineCount > customMaxLines) {
            expandedText?.let {
                it.append(content)
                it.append(collapseText)
                val color = ContextCompat.getColor(context, hintColor)
                val span = ForegroundColorSpan(color)
                // Only the appended collapse label, from content.length to the end, gets the hint
                // colour.
                it.setSpan(span, content!!.length, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // 设置可展开状态的字体
            truncatedText?.let {
                // With customMaxLines 3, suppose the fourth line starts at offset 60 and the
                // expand label has 2 characters. The kept prefix is then 0..57, and adding the
                // 1-character ellipsis and the label brings it back to 60 characters.
                // coerceAtLeast(0) stops the end going negative.
                val end: Int = layout.getLineStart(customMaxLines)
                val tmp = trimTrailingNewlines(
                    content!!.subSequence(
                        0,
                        (end - expandText!!.length - ellipsis.length).coerceAtLeast(0)
                    )
                )
                if (tmp == null) {
                    return
                } else {
                    it.append(tmp)
                }
                it.append(ellipsis)
                it.append(expandText)

                val color = SkinManager.getInstance().getColor(hintColor)
                val span = ForegroundColorSpan(color)
                // Starts after the trimmed prefix and the ellipsis, so only the expand label is
                // coloured. tmp.length is used because trailing newlines may have been removed
                // from the prefix.
                it.setSpan(
                    span, tmp.length + ellipsis.length, it.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Only the first overflowing layout sets COLLAPSED. An existing state, including
                // EXPANDED left by earlier content that fit, is kept across refreshes.
                if (state == UNDEFINED_STATE) {
                    state = COLLAPSED
                }
            }
        } else {
            // 不超出，设置全部展示
            state = EXPANDED
            expandedText?.append(content)
            truncatedText?.append(content)
        }
    }

    private fun trimTrailingNewlines(text: CharSequence): SpannableStringBuilder? {
        val spannableStringBuilder = SpannableStringBuilder(text)
        var string = text.toString()
        // Drops newlines one at a time from both the string copy and the builder, which keeps the
        // spans in the remaining text; a prefix ending in two newlines loses both.
        while (string.endsWith("\n")) {
            string = string.substring(0, string.length - 1)
            spannableStringBuilder.replace(
                spannableStringBuilder.length - 1,
                spannableStringBuilder.length,
                ""
            )
        }
        return spannableStringBuilder
    }

    // region Interfaces
    fun setStateChangeListener(stateChangeListener: StateChangeListener) {
        stateListener = stateChangeListener
    }

    // endregion

    // region Getters & Setter
    fun setState(@Companion.State newState: Int) {
        state = newState
    }

    /**
     * 切换展开和收缩之间的此文本视图。
     */
    fun toggle() {
        // When the state is UNDEFINED_STATE, nothing changes and no text is set. Otherwise the
        // listener is told of the change before the text is swapped.
        if (state == EXPANDED) {
            state = COLLAPSED
            stateListener?.onCollapsed(this)
        } else if (state == COLLAPSED) {
            state = EXPANDED
            stateListener?.onExpand(this)
        }
        if (state == EXPANDED) {
            setText(expandedText)
        } else if (state == COLLAPSED) {
            setText(truncatedText)
        }
    }

    /**
     * 更新布局，此函数在自定义逻辑，您不需要在代码中调用它。
     */
    fun refreshLayout() {
        // With no width the layout can't be measured; onSizeChanged calls this again once the view
        // has a size, so content set before layout still appears.
        if (width == 0) {
            return
        }
        updateSpans()
        handler?.sendEmptyMessage(0)
    }

    // endregion
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refreshLayout()
    }

    fun setContent(content: SpannableStringBuilder) {
        this.content = content
        refreshLayout()
    }

    fun setHintColorRes(resid: Int) {
        // The resource id is first mapped through SkinManager; the rebuild below applies the new
        // colour to both labels.
        hintColor = SkinManager.getInstance().getColorId(resid)
        refreshLayout()
    }

    interface StateChangeListener {
        fun onCollapsed(textView: CustomExpandableText?)
        fun onExpand(textView: CustomExpandableText?)
    }

    open class EmptyStateChangeListener : StateChangeListener {
        override fun onCollapsed(textView: CustomExpandableText?) {}
        override fun onExpand(textView: CustomExpandableText?) {}
    }

    companion object {
        const val UNDEFINED_STATE = -1
        const val COLLAPSED = 0
        const val EXPANDED = 1

        @Retention(AnnotationRetention.RUNTIME)
        annotation class State
    }
}
