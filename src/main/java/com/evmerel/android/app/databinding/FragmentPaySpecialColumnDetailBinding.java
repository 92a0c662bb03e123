/*
 * Gives typed access to the views of the fragment_pay_special_column_detail layout, so a screen
 * can reach them without doing its own lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind finds each required child by id. If one cannot be found, it throws a
 * NullPointerException naming the first missing id; otherwise it hands every reference to the
 * private constructor. The root is a SwipeRefreshNewLayout and is kept twice, as rootView and as
 * swipeRefresh. The top_info child is wrapped in its own ItemPaySpecialColumnBinding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.SwipeRefreshNewLayout;
import com.evmerel.android.app.widget.TitleBarCommon;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentPaySpecialColumnDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as swipeRefresh, because bind casts the one
   * rootView for both fields.
   */
  @NonNull
  private final SwipeRefreshNewLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout buyLayout;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final TextView generalPrice;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView preferentialPrice;

  @NonNull
  public final TextView shelve;

  /**
   * Not looked up by id. bind takes it from the root view itself, so it can never be reported
   * missing; it can only fail the cast if the root has another type.
   */
  @NonNull
  public final SwipeRefreshNewLayout swipeRefresh;

  @NonNull
  public final TitleBarCommon titlebar;

  @NonNull
  public final TextView top;

  /**
   * A nested binding over the included top_info layout rather than a plain view. Its bind runs
   * inside this class's bind, right after the top_info view is found.
   */
  @NonNull
  public final ItemPaySpecialColumnBinding topInfo;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to create an instance. Every view argument has already passed
   * bind's null check.
   */
  private FragmentPaySpecialColumnDetailBinding(@NonNull SwipeRefreshNewLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout buyLayout,
      @NonNull CoordinatorLayout container, @NonNull EmptyOrNetErrorView emptyLayout,
      @NonNull TextView generalPrice, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView preferentialPrice, @NonNull TextView shelve,
      @NonNull SwipeRefreshNewLayout swipeRefresh, @NonNull TitleBarCommon titlebar,
      @NonNull TextView top, @NonNull ItemPaySpecialColumnBinding topInfo,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buyLayout = buyLayout;
    this.container = container;
    this.emptyLayout = emptyLayout;
    this.generalPrice = generalPrice;
    this.magicIndicator = magicIndicator;
    this.preferentialPrice = preferentialPrice;
    this.shelve = shelve;
    this.swipeRefresh = swipeRefresh;
    this.titlebar = titlebar;
    this.top = top;
    this.topInfo = topInfo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SwipeRefreshNewLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentPaySpecialColumnDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaySpecialColumnDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here, because attachToRoot is false.
    // Attaching is left to the explicit addView below, so it happens only after inflation.
    View root = inflater.inflate(R.layout.fragment_pay_special_column_detail, parent, false);
    // attachToParent true needs a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order and only the first missing one is reported. For example, if
   * both buy_layout and view_pager were absent, the message would name buy_layout: it is checked
   * second and the search stops there.
   */
  @NonNull
  public static FragmentPaySpecialColumnDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.buy_layout;
      LinearLayout buyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.general_price;
      TextView generalPrice = ViewBindings.findChildViewById(rootView, id);
      if (generalPrice == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.preferential_price;
      TextView preferentialPrice = ViewBindings.findChildViewById(rootView, id);
      if (preferentialPrice == null) {
        break missingId;
      }

      id = R.id.shelve;
      TextView shelve = ViewBindings.findChildViewById(rootView, id);
      if (shelve == null) {
        break missingId;
      }

      // No lookup and no null check, because the root is cast directly. A root of another type
      // throws ClassCastException here instead of the missing-view error.
      SwipeRefreshNewLayout swipeRefresh = (SwipeRefreshNewLayout) rootView;

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.top;
      TextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.top_info;
      View topInfo = ViewBindings.findChildViewById(rootView, id);
      if (topInfo == null) {
        break missingId;
      }
      // Reached only once top_info exists, so the nested bind is always given a non-null view.
      ItemPaySpecialColumnBinding binding_topInfo = ItemPaySpecialColumnBinding.bind(topInfo);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every lookup has succeeded. rootView is cast once more to fill the root field.
      return new FragmentPaySpecialColumnDetailBinding((SwipeRefreshNewLayout) rootView,
          appBarLayout, buyLayout, container, emptyLayout, generalPrice, magicIndicator,
          preferentialPrice, shelve, swipeRefresh, titlebar, top, binding_topInfo, viewPager);
    }
    // Reached only through a break. id still holds the failing id, which is turned into a name
    // such as "com.evmerel.android.app:id/view_pager" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
