/*
 * Wraps an inflated fragment_word_category_detail layout whose root is a SmartRefreshLayout,
 * holding typed references to twenty-one required descendants along with the root. Both inflate
 * methods inflate without attaching, attach by hand if asked, and pass the root to bind. bind may
 * also be called directly on a root inflated elsewhere. It finds each child by id in a fixed
 * order, stops at the first one missing and throws, so a returned binding never has a null field.
 * The root is exposed through getRoot and through refreshLayout, which refer to the same object.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.CustomCoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentWordCategoryDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored in the public refreshLayout field.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView bellImage;

  @NonNull
  public final RelativeLayout collapsingLayout;

  @NonNull
  public final CustomCoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final NestedScrollView noContentLayout;

  /**
   * Typed as plain View, so bind accepts any view class under this id; only View methods are
   * available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout pushStatus;

  @NonNull
  public final SwitchCompat pushSwitch;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final ImageView subscribeButton;

  /**
   * Not looked up by id: bind fills it with the root view cast to SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  /**
   * Like line, this is typed as plain View, so any class of view under this id is accepted.
   */
  @NonNull
  public final View toolbarLine;

  @NonNull
  public final ImageView toolbarShare;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ExpandableTextView description;

  @NonNull
  public final TextView subscribeCount;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final FrameLayout zoomView;

  /**
   * Private; instances come only from bind, after all twenty-one lookups and the root cast have
   * succeeded.
   */
  private FragmentWordCategoryDetailBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView bellImage,
      @NonNull RelativeLayout collapsingLayout, @NonNull CustomCoordinatorLayout coordinatorLayout,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull NestedScrollView noContentLayout,
      @NonNull View line, @NonNull RelativeLayout pushStatus, @NonNull SwitchCompat pushSwitch,
      @NonNull BaseRecyclerView recyclerView, @NonNull ImageView subscribeButton,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull View toolbarLine, @NonNull ImageView toolbarShare,
      @NonNull TextView toolbarTitle, @NonNull ImageView coverImage,
      @NonNull ExpandableTextView description, @NonNull TextView subscribeCount,
      @NonNull TextView categoryTitle, @NonNull FrameLayout zoomView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bellImage = bellImage;
    this.collapsingLayout = collapsingLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyLayout = emptyLayout;
    this.noContentLayout = noContentLayout;
    this.line = line;
    this.pushStatus = pushStatus;
    this.pushSwitch = pushSwitch;
    this.recyclerView = recyclerView;
    this.subscribeButton = subscribeButton;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarLine = toolbarLine;
    this.toolbarShare = toolbarShare;
    this.toolbarTitle = toolbarTitle;
    this.coverImage = coverImage;
    this.description = description;
    this.subscribeCount = subscribeCount;
    this.categoryTitle = categoryTitle;
    this.zoomView = zoomView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself and not
    // parent. A non-null parent still lends layout params to the root.
    View root = inflater.inflate(R.layout.fragment_word_category_detail, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordCategoryDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // Any null lookup breaks out of this labeled block straight to the throw, and the final return
    // runs only after all twenty-one lookups succeed. A view found under an id but of a different
    // class than its local's type throws ClassCastException at that assignment, for example a
    // non-ImageView under bell_img.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bell_img;
      ImageView bellImage = ViewBindings.findChildViewById(rootView, id);
      if (bellImage == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      RelativeLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CustomCoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      NestedScrollView noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.line;
      // Declared as View, so this check fails only when no descendant carries the id, never
      // because of the view's class.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.push_status;
      RelativeLayout pushStatus = ViewBindings.findChildViewById(rootView, id);
      if (pushStatus == null) {
        break missingId;
      }

      id = R.id.push_switch;
      SwitchCompat pushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subscribe;
      ImageView subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // The root is cast here, between the subscribe and toolbar lookups. A root that is not a
      // SmartRefreshLayout therefore throws ClassCastException only after the first eleven lookups
      // pass, and a missing view among those eleven is reported first.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.toolbar_share;
      ImageView toolbarShare = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShare == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.word_category_cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.word_category_des;
      ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.word_category_subscribe_num;
      TextView subscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCount == null) {
        break missingId;
      }

      id = R.id.word_category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.zoom_view;
      FrameLayout zoomView = ViewBindings.findChildViewById(rootView, id);
      if (zoomView == null) {
        break missingId;
      }

      // The root is cast again for rootView. It already passed the same cast above, so rootView
      // and refreshLayout end up as one object.
      return new FragmentWordCategoryDetailBinding((SmartRefreshLayout) rootView, appBarLayout,
          bellImage, collapsingLayout, coordinatorLayout, emptyLayout, noContentLayout, line,
          pushStatus, pushSwitch, recyclerView, subscribeButton, refreshLayout, toolbar, toolbarBack,
          toolbarLine, toolbarShare, toolbarTitle, coverImage, description, subscribeCount,
          categoryTitle, zoomView);
    }
    // id holds the id whose lookup failed, and getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
