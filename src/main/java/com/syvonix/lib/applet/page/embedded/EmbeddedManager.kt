/*
 * Registers the page's native widgets with the X5 web view and builds the clients behind them.
 * Construction runs registration once. If the page uses the X5 core and its extension is present,
 * it writes a process-wide preference flag, registers the list of component tags, and installs a
 * factory that maps each created widget's tag to its client class. The manager also keeps surfaces
 * by key and records whether a camera widget was created. Its companion builds the id and
 * event-name strings and the support value sent to the page.
 */
package com.syvonix.lib.applet.page.embedded

import android.content.Context
import android.view.Surface
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.camera.CameraEmbeddedWidget
import com.syvonix.lib.applet.page.embedded2.EditorWidgetPrimary
import com.syvonix.lib.applet.page.embedded2.EditorWidgetSecondary
import com.syvonix.lib.applet.page.holerender.HoleRenderUtils
import com.syvonix.lib.applet.page.map.NativeMapWidget
import com.syvonix.lib.applet.page.map.PlaceholderMapWidget
import com.syvonix.lib.applet.page.components.map.NativeMapSupport
import com.syvonix.lib.applet.page.components.video.embed.LivePlayerEmbeddedClientsManager
import com.syvonix.lib.applet.page.components.video.embed.LivePusherEmbeddedWidget
import com.syvonix.lib.applet.page.components.video.embed.VideoEmbeddedClientsManager
import com.syvonix.lib.applet.canvas.view.EmbeddedCanvasView
import com.syvonix.lib.applet.page.view.webview.PageWebView
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClientFactory
import com.tencent.smtt.sdk.WebView
import org.json.JSONException

