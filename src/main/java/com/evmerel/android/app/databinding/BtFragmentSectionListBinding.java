/*
 * Binds the bt_fragment_section_list layout, a FrameLayout root with two ImageViews, a
 * RelativeLayout title bar, three TextViews, a BaseRecyclerView and a SwipeRefreshLayout, to typed
 * fields. Unlike the section detail binding, the title bar here is a plain RelativeLayout found by
 * id. Its neighbouring views are looked up directly from the root. inflate feeds its root to bind,
 * which checks eight ids in order and either builds the instance or throws a NullPointerException
 * naming the first id it could not find.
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

public final class BtFragmentSectionListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView line;

  /**
   * A plain RelativeLayout, not a nested binding; back, title and rightImage are searched from the
   * root, so they are found wherever they sit in the tree.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView toBuy;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind can create an instance, and only after all eight lookups succeed.
   */
  private BtFragmentSectionListBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull TextView line, @NonNull RelativeLayout titleBar, @NonNull TextView toBuy,
      @NonNull BaseRecyclerView recyclerView, @NonNull ImageView rightImage,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.line = line;
    this.titleBar = titleBar;
    this.toBuy = toBuy;
    this.recyclerView = recyclerView;
    this.rightImage = rightImage;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtFragmentSectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtFragmentSectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.bt_fragment_section_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtFragmentSectionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from back to title, and the first null breaks out with id still set to that
      // view's id.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.id_line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.id_title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.id_to_buy;
      TextView toBuy = ViewBindings.findChildViewById(rootView, id);
      if (toBuy == null) {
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

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The generic return type is checked on assignment, so a non-TextView with this id throws
      // ClassCastException rather than breaking out.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BtFragmentSectionListBinding((FrameLayout) rootView, back, line, titleBar, toBuy,
          recyclerView, rightImage, swipeRefresh, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
