/*
 * Runs an Alipay payment through the SDK's PayTask and turns the result into a toast and an
 * EventBus ResultEvent. startPay builds the order string from an AliPayment, while
 * startPayWithInfo takes a ready-made string. Both store the string in payInfo and call the
 * blocking PayTask.pay on a new thread. The raw result is posted back through the handler, which
 * parses it with PayResult and branches on the status and on the pay origin saved in
 * AppPreferences.
 */
package com.evmerel.android.app.payment.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.evmerel.android.app.bean.pro.AliPayment;
import com.evmerel.android.app.event.ResultEvent;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.UsuallyServiceUtil;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import org.greenrobot.eventbus.EventBus;

public class AlipayPayment {

    /**
     * Message.what tag for SDK results; the handler ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    final Activity activity;
    final String orderId;

    /**
     * Holds the last order string sent to the SDK, which is included in the failure report from
     * buildResultMessage.
     */
    public String payInfo;

    /**
     * Bound to the Looper of the constructing thread, so pay results are handled there instead of
     * on the worker thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult alipayResult = new PayResult((String) msg.obj);
                    String result = alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();
                    // ResultEvent codes by branch: status 9000 posts 1 for a recharge and 0 for a
                    // purchase, and 6001 posts 3 or 2. Status 8000 only shows a toast and posts no
                    // event. Any other status logs a report and then posts 5 or 4.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Any stored origin other than "charge" is treated as a purchase,
                        // including a missing one.
                        if ("charge".equals(AppPreferences.getInstance().getPayFrom())) {
                            ToastUtils2.showShortText2("充值成功");
                            EventBus.getDefault().post(new ResultEvent(1));
                        } else {
                            ToastUtils2.showShortText2("支付成功");
                            EventBus.getDefault().post(new ResultEvent(0));
                            ZhugeUtil.getInstance5().trackWithAttrs("H5调用原生支付成功", "支付方式", "支付宝");
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils2.showShortText2("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        if ("charge".equals(AppPreferences.getInstance().getPayFrom())) {
                            ToastUtils2.showShortText2("充值取消");
                            EventBus.getDefault().post(new ResultEvent(3));
                        } else {
                            ToastUtils2.showShortText2("支付取消");
                            EventBus.getDefault().post(new ResultEvent(2));
                        }
                    } else {
                        if ("charge".equals(AppPreferences.getInstance().getPayFrom())) {
                            ToastUtils2.showShortText2("充值失败");
                            // The status, order id, raw result and payInfo are sent to
                            // UsuallyServiceUtil.stackTrace before the event is posted.
                            UsuallyServiceUtil.stackTrace(buildResultMessage("【支付宝充值失败】", resultStatus, result).toString());
                            EventBus.getDefault().post(new ResultEvent(5));
                        } else {
                            ToastUtils2.showShortText2("支付失败");
                            UsuallyServiceUtil.stackTrace(buildResultMessage("【支付宝支付失败】", resultStatus, result).toString());
                            EventBus.getDefault().post(new ResultEvent(4));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public AlipayPayment(Activity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    /**
     * Joins the fields as key=value pairs with & in a fixed order, such as
     * partner=P&seller_id=S&...&sign=G&sign_type=T. Values are inserted as they are, without URL
     * encoding, and null fields print as "null".
     */
    private String buildOrderInfo(AliPayment aliPayment) {
        // partner 签约支付宝账号或商户的partner id
        String orderInfo = "partner=" + aliPayment.getPartner();

        // seller_id 创建交易所填写的seller_id
        orderInfo += "&seller_id=" + aliPayment.getSeller_id();

        // out_trade_no 这笔交易在商户网站的唯一编号
        orderInfo += "&out_trade_no=" + aliPayment.getOut_trade_no();
        // subject 商品的标题/交易标题/订单标题/订单关键字等。
        orderInfo += "&subject=" + aliPayment.getSubject();

        // body 对一笔交易的具体描述信息。
        orderInfo += "&body=" + aliPayment.getBody();

        // total_fee 该笔订单的资金总额
        orderInfo += "&total_fee=" + aliPayment.getTotal_fee();
        // notify_url 服务器异步通知页面路径
        orderInfo += "&notify_url=" + aliPayment.getNotify_url();
        // 服务接口名称
        orderInfo += "&service=" + aliPayment.getService();

        // 支付类型
        orderInfo += "&payment_type=" + aliPayment.getPayment_type();
        //编码格式
        orderInfo += "&_input_charset=" + aliPayment.get_input_charset();

        orderInfo += "&sign=" + aliPayment.getSign();

        // 设置签名类型
        orderInfo += "&sign_type=" + aliPayment.getSign_type();

        return orderInfo;
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void pay2(final String orderInfo) {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(orderInfo, true);
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void payOnThread(String orderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            String result = alipay.pay(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Returns a builder of five newline-terminated lines: the prefix, status, order id, raw result
     * and payInfo.
     */
    public StringBuilder buildResultMessage(String prefix, String resultStatus, String result) {
        return new StringBuilder(prefix + "\n")
                .append("resultStatus:" + resultStatus + "\n")
                .append("订单编号:" + orderId + "\n")
                .append("result:" + result + "\n")
                .append("mPayInfo:" + payInfo + "\n");
    }

    /**
     * 请求支付宝接口支付
     *
     * @param aliPayment 支付信息
     */
    public void startPay(AliPayment aliPayment) {
        // payInfo is set before the thread starts, so it is already in place when a failure report
        // reads it.
        String orderInfo = buildOrderInfo(aliPayment);
        this.payInfo = orderInfo;
        /*
         * 必须异步调用
         */
        Runnable payRunnable = () -> pay2(orderInfo);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The string goes to the SDK unchanged, unlike startPay, which assembles it from AliPayment
     * fields.
     */
    public void startPayWithInfo(String orderInfo) {
        /*
         * 必须异步调用
         */
        this.payInfo = orderInfo;
        payOnThread(orderInfo);
    }
}
