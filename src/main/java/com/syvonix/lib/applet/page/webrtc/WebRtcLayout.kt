/*
 * Overlays native WebRTC video surfaces on a page and answers the page's WebRTC insert, update and
 * remove calls. dispatchEvent rejects empty JSON at once. Otherwise it hands the event, JSON, view
 * id, the private eventHandler and a digest of those three to NativeViewController, which calls
 * eventHandler back with a param. The handler routes by event name, and each routed method replies
 * through pageCore.invokeCallbackHandler, failing on a null param and succeeding otherwise. Only
 * insertVideo and updateVideo change views, and the container's visibility follows whether it has
 * any children.
 */
package com.syvonix.lib.applet.page.webrtc

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.model.WebRTCVideo
import com.syvonix.lib.applet.modules.ext.dipToPx
import com.syvonix.lib.applet.modules.ext.toPixels
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.sdk.event.handler.FinEventHandler
import com.syvonix.lib.applet.sdk.event.helper.NativeViewController
import com.syvonix.lib.applet.security.digest.MessageDigester
import com.syvonix.lib.applet.widget.OverlayContainer

@SuppressLint("ViewConstructor")
class WebRtcLayout(
    activity: FragmentActivity,
    private val pageCore: PageCore
) : OverlayContainer(activity) {

    init {
        // The container is only shown while it holds at least one child.
        setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                // Any added child, such as a video surface from insertVideo, makes the container
                // visible.
                visibility = View.VISIBLE
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                // The container hides only after its last child is removed.
                if (childCount < 1) {
                    visibility = View.GONE
                }
            }
        })
    }

    private val eventHandler = object : FinEventHandler {
        override fun invoke(event: String, callbackId: String?, param: Any?) {
            // Event names outside these six match no branch and get no callback at all.
            when (event) {
                "insertWebRTCVideo" -> {
                    insertVideo(event, callbackId, param)
                }
                "insertWebRTCAudio" -> {
                    insertAudio(event, callbackId, param)
                }
                "updateWebRTCVideo" -> {
                    updateVideo(event, callbackId, param)
                }
                "updateWebRTCAudio" -> {
                    updateAudio(event, callbackId, param)
                }
                "removeWebRTCVideo" -> {
                    removeVideo(event, callbackId, param)
                }
                "removeWebRTCAudio" -> {
                    removeAudio(event, callbackId, param)
                }
            }
        }

        // Audio is acknowledged without any view work, so the only failure is a null param.
        private fun insertAudio(event: String, callbackId: String?, param: Any?) {
            if (param == null) {
                pageCore.invokeCallbackHandler(
                    callbackId,
                    apiFailString(event)
                )
                return
            }
            pageCore.invokeCallbackHandler(callbackId, apiOkString(event))
        }

        private fun insertVideo(event: String, callbackId: String?, param: Any?) {
            if (param == null) {
                pageCore.invokeCallbackHandler(
                    callbackId,
                    apiFailString(event)
                )
                return
            }
            // For video events the param must be a WebRTCVideo; the cast also lets the following
            // lines read its params and surfaceView.
            param as WebRTCVideo
            // A given position sets the surface's size and left/top margins through dipToPx.
            // Without one, the surface fills the whole container.
            val layoutParams = param.params.position?.run {
                FrameLayout.LayoutParams(
                    context.dipToPx(width), context.dipToPx(height)
                ).apply {
                    leftMargin = context.dipToPx(left)
                    topMargin = context.dipToPx(top)
                }
            } ?: FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            val surfaceView = param.surfaceView
            // Adding the surface fires the hierarchy listener, which makes this container visible
            // before the success reply is sent.
            addView(surfaceView, layoutParams)
            pageCore.invokeCallbackHandler(callbackId, apiOkString(event))
        }

        private fun removeAudio(event: String, callbackId: String?, param: Any?) {
            if (param == null) {
                pageCore.invokeCallbackHandler(
                    callbackId,
                    apiFailString(event)
                )
                return
            }
            pageCore.invokeCallbackHandler(callbackId, apiOkString(event))
        }

        // Like the audio handlers, this checks only for a null param and then acknowledges.
        private fun removeVideo(event: String, callbackId: String?, param: Any?) {
            if (param == null) {
                pageCore.invokeCallbackHandler(
                    callbackId,
                    apiFailString(event)
                )
                return
            }
            pageCore.invokeCallbackHandler(callbackId, apiOkString(event))
        }

        private fun updateAudio(event: String, callbackId: String?, param: Any?) {
            if (param == null) {
                pageCore.invokeCallbackHandler(
                    callbackId,
                    apiFailString(event)
                )
                return
            }
            pageCore.invokeCallbackHandler(callbackId, apiOkString(event))
        }

        private fun updateVideo(event: String, callbackId: String?, param: Any?) {
            if (param == null) {
                pageCore.invokeCallbackHandler(
                    callbackId,
                    apiFailString(event)
                )
                return
            }
            param as WebRTCVideo
            // Without a position nothing moves, yet the call still reports success.
            param.params.position?.let {
                val surfaceView = param.surfaceView
                // The surface must already carry FrameLayout params, which insertVideo gives it
                // when adding it to this container.
                val layoutParams = surfaceView.layoutParams as FrameLayout.LayoutParams
                var requestLayout = false
                val _width = layoutParams.width
                val _height = layoutParams.height
                val _left = layoutParams.leftMargin
                val _top = layoutParams.topMargin
                val width = it.width.toPixels(context)
                val height = it.height.toPixels(context)
                val left = it.left.toPixels(context)
                val top = it.top.toPixels(context)
                // Each value is compared with the current one so requestLayout runs only on a real
                // change. For example, if only top goes from 40 to 60 px, just topMargin is
                // rewritten and one layout is requested.
                if (width != _width) {
                    layoutParams.width = width
                    requestLayout = true
                }
                if (height != _height) {
                    layoutParams.height = height
                    requestLayout = true
                }
                if (left != _left) {
                    layoutParams.leftMargin = left
                    requestLayout = true
                }
                if (top != _top) {
                    layoutParams.topMargin = top
                    requestLayout = true
                }
                if (requestLayout) {
                    surfaceView.requestLayout()
                }
            }
            pageCore.invokeCallbackHandler(callbackId, apiOkString(event))
        }
    }

    /**
     * Empty or null JSON fails at once, using viewId as the callback id, and never reaches
     * NativeViewController.
     */
    fun dispatchEvent(event: String, jsonParams: String?, viewId: String?) {
        if (jsonParams.isNullOrEmpty()) {
            pageCore.invokeCallbackHandler(
                viewId,
                apiFailString(event)
            )
            return
        }
        // The digest is built from the same event, JSON and view id that are passed alongside it.
        NativeViewController.invokeHandler(
            event,
            jsonParams,
            viewId,
            eventHandler,
            MessageDigester.digestEventWithKeysAndExtra(event, jsonParams, viewId)
        )
    }

}
