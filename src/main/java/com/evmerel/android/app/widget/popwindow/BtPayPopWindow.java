/*
 * Shows a payment-choice popup. Its Alipay and WeChat rows call the matching method of the
 * OrderPayment passed to setPay, dismiss the window, and log the chosen method through ZhugeUtil.
 * Taps on the inner layout are swallowed, so the window stays open. Taps elsewhere on the root
 * view fall to the default branch and dismiss it.
 */
package com.evmerel.android.app.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evmerel.android.app.R;
import com.evmerel.android.app.payment.OrderPayment;
import com.evmerel.android.app.util.ZhugeUtil;
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow;

public class BtPayPopWindow extends BasePopupWindow implements View.OnClickListener{

    LinearLayout mLayout,mAlipayLayout,
            mWeChatPayLayout;;
    LinearLayout mView;
    OrderPayment mPay;

    public BtPayPopWindow(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        mView = (LinearLayout) inflater.inflate(R.layout.pop_window_pay, null);
        setContentView(mView);
        mLayout = (LinearLayout) mView.findViewById(R.id.layout);
        mAlipayLayout = (LinearLayout) mView.findViewById(R.id.alipay_pay_layout);
        mWeChatPayLayout = (LinearLayout) mView.findViewById(R.id.wechat_pay_layout);
        mAlipayLayout.setOnClickListener(this);
        mWeChatPayLayout.setOnClickListener(this);

        mLayout.setOnClickListener(this);
        mView.setOnClickListener(this);
    }

    /**
     * Call this before a payment row is tapped. With no payment set, a tap still dismisses the
     * window and logs the event, but nothing is paid.
     */
    public void setPay(OrderPayment pay){
       mPay = pay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay_pay_layout:
                if(mPay != null)mPay.payByAlipay();
                this.dismiss();
                ZhugeUtil.getInstance().oneElementObject("H5调用原生支付", "支付方式", "支付宝");
                break;
            case R.id.layout:
                //点击内容区域不关闭
                break;
            case R.id.wechat_pay_layout:
                if(mPay != null)mPay.payByWeChat();
                this.dismiss();
                ZhugeUtil.getInstance().oneElementObject("H5调用原生支付", "支付方式", "微信");
                break;
            default:
                this.dismiss();
                break;
        }
    }
}
