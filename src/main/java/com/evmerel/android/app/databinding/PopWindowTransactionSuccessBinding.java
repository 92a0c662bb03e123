/*
 * Holds typed references to the pop_window_transaction_success layout: a RelativeLayout root plus
 * a nested RelativeLayout, two ImageViews and three TextViews. inflate creates the tree and passes
 * its root to bind, which resolves the six children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowTransactionSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final ImageView image;

  /**
   * A RelativeLayout inside the root, separate from rootView, which getRoot returns instead.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextView orderNumText;

  @NonNull
  public final TextView payTimeText;

  @NonNull
  public final TextView transactionSuccessText;

  /**
   * Private; only bind calls it, once all six children are non-null.
   */
  private PopWindowTransactionSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancelImage, @NonNull ImageView image, @NonNull RelativeLayout mainView,
      @NonNull TextView orderNumText, @NonNull TextView payTimeText,
      @NonNull TextView transactionSuccessText) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.image = image;
    this.mainView = mainView;
    this.orderNumText = orderNumText;
    this.payTimeText = payTimeText;
    this.transactionSuccessText = transactionSuccessText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowTransactionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowTransactionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below via addView, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_window_transaction_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowTransactionSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel, image, main view, order number, pay time, then transaction success; id
    // keeps the current one so a break reports it.
    missingId: {
      id = R.id.id_cancel;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.id_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Assigning to RelativeLayout casts the lookup result, so another view class under this id
      // throws ClassCastException.
      id = R.id.id_main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.id_order_num;
      TextView orderNumText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumText == null) {
        break missingId;
      }

      id = R.id.id_pay_time;
      TextView payTimeText = ViewBindings.findChildViewById(rootView, id);
      if (payTimeText == null) {
        break missingId;
      }

      id = R.id.id_transaction_success;
      TextView transactionSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (transactionSuccessText == null) {
        break missingId;
      }

      return new PopWindowTransactionSuccessBinding((RelativeLayout) rootView, cancelImage, image,
          mainView, orderNumText, payTimeText, transactionSuccessText);
    }
    // For example, if id_pay_time is absent, id still holds R.id.id_pay_time and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
