/*
 * Runs a wallet purchase. buyCourse shows a confirmation dialog, and its buy button sends a
 * message to a Handler that creates a one-item wallet order through the payment service. The order
 * result is announced through a toast, the optional PayCallback, EventBus events and a LiveData
 * post, so screens that listen for those events update themselves. The charge methods show a
 * low-balance dialog that leads to the recharge screen, either directly or through a listener.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.android.app.account.fragment.ChargeMoneyFragment;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.pro.PayOrderInfo;
import com.evmerel.android.app.event.PayEvent;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.live.polyv.PLVStartActivity;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.PaymentService;
import com.evmerel.android.app.util.livedatabus.LiveDataUtils;
import com.evmerel.android.app.widget.BtToast;
import com.evmerel.android.app.widget.popwindow.common.UsualDialogFragmentTwo;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @description: 点击购买时的工具类。
 */
public class BuyUtil {
    public static void buyCourse(Context context, String goods_guid, String order_title, String order_price) {
        // Delegates with empty params and no callback.
        buyCourse(context, goods_guid, order_title, order_price, "", null);
    }

    public static void buyCourse(Context context, final String goods_guid, final String order_title, final String order_price, String params) {
        buyCourse(context, goods_guid, order_title, order_price, params, null);
    }

    public static void buyCourse(Context context, final String goods_guid, final String order_title, final String order_price, String params, final PayCallback payCallback) {
        // The no-argument Handler binds to the Looper of the calling thread, so buyCourse must run
        // on a thread that has one. The order request only starts when confirmBuy sends the
        // message.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The order always asks for one unit paid from the wallet. params is added only
                // when it is non-empty.
                Map<String, String> orderMap = new HashMap<>(4);
                orderMap.put("goods_guid", goods_guid);
                orderMap.put("goods_num", "1");
                orderMap.put("pay_method", "wallet");
                if (!TextUtils.isEmpty(params)) {
                    orderMap.put("params", params);
                }
                Api.createRX(PaymentService.class)
                        .genertateOrder(orderMap)
                        .subscribe(new BaseSubscriber<TResult<PayOrderInfo>>() {
                            @Override
                            public void onNext(TResult<PayOrderInfo> result) {
                                super.onNext(result);
                                // The returned order info is stored through PayEvent's static
                                // setter before any event is posted.
                                PayEvent.setPayOrderInfo(result.getResultData());
                                BtToast.makeText("支付成功");
                                if (payCallback != null) {
                                    payCallback.onPaySuccess();
                                }
                                // Goods ids "2" and "4" post the pro-purchase event; every other
                                // id posts the generic purchase event.
                                if ("2".equals(goods_guid)|"4".equals(goods_guid)){
                                    EventBus.getDefault().post(new ActionEvent("buy_pro_success"));
                                }else{
                                    EventBus.getDefault().post(new ActionEvent("buy success"));
                                }
                                EventBus.getDefault().post(new PayEvent(0, "wallet", "", result.getResultData()));
                                LiveDataUtils.post("0", "wallet", null);
                            }

                            public boolean handleCustomError(String message) {
                                // Builds an order record from the method's arguments so listeners
                                // receive the title and price. Both the half-width and full-width
                                // yen signs are stripped before parsing, so "¥99" becomes 99.0. A
                                // parse failure leaves the price unset, and the status 4 event is
                                // still posted.
                                PayOrderInfo<Object> payorder = new PayOrderInfo<>();
                                payorder.setGoods_guid(goods_guid);
                                payorder.setOrder_title(order_title);
                                try {
                                    payorder.setActual_price(Double.parseDouble(order_price.replace("¥", "").replace("￥", "")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                EventBus.getDefault().post(new PayEvent(4, "wallet", message, payorder));

                                return true;
                            }

                            @Override
                            public boolean onLoadError(String message) {
                                // On failure the callback and the toast come first. Only goods id
                                // "2" posts the pro failure event, and a status 4 PayEvent is
                                // built and posted the same way as in handleCustomError.
                                if (payCallback != null) {
                                    payCallback.onPayFailed();
                                }
                                BtToast.makeText("支付失败");
                                if ("2".equals(goods_guid)){
                                    EventBus.getDefault().post(new ActionEvent("buy_pro_error"));
                                }
                                PayOrderInfo<Object> payorder = new PayOrderInfo<>();
                                payorder.setGoods_guid(goods_guid);
                                payorder.setOrder_title(order_title);
                                try {
                                    payorder.setActual_price(Double.parseDouble(order_price.replace("¥", "").replace("￥", "")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                EventBus.getDefault().post(new PayEvent(4, "wallet", message, payorder));
                                // The base class's error handling still runs, and its result is
                                // returned.
                                return super.onLoadError(message);
                            }
                        });
            }
        };

        // order_price must be non-null. Only the half-width yen sign is stripped for display, so
        // "¥30" is shown as "30币", while an empty price shows the generic confirmation text.
        String price = order_price;
        if (price.contains("¥")){
            price = price.replace("¥","");
        }
        UsualDialogFragmentTwo.Builder builder = new UsualDialogFragmentTwo.Builder()
                .setMessage(TextUtils.isEmpty(price)?"确认购买":price+"币")
                .setPositiveButton("购买", dialogFragment->confirmBuy(handler, dialogFragment))
                .setNegativeButton("取消", ( dialogFragment)->dismissUsualDialog(dialogFragment));
        if (!TextUtils.isEmpty(order_title)){
            builder.setTitle(order_title);
        }
        // context must be an AppCompatActivity, because the cast supplies the fragment manager;
        // the dialog class name serves as the fragment tag.
        builder.create()
                .show(((AppCompatActivity)context).getSupportFragmentManager(), UsualDialogFragmentTwo.class.getName());
    }

    private static void confirmBuy(Handler handler, UsualDialogFragmentTwo dialogFragment) {
        // The message is only queued, so the order request runs after this method has dismissed
        // the dialog.
        handler.sendEmptyMessage(0);
        if (dialogFragment!=null) dialogFragment.dismiss();
    }

    private static void dismissUsualDialog(UsualDialogFragmentTwo dialogFragment) {
        if (dialogFragment!=null){
            dialogFragment.dismiss();
        }
    }

    public static void charge(Context context) {
        // context must be a BaseActivity for the positive button, which opens the recharge
        // fragment with the source tag "buy" and records an event.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("余额不足，去充值？")
                .setPositiveButton("前往充值", (dialog, which) -> {
                    dialog.dismiss();
                    ChargeMoneyFragment chargeMoneyFragment = ChargeMoneyFragment.newInstance("buy");
                    ((BaseActivity) context).startFragment(chargeMoneyFragment, "ChargeMoneyFragment");
                    ZhugeUtil.getInstance().usualEvent("购买流程中调用充值", new JSONObject());
                })
                .setNegativeButton("再看看", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }
    public static void charge(Context context, PLVStartActivity.GetChargeFragmentListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("余额不足，去充值？")
                .setPositiveButton("前往充值", (dialog, which) -> {
                    dialog.dismiss();
                    // With no listener the dialog still closes and the event is still recorded,
                    // but no recharge screen opens.
                    if (listener!=null){
                        listener.startChargeFragment();
                    }
                    ZhugeUtil.getInstance().usualEvent("购买流程中调用充值", new JSONObject());
                })
                .setNegativeButton("再看看", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * buyCourse calls onPaySuccess after an order is created, and calls onPayFailed from
     * onLoadError.
     */
    public interface PayCallback {
        void onPayCancel();
        void onPaySuccess();
        void onPayFailed();
    }
}
