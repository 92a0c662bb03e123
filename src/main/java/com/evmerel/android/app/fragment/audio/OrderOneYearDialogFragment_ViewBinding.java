/*
 * Fills OrderOneYearDialogFragment's note, price and pay-button fields from the layout by id,
 * routes taps on the pay and close views to pay() and close(), and releases all of it in unbind.
 */
package com.evmerel.android.app.fragment.audio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class OrderOneYearDialogFragment_ViewBinding implements Unbinder {
  private OrderOneYearDialogFragment target;

  private View payView;

  private View closeView;

  @UiThread
  public OrderOneYearDialogFragment_ViewBinding(final OrderOneYearDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // One id serves both the continueToPay field and pay(). It is found once, cast for the field
    // and kept as payView for the listener; a missing id fails here with a message naming both.
    view = Utils.findRequiredView(source, R.id.continue_to_pay, "field 'continueToPay' and method 'pay'");
    target.continueToPay = Utils.castView(view, R.id.continue_to_pay, "field 'continueToPay'", TextView.class);
    payView = view;
    payView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
    closeView = Utils.findRequiredView(source, R.id.close, "method 'close'");
    // Debouncing listener, so quick repeated taps don't call close() more than once.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    OrderOneYearDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw through the check above; the listeners are
    // removed after that.
    this.target = null;
    target.note = null;
    target.price = null;
    target.continueToPay = null;

    payView.setOnClickListener(null);
    payView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
