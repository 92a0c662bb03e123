/*
 * Runs a device-picker popup for casting a video over DLNA and relays cast playback events to the
 * casting bottom bar. init registers this object with the activity lifecycle and with the DLNA
 * handler for device and action callbacks. createDevicesPopup builds a bottom or right-side sheet
 * and fills the list, and showPopup shows it and starts a device search one second later. Device
 * callbacks update devices, and prepareData rebuilds devicesUIItems into previously connected and
 * available groups. Tapping a row starts the cast and arms a one-time position sync, which
 * playCallBack consumes.
 */
package com.syvonix.lib.applet.media.video.cast.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.externallib.bottomsheet.BottomSheet
import com.syvonix.lib.applet.externallib.multitype.FeedBackTypeAdapter
import com.syvonix.lib.applet.lifecycle.ActivityLifecycleAdapter
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.media.video.cast.DLNACastHandlerHelper
import com.syvonix.lib.applet.media.video.cast.bean.CastMediaDevice
import com.syvonix.lib.applet.media.video.cast.bean.CastVideo
import com.syvonix.lib.applet.media.video.cast.listener.DLNACastEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNAPauseEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNAPlayEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNASeekToEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNAStopEventListener
import com.syvonix.lib.applet.media.video.cast.listener.OnCastMediaDeviceRegistryListener
import com.syvonix.lib.applet.modules.ext.isValidUrl
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.webview.WebViewActivity
import com.syvonix.lib.applet.utils.FinTimer
import com.syvonix.lib.applet.utils.PreferenceDelegate
import com.syvonix.lib.applet.utils.ThreadUtils

/**
 * Receives activity lifecycle events once init adds it as an observer, which only happens when
 * context is a FinAppHomeActivity, and receives renderer add/remove/update events from the DLNA
 * handler.
 */
