/*
 * Starts reward payments by having the server generate an order with the shared params map, then
 * hands the returned payment data to Alipay or WeChat, or lets a wallet subscriber report
 * completion. Callers add their fields through addParams before calling a pay method. Each pay
 * method writes pay_method into the same map, shows a loading dialog and dismisses it in the
 * subscriber's onNext.
 */
package com.evmerel.android.app.pay

import android.app.Activity
import android.app.Dialog
import com.evmerel.android.app.bean.pro.PayOrderInfo
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.Result
import com.evmerel.android.app.network.service.PaymentService
import com.evmerel.android.app.pay.alipay.AlipayPayer
import com.evmerel.android.app.util.LoadingDialogUtil
import com.google.gson.internal.LinkedTreeMap
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.HashMap

class RewardPaymentHelper(val activity: Activity) {
    /**
     * Entries are never removed, so keys from addParams, or wxpay_cfg_appid from an earlier
     * payWithWeixin, are also sent with later requests.
     */
    private val params = HashMap<String, Any?>()

    fun payWithAlipay() {
        params["pay_method"] = "mobile_alipay"
        val dialog = LoadingDialogUtil.showLoadingDialog(activity)
        Api.createRX(PaymentService::class.java)
            .rewardGenerateOrder(params)
            .subscribe(object : BaseSubscriber<Result<PayOrderInfo<Any>>>() {
                override fun onNext(result: Result<PayOrderInfo<Any>>?) {
                    super.onNext(result)
                    val order = result?.resultData as PayOrderInfo<Any>
                    val alipayPayer = AlipayPayer(activity, order.order_id)
                    // For Alipay, the payment field is passed on as a string along with the
                    // order_id.
                    alipayPayer.pay2(order.payment.toString())
                    dialog.dismiss()
                }
            })
    }

    fun payWithWallet() {
        params["pay_method"] = "wallet"
        val dialog = LoadingDialogUtil.showLoadingDialog(activity)
        // Wallet results go to WalletPaySubscriber, which receives this dialog so it can close it.
        Api.createRX(PaymentService::class.java)
            .rewardGenerateOrder(params)
            .subscribe(WalletPaySubscriber(dialog))
    }

    fun payWithWeixin() {
        params["pay_method"] = "weixin_app"
        params["wxpay_cfg_appid"] = Constants.WECHAT_APP_ID
        val dialog = LoadingDialogUtil.showLoadingDialog(activity)
        Api.createRX(PaymentService::class.java)
            .rewardGenerateOrder(params)
            .subscribe(object : BaseSubscriber<Result<PayOrderInfo<Any>>>() {
                override fun onNext(result: Result<PayOrderInfo<Any>>?) {
                    super.onNext(result)
                    val resultData = result?.resultData as PayOrderInfo<Any>
                    // Gson returns untyped JSON objects as LinkedTreeMap, so the WeChat payment
                    // fields are read by key below.
                    val rawMap =
                        resultData.payment as LinkedTreeMap<*, *>
                    //生成一个IWXAPI参数
                    val api: IWXAPI =
                        WXAPIFactory.createWXAPI(activity, Constants.WECHAT_APP_ID)
                    //注册APP到微信
                    api.registerApp(Constants.WECHAT_APP_ID)
                    //将订单的参数进行赋值
                    val request = PayReq()
                    // toString on a missing key yields the text "null" rather than throwing.
                    request.appId = rawMap["appid"].toString()
                    request.partnerId = rawMap["partnerid"].toString()
                    request.prepayId = rawMap["prepayid"].toString()
                    request.packageValue = rawMap["package"].toString()
                    request.nonceStr = rawMap["noncestr"].toString()
                    request.timeStamp = rawMap["timestamp"].toString()
                    request.sign = rawMap["sign"].toString()
                    //使用IWXAPI去调起微信支付
                    api.sendReq(request)
                    // Closed once the request has been handed to WeChat; the payment outcome is
                    // not handled here.
                    dialog.dismiss()

                }
            })
    }

    /**
     * putAll overwrites matching keys, but any pay_method given here is replaced when a pay method
     * runs.
     */
    fun addParams(map: Map<String, Any>) {
        params.putAll(map)
    }

}
