/*
 * Holds a global list of RecyclerView adapters so one call can refresh every registered list.
 * Registering the same adapter twice keeps one entry, and unregistering an unknown adapter does
 * nothing. Each adapter stays referenced until it is unregistered.
 */
package com.evmerel.android.app.recentread

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.util.LogUtils

/**
 * 全局阅读记录更新管理器。
 */
object RecentReadManager {
    
    // 保存当前活跃的RecyclerView Adapter列表
    val adapters = ArrayList<RecyclerView.Adapter<*>>()

    /**
     * 注册 Adapter
     */
    @JvmStatic
    fun registerAdapter(callback: RecyclerView.Adapter<*>) {
        if (!adapters.contains(callback)) {
            adapters.add(callback)
            LogUtils.logDebug("RecentReadManager", "register:$callback")
        }
    }

    /**
     * 取消注册
     */
    @JvmStatic
    fun unregisterAdapter(callback: RecyclerView.Adapter<*>) {
        if (adapters.contains(callback)) {
            adapters.remove(callback)
            LogUtils.logDebug("RecentReadManager", "unRegister:$callback")
        }
    }

    /**
     * 通知所有注册的列表刷新
     */
    @JvmStatic
    fun notifyAllAdapters() {
        for (adapter in adapters) {
            // A full rebind of each list, since no item ranges are tracked.
            adapter.notifyDataSetChanged()
        }
    }
}
