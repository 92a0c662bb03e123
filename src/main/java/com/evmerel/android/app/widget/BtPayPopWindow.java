/*
 * Full-screen payment chooser offering Alipay and WeChat Pay. Tapping an option calls the matching
 * method on the OrderPayment given through setPay, dismisses the window and records an analytics
 * event naming the chosen method. Tapping the inner panel does nothing, and any other tap on the
 * root dismisses.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evmerel.android.app.R;
import com.evmerel.android.app.payment.OrderPayment;
import com.evmerel.android.app.util.ZhugeUtil;

public class BtPayPopWindow extends PopupWindow implements View.OnClickListener {

    public interface OnPayListener{
        void onAliPay();
        void onWeChatPay();
    }

    LinearLayout mView;
    LinearLayout mLayout;
    LinearLayout mAlipayLayout;
    LinearLayout mWeChatPayLayout;
    OrderPayment mPay;

    public BtPayPopWindow(Context context) {
        super(context);
        mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bt_pop_window_pay, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background drawable is set because on older Android versions a PopupWindow
        // needs one before outside touches and back will dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        mLayout = (LinearLayout) mView.findViewById(R.id.layout);
        mAlipayLayout = (LinearLayout) mView.findViewById(R.id.alipay_pay_layout);
        mWeChatPayLayout = (LinearLayout) mView.findViewById(R.id.wechat_pay_layout);
        mAlipayLayout.setOnClickListener(this);
        mWeChatPayLayout.setOnClickListener(this);
        // Giving the inner panel a listener makes it clickable, so taps on it stop there instead
        // of reaching the root and closing the window.
        mLayout.setOnClickListener(this);
        mView.setOnClickListener(this);
    }

    public void setPay(OrderPayment pay){
        mPay = pay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout:
                break;
            case R.id.alipay_pay_layout:
                // With no payment set, picking an option still dismisses and still logs the event.
                if(mPay != null){
                    mPay.payByAlipay();
                }
                dismiss();
                ZhugeUtil.getInstance().oneElementObject("H5调用原生支付","支付方式","支付宝");
                break;
            case R.id.wechat_pay_layout:
                if(mPay != null){
                    mPay.payByWeChat();
                }
                dismiss();
                ZhugeUtil.getInstance().oneElementObject("H5调用原生支付","支付方式","微信");
                break;
            default:
                dismiss();
                break;
        }
    }

}
