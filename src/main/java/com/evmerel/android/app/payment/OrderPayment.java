/*
 * Creates a payment order on the server and then pays it through Alipay, WeChat or the in-app
 * wallet. Callers first collect order fields with addParams and then call one pay method. That
 * method adds its pay_method (plus the app id for WeChat) to the same shared map, shows a loading
 * dialog and subscribes to genertateOrder. On success, the Alipay and WeChat paths store the order
 * id and the pay origin in AppPreferences, where the origin is "charge" or otherwise "report". On
 * error, each path only dismisses the dialog after the base subscriber has handled it.
 */
package com.evmerel.android.app.payment;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.Nullable;

import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.pro.PayOrderInfo;
import com.evmerel.android.app.bean.pro.WeChatPayment;
import com.evmerel.android.app.event.ResultEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.PaymentService;
import com.evmerel.android.app.payment.alipay.AlipayPayment;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.LoadingDialogHelper;
import com.evmerel.android.app.util.LogUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class OrderPayment {

    final Activity activity;
    /**
     * The map accumulates across calls and is never cleared. Reusing one instance therefore
     * resends earlier entries, with pay_method overwritten by the latest call.
     */
    final Map<String, String> params = new HashMap<>();

    /**
     * Assigned only after an Alipay order is created, so it stays null until then.
     */
    AlipayPayment alipayPayment;

    private PayOrderInfo orderInfo;
    private final WeChatPayment weChatPayment = new WeChatPayment();
    /**
     * Compared only with "charge"; any other value, including null, is recorded as "report".
     */
    private final String payType;

    public OrderPayment(Activity activity, String payType) {
        this.activity = activity;
        this.payType = payType;
    }

    public void payByAlipay() {
        params.put("pay_method", "mobile_alipay");
        final Dialog dialog = LoadingDialogHelper.createLoadingDialog(activity);
        Api.createRX(PaymentService.class).genertateOrder(params).subscribe(new BaseSubscriber<TResult<PayOrderInfo>>() {
            @Override
            public void onNext(TResult<PayOrderInfo> tResult) {
                super.onNext(tResult);
                dialog.dismiss();
                orderInfo = tResult.getResultData();
                // Persisted under "order_id" so the id outlives this callback.
                AppPreferences.getInstance().putStringByKey("order_id", orderInfo.getOrder_id());
                // The origin is saved before the SDK starts, because AlipayPayment's handler reads
                // getPayFrom() to choose between the recharge and purchase toasts and ResultEvent
                // codes.
                if ("charge".equals(payType)) {
                    AppPreferences.getInstance().setPayFrom("charge");
                } else {
                    AppPreferences.getInstance().setPayFrom("report");
                }
                alipayPayment = new AlipayPayment(activity, orderInfo.getOrder_id());
                // The server's payment payload is passed in its string form. startPayWithInfo runs
                // the SDK on a worker thread, so this call returns at once.
                alipayPayment.startPayWithInfo(orderInfo.getPayment().toString());
            }

            @Override
            public void onError(@Nullable Throwable e) {
                super.onError(e);
                dialog.dismiss();
            }
        });
    }

    public void payByWallet() {
        params.put("pay_method", "wallet");
        final Dialog dialog = LoadingDialogHelper.createLoadingDialog(activity);
        Api.createRX(PaymentService.class).genertateOrder(params).subscribe(new BaseSubscriber<TResult<PayOrderInfo>>() {
            @Override
            public void onNext(TResult<PayOrderInfo> tResult) {
                super.onNext(tResult);
                // The wallet balance is refetched and cached, and ResultEvent(0) is posted only if
                // that fetch succeeds. The dialog is dismissed without waiting for the fetch.
                NetworkUtil.getUserPrivateInfo("wallet", new NetworkUtil.GetUserInfoListener() {
                    @Override
                    public void onSuccess(User userInfo) {
                        AppPreferences.getInstance().setWallet(userInfo.wallet);
                        EventBus.getDefault().post(new ResultEvent(0));
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void onError(@Nullable Throwable e) {
                super.onError(e);
                dialog.dismiss();
            }
        });
    }

    public void payByWeChat() {
        params.put("pay_method", "weixin_app");
        params.put("wxpay_cfg_appid", Constants.getWechatAppId());

        final Dialog dialog = LoadingDialogHelper.createLoadingDialog(activity);
        Api.createRX(PaymentService.class).genertateOrder(params).subscribe(new BaseSubscriber<TResult<PayOrderInfo>>() {
            @Override
            public void onNext(TResult<PayOrderInfo> tResult) {
                super.onNext(tResult);
                orderInfo = tResult.getResultData();
                AppPreferences.getInstance().putStringByKey("order_id", orderInfo.getOrder_id());
                // Gson delivers the untyped payment field as a LinkedTreeMap. The keys appid,
                // package, partnerid, noncestr, prepayid, sign and timestamp must each be present,
                // because a missing key makes toString() throw a NullPointerException.
                Object payment = orderInfo.getPayment();
                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) payment;
                linkedTreeMap.put("actual_price", "0.01");
                weChatPayment.setAppid(linkedTreeMap.get("appid").toString());
                weChatPayment.setPackage_value(linkedTreeMap.get("package").toString());
                weChatPayment.setMch_id(linkedTreeMap.get("partnerid").toString());
                weChatPayment.setNonce_str(linkedTreeMap.get("noncestr").toString());
                weChatPayment.setPrepay_id(linkedTreeMap.get("prepayid").toString());
                weChatPayment.setSign(linkedTreeMap.get("sign").toString());
                weChatPayment.setTimestamp(linkedTreeMap.get("timestamp").toString());
                LogUtils.logError("wechatpayment", weChatPayment.toString());
                // The API is created and registered with the configured app id before sendReq is
                // called.
                final IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, Constants.getWechatAppId());
                msgApi.registerApp(Constants.getWechatAppId());
                // PayReq fields are copied from weChatPayment, with mch_id mapped to partnerId and
                // package_value mapped to packageValue.
                PayReq request = new PayReq();
                request.appId = weChatPayment.getAppid();
                request.partnerId = weChatPayment.getMch_id();
                request.prepayId = weChatPayment.getPrepay_id();
                request.packageValue = weChatPayment.getPackage_value();
                request.nonceStr = weChatPayment.getNonce_str();
                request.timeStamp = weChatPayment.getTimestamp();
                request.sign = weChatPayment.getSign();
                AppPreferences.getInstance().putStringByKey("wechat_payment", weChatPayment.toString());

                // sendReq only hands the request to WeChat; this class does not receive the
                // payment outcome.
                msgApi.sendReq(request);
                if ("charge".equals(payType)) {
                    AppPreferences.getInstance().setPayFrom("charge");
                } else {
                    AppPreferences.getInstance().setPayFrom("report");
                }
                dialog.dismiss();
            }

            @Override
            public void onError(@Nullable Throwable e) {
                super.onError(e);
                dialog.dismiss();
            }
        });
    }


    /**
     * Merges the caller's fields into the shared map, where later keys overwrite earlier ones. It
     * must be called before a pay method for its fields to be sent.
     */
    public void addParams(Map<String, String> params) {
        this.params.putAll(params);
    }
}
