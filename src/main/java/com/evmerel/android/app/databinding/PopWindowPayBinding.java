/*
 * Binds the pop_window_pay layout, a LinearLayout root holding a nested LinearLayout and two
 * DrawableCenterTextView options, to typed fields. inflate builds the view tree and hands it to
 * bind, which finds the three children by ID and throws before construction if any is absent, so
 * every field of a returned binding is set.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.textview.DrawableCenterTextView;

public final class PopWindowPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableCenterTextView alipay;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final DrawableCenterTextView wechatPay;

  private PopWindowPayBinding(@NonNull LinearLayout rootView, @NonNull DrawableCenterTextView alipay,
      @NonNull LinearLayout layout, @NonNull DrawableCenterTextView wechatPay) {
    this.rootView = rootView;
    this.alipay = alipay;
    this.layout = layout;
    this.wechatPay = wechatPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters declared on the layout's root element are
    // not applied until the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_window_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowPayBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the ID of the first one that is missing.
    int id;
    // The lookups run in a fixed order, so when several views are missing only the first in that
    // order is reported; if alipay is found but layout is not, the exception names the layout ID.
    missingId: {
      id = R.id.alipay;
      DrawableCenterTextView alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.wechat_pay;
      DrawableCenterTextView wechatPay = ViewBindings.findChildViewById(rootView, id);
      if (wechatPay == null) {
        break missingId;
      }

      return new PopWindowPayBinding((LinearLayout) rootView, alipay, layout, wechatPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
