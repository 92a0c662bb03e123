/*
 * Starts an app payment for one order through Alipay or WeChat Pay. Callers fill the shared params
 * map with addParams, then call one pay method. That method adds the payment method, asks
 * PaymentService to create the order while a loading dialog shows, and saves the returned order id
 * and a pay-from tag in AppPreferences. It then hands the payment data to the matching SDK.
 */
package com.evmerel.android.app.pay;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.evmerel.android.app.bean.pro.PayOrderInfo;
import com.evmerel.android.app.bean.pro.WeChatPayment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.PaymentService;
import com.evmerel.android.app.pay.alipay.AlipayPayer;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.LoadingDialogUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PaymentManager {
    Activity activity;
    /**
     * Request body for order creation, kept across calls: keys from addParams and from earlier pay
     * calls stay, so a later payByAlipay on the same instance still sends the wxpay_cfg_appid that
     * payByWeChat set.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * Only the value "charge" matters; any other value, null included, makes the pay methods
     * record "report" as the pay-from tag.
     */
    private String bizType;
    private WeChatPayment weChatPayment = new WeChatPayment();
    private PayOrderInfo orderInfo;
    AlipayPayer alipayPayer;

    public PaymentManager(Activity activity, String bizType) {
        this.activity = activity;
        this.bizType = bizType;
    }

    /**
     * Creates the order with the Alipay method and passes the payment data from the response to a
     * new AlipayPayer, which reports the outcome through events.
     */
    public void payByAlipay() {
        params.put("pay_method", "mobile_alipay");
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(activity);
        Api.createRX(PaymentService.class)
                .genertateOrder(params)
                .subscribe(new BaseSubscriber<TResult<PayOrderInfo>>() {
                    @Override
                    public void onNext(TResult<PayOrderInfo> payOrderInfoResult) {
                        super.onNext(payOrderInfoResult);
                        dialog.dismiss();
                        orderInfo = payOrderInfoResult.getResultData();
                        // The pay-from tag is written before pay starts because AlipayPayer's
                        // handler reads it to choose the event code.
                        AppPreferences.getInstance().setString("order_id", orderInfo.getOrder_id());
                        if ("charge".equals(bizType)) {
                            AppPreferences.getInstance().setPayFrom("charge");
                        } else {
                            AppPreferences.getInstance().setPayFrom("report");
                        }

                        // The payment argument is the toString of whatever object the response
                        // holds under payment.
                        alipayPayer = new AlipayPayer(activity, orderInfo.getOrder_id());
                        alipayPayer.pay(orderInfo.getPayment().toString());
                    }
                });
    }

    /**
     * Same order flow as payByAlipay, but the response's payment object is copied into a PayReq
     * and sent to the WeChat app; the loading dialog stays up until sendReq returns.
     */
    public void payByWeChat(){
        params.put("pay_method", "weixin_app");
        params.put("wxpay_cfg_appid",Constants.WECHAT_APP_ID);
        final Dialog dialog=LoadingDialogUtil.showLoadingDialog(activity);
        Api.createRX(PaymentService.class)
                .genertateOrder(params)
                .subscribe(new BaseSubscriber<TResult<PayOrderInfo>>() {
                    @Override
                    public void onNext(TResult<PayOrderInfo> payOrderInfoResult) {
                        super.onNext(payOrderInfoResult);
                        orderInfo = payOrderInfoResult.getResultData();
                        AppPreferences.getInstance().setString("order_id", orderInfo.getOrder_id());
                        // Gson decodes an untyped JSON object into a LinkedTreeMap, hence the
                        // cast; if any key read below is absent, get returns null and toString
                        // throws NullPointerException.
                        LinkedTreeMap<String,Object> map= (LinkedTreeMap<String, Object>) orderInfo.getPayment();
                        map.put("actual_price","0.01");
                        weChatPayment.setAppid(map.get("appid").toString());
                        weChatPayment.setPackage_value(map.get("package").toString());
                        // The response's partnerid is kept in the mch_id field and goes out as
                        // PayReq.partnerId.
                        weChatPayment.setMch_id(map.get("partnerid").toString());
                        weChatPayment.setNonce_str(map.get("noncestr").toString());
                        weChatPayment.setPrepay_id(map.get("prepayid").toString());
                        weChatPayment.setSign(map.get("sign").toString());
                        weChatPayment.setTimestamp(map.get("timestamp").toString());
                        Log.e("wechatpayment",weChatPayment.toString());

                        // Registers with the same app id that was sent to the server as
                        // wxpay_cfg_appid, before the request is sent.
                        IWXAPI iwxapi= WXAPIFactory.createWXAPI(activity, Constants.WECHAT_APP_ID);
                        iwxapi.registerApp(Constants.WECHAT_APP_ID);
                        PayReq request = new PayReq();
                        request.appId =weChatPayment.getAppid();
                        request.partnerId = weChatPayment.getMch_id();
                        request.prepayId= weChatPayment.getPrepay_id();
                        request.packageValue = weChatPayment.getPackage_value();
                        request.nonceStr= weChatPayment.getNonce_str();
                        request.timeStamp= weChatPayment.getTimestamp();
                        request.sign= weChatPayment.getSign();
                        iwxapi.sendReq(request);
                        if ("charge".equals(bizType)) {
                            AppPreferences.getInstance().setPayFrom("charge");
                        } else {
                            AppPreferences.getInstance().setPayFrom("report");
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Call before a pay method, since the order request is built from params at that point;
     * duplicate keys overwrite earlier values.
     */
    public void addParams(Map<String, String> param) {
        params.putAll(param);
    }
}
