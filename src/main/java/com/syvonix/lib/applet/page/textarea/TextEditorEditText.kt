/*
 * Provides the text field for INPUT and TEXTAREA elements, with an embedded mode in which the view
 * is transparent and paints its content onto a canvas supplied by DrawCallback. In embedded mode,
 * direct touches are refused until the field has focus. The host instead feeds gestures through
 * onEmbeddedTouchEvent, which forwards taps and any drag the field can scroll with, and leaves
 * other drags unclaimed. Focus changes show or hide the selection handles and cursor, and losing
 * focus triggers a redraw. A State marker records the show sequence through the mark calls so
 * callers can query it.
 */
package com.syvonix.lib.applet.page.textarea

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Build
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.syvonix.lib.applet.modules.ext.runOnUiThread
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import kotlin.math.absoluteValue

internal class TextEditorEditText : CallbackEditText {

    /**
     * These are markers only: the mark functions set them and isPreShow/isShow read them, and
     * nothing in this class moves the state back to IDLE.
     */
    enum class State {
        IDLE,
        PRE_SHOW,
        SHOW,
        COMPLETE
    }

    enum class InputType {
        INPUT,
        TEXTAREA
    }

    interface DrawCallback {
        fun draw(block: (canvas: Canvas?) -> Unit)
    }

    private var callback: DrawCallback? = null
    /**
     * Position of the last ACTION_DOWN in embedded touch handling; while it is null, moves are not
     * classified.
     */
    private var downX: Float? = null
    private var downY: Float? = null

    private var longClickEnabled = true
    /**
     * Holds the first scroll check of the current gesture. Null means no drag has passed touch
     * slop yet. True means the field can scroll in that direction and claims the gesture, and
     * false means the gesture is left unclaimed. It is reset on every ACTION_DOWN.
     */
    private var focusResult: Boolean? = null

    private val touchSlop by lazy { ViewConfiguration.get(context).scaledTouchSlop }

    /**
     * -1 means no id was given, which is always the case with the one-argument constructor.
     */
    var inputId: Long = -1
        private set

    /**
     * Only the four-argument constructor sets these. type must be set before an input connection
     * is created, because onCreateInputConnection reads it.
     */
    lateinit var pageCore: PageCore
    lateinit var type: InputType

    /**
     * Turning embedding on sets alpha to 0, since the content then reaches the screen through
     * DrawCallback rather than through normal view drawing.
     */
    private var embedded = false
        set(value) {
            if (value) {
                alpha = 0f
            }
            field = value
        }

    private var state: State = State.IDLE

    var textEditorInputType: String? = null

    var isCustomKeyboard = false

    /**
     * A value above 0 replaces all input filters with a single LengthFilter. A value of 0 or below
     * only stores the number and keeps the current filters.
     */
    var maxLength: Int = -1
        set(value) {
            if (value > 0) {
                filters = arrayOf(InputFilter.LengthFilter(value))
            }
            field = value
        }

    constructor(context: Context) : super(context)

    constructor(
        pageCore: PageCore,
        inputId: Long,
        type: InputType,
        embedded: Boolean
    ) : this(pageCore.context) {
        this.pageCore = pageCore
        this.inputId = inputId
        this.type = type
        this.embedded = embedded
    }


    /**
     * Returns true when the field carries an id, that is, when inputId is not -1.
     */
    fun release(): Boolean {
        return inputId != -1L
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        hideSelectHandles()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FLog.d(TAG, "onDetachedFromWindow")
        setCallback(null)
    }

    fun setCallback(callback: DrawCallback?) {
        FLog.d(TAG, "setCallback $callback")
        this.callback = callback
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        scrollToTopIfEmpty()
    }

    private fun scrollToTopIfEmpty() {
        if (length() > 0) {
            return
        }

        if (scrollY != 0) {
            // Runs 200 ms later on the view's message queue rather than inside the text change
            // callback.
            postDelayed({ scrollY = 0 }, 200)
        }
    }

    private fun hideSelectHandles() {
        if (!embedded) {
            return
        }
        
        // The handle and cursor drawable getters used below exist only from API 29, so older
        // versions keep their handles and cursor as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return
        }

        textSelectHandle?.alpha = 0

        textSelectHandleLeft?.alpha = 0

        textSelectHandleRight?.alpha = 0

