/*
 * Shows a payment-method picker inflated from bt_pay and handles all its clicks in one onClick
 * switch on the view id. Choosing either payment row calls the PaymentManager given through
 * setPayCallback, closes the window and reports a statistics event naming the method. Cancel, and
 * any other clicked view including the root, only close it. Without a callback, a choice still
 * closes the window and reports, but no payment starts.
 */
package com.evmerel.android.app.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evmerel.android.app.R;
import com.evmerel.android.app.pay.PaymentManager;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.popwindow.share.BasePopWindow;

public class PayPopWindow extends BasePopWindow implements View.OnClickListener {

    /**
     * Null until setPayCallback is called; onClick checks it before each use.
     */
    PaymentManager payCallback;
    LinearLayout rootView;
    LinearLayout cancelLayout;
    LinearLayout alipayLayout;
    LinearLayout wechatLayout;

    public PayPopWindow(Context context) {
        super(context);
        // setContentView below makes this layout the window's content.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bt_pay, null);
        cancelLayout = (LinearLayout) rootView.findViewById(R.id.cancelLayout);
        alipayLayout = (LinearLayout) rootView.findViewById(R.id.alipayLayout);
        wechatLayout = (LinearLayout) rootView.findViewById(R.id.wechatLayout);

        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        // The root also routes here, so a tap on the backdrop around the rows falls to the default
        // branch and dismisses.
        rootView.setOnClickListener(this);
        setContentView(rootView);
    }

    public void setPayCallback(PaymentManager payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.alipayLayout:
                // The callback runs before dismiss(), so payment is started even though the window
                // closes right after.
                if (payCallback != null) payCallback.payByAlipay();
                dismiss();
                StatisticsReporter.getInstance().reportEvent("H5调用原生支付", "支付方式", "支付宝");
                break;
            case R.id.wechatLayout:
                if (payCallback != null) payCallback.payByWeChat();
                dismiss();
                StatisticsReporter.getInstance().reportEvent("H5调用原生支付", "支付方式", "微信");
                break;
            case R.id.cancelLayout:
                // closes the window without choosing a payment method
                dismiss();
                break;
            default:
                dismiss();
        }
    }
}
