/*
 * Binds the views of the layout_try_mask layout, whose ConstraintLayout root holds four TextViews
 * with ids buy, buy_pro, replay and top. Either inflate method builds the view tree and hands its
 * root to bind. bind looks up each TextView by id and stores it with the root in final fields.
 * Both paths end in the private constructor, so a binding exists only when every required view was
 * found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutTryMaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView buyPro;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView replay;

  @NonNull
  public final TextView top;

  private LayoutTryMaskBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buy,
      @NonNull TextView buyPro, @NonNull ConstraintLayout rootLayout, @NonNull TextView replay,
      @NonNull TextView top) {
    this.rootView = rootView;
    this.buy = buy;
    this.buyPro = buyPro;
    this.rootLayout = rootLayout;
    this.replay = replay;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTryMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTryMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and the add
    // is left to the branch below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_try_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTryMaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its id.
    int id;
    // id always holds the last id tried, so after a break it names the first view that was not
    // found. For example, if buy is found but buy_pro is absent, the message names buy_pro and
    // replay and top are never looked up.
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.buy_pro;
      TextView buyPro = ViewBindings.findChildViewById(rootView, id);
      if (buyPro == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.replay;
      TextView replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.top;
      TextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout.
      return new LayoutTryMaskBinding((ConstraintLayout) rootView, buy, buyPro, rootLayout, replay,
          top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
