/*
 * Gives typed access to the layout_dr_buy layout: two text views found by id, and the LinearLayout
 * root, which is exposed again as couponBar. bind checks buy_pro, then buy_pro_words, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutDrBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Here buy_pro is a TextView, while in layout_buy_bar the same id is a LinearLayout; each
   * binding searches only its own root, so the two do not interfere.
   */
  @NonNull
  public final TextView buyPro;

  @NonNull
  public final TextView buyProWords;

  @NonNull
  public final LinearLayout couponBar;

  private LayoutDrBuyBinding(@NonNull LinearLayout rootView, @NonNull TextView buyPro,
      @NonNull TextView buyProWords, @NonNull LinearLayout couponBar) {
    this.rootView = rootView;
    this.buyPro = buyPro;
    this.buyProWords = buyProWords;
    this.couponBar = couponBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_dr_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrBuyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buy_pro;
      TextView buyPro = ViewBindings.findChildViewById(rootView, id);
      if (buyPro == null) {
        break missingId;
      }

      id = R.id.buy_pro_words;
      TextView buyProWords = ViewBindings.findChildViewById(rootView, id);
      if (buyProWords == null) {
        break missingId;
      }

      // Taken from the root by cast, so couponBar and getRoot() return the same view and need no
      // null check.
      LinearLayout couponBar = (LinearLayout) rootView;

      return new LayoutDrBuyBinding((LinearLayout) rootView, buyPro, buyProWords, couponBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
