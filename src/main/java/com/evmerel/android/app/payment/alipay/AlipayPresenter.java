/*
 * Launches an Alipay payment for an order and reports the outcome. Either pay overload runs the
 * SDK's PayTask on a new background thread and hands the raw result string to mHandler. mHandler
 * turns the status code into a toast, a PayEvent posted on EventBus, or both. getOrderInfo builds
 * the order string from an AliPayment for the first overload, while the second overload takes a
 * prebuilt string. Which events fire depends on the pay source read from SharedPMananger.
 */
package com.evmerel.android.app.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.evmerel.android.app.bean.pro.AliPayment;
import com.evmerel.android.app.event.PayEvent;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.ZhugeUtil;

import org.greenrobot.eventbus.EventBus;

public class AlipayPresenter {

    /**
     * Message code linking background results to the handler's only handled case; messages with
     * other codes are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    String mOrderId = "";

    Activity mActivity;

    /**
     * The activity is given to PayTask and used as the toast context.
     */
    public AlipayPresenter(Activity activity,String orderId) {
        mActivity = activity;
        mOrderId = orderId;
    }

    /**
     * Builds the order string on the calling thread before the background thread starts.
     */
    public void pay(AliPayment payment){

        final String orderInfo = getOrderInfo(payment);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(orderInfo, true);

                // The result goes back through mHandler, so toasts and event posting happen on the
                // handler's thread rather than on this worker thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Same flow as the other overload, for a caller that already holds a complete order string.
     */
    public void pay(final String orderInfo){

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * create the order info. 创建订单信息
     *
     */
    private String getOrderInfo(AliPayment payment) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + payment.getPartner();

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + payment.getSeller_id();

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + payment.getOut_trade_no();

        // 商品名称
        orderInfo += "&subject=" + payment.getSubject();

        // 商品详情
        orderInfo += "&body=" + payment.getBody();

        // 商品金额
        orderInfo += "&total_fee=" + payment.getTotal_fee();

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + payment.getNotify_url();

        // 服务接口名称， 固定值
        orderInfo += "&service=" + payment.getService();

        // 支付类型， 固定值
        orderInfo += "&payment_type=" + payment.getPayment_type();

        // 参数编码， 固定值
        orderInfo += "&_input_charset=" + payment.get_input_charset();

        // The sign and sign type are appended last, taken from the payment as given; this method
        // computes no signature, and a null getter result appears as the text null.
        orderInfo += "&sign=" + payment.getSign();
        orderInfo += "&sign_type=" + payment.getSign_type();

        // For example, partner P and seller S start the result as
        // partner=P&seller_id=S&out_trade_no=..., with fields joined by & in this fixed order.
        return orderInfo;
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this presenter; that thread must have a Looper for results to be handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the string returned by PayTask.pay in either overload.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        if("charge".equals(SharedPMananger.getInstance().getPayFrom()))
                            EventBus.getDefault().post(new PayEvent(1));
                        else{
                            // A success posts 0 and logs an analytics event when the source is not
                            // charge; a charge success posts 1 without logging.
                            EventBus.getDefault().post(new PayEvent(0));
                            ZhugeUtil.getInstance().oneElementObject("H5调用原生支付成功","支付方式","支付宝");
                        }

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Status 8000 only shows a toast; no event is posted, whatever the pay
                            // source.
                            Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if(TextUtils.equals(resultStatus, "6001")){
                            Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();

                            // Cancel (6001) and other failures post events 2 and 3 only when the
                            // pay source is not charge; charge flows get just the toast.
                            if(!"charge".equals(SharedPMananger.getInstance().getPayFrom())){
                                EventBus.getDefault().post(new PayEvent(2));
                            }
                        }else {
                            // 其他值就可以判断为支付失败，包括系统返回的错误
                            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                            if(!"charge".equals(SharedPMananger.getInstance().getPayFrom())){
                                EventBus.getDefault().post(new PayEvent(3));
                            }

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

}
