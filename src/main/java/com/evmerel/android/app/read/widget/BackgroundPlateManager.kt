/*
 * Polls board quotes every five seconds for groups of board ids and passes each returned Board to
 * the listeners registered for a group that contains its id. Listeners are keyed by the ordered
 * list of ids taken from a BigPlate. Adding the first listener starts a PlateHandler loop that
 * batches every registered id into one getBoardBatch request. The request is sent only while
 * AppMonitor reports an active activity. PlateSubscriber maps the response to Board objects and
 * fans them out. Removing the last listener, or calling cancelRefresh, disposes the latest request
 * and clears the pending poll.
 */
package com.evmerel.android.app.read.widget

import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.JsonUtil
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.rxjava3.disposables.Disposable

object BackgroundPlateManager {
    /**
     * Keys are compared by list content, so BigPlates with the same ids in the same order share
     * one listener list, while a different order makes a new key.
     */
    private val plateListeners: HashMap<List<Int>, MutableList<NotifyListener>> = HashMap()
    private val refreshHandler = PlateHandler()
    private var subscription: Disposable? = null
    interface NotifyListener {
        fun notify(any: Board)
    }

    fun addListener(any: BigPlate, notify: NotifyListener) {
        if (any.plate != null && !any.plate.isEmpty()) {
            val plateId: MutableList<Int> = ArrayList()
            for (board in any.plate) {
                plateId.add(board.id)
            }
            if (plateListeners.keys.contains(plateId)) {
                val notifyListeners = plateListeners[plateId]
                notifyListeners?.add(notify)
            } else {
                val notifyListeners: MutableList<NotifyListener> = ArrayList()
                notifyListeners.add(notify)
                plateListeners[plateId] = notifyListeners
            }
            // This starts the poll loop with a first request after 5000 ms, unless a poll is
            // already pending.
            if (!refreshHandler.hasMessages(0)) {
                refreshHandler.sendEmptyMessageDelayed(0, 5000)
            }
        }
    }

    fun removeListener(any: BigPlate, notify: NotifyListener) {
        if (any.plate != null && !any.plate.isEmpty()) {
            val plateId: MutableList<Int> = ArrayList()
            for (board in any.plate) {
                plateId.add(board.id)
            }
            val notifyListeners = plateListeners[plateId]
            // If the key is unknown or its list is empty, the entry is simply dropped.
            if (notifyListeners == null || notifyListeners.isEmpty()) {
                plateListeners.remove(plateId)
            } else {
                if (notifyListeners.contains(notify)) {
                    if (notifyListeners.size == 1) {
                        notifyListeners.remove(notify)
                        plateListeners.remove(plateId)
                    } else {
                        notifyListeners.remove(notify)
                    }
                }
            }
            // With no keys left, the in-flight request is disposed and the pending poll is
            // removed, which ends the loop.
            if (plateListeners.keys.isEmpty()) {
                subscription?.dispose()
                refreshHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * Listeners are kept, and polling resumes only when addListener next finds no pending message.
     */
    fun cancelRefresh() {
        subscription?.dispose()
        refreshHandler.removeCallbacksAndMessages(null)
    }

    private class PlateSubscriber : StockSubscriber<StockResult<Any>>() {
        override fun onNext(t: StockResult<Any>) {
            super.onNext(t)
            // Each value of the response map is re-serialized with Gson and parsed as a Board, so
            // the map keys themselves are not used.
            val map = t.resultData as LinkedTreeMap<String, Any>
            val keys = map.keys
            val boards: MutableList<Board> = ArrayList()
            for (itKey in keys) {
                val result = map[itKey]
                val board = JsonUtil.getGson().fromJson(JsonUtil.getGson().toJson(result), Board::class.java)
                boards.add(board)
            }
            for (it in boards) {
                // Only the first key that contains the board's id is notified; for example, with
                // keys [1,2] and [2,3], board 2 reaches only the list found first in HashMap
                // order.
                for (key in plateListeners.keys) {
                    if (key.contains(it.id)) {
                        val notifyListeners = plateListeners[key]
                        if (notifyListeners != null) {
                            for (notifyListener in notifyListeners) {
                                notifyListener.notify(it)
                            }
                        }
                        break
                    }
                }
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // Keeps only the latest request, so cancel and remove dispose that one.
            subscription = d
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first touches this object.
     */
    private class PlateHandler : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                val keys = plateListeners.keys
                val builder = SpannableStringBuilder()
                // Joins all ids across keys; for example, keys [1,2] and [3] give "1,2,3" after
                // the trailing comma is cut.
                for (key in keys) {
                    for (i in key) {
                        builder.append(i.toString()).append(",")
                    }
                }
                if (builder.endsWith(",")) {
                    builder.delete(builder.length - 1, builder.length)
                }
                // With no listeners, or no started activity, this tick skips the request but still
                // reschedules.
                if (!TextUtils.isEmpty(builder) && AppMonitor.instance.hasActiveActivity()) {
                    val stockService = StockApi.create(StockService::class.java)
                    stockService.getBoardBatch(builder.toString())
                        .subscribe(PlateSubscriber())
                }
            }
            // The next tick is always scheduled, so the loop runs until removeCallbacksAndMessages
            // clears it.
            sendEmptyMessageDelayed(0, 5000)
        }
    }
}
