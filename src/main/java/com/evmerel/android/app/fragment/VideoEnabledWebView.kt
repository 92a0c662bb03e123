/*
 * A WebView that registers a JavaScript bridge object once, just before its first page or data
 * load, and offers to save an image when the user long-presses it. The touch listener records
 * where the finger went down. The long-click listener uses that point to place a SaveImgPopWindow.
 * Choosing save asks for storage permission through the hosting BaseActivity, then downloads the
 * image and reports completion through SaveImageHandler.
 */
package com.evmerel.android.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.PermissionUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.SaveImgPopWindow
import com.talrovex.base.util.FileProcessUtil

/**
 * A [WebView] that registers a JavaScript interface before loading content
 * and offers to save an image on long press.
 */
open class VideoEnabledWebView : WebView {
    /**
     * An instance is registered with the page under the name _VideoEnabledWebView by
     * addJsInterface.
     */
    internal class JsBridge {
    }

    // Indicates that JavaScript interface has been added once
    private var jsInterfaceAdded = false

    /**
     * Raw screen X of the last ACTION_DOWN; the long-press popup is shown at this point, so it
     * must be captured before the long click fires.
     */
    var touchX = 0

    var touchY = 0

    interface ToggledFullscreenCallback {
        fun toggledFullscreen(fullscreen: Boolean)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    /**
     * Every constructor runs this block, so the touch and long-click listeners are always
     * installed.
     */
    init {
        setupListeners()
    }


    /**
     * Each load entry point calls addJsInterface first, so the bridge is present before any page
     * script runs.
     */
    override fun loadUrl(url: String) {
        addJsInterface()
        super.loadUrl(url)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        addJsInterface()
        super.loadUrl(url, additionalHttpHeaders)
    }

    /**
     * The jsInterfaceAdded flag makes repeated loads register the bridge only once.
     */
    @SuppressLint("JavascriptInterface")
    private fun addJsInterface() {
        println(jsInterfaceAdded)
        if (!jsInterfaceAdded) {
            addJavascriptInterface(JsBridge(), "_VideoEnabledWebView")
            jsInterfaceAdded = true
        }
    }

    fun setupListeners() {
        setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchX = event.rawX.toInt()
                touchY = event.rawY.toInt()
            }
            // Returning false leaves the event unconsumed, so normal scrolling and long-click
            // detection still happen.
            false
        }
        setOnLongClickListener {
            LogUtils.logError("webview","长按点击类型："+hitTestResult.type)
            val result = hitTestResult
            // Only plain images and images inside links offer saving; any other hit type returns
            // false and leaves the long press unhandled.
            when (result.type) {
                HitTestResult.IMAGE_TYPE, HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                    result.extra?.let { imgUrl ->
                        SaveImgPopWindow(context) {
                                saveImage(imgUrl)
                        }.showAtLocation(this, Gravity.NO_GRAVITY, touchX, touchY)
                    }
                    // Returning true consumes the long press even when the image URL is null.
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        addJsInterface()
        super.loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        addJsInterface()
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    /**
     * JavaScript is switched on whenever a chrome client is set, whatever type of client is
     * passed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun setWebChromeClient(client: WebChromeClient?) {
        settings.javaScriptEnabled = true
        if (client is VideoEnabledWebChromeClient) {
            super.setWebChromeClient(client)
        }else {
            super.setWebChromeClient(client)
        }
    }



    /**
     * Shows a success toast only for messages whose what equals 2.
     */
    class SaveImageHandler:Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (2 == msg.what)
                ToastUtils2.showShortText2("保存成功")
        }
    }

    /**
     * Does nothing unless the view's context is a BaseActivity, since the permission request needs
     * one.
     */
    private fun saveImage(url:String){
        LogUtils.logError("webview","saveImage($url")
        var activity:BaseActivity? = null
        if (context is BaseActivity){
            activity = context as BaseActivity
        }
        activity?.let {
            PermissionUtil.requestStoragePermission(it,object : PermissionUtil.OnRequestPermissionListener{
                override fun onRequestFailed() {
                    ToastUtils2.showShortText2("保存图片需要读取外置存储权限")
                }

                override fun onRequestSuccess() {
                    // The file name comes from the current time in milliseconds, so each save gets
                    // a new name.
                    FileProcessUtil.downloadImage(context,
                        url,
                        "${System.currentTimeMillis()}.png",
                        SaveImageHandler()
                    )
                }
            })
        }
    }
}
