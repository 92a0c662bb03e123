/*
 * Starts a reward payment by posting the shared params map to the order-generation endpoint with a
 * pay_method value, then acting on the returned PayOrderInfo. For Alipay the order's payment field
 * goes to AlipayPayment, for WeChat it becomes a PayReq for the WeChat SDK, and for wallet
 * payments DismissOnSuccessSubscriber posts ResultEvent(0) on success. Callers fill params through
 * putAllParams before calling a pay method, because each request sends whatever the map holds at
 * that moment. Each method creates a loading dialog before the request and dismisses it in both
 * the success and error callbacks.
 */
package com.evmerel.android.app.payment

import android.app.Activity
import com.evmerel.android.app.bean.pro.PayOrderInfo
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.PaymentService
import com.evmerel.android.app.payment.alipay.AlipayPayment
import com.evmerel.android.app.util.LoadingDialogHelper
import com.google.gson.internal.LinkedTreeMap
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 通用打赏支付
 */


class PayOrderManager(val activity: Activity){
    /**
     * Shared by all pay calls on this instance and never cleared, so keys added by one call, such
     * as wxpay_cfg_appid, are still sent by later calls.
     */
    var params = HashMap<String, Any>()

    /**
     * Merges into params; a key that is already present takes the value from the given map.
     */
    fun putAllParams(map: Map<String, Any>) {
        params.putAll(map)
    }

    /**
     * 支付宝支付
     */
    fun payWithAlipay() {
        params.put("pay_method", "mobile_alipay")
        // The dialog is dismissed in onNext, after the payment step has started, or in onError.
        val loadingDialog = LoadingDialogHelper.createLoadingDialog(activity)
        Api.createRX(PaymentService::class.java).rewardGenerateOrder(params)
                .subscribe(object: BaseSubscriber<TResult<PayOrderInfo<Any>>>() {
                    override fun onNext(result: TResult<PayOrderInfo<Any>>?) {
                        super.onNext(result)
                        // The payment field is passed to Alipay in its string form, together with
                        // order_id.
                        val resultData = result?.resultData as PayOrderInfo<Any>
                        AlipayPayment(activity, resultData.order_id).startPayWithInfo(resultData.payment.toString())
                        loadingDialog.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        loadingDialog.dismiss()
                    }
                })
    }

    /**
     * 微信支付
     */
    fun payWithWeixin() {
        params.put("pay_method", "weixin_app")
        params.put("wxpay_cfg_appid", Constants.getWechatAppId())
        val loadingDialog = LoadingDialogHelper.createLoadingDialog(activity)
        Api.createRX(PaymentService::class.java).rewardGenerateOrder(params)
                .subscribe(object: BaseSubscriber<TResult<PayOrderInfo<Any>>>() {
                    override fun onNext(result: TResult<PayOrderInfo<Any>>?) {
                        super.onNext(result)
                        val resultData = result?.resultData as PayOrderInfo<Any>
                        // Gson reads a JSON object held in an untyped field as a LinkedTreeMap, so
                        // the WeChat fields are read by key; a missing key becomes the string
                        // "null" through toString.
                        val payData = resultData.payment as LinkedTreeMap<*, *>
                        val wxapi = WXAPIFactory.createWXAPI(activity, Constants.getWechatAppId())
                        // The app id is registered with the WeChat API object before the request
                        // is sent.
                        wxapi.registerApp(Constants.getWechatAppId())
                        val request = PayReq()

                        // Each PayReq field is copied from the server key of the same meaning;
                        // packageValue comes from the "package" key.
                        request.appId = payData["appid"].toString()
                        request.partnerId = payData["partnerid"].toString()
                        request.prepayId = payData["prepayid"].toString()
                        request.packageValue = payData["package"].toString()
                        request.nonceStr = payData["noncestr"].toString()
                        request.timeStamp = payData["timestamp"].toString()
                        request.sign = payData["sign"].toString()
                        wxapi.sendReq(request)

                        loadingDialog.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        loadingDialog.dismiss()
                    }
                })
    }


    /**
     * 钱包支付
     */
    fun payWithWallet(){
        // A wallet order needs no step on the client, so the shared subscriber dismisses the
        // dialog and, on success, posts ResultEvent(0) on the default EventBus.
        params["pay_method"] = "wallet"
        val loadingDialog = LoadingDialogHelper.createLoadingDialog(activity)
        Api.createRX(PaymentService::class.java).rewardGenerateOrder(params)
                .subscribe(DismissOnSuccessSubscriber(loadingDialog))
    }

}
