/*
 * Keeps one accessory view for each input id inside a shared container layout and handles a page's
 * requests to insert, update and remove those views, replying through the page's callback handler.
 * Each request arrives as a JSON string parsed into KeyboardAccessoryParams; a blank string or one
 * that fails to parse gets a failure reply and changes nothing. The map of views and the
 * container's children are kept in step, because insert and remove each touch both. Showing one
 * accessory hides every other one. The container's visibility controls both what is displayed and
 * the height that is reported.
 */
package com.syvonix.lib.applet.page.keyboard

import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.model.KeyboardAccessoryParams
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.ext.screenOrientation
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.google.gson.Gson

class KeyboardAccessoryManager(
    private val pageCore: PageCore,
    private val keyboardAccessoryLayout: KeyboardDismissLayout
) : KeyboardAccessoryController {

    companion object {
        private const val TAG = "KeyboardAccessory"
    }

    /**
     * Maps an inputId to its view. There is never more than one view per id, because insert first
     * drops any view already stored under that id.
     */
    private val keyboardAccessories: MutableMap<Long, KeyboardAccessoryView> by lazy {
        mutableMapOf<Long, KeyboardAccessoryView>()
    }
    private val context: Context by lazy {
        pageCore.getContext()
    }
    private val gSon: Gson by lazy {
        Gson()
    }

    override fun updateKeyboardAccessory(keyboardAccessoryParams: String?, webViewId: String?) {
        val logMsg = "updateKeyboardAccessory $keyboardAccessoryParams, $webViewId"
        FLog.d(TAG, logMsg)
        if (keyboardAccessoryParams.isNullOrBlank()) {
            sendFailure(webViewId, "updateKeyboardAccessory", "Params is $keyboardAccessoryParams")
            return
        }
        // Stays null when parsing throws, so the failure sent from the catch is the only reply and
        // the block below is skipped.
        var params: KeyboardAccessoryParams? = null
        try {
            params = gSon.fromJson(keyboardAccessoryParams, KeyboardAccessoryParams::class.java)
        } catch (err: Exception) {
            err.printStackTrace()
            sendFailure(webViewId, "updateKeyboardAccessory", err.localizedMessage)
        }
        if (params != null) {
            // This needs both inputId and id to match. A view stored under the same inputId but
            // with a different id is reported as not found.
            val found = findKeyboardAccessory(params)
            if (found == null) {
                sendFailure(webViewId, "updateKeyboardAccessory", "The keyboard-accessory was not found")
                return
            }
            // Visibility is decided from the new params before the view receives them.
            updateVisibility(params, found)
            found.updateParams(params)
            sendSuccess(webViewId, "updateKeyboardAccessory")
        }
    }

    override fun insertKeyboardAccessory(
        bottomMargin: Int,
        keyboardAccessoryParams: String?,
        webViewId: String?
    ) {
        val logMsg = "insertKeyboardAccessory $bottomMargin, $keyboardAccessoryParams, $webViewId"
        FLog.d(TAG, logMsg)
        if (keyboardAccessoryParams.isNullOrBlank()) {
            sendFailure(webViewId, "insertKeyboardAccessory", "Params is $keyboardAccessoryParams")
            return
        }
        var params: KeyboardAccessoryParams? = null
        try {
            params = gSon.fromJson(keyboardAccessoryParams, KeyboardAccessoryParams::class.java)
        } catch (err: Exception) {
            err.printStackTrace()
            sendFailure(webViewId, "insertKeyboardAccessory", err.localizedMessage)
        }
        if (params != null) {
            val exists = getKeyboardAccessory(params.inputId)
            // Re-inserting the same inputId replaces the old view, so the container never
            // holds two views for it.
            if (exists != null) {
                this.keyboardAccessoryLayout.removeView(exists)
                keyboardAccessories.remove(params.inputId)
            }
            val keyboardAccessory = KeyboardAccessoryView(context, params)
            updateVisibility(params, keyboardAccessory)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM
            this.keyboardAccessoryLayout.addView(keyboardAccessory, layoutParams)
            val inputId = params.inputId
            keyboardAccessories[inputId] = keyboardAccessory
            sendSuccess(webViewId, "insertKeyboardAccessory")
            // A positive margin shows the accessory at once. Zero or a negative margin leaves it
            // at the visibility chosen above until showKeyboardAccessory is called. The success
            // reply has already been sent either way.
            if (bottomMargin > 0) {
                showKeyboardAccessory(inputId, bottomMargin)
            }
        }
    }

    override fun getKeyboardAccessory(inputId: Long): KeyboardAccessoryView? {
        return keyboardAccessories[inputId]
    }

    private fun updateVisibility(params: KeyboardAccessoryParams, keyboardAccessory: KeyboardAccessoryView) {
        // The view is visible only when it is not marked hidden and its inputId is the page's
        // current input. For example, inputId 7 while input 3 is current gives GONE.
        if (params.hide || pageCore.getCurrentInputId() != params.inputId) {
            keyboardAccessory.visibility = View.GONE
        } else {
            keyboardAccessory.visibility = View.VISIBLE
        }
    }

    override fun removeKeyboardAccessory(keyboardAccessoryParams: String?, webViewId: String?) {
        val logMsg = "removeKeyboardAccessory $keyboardAccessoryParams, $webViewId"
        FLog.d(TAG, logMsg)
        if (keyboardAccessoryParams.isNullOrBlank()) {
            sendFailure(webViewId, "removeKeyboardAccessory", "Params is $keyboardAccessoryParams")
            return
        }
        var params: KeyboardAccessoryParams? = null
        try {
            params = gSon.fromJson(keyboardAccessoryParams, KeyboardAccessoryParams::class.java)
        } catch (err: Exception) {
            err.printStackTrace()
            sendFailure(webViewId, "removeKeyboardAccessory", err.localizedMessage)
        }
        if (params != null) {
            val existing = findKeyboardAccessory(params)
            if (existing == null) {
                sendFailure(webViewId, "removeKeyboardAccessory", "The keyboard-accessory was not found")
                return
            }
            this.keyboardAccessoryLayout.removeView(existing)
            val inputId = params.inputId
            keyboardAccessories.remove(inputId)
            // Removing the last accessory also hides the container, so an empty container is never
            // left showing.
            if (keyboardAccessories.isEmpty()) {
                this.keyboardAccessoryLayout.visibility = View.GONE
            }
            sendSuccess(webViewId, "removeKeyboardAccessory")
        }
    }

    fun sendFailure(callbackId: String?, apiName: String, errMsg: String?) {
        // A null message is sent as an empty string.
        pageCore.invokeCallbackHandler(callbackId, apiFailString(apiName, errMsg ?: ""))
    }

    fun sendSuccess(callbackId: String?, apiName: String) {
        pageCore.invokeCallbackHandler(callbackId, apiOkString(apiName))
    }

    override fun showKeyboardAccessory(inputId: Long, bottomMargin: Int): Boolean {
        // Only one accessory is shown at a time
        keyboardAccessories.filterKeys {
            it != inputId
        }.forEach {
            it.value.hide()
        }
        val keyboardAccessory = keyboardAccessories[inputId]
        if (keyboardAccessory != null) {
            // Only portrait shows the accessory. In landscape the method returns false, the
            // container's visibility is left unchanged and the other accessories stay hidden.
            if (this.context.screenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                keyboardAccessoryLayout.visibility = View.VISIBLE
                keyboardAccessory.updateBottomMargin(bottomMargin)
                return true
            }
        }
        return false
    }

    override fun hideKeyboardAccessory(inputId: Long) {
        // The container is hidden even when no view is stored for inputId.
        keyboardAccessoryLayout.visibility = View.GONE
        val keyboardAccessory = keyboardAccessories[inputId]
        if (keyboardAccessory != null) {
            keyboardAccessory.hide()
        }
    }

    fun findKeyboardAccessory(params: KeyboardAccessoryParams): KeyboardAccessoryView? {
        val existing = getKeyboardAccessory(params.inputId)
        // A lookup by inputId alone is not enough, because the id inside the params must also
        // equal the stored view's id.
        if (existing != null && existing.params.id == params.id) {
            return existing
        }
        return null
    }

    override fun getKeyboardAccessoryHeight(): Int {
        if (keyboardAccessoryLayout.visibility != View.VISIBLE) return 0
        if (keyboardAccessories.isEmpty()) return 0
        // Height of the accessory that is tallest while visible
        return (keyboardAccessories.maxBy {
            if (it.value.visibility == View.VISIBLE) {
                it.value.height
            } else {
                0
            }
        }?.value?.takeIf { it.visibility == View.VISIBLE }?.height).orZero()
    }

    /**
     * Clears the container's children and the map together so that they stay in step, then leaves
     * the container hidden.
     */
    override fun onDestroy() {
        keyboardAccessoryLayout.visibility = View.GONE
        keyboardAccessoryLayout.removeAllViews()
        keyboardAccessories.clear()
    }
}