class CastPopupUIController(val context: Context, val castBBarUIController: CastingBottomBarUIController) :
    ActivityLifecycleAdapter(), OnCastMediaDeviceRegistryListener {
    val TAG = "CastPopupUIController"
    private val CAST_TIPS_PATH = "file:///android_asset/web/cast/cast_tips.html"

    /**
     * Set when the user picks a device and cleared once startSynchronizePosition seeks the
     * renderer; volatile so a write on one thread is seen by a reader on another.
     */
    @Volatile
    private var isNeedSynchronized = false

    companion object {
        /**
         * Lives in the companion, so every instance shares it; it marks the selected row, is added
         * to the connection history on cast success, and is cleared by quitCast.
         */
        var castingDev: CastMediaDevice? = null
    }

    private var appConfig: AppConfig? = null
    private var bottomVSheet: BottomSheet? = null
    private var actionListener: CastingUIActionListener? = null

    /**
     * Needs rv_fin_cast_devices to be assigned first, which is why iniView calls it last. A tap on
     * a device row shows the connecting UI, marks the row selected, arms the position sync, casts,
     * records castingDev and closes the popup.
     */
    private fun configView() {
        rv_fin_cast_devices?.apply {
            this.layoutManager = LinearLayoutManager(this.context)
            mAdapter.run {
                register(CastDeviceItem::class.java, CastDeviceItemViewBinder {
                    castBBarUIController.castConnectingUIShow()
                    castBBarUIController.setCastingStatusViewHide(false, true)
                    FLog.d(TAG, "cast:videoSrc :${videoData?.src}")
                    it.selected = true
                    isNeedSynchronized = true
                    DLNACastHandlerHelper.getDLNACastHandler()
                        .cast(it.device, CastVideo(getVideoPath(), videoData?.name ?: "Video"))
                    castingDev = it.device
                    dismissPopup()
                })
                register(CastTitleItem::class.java, CastTitleItemViewBinder())
                items = devicesUIItems
            }
            this.adapter = mAdapter
            // Gives the list its first content as soon as the sheet is built, before any search
            // has run.
            initListData()
        }
    }

    /**
     * Each call replaces bottomVSheet with a new sheet, with dragging disabled in both modes; true
     * gives a bottom sheet, false a sheet that opens from the right with its own layout.
     */
    private fun createVerticalBottomSheet(isBottom: Boolean = true) {
        bottomVSheet = if (isBottom) {
            BottomSheet.Builder(context, R.style.FinAppletTheme_BottomSheet_Cast).setView(
                LayoutInflater.from(context).inflate(R.layout.fin_applet_cast_v_bottom_popup_window, null).also {
                    iniView(it)
                }
            ).apply {
                enableDrag(false)
            }.create()
        } else {
            BottomSheet.Builder(context, R.style.FinAppletTheme_RightSheet_Cast).isRight(true)
                .enableDrag(false)
                .setView(
                    LayoutInflater.from(context).inflate(R.layout.fin_applet_cast_v_right_popup_window, null).also {
                        iniView(it)
                    }
                ).create()
        }
    }

    /**
     * Closes the sheet through its back-press handling and then reports onPopupHide; nothing
     * happens if no sheet has been created.
     */
    private fun dismissBottomSheet() {
        bottomVSheet?.apply {
            onBackPressed()
            actionListener?.onPopupHide()
        }
    }

    private fun dismissPopup() {
        dismissBottomSheet()
    }

    /**
     * A valid URL in src is passed through unchanged; any other src is resolved via
     * appConfig.getLocalFile to an absolute path, giving an empty string when appConfig is null or
     * no file comes back. The local branch requires videoData to be set.
     */
    private fun getVideoPath(): String =
        if (videoData?.src.isValidUrl()) {
            videoData?.src!!
        } else appConfig?.getLocalFile(context, videoData!!.src)?.absolutePath ?: ""

    /**
     * Splits devices by whether their id is in the persisted history. For devices A and B with
     * history [A] the result is {is_connected: [A], can_connect: [B]}; a group with no devices has
     * no key, hence the ?: listOf() in callers.
     */
    private fun groupDevice(): Map<String, List<CastMediaDevice>> {
        return devices.groupBy { device ->
            if (historyConnectedDeviceIds.contains(device.id)) IS_CONNECTED_KEY else CAN_CONNECT_KEY
        }
    }

    /**
     * Wires the close button and the tips link in the freshly inflated sheet, then configures the
     * list.
     */
    private fun iniView(it: View) {
        rv_fin_cast_devices = it.findViewById<RecyclerView>(R.id.rv_fin_cast_devices)
        it.findViewById<View>(R.id.iv_fin_cast_close).apply {
            this.setOnClickListener {
                dismissPopup()
            }
        }
        it.findViewById<View>(R.id.tv_fin_cast_title_tips).apply {
            this.setOnClickListener {
                // Only the right-side sheet is dismissed before opening the tips page; the bottom
                // sheet stays open behind it.
                if (!isBottom) dismissPopup()
                WebViewActivity.start(
                    this@CastPopupUIController.context,
                    CAST_TIPS_PATH,
                    this@CastPopupUIController.context.getString(R.string.fin_applet_cast_pop_control_tips),
                    appId = (this@CastPopupUIController.context as? FinAppHomeActivity)?.appId
                )
            }
        }
        configView()
    }

    /**
     * Same layout as prepareData, except that the available-devices titles carry true as their
     * second argument and an empty device list shows the can-connect title rather than the
     * no-device title.
     */
    private fun initListData() {
        devicesUIItems.clear()
        if (devices.isEmpty()) {
            devicesUIItems.add(
                CastTitleItem(
                    context.getString(R.string.fin_applet_cast_pop_item_title_can_connect),
                    true
                )
            )
        } else {
            groupDevice().let { devs ->
                val connected = devs[IS_CONNECTED_KEY] ?: listOf()
                val canConnect = devs[CAN_CONNECT_KEY] ?: listOf()

                // Only new devices: one title followed by their rows.
                if (connected.isEmpty() && canConnect.isNotEmpty()) {
                    devicesUIItems.add(
                        CastTitleItem(
                            context.getString(R.string.fin_applet_cast_pop_item_title_can_connect),
                            true
                        )
                    )
                    for (item in canConnect) {
                        devicesUIItems.add(CastDeviceItem(item.name, item))
                    }
                }
                // Only history devices: their rows, then a trailing title with no rows under it.
                if (connected.isNotEmpty() && canConnect.isEmpty()) {
                    devicesUIItems.add(
                        CastTitleItem(
                            context.getString(R.string.fin_applet_cast_pop_item_title_near_connected),
                            false
                        )
                    )
                    for (item in connected) {
                        // Marks the row whose id matches the shared castingDev, so the current
                        // cast target shows as selected.
                        var isSelect = castingDev?.id == item.id
                        devicesUIItems.add(CastDeviceItem(item.name, item, isSelect))
                    }
                    devicesUIItems.add(
                        CastTitleItem(
                            context.getString(R.string.fin_applet_cast_pop_item_title_can_connect_other),
                            true
                        )
                    )
                }
                // Both groups: history title and rows first, then the other-devices title and the
                // new rows.
                if (connected.isNotEmpty() && canConnect.isNotEmpty()) {
                    devicesUIItems.add(
                        CastTitleItem(
                            context.getString(R.string.fin_applet_cast_pop_item_title_near_connected),
                            false
                        )
                    )
                    for (item in connected) {
                        var isSelect = castingDev?.id == item.id
                        devicesUIItems.add(CastDeviceItem(item.name, item, isSelect))
                    }
                    devicesUIItems.add(
                        CastTitleItem(
                            context.getString(R.string.fin_applet_cast_pop_item_title_can_connect_other),
                            true
                        )
                    )
                    for (item in canConnect) {
                        devicesUIItems.add(CastDeviceItem(item.name, item))
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Counts as showing only while the list is attached to a window, so this is false before any
     * sheet exists and after it closes.
     */
    private fun isPopupShowing() = rv_fin_cast_devices?.isAttachedToWindow == true

    @Synchronized
    internal fun pauseCallBack() {
        castBBarUIController.onCastPause()
    }

    /**
     * Seeks to the local position before the bar updates, so the first play after picking a device
     * resumes where local playback was.
     */
    @Synchronized
    internal fun playCallBack() {
        startSynchronizePosition()
        castBBarUIController.onCastPlay()
    }

    /**
     * Rebuilds the list only while the popup is visible; device changes made while it is hidden
     * stay in devices and appear at the next build. Every title here uses false, and the empty
     * cases read as no devices to connect or no other devices.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun prepareData() {
        if (!isPopupShowing()) return
        devicesUIItems.clear()
        if (devices.isEmpty()) {
            devicesUIItems.add(
                CastTitleItem(
                    context.getString(R.string.fin_applet_cast_pop_item_title_no_dev_to_con),
                    false
                )
            )
        } else {
            groupDevice().let { devs ->
                val connected = devs[IS_CONNECTED_KEY] ?: listOf()
                val canConnect = devs[CAN_CONNECT_KEY] ?: listOf()

                if (connected.isEmpty() && canConnect.isNotEmpty()) {
                    devicesUIItems.add(
                        CastTitleItem(
                            context.getString(R.string.fin_applet_cast_pop_item_title_can_connect),
                            false
                        )
                    )
                    for (item in canConnect) {
                        devicesUIItems.add(CastDeviceItem(item.name, item))
                    }
                }
                if (connected.isNotEmpty() && canConnect.isEmpty()) {
                    devicesUIItems.add(
                        CastTitleItem(
                            context.getString(R.string.fin_applet_cast_pop_item_title_near_connected),
                            false
                        )
                    )
                    for (item in connected) {
                        var isSelect = castingDev?.id == item.id
                        devicesUIItems.add(CastDeviceItem(item.name, item, isSelect))
                    }
                    devicesUIItems.add(
                        CastTitleItem(
                            context.getString(R.string.fin_applet_cast_pop_item_title_no_other_dev),
                            false
                        )
                    )
                }
                if (connected.isNotEmpty() && canConnect.isNotEmpty()) {
                    devicesUIItems.add(
                        CastTitleItem(
                            context.getString(R.string.fin_applet_cast_pop_item_title_near_connected),
                            false
                        )
                    )
                    for (item in connected) {
                        var isSelect = castingDev?.id == item.id
                        devicesUIItems.add(CastDeviceItem(item.name, item, isSelect))
                    }
                    devicesUIItems.add(
                        CastTitleItem(
                            context.getString(R.string.fin_applet_cast_pop_item_title_can_connect_other),
                            false
                        )
                    )
                    for (item in canConnect) {
                        devicesUIItems.add(CastDeviceItem(item.name, item))
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged()

    }

    private fun showBottomSheet() {
        bottomVSheet?.apply {
            if (!this.isShowing) {
                actionListener?.onPopupShow()
                this.show()
            }
        }

    }

    /**
     * Seeks only when armed and the position is above 1000. For example, position 500 skips the
     * seek and leaves the flag armed for the next play callback, while 5000 seeks to 5000 and
     * disarms it.
     */
    private fun startSynchronizePosition() {
        if (isNeedSynchronized) {
            val positionL = videoData?.position.orZero()
            if (positionL > 1000) {
                DLNACastHandlerHelper.getDLNACastHandler().seekTo(positionL)
                isNeedSynchronized = false
            }
        }
    }

    @Synchronized
    private fun startTimer() {
        // Called on each cast success and on each resume; onStop and quitCast stop it.
        finTimer.start(1000, -1, repeatListener)
    }

    @Synchronized
    internal fun stopCallBack() {
        castBBarUIController.onCastStop()
    }

    /**
     * Posted ten seconds after createDevicesPopup to end the loading state when no device has
     * arrived. onDeviceAdded cancels it because its own rebuild already replaces the titles.
     */
    private var endRunnable = Runnable {
        FLog.d(TAG, "endRunnable")
        devicesUIItems.forEach {
            if (it is CastTitleItem) {
                it.loading = false
            }
        }
        prepareData()
    }
    /**
     * Mixed list of CastTitleItem and CastDeviceItem in display order, cleared and refilled on
     * every rebuild.
     */
    private val devicesUIItems: MutableList<Any> = mutableListOf()
    private var rv_fin_cast_devices: RecyclerView? = null
    private val mAdapter = FeedBackTypeAdapter()
    /**
     * Holds only devices whose deviceType equals DEVICE_TYPE, with no duplicates under equals.
     */
    private val devices = mutableListOf<CastMediaDevice>()
    private val DEVICE_TYPE = "MediaRenderer"
    private var isBottom = true
    private var videoData: VideoData? = null
    private var isSearching = false
    /**
     * Ids of devices that have had a successful cast, read and written through PreferenceDelegate
     * under this key, with an empty list as default.
     */
    private var historyConnectedDeviceIds: List<String> by PreferenceDelegate(
        context,
        "cast-historyConnectedDeviceIds", listOf()
    )
    private val finTimer = FinTimer()
    private val repeatListener = RepeatListener(this)

    /**
     * Must run before showPopup, or bottomVSheet stays null and showPopup shows nothing. Removing
     * and then reposting endRunnable restarts the ten-second window on each call.
     */
    fun createDevicesPopup(isBottom: Boolean = true, videoData: VideoData) {
        this.isBottom = isBottom
        this.videoData = videoData
        createVerticalBottomSheet(isBottom)
        ThreadUtils.getHandler().removeCallbacks(endRunnable)
        ThreadUtils.getHandler().postDelayed(endRunnable, 10 * 1000)
    }

    /**
     * Expected before the popup is used, because it connects the handler, the device listener and
     * the action callbacks, and binds the cast service. Only the cast callbacks change state; the
     * pause, play, seek and stop callbacks only log.
     */
    fun init() {
        FLog.d(TAG, "init  ${this.hashCode()}")
        (context as? FinAppHomeActivity)?.let {
            this@CastPopupUIController.appConfig = it.mAppConfig
            it.lifecycleRegistry.addObserver(this)
        }
        DLNACastHandlerHelper.getDLNACastHandler().apply {
            init(context)
            registerDeviceListener(this@CastPopupUIController)
            registerActionCallbacks(object : DLNACastEventListener {
                override fun onSuccess(methName: String?) {
                    FLog.d(TAG, "DLNACastEventListener onSuccess : ${methName}")
                    // On success: post OnSuccessRunnable after 300, add castingDev to the history,
                    // show the casting UI and start the timer.
                    ThreadUtils.getHandler().postDelayed(OnSuccessRunnable(), 300)
                    castingDev?.run {
                        // Builds a new list and assigns it back because the property is a
                        // read-only List, and only assignment goes through the delegate's setter;
                        // ids already present are not added twice.
                        val list = historyConnectedDeviceIds.toMutableList()
                        if (!list.contains(this.id)) {
                            list.add(this.id)
                            historyConnectedDeviceIds = list
                        }
                    }
                    castBBarUIController.castingUIShow()
                    startTimer()
                }

                override fun onFailed(methName: String?) {
                    castBBarUIController.castFailedUIShow()
                    FLog.d(TAG, "DLNACastEventListener  src:${videoData?.src}.u onFailed : $methName")
                }
            }, object : DLNAPauseEventListener {
                override fun onSuccess(methName: Void?) {
                    FLog.d(TAG, "DLNAPauseEventListener onSuccess : $methName")
                }

                override fun onFailed(methName: String?) {
                    FLog.d(TAG, "DLNAPauseEventListener onFailed : $methName")
                }
            }, object : DLNAPlayEventListener {
                override fun onSuccess(methName: Void?) {
                    FLog.d(TAG, "DLNAPlayEventListener onSuccess : $methName")

                }

                override fun onFailed(methName: String?) {
                    FLog.d(TAG, "DLNAPlayEventListener onFailed : $methName")
                }
            }, object : DLNASeekToEventListener {
                override fun onSuccess(methName: Long?) {
                    FLog.d(TAG, "DLNASeekToEventListener onSuccess : $methName")
                }

                override fun onFailed(methName: String?) {
                    FLog.d(TAG, "DLNASeekToEventListener onFailed : $methName")
                }
            }, object : DLNAStopEventListener {
                override fun onSuccess(methName: Void?) {
                    FLog.d(TAG, "DLNAStopEventListener onSuccess : $methName")
                }

                override fun onFailed(methName: String?) {
                    FLog.d(TAG, "DLNAStopEventListener onFailed : $methName")
                }

            })
            bindCastService(context)
        }
    }

    /**
     * Cancels both pending runnables so they cannot touch the list after teardown, then releases
     * the handler and unregisters from the lifecycle.
     */
    override fun onDestroy() {
        FLog.d(TAG, "onDestroy")
        ThreadUtils.getHandler().removeCallbacks(endRunnable)
        ThreadUtils.getHandler().removeCallbacks(searchRunnable)
        DLNACastHandlerHelper.getDLNACastHandler().apply {
            release()
        }
        removeCastObserver()
        super.onDestroy()
    }

    override fun onDeviceAdded(device: CastMediaDevice) {
        FLog.d(
            TAG,
            "  ${this.hashCode()}  onDeviceAdded  : ${device.name}  {}  ${device.id}  {}  ${device.deviceType} "
        )
        // Rows that arrive again or have another device type are ignored.
        if (!devices.contains(device) && device.deviceType == DEVICE_TYPE) {
            devices.add(device)
            // A real arrival ends the waiting period, so the pending end-of-loading refresh is
            // dropped before rebuilding.
            ThreadUtils.getHandler().removeCallbacks(endRunnable)
            prepareData()
        }

    }

    /**
     * Rebuilds only when there were devices to remove from; the removal relies on CastMediaDevice
     * equality.
     */
    override fun onDeviceRemoved(device: CastMediaDevice) {
        FLog.d(TAG, "onDeviceRemoved:${device.name}")
        if (devices.isNotEmpty()) {
            devices.remove(device)
            prepareData()
        }
    }

    override fun onDeviceUpdated(device: CastMediaDevice) {
        FLog.d(TAG, "onDeviceUpdated:${device.name}")
    }

    override fun onPause() {
        super.onPause()
        FLog.d(TAG, "onPause")

    }

    /**
     * Restarts the timer and rebinds the cast service after each return to the foreground, undoing
     * what onStop did.
     */
    override fun onResume() {
        super.onResume()
        startTimer()
        FLog.d(TAG, "onResume")
        DLNACastHandlerHelper.getDLNACastHandler().bindCastService(context)
    }

    override fun onStart() {
        super.onStart()
        FLog.d(TAG, "onStart")
    }

    /**
     * Unbinding is wrapped in try/catch so a failure there cannot keep the timer stop and the
     * search reset below from running. Resetting isSearching lets the next showPopup search again.
     */
    override fun onStop() {
        super.onStop()
        try {
            DLNACastHandlerHelper.getDLNACastHandler().unbindCastService(context)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FLog.d(TAG, "onStop:${e.message} ")
        }
        FLog.d(TAG, "onStop")
        finTimer.stop()
        FLog.d(TAG, "stopTimer 2")
        isSearching = false
    }

    private val IS_CONNECTED_KEY = "is_connected"
    private val CAN_CONNECT_KEY = "can_connect"

    /**
     * With castingDev cleared, the next rebuild shows no row as selected.
     */
    fun quitCast() {
        castingDev = null
        finTimer.stop()
    }

    fun  removeCastObserver() {
        (context as? FinAppHomeActivity)?.let {
            it.lifecycleRegistry.removeObserver(this)
        }
    }
    fun  setOnCastingUIActionListener(actionListener: CastingUIActionListener) {
        this@CastPopupUIController.actionListener = actionListener
    }

    /**
     * Searches at most once until onStop resets isSearching, so repeated showPopup calls do not
     * start overlapping searches.
     */
    private val searchRunnable = Runnable {
        if (!isSearching) {
            DLNACastHandlerHelper.getDLNACastHandler().searchDevice()
            FLog.d(TAG, "searchDevice")
            isSearching = true
        }
    }

    /**
     * Showing the sheet only reports onPopupShow when it was not already visible; the search
     * always runs one second later through searchRunnable.
     */
    fun showPopup() {
        showBottomSheet()
        ThreadUtils.getHandler().postDelayed(searchRunnable, 1000)
    }
}
