/*
 * Shows two reusable confirmation dialogs for wallet purchases. Confirming the buy dialog makes a
 * Handler request an order for one unit of the goods, paid from the wallet, and the outcome is
 * posted on the EventBus as a MessageEvent string. The balance dialog opens ChargeMoneyFragment so
 * the user can top up. Both dialogs live in static fields and are reused across calls, so the
 * Context and listeners from the call that first built each dialog stay in effect.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.pro.PayOrderInfo;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.account.fragment.ChargeMoneyFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.PaymentService;
import com.evmerel.android.app.widget.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PayDialogs {
    /**
     * Cleared only when the buy button is pressed; cancelling keeps it, so the next showBuyDialog
     * reuses it.
     */
    static AlertDialog buyDialog;
    static AlertDialog balanceDialog;

    public static void showBuyDialog(final Context context, String goodsGuid, String message, String price) {
        // new Handler() binds to the calling thread's Looper, so showBuyDialog must run on a
        // thread that has one, normally the main thread; handleMessage runs when the buy button
        // sends message 0.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                HashMap<String, String> params = new HashMap<>(4);
                params.put("goods_guid", goodsGuid);
                params.put("goods_num", "1");
                params.put("pay_method", "wallet");
                params.put("params", "");
                Api.createRX(PaymentService.class)
                        .genertateOrder(params)
                        .subscribe(new BaseSubscriber<TResult<PayOrderInfo>>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Only goods id "2" posts an error event; other ids post nothing
                                // on the bus when the order fails.
                                if ("2".equals(goodsGuid)) {
                                    EventBus.getDefault().post(new MessageEvent("buy_pro_error"));
                                }
                            }

                            @Override
                            public void onNext(TResult<PayOrderInfo> payResult) {
                                super.onNext(payResult);
                                ToastUtils.showShortToast("购买成功");
                                // Ids "2" and "4" post buy_pro_success; every other id posts "buy
                                // success".
                                if ("2".equals(goodsGuid) || "4".equals(goodsGuid)) {
                                    EventBus.getDefault().post(new MessageEvent("buy_pro_success"));
                                } else {
                                    EventBus.getDefault().post(new MessageEvent("buy success"));
                                }

                            }
                        });
            }
        };
        // With both a message and a price, the price goes under a blank line, and a price
        // containing ¥ loses the sign and gets 问币 appended, so "¥30" becomes "30问币"; an empty
        // message becomes 确定购买 and the price is not shown.
        if (!TextUtils.isEmpty(message)) {
            if (!TextUtils.isEmpty(price)) {
                String priceText = price;
                if (price.contains("¥")) {
                    priceText = price.replace("¥", "") + "问币";
                }
                message += "\n\n" + priceText;
            }
        } else {
            message = "确定购买";
        }
        // Only a newly built dialog gets this call's listeners, including the goods id its handler
        // orders; a reused dialog keeps the earlier ones.
        if (buyDialog == null) {
            buyDialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton("购买", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            handler.sendEmptyMessage(0);
                            // Clearing the field makes the next call build a fresh dialog with its
                            // own goods id.
                            buyDialog = null;
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create();
        }
        // Set again because a reused dialog would otherwise still show the message it was built
        // with.
        buyDialog.setMessage(message);
        buyDialog.show();
    }

    public static void showInsufficientBalanceDialog(final Context context) {
        // The click handler casts the context of the building call to BaseActivity, so that call
        // must pass a BaseActivity.
        if (balanceDialog == null) {
            balanceDialog = new AlertDialog.Builder(context)
                    .setMessage("余额不足，去充值？")
                    .setPositiveButton("前往充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            ChargeMoneyFragment chargeMoneyFragment = ChargeMoneyFragment.newInstance("buy");
                            ((BaseActivity) context).startFragment(chargeMoneyFragment, "ChargeMoneyFragment");
                            // Sent after the fragment is started, with an empty JSON payload.
                            StatisticsReporter.getInstance().sendEvent("购买流程中调用充值", new JSONObject());
                        }
                    })
                    .setNegativeButton("再看看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create();
        }
        balanceDialog.show();
    }
}
