/*
 * Shows a text input bar pinned above the soft keyboard for a game page and reports what the
 * player types back to the game as events. The three API handlers open, update and close it:
 * showKeyboard configures a lazily built EditText and confirm button from the call's params, adds
 * the bar to the window's decor view and opens the soft keyboard. Whether the bar is attached to
 * the decor view is the only "showing" state, and every method checks it. A keyboard observer
 * keeps the bar above the keyboard and closes the session when the keyboard goes away, and a text
 * watcher streams edits. hideKeyboard sends the closing events, detaches listeners and removes the
 * bar; onPause also calls it.
 */
package com.syvonix.lib.applet.api.game

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.interfaces.api.ApiHandler
import com.syvonix.lib.applet.interfaces.api.GsonApi
import com.syvonix.lib.applet.interfaces.api.JsonObjectApi
import com.syvonix.lib.applet.interfaces.api.NoopApi
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.home.GameWebViewContainer
import com.syvonix.lib.applet.modules.ext.toPixels
import com.syvonix.lib.applet.modules.ext.toPixelsF
import com.syvonix.lib.applet.utils.KeyboardUtils2
import com.syvonix.lib.applet.utils.keyboard.DelayedKeyboardObserver
import com.syvonix.lib.applet.utils.keyboard.observe

import org.json.JSONObject

internal class GameKeyboardModule(activity: FinAppHomeActivity) : BaseGameModule(activity) {

    /**
     * Created on first show. When the keyboard closes, for example from the back key, the whole
     * input session ends through hideKeyboard. When it opens, the bar's bottom padding is set to
     * the keyboard height, so an 800 px keyboard gives 800 px of padding and lifts the row just
     * above it.
     */
    private val keyboardWatchDog by lazy {
        object : DelayedKeyboardObserver() {
            override fun onKeyboardHidden(height: Int) {
                hideKeyboard()
            }

            override fun onKeyboardShown(height: Int) {
                inputLayout.setPadding(0, 0, 0, height)
                gameManager.sendEvent("onKeyboardHeightChange", JSONObject().put("height", height).toString())
            }
        }
    }

