/*
 * Gives typed access to the 22 named views of the fragment_glance_detail layout, whose root is a
 * SmartRefreshLayout. Both inflate overloads build the tree and pass it to bind. bind resolves 21
 * of those views by searching below the root, takes the swipe view from the root itself, and
 * passes all of them to the private constructor. The resulting object shares one view tree: the
 * rootView and swipe fields are the same instance. Any missing child ends the binding with a
 * NullPointerException that names the first absent ID.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.talrovex.base.widget.ratio.RatioImageView;

public final class FragmentGlanceDetailBinding implements ViewBinding {
  /**
   * Holds the same object as swipe, because bind passes the root view for both.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CustomCoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final ExpandableTextView glanceDescription;

  @NonNull
  public final TextView glanceTitle;

  @NonNull
  public final NestedScrollView idNoContentLinear;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final BaseRecyclerView magicIndicatorRecyclerview;

  /**
   * Typed as a plain View, so only View methods are available; the layout may use any View
   * subclass for this ID.
   */
  @NonNull
  public final View noIndicatorDivider;

  /**
   * This is a separate child from magicIndicatorRecyclerview, although both have the same type.
   * The two are found under different IDs.
   */
  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final ImageView subscribe;

  /**
   * Refers to the root itself, not to a child, so swipe and getRoot() return the same
   * SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout swipe;

  @NonNull
  public final TextView timeAndReadNumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  /**
   * Like noIndicatorDivider, this is typed only as View, so the binding does not depend on the
   * concrete class of the line.
   */
  @NonNull
  public final View toolbarLine;

  @NonNull
  public final ImageView toolbarShare;

  @NonNull
  public final TextView toolbarTag;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RatioImageView topImage;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final LinearLayout zoomView;

  /**
   * Only bind calls this. By that point every argument has been checked for null, except swipe,
   * which is the root view passed in.
   */
  private FragmentGlanceDetailBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CustomCoordinatorLayout coordinatorLayout,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull ExpandableTextView glanceDescription,
      @NonNull TextView glanceTitle, @NonNull NestedScrollView idNoContentLinear,
      @NonNull FrameLayout loader, @NonNull BaseRecyclerView magicIndicatorRecyclerview,
      @NonNull View noIndicatorDivider, @NonNull BaseRecyclerView recyclerview,
      @NonNull ImageView subscribe, @NonNull SmartRefreshLayout swipe,
      @NonNull TextView timeAndReadNumber, @NonNull Toolbar toolbar, @NonNull ImageView toolbarBack,
      @NonNull View toolbarLine, @NonNull ImageView toolbarShare, @NonNull TextView toolbarTag,
      @NonNull TextView toolbarTitle, @NonNull RatioImageView topImage,
      @NonNull RelativeLayout topLayout, @NonNull LinearLayout zoomView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyLayout = emptyLayout;
    this.glanceDescription = glanceDescription;
    this.glanceTitle = glanceTitle;
    this.idNoContentLinear = idNoContentLinear;
    this.loader = loader;
    this.magicIndicatorRecyclerview = magicIndicatorRecyclerview;
    this.noIndicatorDivider = noIndicatorDivider;
    this.recyclerview = recyclerview;
    this.subscribe = subscribe;
    this.swipe = swipe;
    this.timeAndReadNumber = timeAndReadNumber;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarLine = toolbarLine;
    this.toolbarShare = toolbarShare;
    this.toolbarTag = toolbarTag;
    this.toolbarTitle = toolbarTitle;
    this.topImage = topImage;
    this.topLayout = topLayout;
    this.zoomView = zoomView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater build root layout
    // parameters from the parent. The attach decision is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_glance_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlanceDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // The checks follow this fixed order, and only the first failure is reported. If
      // glance_title and toolbar were both absent, the message would name glance_title.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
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

      id = R.id.glance_description;
      ExpandableTextView glanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (glanceDescription == null) {
        break missingId;
      }

      id = R.id.glance_title;
      TextView glanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (glanceTitle == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      NestedScrollView idNoContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (idNoContentLinear == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.magic_indicator_recyclerview;
      BaseRecyclerView magicIndicatorRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicatorRecyclerview == null) {
        break missingId;
      }

      id = R.id.no_indicator_divider;
      View noIndicatorDivider = ViewBindings.findChildViewById(rootView, id);
      if (noIndicatorDivider == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.subscribe;
      ImageView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      // This step has no lookup and no null check. The swipe view is the root, and the child
      // search only looks below rootView, so it would not find the root. The cast throws
      // ClassCastException if the root is not a SmartRefreshLayout.
      SmartRefreshLayout swipe = (SmartRefreshLayout) rootView;

      // Setting id before each lookup keeps it pointing at the view just searched, so the
      // exception after the block names the right one.
      id = R.id.time_and_read_number;
      TextView timeAndReadNumber = ViewBindings.findChildViewById(rootView, id);
      if (timeAndReadNumber == null) {
        break missingId;
      }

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

      id = R.id.toolbar_tag;
      TextView toolbarTag = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTag == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.top_image;
      RatioImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.zoom_view;
      LinearLayout zoomView = ViewBindings.findChildViewById(rootView, id);
      if (zoomView == null) {
        break missingId;
      }

      // This cast repeats the one made for swipe, so the first argument and the swipe argument are
      // the same object.
      return new FragmentGlanceDetailBinding((SmartRefreshLayout) rootView, appBarLayout,
          coordinatorLayout, emptyLayout, glanceDescription, glanceTitle, idNoContentLinear, loader,
          magicIndicatorRecyclerview, noIndicatorDivider, recyclerview, subscribe, swipe,
          timeAndReadNumber, toolbar, toolbarBack, toolbarLine, toolbarShare, toolbarTag,
          toolbarTitle, topImage, topLayout, zoomView);
    }
    // getResourceName maps the failing integer ID to its full resource name for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
