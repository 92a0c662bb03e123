/*
 * Manages native overlay views (covers) placed over a page. Each request arrives as a JSON string,
 * which Gson parses into a params object. The target view is then found by tag: first in the
 * scroll layout, then in the fixed layout, then in the extra parent frames, and last in a visible
 * player window. The view is then inserted, updated, removed or animated, and the outcome goes
 * back through the page callback handler as a success or failure string. Taps, scrolls and image
 * size changes on covers travel back to the page as subscribe events with JSON payloads. When page
 * is null, all callbacks and events are dropped.
 */
package com.syvonix.lib.applet.page.cover

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.media.video.PlayerWindowView
import com.syvonix.lib.applet.modules.ext.dipToPx
import com.syvonix.lib.applet.modules.ext.orElse
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.components.coverview.model.AnimateParams
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams
import com.syvonix.lib.applet.page.components.coverview.model.RemoveParams
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/**
 * Cover声明周期和管理
 */
class CoversManager(
    private val page: PageCore?,
    private val scrollCoversLayout: ChildVisibilityLayout,
    private val fixedCoversLayout: ChildVisibilityLayout,
    otherParents: List<FrameLayout>,
    private val eventsEnabled: Boolean = true,
    private val imageLoadCallback: (() -> Unit)? = null
) : CoverOperations {

    /**
     * Taken from the scroll layout, this context is used for dip-to-pixel conversion and for the
     * Activity check in findCoverView.
     */
    private val context by lazy { scrollCoversLayout.context }
    private val gson by lazy { Gson() }
    /**
     * The constructor list is copied into a mutable list, so addOtherParent can grow it without
     * changing the caller's list.
     */
    private val otherParents = ArrayList<FrameLayout>(otherParents)

    /**
     * Parents added here are searched after the earlier ones, and the first match wins.
     */
    fun addOtherParent(viewGroup: FrameLayout) {
        otherParents.add(viewGroup)
    }

    /**
     * Returns the first view whose tag equals viewId, or null when nothing matches.
     */
    private fun findCoverView(viewId: String): View? {
        // 先在其他父布局中查找
        var coverView: View? = null
        for (parent in otherParents) {
            // A parent whose own tag matches is returned itself, without searching its children.
            coverView = if (parent.tag == viewId) parent else parent.findViewWithTag<View>(viewId)
            if (coverView != null) {
                break
            }
        }
        // 再在播放器窗口中查找
        if (coverView == null && context is Activity) {
            // The player window is searched only when the context is an Activity and the window is
            // a PlayerWindowView that is currently showing.
            val videoWindow = (context as Activity).findViewById<View>(R.id.fin_applet_player_window)
            if (videoWindow is PlayerWindowView && videoWindow.isShowing()) {
                coverView = videoWindow.findViewWithTag(viewId)
            }
        }

        return coverView
    }

    /**
     * 封面播放动画
     * @param json 参数的JSON字符串
     * @param callbackId 回调ID
     */
    override fun animateCover(json: String?, callbackId: String?) {
        // This name appears in the log line and in the success or failure string passed to the
        // callback.
        val invokeMethod = "animateCoverView"
        FLog.d("CoversManager", "$invokeMethod : $json, $callbackId")
        // Null or blank input fails at once, before Gson is called.
        if (json.isNullOrBlank()) {
            sendFailure(callbackId, invokeMethod)
            return
        }
        // A Gson exception is caught and turned into null, so bad JSON ends in a failure callback
        // instead of a crash.
        val param = try {
            gson.fromJson(json, AnimateParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (param == null) {
            sendFailure(callbackId, invokeMethod)
            return
        }
        // With no final style there is no target to animate, so the request fails.
        val finalStyle = param.finalStyle
        if (finalStyle == null) {
            sendFailure(callbackId, invokeMethod)
            return
        }
        val viewId = param.viewId
        // Lookup order is the scroll layout, then the fixed layout, then findCoverView.
        val child = scrollCoversLayout.findViewWithTag<View>(viewId)
                ?: fixedCoversLayout.findViewWithTag(viewId) ?: findCoverView(viewId)
        if (child == null) {
            sendFailure(callbackId, invokeMethod)
            return
        }
        // Only Cover views are animated; a plain view that merely carries the tag is rejected.
        if (child !is Cover<*>) {
            sendFailure(callbackId, invokeMethod)
            return
        }
        // If offsetTop is present, the offset pair is used; otherwise left and top are used. For
        // example, offsetTop=10 with offsetLeft unset gives left 0 and top 10, even if left is
        // set. Values are in dip and are applied as translation, not as layout position.
        val showOffset = finalStyle.offsetTop != null
        val finalLeft = if (showOffset) finalStyle.offsetLeft.orZero() else finalStyle.left.orZero()
        val finalTop = if (showOffset) finalStyle.offsetTop.orZero() else finalStyle.top.orZero()
        val floatLeft = dipToPx(context, finalLeft).toFloat()
        val topPx = dipToPx(context, finalTop)
        val floatTop = topPx.toFloat()
        // Each property below is added to the animator only when it differs from the view's
        // current value, so unchanged properties are left alone.
        val animate = child.animate().setDuration(param.duration)
        val rotate = finalStyle.rotate.orZero()
        if (child.rotation != rotate) {
            animate.rotation(rotate)
        }
        // A missing opacity or scale counts as 1, so leaving them out animates back to fully
        // opaque and unscaled.
        if (child.alpha != finalStyle.opacity.orElse(1.0f!!)) {
            animate.alpha(finalStyle.opacity.orElse(1.0f!!))
        }
        if (child.scaleX != finalStyle.scaleX.orElse(1.0f!!)) {
            animate.scaleX(finalStyle.scaleX.orElse(1.0f!!))
        }
        if (child.scaleY != finalStyle.scaleY.orElse(1.0f!!)) {
            animate.scaleY(finalStyle.scaleY.orElse(1.0f!!))
        }
        if (child.translationX != floatLeft) {
            animate.translationX(floatLeft)
        }
        if (child.translationY != floatTop) {
            animate.translationY(floatTop)
        }
        // A hidden cover becomes visible as the animation starts, unless either target scale is 0.
        animate.withStartAction {
            if (child.visibility != View.VISIBLE && finalStyle.scaleX.orElse(1.0f!!) != 0.0f && finalStyle.scaleY.orElse(1.0f!!) != 0.0f) {
                child.visibility = View.VISIBLE
            }
        }
        // When the animation ends, a zero scale on either axis hides the cover. For example,
        // scaleX 0 with scaleY 1 sets GONE; any other case sets VISIBLE.
        animate.withEndAction {
            if (finalStyle.scaleX.orElse(1.0f!!) == 0.0f || finalStyle.scaleY.orElse(1.0f!!) == 0.0f) {
                child.visibility = View.GONE
            } else {
                child.visibility = View.VISIBLE
            }
        }
        animate.start()
        // Success is reported as soon as the animation starts, not when it finishes.
        sendSuccess(callbackId, invokeMethod)
    }

    /**
     * 插入封面图片
     * @param json 参数的JSON字符串
     * @param callbackId 回调ID
     */
    override fun insertImage(json: String?, callbackId: String?) {
        // A touch callback is attached only when eventsEnabled is true. The size listener is
        // always attached and routes to onCoverImageLoad.
        insertCover(json, callbackId, "insertImageView") { parent, coverParams ->
            CoverView(context, parent, coverParams, page, if (eventsEnabled) {
                object : Cover.TouchCallback {
                    override fun onCoverTouch(cover: Cover<*>, event: MotionEvent) {
                        dispatchCoverTap(cover, event)
                    }
                }
            } else null, object : CoverView.SizeListener {
                override fun onSizeChanged(coverImage: CoverView, width: Int, height: Int) {
                    onCoverImageLoad(coverImage, width, height)
                }
            })
        }

    }

    /**
     * 删除封面图片
     * @param json 参数的JSON字符串
     * @param callbackId 回调ID
     */
    override fun removeImage(json: String?, callbackId: String?) {
        removeCover(json, callbackId, "removeImageView")
    }

    /**
     * 更新封面图片状态
     * @param json 参数的JSON字符串
     * @param callbackId 回调ID
     */
    override fun updateImage(json: String?, callbackId: String?) {
        updateCover(json, callbackId, "updateImageView")
    }

    /**
     * 插入封面滚动区域
     * @param json 参数的JSON字符串
     * @param callbackId 回调ID
     */
    override fun insertScrollCover(json: String?, callbackId: String?) {
        // Scroll covers report both scroll and tap touches when events are enabled.
        insertCover(json, callbackId, "insertScrollView") { parent, coverParams ->
            ScrollCover(context, parent, coverParams, if (eventsEnabled) {
                object : ScrollCover.ScrollTouchCallback {
                    override fun onScrollTouch(cover: Cover<*>, event: MotionEvent) {
                        dispatchCoverScroll(cover, event)
                    }

                    override fun onCoverTouch(cover: Cover<*>, event: MotionEvent) {
                        dispatchCoverTap(cover, event)
                    }
                }
            } else null)
        }
    }

    /**
     * 插入封面文本
     * @param json 参数的JSON字符串
     * @param callbackId 回调ID
     */
    override fun insertTextCover(json: String?, callbackId: String?) {
        // Text covers report taps only and have no size listener.
        insertCover(json, callbackId, "insertTextView") { parent, coverParams ->
            CoverView2(context, parent, coverParams, page, if (eventsEnabled) {
                object : Cover.TouchCallback {
                    override fun onCoverTouch(cover: Cover<*>, event: MotionEvent) {
                        dispatchCoverTap(cover, event)
                    }
                }
            } else null)
        }
    }

    /**
     * 删除封面滚动区域
     * @param json 参数的JSON字符串
     * @param callbackId 回调ID
     */
    override fun removeScroll(json: String?, callbackId: String?) {
        removeCover(json, callbackId, "removeScrollView")
    }

    /**
     * 更新封面滚动区域状态
     * @param json 参数的JSON字符串
     * @param callbackId 回调ID
     */
    override fun updateScroll(json: String?, callbackId: String?) {
        updateCover(json, callbackId, "updateScrollView")
    }

    /**
     * 删除封面文本
     * @param json 参数的JSON字符串
     * @param callbackId 回调ID
     */
    override fun removeText(json: String?, callbackId: String?) {
        removeCover(json, callbackId, "removeTextView")
    }

    /**
     * 更新封面文本
     * @param json 参数的JSON字符串
     * @param callbackId 回调ID
     */
    override fun updateText(json: String?, callbackId: String?) {
        updateCover(json, callbackId, "updateTextView")
    }

    /**
     * 删除封面
     */
    override fun removeCover(json: String?, callbackId: String?, invokeMethod: String) {
        // Shared by the three remove requests, with invokeMethod identifying which one was made.
        FLog.d("CoversManager", "$invokeMethod : $json, $callbackId")
        if (json.isNullOrBlank()) {
            sendFailure(callbackId, invokeMethod)
            return
        }
        val param = try {
            gson.fromJson(json, RemoveParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (param == null) {
            sendFailure(callbackId, invokeMethod)
            return
        }
        val viewId = param.viewId
        val child = scrollCoversLayout.findViewWithTag<View>(viewId)
                ?: fixedCoversLayout.findViewWithTag(viewId) ?: findCoverView(viewId)
        if (child == null) {
            sendFailure(callbackId, invokeMethod)
            return
        }
        if (child !is Cover<*>) {
            sendFailure(callbackId, invokeMethod)
            return
        }
        (child.parent as? ViewGroup)?.removeView(child)
        sendSuccess(callbackId, invokeMethod)
    }

    /**
     * 插入封面
     */
    override fun insertCover(
        json: String?,
        callbackId: String?,
        invokeMethod: String,
        createCover: (FrameLayout, CoverParams) -> Unit
    ) {
        // Shared by the three insert requests. The createCover builder receives the chosen parent
        // frame and the parsed params.
        FLog.d("CoversManager", "insert $invokeMethod : $json, $callbackId")
        if (json.isNullOrBlank()) {
            FLog.d("CoversManager", "$invokeMethod : fail with NullOrBlank")
            sendFailure(callbackId, invokeMethod); return
        }
        val param = try {
            gson.fromJson(json, CoverParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            FLog.d("CoversManager", "$invokeMethod : fail with ${e.message}")
            null
        }
        if (param == null) {
            sendFailure(callbackId, invokeMethod); return
        }
        // With no parentId, fixed == true selects the fixed layout; false or null selects the
        // scroll layout.
        val parentId = param.parentId
        if (parentId.isNullOrBlank()) {
            if (param.fixed == true) {
                createCover(fixedCoversLayout, param)
            } else {
                createCover(scrollCoversLayout, param)
            }
        } else {
            // A named parent is looked up in the same order as other covers. Through
            // findCoverView, only a FrameLayout is accepted.
            val parent = scrollCoversLayout.findViewWithTag<FrameLayout>(parentId)
                ?: fixedCoversLayout.findViewWithTag(parentId)
                ?: (findCoverView(parentId) as? FrameLayout)
            if (parent == null) {
                FLog.d("CoversManager", "$invokeMethod : fail with null parent cover view")
                sendFailure(callbackId, invokeMethod)
                return
            }
            createCover(parent, param)
        }
        // Success is sent once createCover returns; its result is not checked.
        sendSuccess(callbackId, invokeMethod)
    }

    /**
     * 更新封面
     */
    override fun updateCover(json: String?, callbackId: String?, invokeMethod: String) {
        FLog.d("CoversManager", "$invokeMethod : $json, $callbackId")
        if (json.isNullOrBlank()) {
            sendFailure(callbackId, invokeMethod); return
        }
        val param = try {
            gson.fromJson(json, CoverParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace(); null
        }
        if (param == null) {
            sendFailure(callbackId, invokeMethod); return
        }
        val viewId = param.viewId
        // viewId may be null here; findCoverView is called only for a non-null id.
        val child = scrollCoversLayout.findViewWithTag<View>(viewId)
                ?: fixedCoversLayout.findViewWithTag(viewId) ?: viewId?.let(::findCoverView)
        if (child == null) {
            sendFailure(callbackId, invokeMethod); return
        }
        if (child !is Cover<*>) {
            sendFailure(callbackId, invokeMethod); return
        }
        // The cover applies the new params itself; this method does not interpret them.
        child.updateCoverParams(param)
        sendSuccess(callbackId, invokeMethod)
    }

    /**
     * Does nothing without a page. It sends one touch with identifier 0, whatever the number of
     * pointers. clientX and clientY are relative to the view; pageX and pageY are raw screen
     * coordinates.
     */
    override fun dispatchCoverTap(cover: Cover<*>, event: MotionEvent) {
        if (page == null) {
            return
        }
        val coverParams = cover.coverParams
        val viewId = coverParams.viewId
        FLog.d("CoversManager", "onCoverViewTapEvent $viewId $coverParams ${event.actionIndex}")
        val touches = JSONArray().put(
            JSONObject()
                .put("clientX", event.x)
                .put("clientY", event.y)
                .put("pageX", event.rawX)
                .put("pageY", event.rawY)
                .put("force", event.pressure)
                .put("identifier", 0)
        )

        val param = JSONObject()
            .put("viewId", viewId)
            .put("touches", touches)
        // Image covers (CoverView) fire the image tap event; every other cover type fires the view
        // tap event.
        page.fireSubscribeEventCompat(
            if (cover is CoverView) "custom_event_onCoverImageTapEvent"
            else "custom_event_onCoverViewTapEvent",
            param.toString()
        )
    }

    /**
     * Only ScrollCover instances fire an event; other covers are ignored. scrollTop is the view's
     * scrollY, in pixels.
     */
    override fun dispatchCoverScroll(cover: Cover<*>, event: MotionEvent) {
        if (page == null) {
            return
        }
        val viewId = cover.coverParams.viewId
        FLog.d("CoversManager", "onCoverViewScrollEvent $viewId ${event.actionIndex}")
        if (cover is ScrollCover) {
            val param = JSONObject()
                .put("viewId", viewId)
                .put("scrollTop", cover.getScrollY())
            page.fireSubscribeEventCompat("custom_event_onCoverViewScrollEvent", param.toString())
        }
    }

    /**
     * When imageLoadCallback is set, it replaces the page event entirely and does not receive the
     * width and height.
     */
    override fun onCoverImageLoad(coverImage: CoverView, width: Int, height: Int) {
        if (imageLoadCallback != null) {
            imageLoadCallback.invoke()
            return
        }

        if (page == null) {
            return
        }
        val viewId = coverImage.coverParams.viewId
        FLog.d("CoversManager", "onCoverImageViewLoad $viewId, $width, $height")
        val param = JSONObject()
            .put("viewId", viewId)
            .put("width", width)
            .put("height", height)
        // Width and height are the values passed by the cover's size listener.
        page.fireSubscribeEventCompat("custom_event_onCoverImageViewLoad", param.toString())
    }

    /**
     * Without a page, no failure result is delivered.
     */
    override fun sendFailure(callbackId: String?, invokeMethod: String) {
        page?.invokeCallbackHandler(callbackId, apiFailString(invokeMethod))
    }

    /**
     * Without a page, no success result is delivered.
     */
    override fun sendSuccess(callbackId: String?, invokeMethod: String) {
        page?.invokeCallbackHandler(callbackId, apiOkString(invokeMethod))
    }
}