        // Drawable
        textCursorDrawable?.alpha = 0
    }

    private fun showSelectHandles() {
        if (!embedded) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return
        }

        textSelectHandle?.alpha = 255

        textSelectHandleLeft?.alpha = 255

        textSelectHandleRight?.alpha = 255

        // Drawable
        textCursorDrawable?.alpha = 255
    }

    override fun draw(canvas: Canvas?) {
        FLog.d(TAG, "draw $canvas")
        if (!embedded) {
            super.draw(canvas)
        } else {
            // An embedded field never draws onto the canvas passed by the system; all of its
            // drawing goes to the callback's canvas.
            redrawWithCallback()
        }
    }

    private fun redrawWithCallback() {
        // A null canvas from the callback skips drawing for this call.
        callback?.draw {
            if (it == null) {
                return@draw
            }

            // 根据 scrollX/scrollY 来做坐标系平移
            it.translate(-scrollX.toFloat(), -scrollY.toFloat())

            // 清空画布
            it.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

            // The canvas has been shifted by the negative scroll offset, as a parent does before
            // drawing a child, and cleared so the previous frame does not show under this one.
            super.draw(it)
        }
    }

    fun markPreShow() {
        state = State.PRE_SHOW
    }

    fun isPreShow(): Boolean {
        return state == State.PRE_SHOW
    }

    fun markShow() {
        state = State.SHOW
    }

    fun isShow(): Boolean {
        return state == State.SHOW
    }

    fun markComplete() {
        state = State.COMPLETE
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // An unfocused embedded field rejects direct touches, so until it gains focus, touches
        // reach it only through onEmbeddedTouchEvent.
        if (embedded && !hasFocus()) {
            return false
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Returns whether the field claims the event. Example with a touch slop of 8: a down at
     * (100,100) is forwarded. A move to (112,103) is mostly horizontal and 12 exceeds 8, so
     * canScrollHorizontally(-1) sets focusResult. If it is true, that move and later moves are
     * forwarded and the up is consumed without being forwarded. If it is false, they all return
     * false.
     */
    fun onEmbeddedTouchEvent(event: MotionEvent): Boolean {
        FLog.d(TAG, "onEmbeddedTouchEvent ${event.action}")
        if (hasFocus()) {
            // 已经获取到焦点的状态下, 事件就不需要拦截了, 全部转发
            forwardTouchEvent(event)
            return true
        }

        // 未获取焦点的状态, 检测点击事件, 多指情况直接忽略
        when (event.action) {
            // An up with no drag past touch slop completes a tap, so it is forwarded and TextView
            // handles the click and focus.
            MotionEvent.ACTION_UP -> {
                return when (focusResult) {
                    null -> { // 未感应到 scroll 手势, 全部转发
                        forwardTouchEvent(event)
                        true
                    }
                    true -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

            MotionEvent.ACTION_DOWN -> {
                // ấn xuống
                downX = event.x
                downY = event.y
                // A new gesture clears the previous scroll decision and re-enables long click.
                focusResult = null
                longClickEnabled = true
                // The down is forwarded, but the method still returns false at the end, because
                // the gesture is not claimed yet.
                forwardTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                // Only the first move past touch slop along the dominant axis sets focusResult;
                // moves within the slop just fall through.
                downX?.let { downX ->
                    downY?.let { downY ->
                        // 方向: 右+ 下+
                        // 移动水平位移 > 垂直位移
                        if ((event.x - downX).absoluteValue > (event.y - downY).absoluteValue) {
                            // scroll direction => event direction
                            if (event.x - downX > touchSlop) {
                                // 向右scroll, 此时能否向左scroll
                                onCheckCanScroll(canScrollHorizontally(-1))

                            } else if (event.x - downX < -touchSlop) {
                                // 向左scroll, 此时能否向右scroll
                                onCheckCanScroll(canScrollHorizontally(1))

                            }

                        } else {
                            if (event.y - downY > touchSlop) {
                                // 向下scroll, 此时能否向上scroll
                                onCheckCanScroll(canScrollVertically(-1))

                            } else if (event.y - downY < -touchSlop) {
                                // 向上scroll, 此时能否向下scroll
                                onCheckCanScroll(canScrollVertically(1))

                            }
                        }
                    }
                }

                return if (focusResult == true) {
                    forwardTouchEvent(event)
                    true
                } else {
                    false
                }
            }
        }

        // Any other action, such as a second finger or a cancel, is neither forwarded nor claimed.
        return false
    }

    /**
     * 记录首次检测到的能否 scroll 的结果, 并禁用长按
     */
    private fun onCheckCanScroll(canScroll: Boolean) {
        if (focusResult == null) {
            focusResult = canScroll
        }
        longClickEnabled = false
    }

    /**
     * forward event to TextView system
     */
    private fun forwardTouchEvent(event: MotionEvent) {
        // Calls onTouchEvent directly, which skips dispatchTouchEvent and its focus check.
        context.runOnUiThread {
            onTouchEvent(event)
        }
    }

    override fun performLongClick(): Boolean {
        // Once a drag past touch slop has been seen, a pending long press is reported as handled
        // without doing anything.
        return if (longClickEnabled) super.performLongClick() else true
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        FLog.d(TAG, "onFocusChanged $focused")

        // Gaining focus restores the handles and cursor; both helpers do nothing outside embedded
        // mode or below API 29.
        if (focused) {
            showSelectHandles()
        } else if (embedded) {
            hideSelectHandles()
            // Redraws so that the callback canvas no longer shows the cursor or selection after
            // focus leaves.
            redrawWithCallback()
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        if (type == InputType.INPUT) {
            return super.onCreateInputConnection(outAttrs)
        }
        val inputConnection = super.onCreateInputConnection(outAttrs)
        // TextView sets IME_FLAG_NO_ENTER_ACTION for multi-line text. Clearing it for TEXTAREA
        // fields lets the keyboard's action key carry out its action instead of acting as Enter.
        outAttrs.imeOptions = (outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv())
        return inputConnection
    }

    override fun setVisibility(visibility: Int) {
        // 嵌入模式下始终保持可见
        if (embedded) {
            super.setVisibility(View.VISIBLE)
        } else {
            super.setVisibility(visibility)
        }
    }

    companion object {
        private const val TAG = "TextEditorEditText"
    }
}