internal class EmbeddedManager(
    private val pageCore: PageCore
) {
    /**
     * Becomes true when the factory creates a camera client. Nothing here resets it.
     */
    var isCameraEnabled: Boolean = false
        private set

    private val activity: FinAppHomeActivity
        get() = pageCore.activity

    private val pageWebView: PageWebView
        get() = pageCore.pageWebView

    /**
     * Keyed by strings such as toKey("m1") = "map-controller-m1". Storing null removes the entry
     * rather than keeping it.
     */
    private val surfaceMap: HashMap<String, Surface> by lazy {
        HashMap()
    }

    /**
     * One manager serves both video tags. It creates both the player and the controller clients,
     * and the controller client also receives this EmbeddedManager.
     */
    val videoEmbeddedClientsManager: VideoEmbeddedClientsManager by lazy {
        VideoEmbeddedClientsManager()
    }

    private val livePlayerEmbeddedClientsManager: LivePlayerEmbeddedClientsManager by lazy {
        LivePlayerEmbeddedClientsManager()
    }

    /**
     * Runs during construction, so pageCore.pageWebView and activity must already be usable when
     * EmbeddedManager is created.
     */
    init {
        registerEmbeddedWidgets()
    }

    fun setSurface(key: String, surface: Surface?) {
        if (surface != null) {
            surfaceMap[key] = surface
        } else {
            surfaceMap.remove(key)
        }
    }

    fun getSurface(key: String): Surface? {
        return surfaceMap[key]
    }

    /**
     * If the web view is not a TBS one or has no X5 extension, no widgets are registered and
     * isCameraEnabled stays false.
     */
    private fun registerEmbeddedWidgets() {
        if (!pageWebView.isTbsWebView()) {
            return
        }
        // Relies on getWebView returning the X5 WebView whenever isTbsWebView is true. Otherwise
        // the cast throws.
        val webViewExtension = (pageWebView.getWebView() as WebView).x5WebViewExtension
        if (webViewExtension == null) {
            FLog.d(TAG, "X5 WebViewExtension is null")
            return
        }

        // The setting is written before registerEmbeddedWidget is called.
        enableEmbeddedWidgetSetting()

        webViewExtension.registerEmbeddedWidget(
            buildComponentList(),
            object : IEmbeddedWidgetClientFactory {
                override fun createWidgetClient(
                    tag: String?,
                    params: MutableMap<String, String>?,
                    widget: IEmbeddedWidget?
                ): IEmbeddedWidgetClient? {
                    with(Companion) {
                        FLog.d(TAG, "createWidgetClient $tag, $params, $widget")

                        // With no widget, no client is created and the factory returns null.
                        if (widget == null) {
                            return null
                        }

                        // Missing params become an empty map, so every client constructor receives
                        // a non-null Map.
                        val params = params ?: emptyMap()

                        // The branches compare against upper-case tags, while buildComponentList
                        // registers lower-case names. A tag arriving as lower-case "x-input" would
                        // fall to the else branch and yield null.
                        return when (tag) {
                            "X-INPUT" -> EditorWidgetPrimary(
                                pageCore,
                                params,
                                widget
                            )

                            "X-TEXTAREA" -> EditorWidgetSecondary(
                                pageCore,
                                params,
                                widget
                            )

                            "VIDEO-PLAYER" -> videoEmbeddedClientsManager.createPlayerClient(pageCore, params, widget)

                            "VIDEO-CONTROLLER" -> videoEmbeddedClientsManager.createControllerClient(this@EmbeddedManager, pageCore, params, widget)

                            "LIVE-VIDEO-PLAYER" -> livePlayerEmbeddedClientsManager.createPlayerClient(pageCore, params, widget)

                            "LIVE-VIDEO-PUSHER" -> LivePusherEmbeddedWidget(
                                pageCore,
                                params,
                                widget
                            )

                            "MAP" -> NativeMapWidget(
                                pageCore,
                                params,
                                widget
                            )

                            "MAP-CONTROLLER" -> PlaceholderMapWidget(
                                pageCore,
                                params,
                                widget
                            )

                            // COMPONENT_CAMERA.uppercase() is "CAMERA" and
                            // COMPONENT_CANVAS.uppercase() is "X-CANVAS". The camera branch also
                            // sets isCameraEnabled before returning its client.
                            COMPONENT_CAMERA.uppercase() -> {
                                isCameraEnabled = true
                                CameraEmbeddedWidget(pageCore, params, widget)
                            }


                            COMPONENT_CANVAS.uppercase() -> EmbeddedCanvasView(
                                pageCore,
                                params,
                                widget
                            )

                            else -> {
                                FLog.e(TAG, "createWidgetClient unknown tag: $tag")
                                null
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * embeddedEnabled lives in the companion, so the preference is written at most once per
     * process, however many managers are built.
     */
    private fun enableEmbeddedWidgetSetting() {
        if (embeddedEnabled) {
            return
        }
        embeddedEnabled = true

        // Writes MTT_CORE_EMBEDDED_WIDGET_ENABLE = 1 into the "tbs_public_settings" preferences.
        // apply() saves asynchronously.
        activity.getSharedPreferences("tbs_public_settings", Context.MODE_PRIVATE).edit()
            .apply {
                putInt("MTT_CORE_EMBEDDED_WIDGET_ENABLE", 1)
                apply()
            }

        FLog.d(TAG, "X5 embedded widget enabled")
    }

    /**
     * Each known name maps to one or two tag constants; video and map each add a controller tag as
     * well. With the fixed eight names in embeddedComponents, every check passes. That gives ten
     * tags in this order: x-input, x-textarea, video-player, video-controller, live-video-player,
     * live-video-pusher, map, map-controller, camera, x-canvas.
     */
    private fun buildComponentList(): Array<String> {
        val components = embeddedComponents
        val list = mutableListOf<String>()

        with(Companion) {
            if (components.contains("input")) {
                list.add(COMPONENT_INPUT)
            }

            if (components.contains("textarea")) {
                list.add(COMPONENT_TEXTAREA)
            }

            if (components.contains("video")) {
                list.add(COMPONENT_VIDEO)
                list.add(COMPONENT_VIDEO_CONTROLLER)
            }
            
            if (components.contains("livePlayer")) {
                list.add(COMPONENT_LIVE_PLAYER)
            }

            if (components.contains("livePusher")) {
                list.add(COMPONENT_LIVE_PUSHER)
            }

            if (components.contains("map")) {
                list.add(COMPONENT_MAP)
                list.add(COMPONENT_MAP_CONTROLLER)
            }

            if (components.contains("camera")) {
                list.add(COMPONENT_CAMERA)
            }

            if (components.contains("canvas")) {
                list.add(COMPONENT_CANVAS)
            }
        }

        return list.toTypedArray()
    }

    companion object {

        private const val TAG = "EmbeddedManager"

        private const val COMPONENT_INPUT = "x-input"
        private const val COMPONENT_TEXTAREA = "x-textarea"
        private const val COMPONENT_VIDEO = "video-player"
        private const val COMPONENT_VIDEO_CONTROLLER = "video-controller"
        private const val COMPONENT_LIVE_PLAYER = "live-video-player"
        private const val COMPONENT_LIVE_PUSHER = "live-video-pusher"
        private const val COMPONENT_MAP = "map"
        private const val COMPONENT_MAP_CONTROLLER = "map-controller"
        private const val COMPONENT_CAMERA = "camera"
        private const val COMPONENT_CANVAS = "x-canvas"

        /**
         * The eight page-facing names. buildComponentList and getIsSupportFinclipTongcengValue
         * both read them through embeddedComponents.
         */
        private val componentNames: Lazy<Array<String>> = lazy {
            arrayOf(
                "input", "textarea", "video", "livePlayer", "livePusher", "map", "camera", "canvas"
            )
        }

        val embeddedComponents: Array<String>
            get() = componentNames.value

        /**
         * For mapId "m1" this returns "map-controller-m1", which toKey reuses as the surface key.
         */
        fun getMapControllerId(mapId: String): String {
            return "$COMPONENT_MAP_CONTROLLER-$mapId"
        }

        /**
         * For id "c1" this returns "onTongcengWidgetReady_c1". toEventKey, getCanvasComponentId
         * and generateComponentName all return this same string.
         */
        fun getReadyEventName(id: String): String {
            return "onTongcengWidgetReady_$id"
        }

        /** The surface key of a map's controller widget, where the native map is drawn. */
        fun toKey(mapId: String): String = getMapControllerId(mapId)

        /** The event that tells the page a map widget is ready. */
        fun toEventKey(mapId: String): String = getReadyEventName(mapId)

        /** The event that tells the page an embedded canvas is ready. */
        fun getCanvasComponentId(canvasId: String): String = getReadyEventName(canvasId)

        /** The event that tells the page an embedded camera is ready (or could not start). */
        fun generateComponentName(cameraId: String): String = getReadyEventName(cameraId)

        /**
         * Builds a brace-wrapped list of name: boolean pairs with unquoted keys. Every name is
         * true except map, which is false only when neither the native map nor the map controller
         * is supported. Map is always followed by a mapController entry. With both unsupported,
         * the result is "{input: true, textarea: true, video: true, livePlayer: true, livePusher:
         * true, map: false, mapController: false, camera: true, canvas: true}".
         */
        private fun getIsSupportFinclipTongcengValue(): String? {
            if (embeddedComponents.isEmpty()) {
                return null
            }
            val builder = StringBuilder().apply {
                append("{")

                // Puts the ", " separator before every entry except the first.
                var notFirst = false
                embeddedComponents.forEach {
                    if (it.isNotBlank()) {
                        var isSupport = true
                        if (it == COMPONENT_MAP && !NativeMapSupport.isMapSupported() && !NativeMapSupport.isMapControllerSupported()) {
                            isSupport = false
                        }

                        if (notFirst) {
                            append(", ")
                                .append("$it: $isSupport")
                        } else {
                            append("$it: $isSupport")
                        }

                        // Only the map entry gets this extra pair, and it reports the controller
                        // support alone.
                        if (it == COMPONENT_MAP) {
                            append(", ")
                                .append("mapController: ${NativeMapSupport.isMapControllerSupported()}")
                        }

                        notFirst = true
                    }
                }

                append("}")
            }

            FLog.d(TAG, "getIsSupportFinclipTongcengValue: $builder")
            return builder.toString()
        }
        /**
         * Process-wide guard, read and set only by enableEmbeddedWidgetSetting.
         */
        private var embeddedEnabled = false
        /**
         * Hole rendering takes precedence: when the app config enables it, the hole-type JSON is
         * returned even on the X5 core. A null context or config counts as disabled. Otherwise X5
         * pages get the support string and other web views get null.
         */
        @Throws(JSONException::class)
        fun resolveSupportValue(webView: PageWebView): String? {
            val isEnableHoleRendered = webView.finAppContext?.finAppConfig?.isEnableHoleRender
            return if (isEnableHoleRendered == true) {
                HoleRenderUtils.getHoleTypesJson()
            } else if (webView.isUseX5Core()) {
                EmbeddedManager.getIsSupportFinclipTongcengValue()
            } else {
                null
            }
        }
    }
}
