package com.syvonix.lib.applet.service

import android.os.Bundle
import android.webkit.ValueCallback
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.syvonix.lib.applet.interfaces.IBridge
import com.syvonix.lib.applet.rest.model.Package

/**
 * AppService creates exactly one implementation per instance, calls init in its constructor, then
 * forwards every call to it.
 */
@Keep
interface IJSEngine : IBridge {

    fun getEngineId(): String

    /**
     * 初始化引擎，必须在 preLoadService 和 loadService 之前调用
     */
    fun init(bundle: Bundle)

    /**
     * 预加载引擎
     * 可以无需调用，只在 WebView 内核时需要
     */
    fun preLoadService()

    /**
     * 开始加载引擎
     */
    fun loadService()

    /**
     * 当为小游戏时，执行该方法
     */
    fun loadGameService()

    /**
     * 加载指定脚本
     */
    fun loadJavaScript(js: String)

    /**
     * 加载脚本
     */
    fun loadJavaScript(js: String, source: String)

    /**
     * 加载小程序包内的 jsFile
     *
     * @param path   js 路径
     * @return js 内容
     */
    fun loadJsFile(path: String): String?

    /**
     * 注入业务 js
     *
     * @param packages 包信息
     * @param valueCallback 结果回调
     */
    fun loadPackageJs(packages: List<Package>, valueCallback: ValueCallback<String>)

    /**
     * 在引擎中执行一个 Runnable 任务
     */
    fun post(task: Runnable)

    /**
     * 在引擎中执行一个延时 Runnable 任务
     */
    fun postDelay(delayMillis: Long, task: Runnable)

    /**
     * 取消一个在引擎中的 Runnable 任务
     */
    fun cancel(task: Runnable)

    /**
     * 释放资源
     */
    fun onDestroy()

    /**
     * 在引擎中执行脚本
     */
    fun evaluateJavascript(js: String, valueCallback: ValueCallback<String>?)

    /**
     * AppService forwards this for every engine kind, not only WebView ones.
     */
    fun setWebViewBackgroundColor(@ColorInt color: Int)

    /**
     * 小游戏服务就绪回调
     */
    fun onGameServiceReady()

    /**
     * 游戏配置更新通知
     */
    fun onGameConfigUpdate(config: String?)

    /**
     * AppService.isEnableAppletDebug returns this value unchanged.
     */
    fun isEnableAppletDebug(): Boolean
    
}
