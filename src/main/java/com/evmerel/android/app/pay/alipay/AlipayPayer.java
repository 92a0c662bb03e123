/*
 * Runs one Alipay payment and turns the SDK result into a toast and a ChargeResultEvent. pay calls
 * PayTask.pay on a new thread and sends the result string to resultHandler, which parses it with
 * PayResult. The event code depends on the outcome and on the pay-from tag that PaymentManager
 * saved in AppPreferences beforehand.
 */
package com.evmerel.android.app.pay.alipay;

import android.annotation.SuppressLint;
import com.evmerel.android.app.payment.alipay.PayResult;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.evmerel.android.app.event.ChargeResultEvent;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.StatisticsReporter;

import org.greenrobot.eventbus.EventBus;

public class AlipayPayer {
    Activity activity;
    String orderId;


    public AlipayPayer(Activity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    /**
     * Returns at once; the result arrives later on resultHandler.
     */
    public void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread.
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting through the handler moves result handling off the worker thread to the
                // handler's thread, where the toasts are shown.
                resultHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * resultHandler is created with no Looper argument, so it is bound to the Looper of the thread
     * that constructs this object, and results are handled there.
     */
    private static final int SDK_PAY_FLAG = 1;
    //异步处理支付结果
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Event codes pair by outcome: success posts 1 for "charge" and 0 otherwise,
                    // cancellation posts 3 and 2, and any other status posts 5 and 4. The status
                    // that shows the confirming toast posts no event.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if ("charge".equals(AppPreferences.getInstance().getPayFrom())) {
                            EventBus.getDefault().post(new ChargeResultEvent(1));
                        } else {
                            EventBus.getDefault().post(new ChargeResultEvent(0));
                            // Only the non-charge success is also reported to statistics.
                            StatisticsReporter.getInstance().reportEvent("H5调用原生支付成功", "支付方式", "支付宝");
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
                        if ("charge".equals(AppPreferences.getInstance().getPayFrom())) {
                            EventBus.getDefault().post(new ChargeResultEvent(3));
                        } else {
                            EventBus.getDefault().post(new ChargeResultEvent(2));
                        }
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        if ("charge".equals(AppPreferences.getInstance().getPayFrom())) {
                            EventBus.getDefault().post(new ChargeResultEvent(5));
                        } else {
                            EventBus.getDefault().post(new ChargeResultEvent(4));
                        }
                    }
                default:
                    break;
            }
        }
    };
}
