/*
 * Creates a reward order on the server and hands it to the chosen payment channel. The caller
 * fills the shared map through setMap, then calls one of the pay methods. Each pay method writes
 * its own pay_method into that map, posts it through rewardGenerateOrder, and shows a loading
 * dialog that is dismissed when the stream ends. On success, the WeChat path builds a PayReq from
 * the returned payment fields, the Alipay path passes the payment text to AlipayPresenter, and the
 * wallet path only posts a PayEvent on the default EventBus.
 */
package com.evmerel.android.app.payment

import android.app.Activity
import com.evmerel.android.app.bean.pro.PayOrderInfo
import com.evmerel.android.app.event.PayEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.PaymentService
import com.evmerel.android.app.payment.alipay.AlipayPresenter
import com.evmerel.android.app.util.DialogUtil
import com.google.gson.internal.LinkedTreeMap
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class RewardPay(val activity: Activity) {

    /**
     * Request body shared by all three pay methods. Entries persist across calls, so
     * wxpay_cfg_appid added by onWechatPay is still sent by later Alipay or wallet calls on the
     * same instance.
     */
    var map = HashMap<String, Any>()

    /**
     * Merges rather than replaces: keys absent from the argument keep their earlier values, and
     * equal keys are overwritten.
     */
    fun setMap(map: Map<String, Any>) {
        this.map.putAll(map)
    }

    fun onWechatPay() {
        map["pay_method"] = "weixin_app"
        map["wxpay_cfg_appid"] = Constants.WECHAT_APP_ID
        val loading = DialogUtil.showLoadingDialog(activity)
        Api.createRX(PaymentService::class.java).rewardGenerateOrder(map)
                .doOnTerminate { loading.dismiss() }
                .subscribe(object : BaseSubscriber<TResult<PayOrderInfo<*>>>() {
                    override fun onNext(t: TResult<PayOrderInfo<*>>?) {
                        super.onNext(t)
                        val result = t?.getResultData() as PayOrderInfo<Any>
                        val payment = result.payment
                        // Gson leaves an untyped payment field as a LinkedTreeMap, so the signed
                        // WeChat fields are read by key. A missing key becomes the text "null"
                        // through toString instead of failing here.
                        val wechatmap = payment as LinkedTreeMap<*, *>
                        val msgApi = WXAPIFactory.createWXAPI(activity, Constants.WECHAT_APP_ID)
                        // The app id is registered with the SDK before sendReq is called below.
                        msgApi.registerApp(Constants.WECHAT_APP_ID)
                        val request = PayReq()
                        request.appId = wechatmap["appid"].toString()
                        request.partnerId = wechatmap["partnerid"].toString()
                        request.prepayId = wechatmap["prepayid"].toString()
                        request.packageValue = wechatmap["package"].toString()
                        request.nonceStr = wechatmap["noncestr"].toString()
                        request.timeStamp = wechatmap["timestamp"].toString()
                        request.sign = wechatmap["sign"].toString()
                        msgApi.sendReq(request)
                        loading.dismiss()
                    }
                })

    }

    fun onAliPay() {
        map["pay_method"] = "mobile_alipay"
        val loading = DialogUtil.showLoadingDialog(activity)
        Api.createRX(PaymentService::class.java).rewardGenerateOrder(map)
                .doOnTerminate { loading.dismiss() }
                .subscribe(object : BaseSubscriber<TResult<PayOrderInfo<*>>>() {
                    override fun onNext(t: TResult<PayOrderInfo<*>>?) {
                        super.onNext(t)
                        val result = t?.getResultData() as PayOrderInfo<Any>
                        val aliPresenter = AlipayPresenter(activity, result.order_id)
                        // Here payment is used as plain text and handed, with the order id, to
                        // AlipayPresenter.
                        aliPresenter.pay(result.payment.toString())
                        loading.dismiss()
                    }
                })
    }

    fun onWalletPay() {
        map["pay_method"] = "wallet"
        val loading = DialogUtil.showLoadingDialog(activity)
        Api.createRX(PaymentService::class.java).rewardGenerateOrder(map)
                .doOnTerminate { loading.dismiss() }
                .subscribe(object : BaseSubscriber<TResult<PayOrderInfo<*>>>() {
                    override fun onNext(t: TResult<PayOrderInfo<*>>?) {
                        super.onNext(t)
                        // There is no client-side payment step: a successful order response alone
                        // posts PayEvent(0) for subscribers.
                        EventBus.getDefault().post(PayEvent(0))
                        loading.dismiss()
                    }
                })
    }
}
