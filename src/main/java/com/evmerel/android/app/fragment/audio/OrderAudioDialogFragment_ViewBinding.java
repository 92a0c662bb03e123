/*
 * Wires OrderAudioDialogFragment's note, price, pay and yearly-order views from the layout by id.
 * Taps on three views are routed to pay(), setOrderOneYear() and close(). unbind releases the
 * listeners and views it holds, and it may run only once.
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

public class OrderAudioDialogFragment_ViewBinding implements Unbinder {
  private OrderAudioDialogFragment target;

  private View payView;

  private View orderOneYearView;

  private View closeView;

  @UiThread
  public OrderAudioDialogFragment_ViewBinding(final OrderAudioDialogFragment target,
      View source) {
    this.target = target;

    // Scratch variable: each clickable view is looked up once, cast into the fragment's field,
    // then kept for its listener.
    View view;
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // The message names both the field and the method because one id serves both; a missing id
    // fails here.
    view = Utils.findRequiredView(source, R.id.continue_to_pay, "field 'continueToPay' and method 'pay'");
    target.continueToPay = Utils.castView(view, R.id.continue_to_pay, "field 'continueToPay'", TextView.class);
    payView = view;
    // Debouncing listener, so quick repeated taps don't invoke the handler more than once.
    payView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_one_year, "field 'orderOneYear' and method 'setOrderOneYear'");
    target.orderOneYear = Utils.castView(view, R.id.order_one_year, "field 'orderOneYear'", TextView.class);
    orderOneYearView = view;
    orderOneYearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOrderOneYear();
      }
    });
    // close has no field, only a click handler, so it is looked up without a cast.
    closeView = Utils.findRequiredView(source, R.id.close, "method 'close'");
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
    OrderAudioDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw; removing the listeners stops the views
    // from calling into the fragment.
    this.target = null;
    target.note = null;
    target.price = null;
    target.continueToPay = null;
    target.orderOneYear = null;

    payView.setOnClickListener(null);
    payView = null;
    orderOneYearView.setOnClickListener(null);
    orderOneYearView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
