/*
 * Wraps an inflated fragment_vip layout whose root is a SwipeRefreshLayout, keeping a typed
 * reference to each of its nine required child views. Both inflate methods end in bind. bind can
 * also be called on a root inflated elsewhere. It looks up every child by id and throws before any
 * instance exists if one is missing, so every field of a returned binding is non-null. The root is
 * reachable through getRoot and through the public refreshLayout field, which hold the same
 * object.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentVipBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same root view here and in refreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final RelativeLayout buyLayout;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView price;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  /**
   * Private, so an instance can only come from bind, which has already found every view passed in.
   */
  private FragmentVipBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView buyButton, @NonNull RelativeLayout buyLayout, @NonNull TextView line,
      @NonNull TextView price, @NonNull BaseRecyclerView recyclerView,
      @NonNull ImageView rightImage, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView title, @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buyButton = buyButton;
    this.buyLayout = buyLayout;
    this.line = line;
    this.price = price;
    this.recyclerView = recyclerView;
    this.rightImage = rightImage;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root instead of
    // parent. parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // Each miss breaks out of this labeled block to the throw, and the return at its end is
    // reached only when all nine lookups succeed. A view that has the id but is of another class
    // fails its typed assignment with ClassCastException instead.
    missingId: {
      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buy;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buy_layout;
      RelativeLayout buyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The root itself serves as the refresh layout, so it is cast rather than looked up. A root
      // of another class throws ClassCastException here, but only after the seven lookups above
      // have passed.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titlebar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentVipBinding((SwipeRefreshLayout) rootView, backButton, buyButton, buyLayout,
          line, price, recyclerView, rightImage, refreshLayout, title, titleBar);
    }
    // getResourceName renders the failed id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
