/*
 * Sends three kinds of fire-and-forget reports to QingLanRecommendService: item clicks, item views
 * and user actions. Each method builds a string map keyed by item, with the device id from
 * ApplicationUtil for clicks and views, then subscribes once. Responses go only to BaseSubscriber,
 * and nothing is returned to the caller.
 */
package com.evmerel.android.app.util

import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Result
import com.evmerel.android.app.network.service.QingLanRecommendService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

object QinglanUtil {

    @JvmStatic
    fun clickMonitor(type: String, readId: String, clickId: String, parameter: String) {
        // readId is sent as itemId and clickId as recId. This call subscribes on the IO scheduler
        // and delivers on the main thread, unlike the two methods below, which leave threading to
        // Api.createRX.
        val map = HashMap<String, String>(7)
        map["type"] = type
        map["itemId"] = readId
        map["recId"] = clickId
        map["deviceId"] = ApplicationUtil.getDeviceId()
        map["parameter"] = parameter
        map["referer"] = ""
        map["ip"] = ApplicationUtil.getHostIp()
        Api.createApi(QingLanRecommendService::class.java)
                .postClickMonitor(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<Result<Any>>() {
                    override fun onNext(t: Result<Any>?) {
                        super.onNext(t)
                        t.toString()
                    }
                })
    }

    @JvmStatic
    fun collectInfo(type: String, guid: String) {
        val params = HashMap<String, String>(6)
        params["type"] = type
        params["itemId"] = guid
        params["deviceId"] = ApplicationUtil.getDeviceId()
        params["referUrl"] = ""
        // The content URL ends with the item id. Only a type exactly equal to "word" selects the
        // first page pattern; any other value, including "Word", gets the second.
        if ("word" == type) {
            params["cntUrl"] = "https://www.newsportal.example/nictation/$guid.html"
        } else {
            params["cntUrl"] = "http://newsportal.example/$guid.html"
        }
        params["ip"] = ApplicationUtil.getHostIp()
        Api.createRX(QingLanRecommendService::class.java).qingLanGetInfo(params)
                .subscribe(object : BaseSubscriber<Result<Any>>() {
                    override fun onNext(t: Result<Any>?) {
                        super.onNext(t)
                        t.toString()
                    }
                })
    }

    @JvmStatic
    fun postActionLog(type: String?, guid: String, context: String, action: String) {
        // A null type sends nothing: no request is made and no error is raised.
        if (type != null) {
            val params = HashMap<String, String>()
            params["type"] = type
            params["itemId"] = guid
            params["context"] = context
            params["action"] = action
            Api.createRX(QingLanRecommendService::class.java).postAction(params)
                    .subscribe(object : BaseSubscriber<Result<Any>>() {
                        override fun onNext(t: Result<Any>?) {
                            super.onNext(t)
                            t.toString()
                        }
                    })
        }
    }

}
