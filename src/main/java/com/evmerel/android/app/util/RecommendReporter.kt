/*
 * Builds string maps that describe activity on the recommendation list (items read, items clicked,
 * like actions) and posts each map through the recommend service that Api creates. Every function
 * is fire-and-forget: its BaseSubscriber does nothing with the reply, so callers get no result
 * back. Only the click report sets its own threads, running the request on the IO scheduler and
 * observing on the Android main thread. The other two rely on whatever the created service
 * applies.
 */
package com.evmerel.android.app.util

import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Result
import com.evmerel.android.app.network.service.QingLanRecommendService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.HashMap

/**
 * 喜欢列表 item 点击的事件
 * @param type word reading video
 * @param readId  id,guid     用户读过的id
 * @param clickId recommonId   用户点击的recommendId
 * @param parameter 用户对推荐列表点击行为产生的数据
 */

fun reportClickMonitor(type: String, readId: String, clickId: String, parameter: String) {
    val map = HashMap<String, String>(7)


    map["type"] = type
    map["itemId"] = readId
    map["recId"] = clickId
    // Device id and local IP are looked up again on every call, while referer is always sent as an
    // empty string.
    val deviceId = ApplicationUtil.getDeviceId()
    map["deviceId"] = deviceId
    map["parameter"] = parameter
    map["referer"] = ""
    val localIp = ApplicationUtil.getHostIp()
    map["ip"] = localIp

    Api.createApi(QingLanRecommendService::class.java)
            .postClickMonitor(map)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<Result<Any>>() {
                override fun onNext(anyResult: Result<Any>?) {
                    super.onNext(anyResult)
                    anyResult.toString()
                }
            })
}

/**
 * 喜欢列表上报
 * @param type word reading video
 * @param guid 用户读过的id
 */

fun reportRecommendInfo(type: String, guid: String) {
    val map = HashMap<String, String>(6)
    map["type"] = type
    map["itemId"] = guid

    val deviceId = ApplicationUtil.getDeviceId()
    map["deviceId"] = deviceId
    map["referUrl"] = ""
    // Only the exact string "word" selects the first content-page pattern; any other type falls
    // back to the second. Both patterns embed the guid as the page name, so guid 42 ends in
    // 42.html.
    if ("word" == type) {
        map["cntUrl"] = "https://www.news-site.example/nictation/$guid.html"
    } else {
        map["cntUrl"] = "http://news-site.example/$guid.html"
    }
    val localIp = ApplicationUtil.getHostIp()
    map["ip"] = localIp

    Api.createRX(QingLanRecommendService::class.java)
            .qingLanGetInfo(map)
            .subscribe(object : BaseSubscriber<Result<Any>>() {
                override fun onNext(anyResult: Result<Any>?) {
                    super.onNext(anyResult)
                    anyResult.toString()
                }
            })


}

/**
 * 青蓝智能喜欢上报接口
 *
 * @param type 类型，如“word”
 * @param guid        文章id 例如：762147312
 */
fun reportAction(type: String?, guid: String, context: String, action: String) {
    // A null type skips the report and makes no request. guid, context and action are sent as
    // given, even when empty.
    if (type == null)
        return
    val map = HashMap<String, String>()
    map["type"] = type
    map["itemId"] = guid
    map["action"] = action
    map["context"] = context

    Api.createRX(QingLanRecommendService::class.java)
            .postAction(map)
            .subscribe(object : BaseSubscriber<Result<Any>>() {

                override fun onNext(anyResult: Result<Any>?) {
                    super.onNext(anyResult)
                    anyResult.toString()
                }
            })
}