    /**
     * Sends the whole current text, not the changed part, after every edit. Edits made while the
     * bar is not attached to the decor view are not reported.
     */
    private val textWatcher by lazy {
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (isKeyboardShowing()) {
                    gameManager.sendEvent("onKeyboardInput", JSONObject().put("value", s.toString()).toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
    }

    /**
     * Built on first access. input and confirmButton find their views by the ids that
     * createInputLayout assigns, so those ids must stay in step.
     */
    private val inputLayout by lazy {
        createInputLayout()
    }
    private val input by lazy {
        inputLayout.findViewById<EditText>(R.id.fin_game_input)
    }
    private val confirmButton by lazy {
        inputLayout.findViewById<TextView>(R.id.fin_game_input_confirm_button)
    }

    /**
     * Label for the confirm button by confirmType. Types not listed here fall back to the done
     * label.
     */
    private val confirmLabels = mapOf(
        "done" to R.string.fin_applet_game_input_button_done,
        "next" to R.string.fin_applet_game_input_button_next,
        "search" to R.string.fin_applet_game_input_button_search,
        "go" to R.string.fin_applet_game_input_button_go,
        "send" to R.string.fin_applet_game_input_button_send
    )

    /**
     * Registered with gameManager while the bar is open and called with a hold flag; true closes
     * the keyboard. The same lambda instance must be passed to removeKeyboardListener, so it is
     * stored in a field rather than rebuilt.
     */
    private val value = { hold: Boolean ->
        if (hold) {
            hideKeyboard()
        }
        Unit
    }

    /**
     * Each handler catches any Throwable and reports it through callback.onFail, so a failing view
     * call still answers the caller.
     */
    private val handlers: Map<String, ApiHandler> = mapOf("showGameKeyboard" to object : GsonApi<ShowKeyboardParams>(ShowKeyboardParams::class.java) {
            override fun onInvokeAsync(event: String, params: ShowKeyboardParams, callback: ICallback) {
                try {
                    showKeyboard(params)
                    callback.onSuccess(apiOk(event))
                } catch (t: Throwable) {
                    t.printStackTrace()
                    callback.onFail(apiFail(event, t))
                }
            }
        },
            "updateGameKeyboard" to object : JsonObjectApi() {
                override fun onInvokeAsync(event: String, params: JSONObject, callback: ICallback) {
                    try {
                        // A missing "value" key clears the field. While the bar is showing, the
                        // watcher reports the new text as onKeyboardInput.
                        input.setText(params.optString("value"))
                        // Moves the cursor to the end of the replaced text.
                        input.setSelection(input.text.length)
                        callback.onSuccess(apiOk(event))
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        callback.onFail(apiFail(event, t))
                    }
                }
            },
            "hideGameKeyboard" to object : NoopApi() {
                // The raw params string is not used.
                override fun invokeAsync(event: String, params: String, callback: ICallback) {
                    try {
                        hideKeyboard()
                        callback.onSuccess(apiOk(event))
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        callback.onFail(apiFail(event, t))
                    }
                }
            })

    override fun getHandlers(): Map<String, ApiHandler> = handlers

    private fun showKeyboard(params: ShowKeyboardParams) {
        // setHoldKeyboard is called only when the current page is a GameWebViewContainer.
        val page = gameManager.getCurrentPage()
        if (page is GameWebViewContainer) {
            page.webView.setHoldKeyboard(true)
        }
        keyboardWatchDog.observe(activity.finAppletContainer.getRootLayout())
        // For example, "send" gives IME_ACTION_SEND, and "done" or any unknown type gives
        // IME_ACTION_DONE. IME_FLAG_NO_EXTRACT_UI stops the full-screen landscape editor from
        // covering the bar.
        input.imeOptions = when (params.confirmType) {
            "search" -> EditorInfo.IME_ACTION_SEARCH
            "go" -> EditorInfo.IME_ACTION_GO
            "send" -> EditorInfo.IME_ACTION_SEND
            "next" -> EditorInfo.IME_ACTION_NEXT
            else -> EditorInfo.IME_ACTION_DONE
        } or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        input.inputType = InputType.TYPE_CLASS_TEXT
        input.isSingleLine = !params.multiple
        // Replaces any earlier filters. A maxLength of 0 accepts no characters.
        input.filters = arrayOf(InputFilter.LengthFilter(params.maxLength))
        input.maxLines = 3
        input.setText(params.defaultValue)

        confirmButton.setText(
            confirmLabels[params.confirmType]
                ?: R.string.fin_applet_game_input_button_done
        )
        // The button is shown only in multiple mode, where the keyboard's action key does not
        // confirm.
        confirmButton.visibility = if (params.multiple) View.VISIBLE else View.GONE

        // In multiple mode the action is not consumed, so the editor keeps its default handling.
        // In single-line mode the action key confirms.
        input.setOnEditorActionListener { _, _, _ ->
            if (params.multiple) {
                false
            } else {
                confirmInput(params.confirmHold)
                true
            }
        }
        // Avoid registering the watcher twice when the keyboard is shown again while open
        input.removeTextChangedListener(textWatcher)
        input.addTextChangedListener(textWatcher)
        // The listeners are set again on every show, so they always use the latest params.
        confirmButton.setOnClickListener {
            confirmInput(params.confirmHold)
        }
        // The bar is attached, and the listener registered, only on the first show. A second show
        // while it is open only reconfigures the views, because adding a view that already has a
        // parent throws IllegalStateException.
        if (!isKeyboardShowing()) {
            gameManager.addKeyboardListener(value)

            val decorView = activity.window.decorView as ViewGroup
            decorView.addView(inputLayout)

            KeyboardUtils2.showSoftInput(input)
        }
    }

    /**
     * Sends the current text as onKeyboardConfirm. With confirmHold true the bar stays open for
     * more input.
     */
    private fun confirmInput(confirmHold: Boolean) {
        val text = JSONObject().put("value", input.text.toString()).toString()
        gameManager.sendEvent("onKeyboardConfirm", text)
        if (!confirmHold) {
            hideKeyboard()
        }
    }

    private fun hideKeyboard() {
        // Released before the showing check, so the observer is detached even when the bar is
        // already gone.
        keyboardWatchDog.release()
        if (!isKeyboardShowing()) {
            return
        }
        // Both events are sent before the field is cleared, so onKeyboardComplete carries the
        // final text.
        gameManager.sendEvent("onKeyboardHeightChange", JSONObject().put("height", 0).toString())
        gameManager.sendEvent("onKeyboardComplete", JSONObject().put("value", input.text.toString()).toString())
        gameManager.removeKeyboardListener(value)
        // The watcher is removed before setText(null), so clearing the field is not reported as
        // input.
        input.removeTextChangedListener(textWatcher)
        input.clearFocus()
        input.setText(null)

        val decorView = activity.window.decorView as ViewGroup
        decorView.removeView(inputLayout)

        KeyboardUtils2.hideSoftInput(activity, input);
    }

    /**
     * Derived from the bar's presence in the decor view rather than from a separate flag, so it
     * cannot drift from what is on screen.
     */
    private fun isKeyboardShowing(): Boolean {
        val decorView = activity.window.decorView as ViewGroup
        return decorView.indexOfChild(inputLayout) >= 0
    }

    /**
     * A full-width FrameLayout at the bottom holding one horizontal row: the EditText, which takes
     * the remaining width through weight 1, and the confirm button, which starts hidden. The outer
     * frame's bottom padding is what the keyboard observer changes.
     */
    private fun createInputLayout(): FrameLayout {
        return FrameLayout(activity).apply {
            addView(
                LinearLayout(activity).apply {
                    id = R.id.fin_game_input_layout
                    setBackgroundColor(context.resources.getColor(R.color.color_eaeaea))
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.BOTTOM
                    isBaselineAligned = false
                    setVerticalGravity(Gravity.BOTTOM)
                    setPadding(16.toPixels(context), 8.toPixels(context), 8.toPixels(context), 8.toPixels(context))

                    addView(
                        EditText(activity).apply {
                            id = R.id.fin_game_input
                            background = GradientDrawable().apply {
                                @Suppress("DEPRECATION")
                                colors = intArrayOf(Color.WHITE, Color.WHITE)
                                cornerRadius = 8.toPixelsF(context)
                            }
                            setPadding(
                                8.toPixels(context),
                                8.toPixels(context),
                                8.toPixels(context),
                                8.toPixels(context)
                            )
                        },
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                            weight = 1.0f
                        }
                    )
                    addView(
                        TextView(activity).apply {
                            id = R.id.fin_game_input_confirm_button
                            background = GradientDrawable().apply {
                                val color = context.resources.getColor(R.color.color_4285f4)
                                @Suppress("DEPRECATION")
                                colors = intArrayOf(color, color)
                                cornerRadius = 4.toPixelsF(context)
                            }
                            setPadding(
                                16.toPixels(context),
                                8.toPixels(context),
                                16.toPixels(context),
                                8.toPixels(context)
                            )
                            setTextColor(Color.WHITE)
                            visibility = View.GONE
                        },
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            leftMargin = 8.toPixels(activity)
                            bottomMargin = 4.toPixels(activity)
                        }
                    )
                },
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            )
        }
    }


    /**
     * Ends an open input session and sends its closing events when the activity leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        if (isKeyboardShowing()) {
            hideKeyboard()
        }
    }

    @Keep
    data class ShowKeyboardParams(
        val defaultValue: String?,
        val multiple: Boolean,
        val maxLength: Int,
        val confirmHold: Boolean,
        val confirmType: String
    )
}
