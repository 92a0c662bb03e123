/*
 * Keeps one process-wide holder for the live room's data manager and for the binding to the
 * floating window service. Callers set a context with initRoom, bind with startService, then show
 * or hide the small window through the binder that arrives later in the connection callback.
 * release unbinds, destroys the data manager and drops the context; the next getInstance call
 * builds a fresh data manager, so the holder can be reused after release.
 */
package com.easefun.polyv.liveecommerce.modules.player.floating

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.provider.Settings
import android.util.Log

import com.evmerel.android.livedatabridge.LiveDataManager
import com.easefun.polyv.livecommon.module.config.PLVLiveChannelConfigFiller
import com.easefun.polyv.livecommon.module.data.IPLVLiveRoomDataManager
import com.easefun.polyv.livecommon.module.data.PLVLiveRoomDataManager
import com.pelrinex.thirdpart.blankj.utilcode.util.ToastUtils

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * 持有直播间数据管理器的单例类
 */
class LiveRoomManager {

    companion object {

        private var liveRoomManager: LiveRoomManager? = null

        @JvmStatic
        fun getInstance(): LiveRoomManager {
            if (liveRoomManager == null) {
                liveRoomManager = LiveRoomManager()
            }
            // Checked on every call, not only on creation, because release sets the data manager
            // to null and callers must still get a usable one.
            if (liveRoomManager!!.liveRoomDataManager == null) {
                liveRoomManager!!.liveRoomDataManager = PLVLiveRoomDataManager(PLVLiveChannelConfigFiller.generateNewChannelConfig())
            }
            return liveRoomManager!!
        }
    }

    @JvmField
    var liveRoomDataManager: IPLVLiveRoomDataManager? = null
    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected, so it stays null until the
     * bind completes.
     */
    var floatingWindowBinder: PLVECFloatingWindowBinder? = null
    var floatingWindowConnection: ServiceConnection? = null

    var isFloatingWindowShow = false

    @JvmField
    var isUserCloseFloatingWindow = false
    var mContext: Context? = null
    private var isServiceConnected = false

    fun initRoom(context: Context) {
        Log.e("float_live", "LiveRoomManager：init(context)")
        this.mContext = context
        if (isFloatingWindowShow) {
            hideFloatingWindowVideoView()
        }
        // Swaps in a data manager with a newly generated channel config, written through the
        // singleton field.
        liveRoomManager!!.liveRoomDataManager = PLVLiveRoomDataManager(PLVLiveChannelConfigFiller.generateNewChannelConfig())
        LiveDataManager.getInstance().release()
    }

    /**
     * True once startService has created the connection object, whether or not the bind succeeded
     * or the binder has arrived.
     */
    fun isServiceRunning(): Boolean {
        return floatingWindowConnection != null
    }

    fun release() {
        isFloatingWindowShow = false
        stopService()
        Log.e("float_live", "LiveRoomManager：release()")
        LiveDataManager.getInstance().release()
        liveRoomDataManager?.destroy()
        liveRoomDataManager = null
        mContext = null
    }

    /**
     * 显示悬浮小窗
     *
     * @param isResetLocation 是否恢复默认位置
     */
    fun showFloatingWindowVideoView(isResetLocation: Boolean, context: Context): Boolean {
        Log.e("float_live", "LiveRoomManager：showFloatingWindowVideoView()")
        // Without overlay permission, nothing is attempted and false is returned; every other path
        // returns true, even when only a toast is shown.
        if (!Settings.canDrawOverlays(context)) {
            return false
        }
        if (floatingWindowBinder != null) {
            // Repeated calls add the view only once, until hideFloatingWindowVideoView clears the
            // flag.
            if (!isFloatingWindowShow) {
                isFloatingWindowShow = true
                floatingWindowBinder!!.addView(isResetLocation)
            }
        } else {
            ToastUtils.showLong("悬浮小窗服务连接失败，无法使用悬浮小窗播放功能")
        }
        return true
    }

    /**
     * 隐藏悬浮小窗
     */
    fun hideFloatingWindowVideoView() {
        Log.e("float_live", "LiveRoomManager：hideFloatingWindowVideoView()")
        // Before the service connects this does nothing, so isFloatingWindowShow keeps its value.
        if (floatingWindowBinder != null) {
            floatingWindowBinder!!.removeView()
            isFloatingWindowShow = false
            floatingWindowBinder?.dismiss()
        }
    }

    fun startService() {
        Log.e("float_live", "LiveRoomManager：startService()")
        // The connection is created once and reused, so stopService unbinds the same object that
        // was bound.
        if (floatingWindowConnection == null) {
            floatingWindowConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    Log.e("float_live", "LiveRoomManager：onServiceConnected()")
                    this@LiveRoomManager.floatingWindowBinder = service as PLVECFloatingWindowBinder
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    Log.e("float_live", "LiveRoomManager：onServiceDisconnected()")
                    this@LiveRoomManager.floatingWindowBinder = null
                }
            }
        }
        // Needs mContext from initRoom; the returned flag gates unbinding in stopService.
        isServiceConnected = PLVECFloatingWindowService.bindService(mContext, floatingWindowConnection)
    }

    fun stopService() {
        Log.e("float_live", "LiveRoomManager：stopService()")
        // Unbinds only after a reported bind; the flag is reset even with no context left, and the
        // connection is kept for the next startService.
        if (isServiceConnected) {
            if (mContext != null && floatingWindowConnection != null) {
                mContext!!.unbindService(floatingWindowConnection!!)
            }
            isServiceConnected = false
        }
    }


}
