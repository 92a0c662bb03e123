/*
 * Binds the index-detail layout, the largest in this group, whose LinearLayout root holds an app
 * bar, price text fields, a chart header, a refreshable list, a bottom indicator with its pager,
 * and an included title bar. inflate always ends in bind, which resolves thirteen child IDs in a
 * fixed order and throws on the first absent one. The title bar differs from the rest. Its view is
 * found generically and wrapped in its own nested binding, so callers reach its children through
 * that binding rather than through a view field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.market.widget.RubikRegularTextView;
import com.evmerel.android.app.stock.market.widget.StockIndexDetailKLineTopLayout;
import com.evmerel.android.app.widget.MyCoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentIndexDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MagicIndicator bottomMagicIndicator;

  /**
   * A classic androidx.viewpager ViewPager, not the ViewPager2 used in the important-news binding,
   * so it takes a PagerAdapter rather than a RecyclerView adapter.
   */
  @NonNull
  public final ViewPager bottomViewPager;

  @NonNull
  public final RubikRegularTextView changeNumber;

  @NonNull
  public final RubikRegularTextView changePercent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Filled from ID coor, so the field name and the layout ID differ; renaming either side must
   * keep the lookup in bind in step.
   */
  @NonNull
  public final MyCoordinatorLayout coordinator;

  /**
   * Filled from ID hexmCurprice; the field name does not match the ID, so search for this ID when
   * changing the price view in the layout.
   */
  @NonNull
  public final RubikRegularTextView currentPrice;

  @NonNull
  public final StockIndexDetailKLineTopLayout klineTop;

  @NonNull
  public final LinearLayout priceInfoLayout;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  /**
   * Holds a nested binding for the included title bar rather than the view itself, so the bar's
   * children are reached through this object.
   */
  @NonNull
  public final StockDetailTitlebarBinding titlebar;

  private FragmentIndexDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MagicIndicator bottomMagicIndicator,
      @NonNull ViewPager bottomViewPager, @NonNull RubikRegularTextView changeNumber,
      @NonNull RubikRegularTextView changePercent,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull MyCoordinatorLayout coordinator, @NonNull RubikRegularTextView currentPrice,
      @NonNull StockIndexDetailKLineTopLayout klineTop, @NonNull LinearLayout priceInfoLayout,
      @NonNull BaseRecyclerView recyclerView, @NonNull SmartRefreshLayout swipeRefresh,
      @NonNull StockDetailTitlebarBinding titlebar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomMagicIndicator = bottomMagicIndicator;
    this.bottomViewPager = bottomViewPager;
    this.changeNumber = changeNumber;
    this.changePercent = changePercent;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.currentPrice = currentPrice;
    this.klineTop = klineTop;
    this.priceInfoLayout = priceInfoLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below, never by the inflater, so bind always receives
    // the inflated LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_index_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // The thirteen lookups run in the order written here, so when several views are absent the
      // error names the earliest one in this sequence, not every missing one.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_magic_indicator;
      MagicIndicator bottomMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bottomMagicIndicator == null) {
        break missingId;
      }

      id = R.id.bottom_view_pager;
      ViewPager bottomViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewPager == null) {
        break missingId;
      }

      id = R.id.change_number;
      RubikRegularTextView changeNumber = ViewBindings.findChildViewById(rootView, id);
      if (changeNumber == null) {
        break missingId;
      }

      id = R.id.change_percent;
      RubikRegularTextView changePercent = ViewBindings.findChildViewById(rootView, id);
      if (changePercent == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coor;
      MyCoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.hexmCurprice;
      RubikRegularTextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.kline_top;
      StockIndexDetailKLineTopLayout klineTop = ViewBindings.findChildViewById(rootView, id);
      if (klineTop == null) {
        break missingId;
      }

      id = R.id.price_info_layout;
      LinearLayout priceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceInfoLayout == null) {
        break missingId;
      }

      // Uses ID recyclerview without an underscore, unlike recycler_view in the important-news nav
      // binding.
      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Found as a plain View because only its presence is checked here; the title bar's own typed
      // children are resolved by the nested bind call below.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null; any exception it
      // raises leaves this method directly, outside the missing-ID path.
      StockDetailTitlebarBinding binding_titlebar = StockDetailTitlebarBinding.bind(titlebar);

      // All thirteen children exist at this point; the cast requires a LinearLayout root.
      return new FragmentIndexDetailBinding((LinearLayout) rootView, appBarLayout,
          bottomMagicIndicator, bottomViewPager, changeNumber, changePercent, collapsingToolbar,
          coordinator, currentPrice, klineTop, priceInfoLayout, recyclerView, swipeRefresh,
          binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
