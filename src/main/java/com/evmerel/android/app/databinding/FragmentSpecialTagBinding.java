/*
 * Binds the fragment_special_tag layout, whose root is a SwipeRefreshNewLayout, to typed
 * references for eleven of its views plus a nested binding for the notification_layout include.
 * inflate builds the tree and passes its root to bind. bind finds each child by id in a fixed
 * order, builds the nested binding as soon as its container is found, and reuses the root itself
 * for swipeRefreshLayout. Any missing child ends bind with a NullPointerException that names that
 * child's id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.SwipeRefreshNewLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentSpecialTagBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshNewLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final View line;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * A nested binding rather than a raw view; the children of notification_layout are reached
   * through that object's own fields.
   */
  @NonNull
  public final ViewNotificationRingBinding notificationLayout;

  @NonNull
  public final ImageView share;

  /**
   * The same object as rootView; bind fills it from the root instead of an id lookup.
   */
  @NonNull
  public final SwipeRefreshNewLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes the nested binding ready made, so the constructor itself does no lookups.
   */
  private FragmentSpecialTagBinding(@NonNull SwipeRefreshNewLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull TextView headerTitle, @NonNull View line,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewNotificationRingBinding notificationLayout,
      @NonNull ImageView share, @NonNull SwipeRefreshNewLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.emptyLayout = emptyLayout;
    this.headerTitle = headerTitle;
    this.line = line;
    this.magicIndicator = magicIndicator;
    this.notificationLayout = notificationLayout;
    this.share = share;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SwipeRefreshNewLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_special_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialTagBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups follow field order, starting with app_bar_layout, and the first failed lookup leaves
    // this block with id naming that view.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      // Found first as a plain View, so a missing container is reported here before the nested
      // bind is tried.
      View notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }
      // Any exception thrown inside this nested bind propagates out of this method directly, not
      // through the break and message below.
      ViewNotificationRingBinding binding_notificationLayout = ViewNotificationRingBinding.bind(notificationLayout);

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // No lookup here: the root is reused, so a root that is not a SwipeRefreshNewLayout throws
      // ClassCastException at this point, before toolbar and viewPager are checked.
      SwipeRefreshNewLayout swipeRefreshLayout = (SwipeRefreshNewLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The same root cast is repeated; it cannot fail here because the identical cast already
      // succeeded above.
      return new FragmentSpecialTagBinding((SwipeRefreshNewLayout) rootView, appBarLayout, back,
          collapsingToolbarLayout, emptyLayout, headerTitle, line, magicIndicator,
          binding_notificationLayout, share, swipeRefreshLayout, toolbar, viewPager);
    }
    // id never holds a value for swipeRefreshLayout, so this message can only name one of the
    // looked-up children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
