/*
 * A numeric keypad view that stands in for the system soft keyboard on one attached EditText.
 * setEditText binds the target and sets the extra key by the field's input type. show hides the
 * system input method, focuses the field, reveals the pad and reports its height to the observer
 * after layout, while hide collapses it and reports zero. Key taps either write a character over
 * the current selection or send a delete key event. Holding the delete key repeats deletion
 * through a timer whose ticks are posted back to the UI thread.
 */
package com.syvonix.lib.applet.page.components.keyboard

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.page.KeyboardHeightObserver
import com.syvonix.lib.applet.page.textarea.TextEditorEditText
import java.util.Timer
import java.util.TimerTask
import kotlin.math.pow
import kotlin.math.sqrt

class IDKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Maps view ids to looked-up views and is created on the first findCachedView call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    var keyboardHeightObserver: KeyboardHeightObserver? = null

    var editText: EditText? = null
        private set

    val keyboardHeight: Int
        get() {
            // The measured height is 0 until a layout pass has run, which is why show reads it
            // inside post.
            return findCachedView<LinearLayout>(R.id.keyboard).height
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.fin_applet_layout_id_keyboard, this)

        val keyboard = findCachedView<LinearLayout>(R.id.keyboard)
        // A clickable container takes touches that land between the keys, so they don't reach
        // views underneath.
        keyboard.isClickable = true

        findCachedView<ImageView>(R.id.ivClose).setOnClickListener {
            hide()
        }

        val normalButtons = listOf(
            findCachedView<TextView>(R.id.b1),
            findCachedView<TextView>(R.id.b2),
            findCachedView<TextView>(R.id.b3),
            findCachedView<TextView>(R.id.b4),
            findCachedView<TextView>(R.id.b5),
            findCachedView<TextView>(R.id.b6),
            findCachedView<TextView>(R.id.b7),
            findCachedView<TextView>(R.id.b8),
            findCachedView<TextView>(R.id.b9),
            findCachedView<TextView>(R.id.b0),
            findCachedView<TextView>(R.id.bX),
            findCachedView<ImageView>(R.id.bdel)
        )

        for (button in normalButtons) {
            button.setOnClickListener {
                // Each key's tag holds an integer, where -1 means delete and any other value is a
                // character code, so tag 88 inserts 'X' and tag 46 inserts '.'.
                val keyCode = it.tag.toString().toInt()
                if (keyCode == -1) {
                    sendKeyEvent(KeyEvent.KEYCODE_DEL)
                } else {
                    insertDigit(keyCode)
                }
            }
        }

        val deleteButton = findCachedView<ImageView>(R.id.bdel)
        deleteButton.setOnTouchListener(RepeatTouchListener())
    }

    private fun insertDigit(digit: Int) {

        val text = editText ?: return

        val start = text.selectionStart
        val end = text.selectionEnd

        // When start equals end this is a plain insert at the caret; the caret then moves just
        // past the new character, capped at the text length.
        text.text?.replace(start, end, digit.toChar().toString())
        text.setSelection((start + 1).coerceAtMost(text.length()))
    }

    private fun sendKeyEvent(keyCode: Int, action: Int = KeyEvent.ACTION_DOWN) {
        val et = editText ?: return
        // On an empty field no event is sent, so delete does nothing.
        if (et.text.isEmpty()) return
        val event = KeyEvent(action, keyCode)
        // Only the key-down is delivered, straight to onKeyDown, with no matching key-up.
        et.onKeyDown(keyCode, event)
    }

    fun hide() {
        // Because of this check, repeated hide calls notify the observer only once.
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            keyboardHeightObserver?.onKeyboardHeightChanged(0, context.resources.configuration.orientation, false)
        }
    }

    fun show() {
        editText?.hideSystemInputMethod()
        editText?.disableSoftInput()
        editText?.isFocusable = true
        editText?.isFocusableInTouchMode = true
        editText?.requestFocus()

        val et = editText
        // The pad is shown only if the field really gained focus; otherwise it stays hidden and no
        // height is reported.
        if (et?.hasFocus() == true) {
            visibility = View.VISIBLE

            // Posting delays the height read until the newly visible pad has been laid out.
            post {
                keyboardHeightObserver?.onKeyboardHeightChanged(keyboardHeight, context.resources.configuration.orientation, true)
            }
        }
    }

    private fun EditText.disableSoftInput() {
        try {
            // The method is looked up by reflection, and on any failure the catch sets the input
            // type to TYPE_NULL so no soft keyboard opens.
            val method = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.java)
            method.isAccessible = true
            method.invoke(this, false)
        } catch (e: Exception) {
            this.inputType = InputType.TYPE_NULL
        }
    }

    fun View.hideSystemInputMethod() {
        val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }

    private fun setKeyboardType(type: String) {
        // Any other type, including when no EditText is set, leaves the extra key as it was.
        when (type) {
            "number" -> {
                val bX = findCachedView<TextView>(R.id.bX)
                bX.text = ""
                bX.isEnabled = false
            }
            "digit" -> {
                val bX = findCachedView<TextView>(R.id.bX)
                bX.text = "."
                bX.tag = "46"
                bX.isEnabled = true
            }
            "idcard" -> {
                val bX = findCachedView<TextView>(R.id.bX)
                bX.text = "X"
                bX.tag = "88"
                bX.isEnabled = true
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cache = viewCache!!
        // A null lookup result is not kept as a hit, so an id that isn't found is searched again
        // on each call.
        return (cache[id] ?: findViewById<T>(id).also {
            cache[id] = it
        }) as T
    }

    internal fun setEditText(editText: TextEditorEditText?) {
        this.editText = editText
        setKeyboardType(editText?.textEditorInputType ?: "")
    }

    private inner class RepeatTimerTask(private val view: View) : TimerTask() {
        override fun run() {
            // The Timer runs on its own thread, so deletion is posted onto the view's UI thread.
            view.post(RepeatRunnable())
        }
    }

    private inner class RepeatRunnable : Runnable {

        override fun run() {
            sendKeyEvent(KeyEvent.KEYCODE_DEL)
        }
    }

    // Repeats deletion while the delete key is held; moving the finger more than 15px cancels it.
    private inner class RepeatTouchListener : View.OnTouchListener {
        private var downX = 0f
        private var downY = 0f
        private var timer: Timer? = null
        private var repeating = false

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    timer = Timer()
                    // The first repeat fires after 500 ms, then every 150 ms until reset cancels
                    // the timer.
                    timer!!.schedule(RepeatTimerTask(view), 500, 150)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    reset()
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.x - downX
                    val dy = event.y - downY
                    val distance = sqrt(dx.toDouble().pow(2.0) + dy.toDouble().pow(2.0)).toFloat()

                    // For example, dx 9 and dy 12 give a distance of exactly 15, which is not over
                    // the limit, so repeating continues.
                    if (distance > 15) {
                        reset()
                    }
                }
            }
            // Returning false leaves the event to the view, so its click listener still handles a
            // quick tap as one delete.
            return false
        }

        private fun reset() {
            downX = 0f
            downY = 0f
            repeating = false
            // Cancelling stops further ticks; a deletion already posted to the UI thread can still
            // run once.
            timer?.cancel()
            timer = null
        }
    }
}
