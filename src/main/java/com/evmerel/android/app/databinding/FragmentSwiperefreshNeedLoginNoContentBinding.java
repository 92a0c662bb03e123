/*
 * Binds a layout whose RelativeLayout root holds a title bar, a SwipeRefreshLayout and a
 * BaseRecyclerView, plus an unlogin group of image, layout and a ShadowTextView2 under
 * id_login_now, and a no-content group with image, text and an add-content label. Both inflate
 * overloads funnel into bind, which resolves ten ids in a fixed order and only builds the binding
 * once all are found. The first absent id stops the search and is reported through
 * NullPointerException with its resource name, so later views are never looked up.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.ShadowTextView2;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentSwiperefreshNeedLoginNoContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addContent;

  @NonNull
  public final ShadowTextView2 loginNow;

  @NonNull
  public final ImageView noContentImg;

  @NonNull
  public final LinearLayout noContentLinear;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final ImageView unloginImg;

  @NonNull
  public final LinearLayout unloginLayout;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Unlike the plain swipe-refresh binding, titlebar here is taken directly as a TitleBarCommon
   * view, not wrapped in a nested binding.
   */
  @NonNull
  public final TitleBarCommon titlebar;

  /**
   * Only bind calls this, after all ten lookups return non-null, so the public fields never hold
   * null.
   */
  private FragmentSwiperefreshNeedLoginNoContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addContent, @NonNull ShadowTextView2 loginNow,
      @NonNull ImageView noContentImg, @NonNull LinearLayout noContentLinear,
      @NonNull TextView noContentText, @NonNull ImageView unloginImg,
      @NonNull LinearLayout unloginLayout, @NonNull BaseRecyclerView recyclerview,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TitleBarCommon titlebar) {
    this.rootView = rootView;
    this.addContent = addContent;
    this.loginNow = loginNow;
    this.noContentImg = noContentImg;
    this.noContentLinear = noContentLinear;
    this.noContentText = noContentText;
    this.unloginImg = unloginImg;
    this.unloginLayout = unloginLayout;
    this.recyclerview = recyclerview;
    this.swipeRefresh = swipeRefresh;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwiperefreshNeedLoginNoContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwiperefreshNeedLoginNoContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can create suitable layout params; attaching is done
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_swiperefresh_need_login_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwiperefreshNeedLoginNoContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in the order written and stop at the first failure: with both id_unlogin_img
    // and recyclerview absent, only id_unlogin_img is reported, since id still holds it when the
    // block is left.
    missingId: {
      id = R.id.id_add_content;
      TextView addContent = ViewBindings.findChildViewById(rootView, id);
      if (addContent == null) {
        break missingId;
      }

      id = R.id.id_login_now;
      ShadowTextView2 loginNow = ViewBindings.findChildViewById(rootView, id);
      if (loginNow == null) {
        break missingId;
      }

      id = R.id.id_no_content_img;
      ImageView noContentImg = ViewBindings.findChildViewById(rootView, id);
      if (noContentImg == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      LinearLayout noContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (noContentLinear == null) {
        break missingId;
      }

      id = R.id.id_no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.id_unlogin_img;
      ImageView unloginImg = ViewBindings.findChildViewById(rootView, id);
      if (unloginImg == null) {
        break missingId;
      }

      id = R.id.id_unlogin_layout;
      LinearLayout unloginLayout = ViewBindings.findChildViewById(rootView, id);
      if (unloginLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // titlebar is the last id checked, so a layout lacking only it still runs all nine earlier
      // lookups before failing.
      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentSwiperefreshNeedLoginNoContentBinding((RelativeLayout) rootView, addContent,
          loginNow, noContentImg, noContentLinear, noContentText, unloginImg, unloginLayout,
          recyclerview, swipeRefresh, titlebar);
    }
    // getResourceName turns the stored id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
