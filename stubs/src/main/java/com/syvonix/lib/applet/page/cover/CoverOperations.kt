// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.cover

import android.view.MotionEvent
import android.widget.FrameLayout
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams

/** What a page's cover views (images, texts, scroll views over the page) answer: the page's calls and their events. */
interface CoverOperations {
    fun animateCover(json: String?, callbackId: String?)

    fun insertImage(json: String?, callbackId: String?)

    fun removeImage(json: String?, callbackId: String?)

    fun updateImage(json: String?, callbackId: String?)

    fun insertScrollCover(json: String?, callbackId: String?)

    fun insertTextCover(json: String?, callbackId: String?)

    fun removeScroll(json: String?, callbackId: String?)

    fun updateScroll(json: String?, callbackId: String?)

    fun removeText(json: String?, callbackId: String?)

    fun updateText(json: String?, callbackId: String?)

    fun removeCover(json: String?, callbackId: String?, invokeMethod: String)

    fun insertCover(json: String?, callbackId: String?, invokeMethod: String, createCover: (FrameLayout, CoverParams) -> Unit)

    fun updateCover(json: String?, callbackId: String?, invokeMethod: String)

    fun dispatchCoverTap(cover: Cover<*>, event: MotionEvent)

    fun dispatchCoverScroll(cover: Cover<*>, event: MotionEvent)

    fun onCoverImageLoad(coverImage: CoverView, width: Int, height: Int)

    fun sendFailure(callbackId: String?, invokeMethod: String)

    fun sendSuccess(callbackId: String?, invokeMethod: String)
}
