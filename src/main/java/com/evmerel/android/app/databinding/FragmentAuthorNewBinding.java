/*
 * Maps the fragment_author_new layout onto typed, non-null fields so callers can reach its views
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds each required child by id in a fixed order. It either returns a fully populated
 * instance or throws, naming the first id it could not find. The root itself must be a
 * SwipeRefreshNewLayout, and the user_info child is wrapped in its own ListAuthorTopBinding; every
 * field is final, so the mapping does not change after construction.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.SwipeRefreshNewLayout;
import com.evmerel.android.app.widget.UserInfoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentAuthorNewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind stores the same object in
   * swipeRefresh as well.
   */
  @NonNull
  private final SwipeRefreshNewLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView authorBack;

  @NonNull
  public final TextView authorIdLine;

  @NonNull
  public final ConstraintLayout authorIdTitleBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView more;

  /**
   * Not a separate child: bind fills this by casting the root, so swipeRefresh and getRoot return
   * the same view.
   */
  @NonNull
  public final SwipeRefreshNewLayout swipeRefresh;

  @NonNull
  public final UserInfoView toolUserInfo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds a nested binding rather than a raw view, so the children of the user_info view are
   * reached through its fields.
   */
  @NonNull
  public final ListAuthorTopBinding userInfo;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so that instances come only from bind, after every view has passed its null check.
   */
  private FragmentAuthorNewBinding(@NonNull SwipeRefreshNewLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView authorBack,
      @NonNull TextView authorIdLine, @NonNull ConstraintLayout authorIdTitleBar,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView more,
      @NonNull SwipeRefreshNewLayout swipeRefresh, @NonNull UserInfoView toolUserInfo,
      @NonNull Toolbar toolbar, @NonNull ListAuthorTopBinding userInfo,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.authorBack = authorBack;
    this.authorIdLine = authorIdLine;
    this.authorIdTitleBar = authorIdTitleBar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.magicIndicator = magicIndicator;
    this.more = more;
    this.swipeRefresh = swipeRefresh;
    this.toolUserInfo = toolUserInfo;
    this.toolbar = toolbar;
    this.userInfo = userInfo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SwipeRefreshNewLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout parameters for the root;
    // attaching is then done separately below.
    View root = inflater.inflate(R.layout.fragment_author_new, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the id that failed. Lookups stop there, so only the first missing view is reported.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.author_back;
      ImageView authorBack = ViewBindings.findChildViewById(rootView, id);
      if (authorBack == null) {
        break missingId;
      }

      id = R.id.author_id_line;
      TextView authorIdLine = ViewBindings.findChildViewById(rootView, id);
      if (authorIdLine == null) {
        break missingId;
      }

      id = R.id.author_id_title_bar;
      ConstraintLayout authorIdTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (authorIdTitleBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the root is another type, this throws
      // ClassCastException rather than the missing-view exception.
      SwipeRefreshNewLayout swipeRefreshNewLayout = (SwipeRefreshNewLayout) rootView;

      id = R.id.tool_user_info;
      UserInfoView toolUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (toolUserInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_info;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }
      // Any exception thrown while binding the nested view propagates out of bind unchanged,
      // bypassing the missing-view path here.
      ListAuthorTopBinding binding_userInfo = ListAuthorTopBinding.bind(userInfo);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentAuthorNewBinding((SwipeRefreshNewLayout) rootView, appBarLayout,
          authorBack, authorIdLine, authorIdTitleBar, collapsingToolbarLayout, magicIndicator, more,
          swipeRefreshNewLayout, toolUserInfo, toolbar, binding_userInfo, viewPager);
    }
    // Converts the numeric id into its full resource name, in package:type/entry form, so the
    // message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
