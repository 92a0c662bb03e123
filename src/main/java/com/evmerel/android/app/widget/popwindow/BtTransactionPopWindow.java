/*
 * Shows a payment result popup with the stored order number and the current time as the payment
 * time. MainActivity.isPopWindowShowing is true while the popup exists: the constructor sets it
 * and onChildDismiss clears it. Taps on the root or on the cancel icon dismiss the popup.
 */
package com.evmerel.android.app.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.popwindow.share.BasePopWindow;

public class BtTransactionPopWindow extends BasePopWindow {

  @BindView(R.id.pay_time)
  TextView mPayTime;
  @BindView(R.id.order_num)
  TextView mOrderNum;
  @BindView(R.id.iv_cancel)
  ImageView mCancel;
  String orderId;

  public BtTransactionPopWindow(Context context) {
    super(context);
    MainActivity.isPopWindowShowing=true;
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View rootView = inflater.inflate(R.layout.popwindow_bt_transaction, null);
    ButterKnife.bind(this, rootView);
    setContentView(rootView);
    // Read from the order_id preference when the popup is built; a null value is displayed as the
    // text null.
    orderId=AppPreferences.getInstance().getStringForKey("order_id");
    mOrderNum.setText("订单号：" + orderId);
    // The time shown is the moment the popup is constructed; it does not come from the order.
    mPayTime.setText("支付时间：" + DateUtil.getCurrentTime());
    rootView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
    mCancel.setOnClickListener(new DebouncedClickListener() {
      @Override protected void onDebouncedClick(View v) {
        dismiss();
      }
    });
  }

  @Override
  protected void onChildDismiss() {
    // Clears the flag that the constructor set.
    super.onChildDismiss();
    MainActivity.isPopWindowShowing=false;
  }
}
