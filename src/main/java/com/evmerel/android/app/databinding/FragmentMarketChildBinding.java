/*
 * Binds the fragment_market_child layout, whose root is a NestedScrollView, to a set of final
 * public fields with one field per required view id. inflate builds the view tree and passes its
 * root to bind. bind searches the root's descendants for thirty ids in a fixed order and stops at
 * the first one absent, reporting it by resource name. Otherwise it passes every view it found to
 * the private constructor. The fields are assigned once, so a binding always refers to the tree it
 * was built from, and a new inflation needs a new binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.market.widget.StockGroupTitleBar;
import com.evmerel.android.app.stock.market.widget.ThreeProgressBar;
import com.evmerel.android.app.stock.market.widget.indicator.SlidingIndicator;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMarketChildBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final ImageView bannerAd;

  /**
   * Bound separately from bannerAd, and both ids are required, so removing either one from the
   * layout makes bind throw.
   */
  @NonNull
  public final LinearLayout bannerAdLayout;

  /**
   * The BaseRecyclerView fields (chartMoney, exchangeOverviewChart, famousStockRecyclerview,
   * indexRecyclerview, zhonggaiStockRecyclerview) are found like any other view. bind sets no
   * adapters or layout managers on them.
   */
  @NonNull
  public final BaseRecyclerView chartMoney;

  @NonNull
  public final LinearLayout chartMoneyLayout;

  @NonNull
  public final StockGroupTitleBar chartMoneyTitlebar;

  @NonNull
  public final LinearLayout conceptSeeMoreLayout;

  /**
   * down and down2 are distinct views with distinct ids, as are flat/flat2 and up/up2, and each of
   * them is required.
   */
  @NonNull
  public final TextView down;

  @NonNull
  public final TextView down2;

  @NonNull
  public final BaseRecyclerView exchangeOverviewChart;

  @NonNull
  public final LinearLayout exchangeOverviewChartLayout;

  @NonNull
  public final StockGroupTitleBar exchangeOverviewChartTitlebar;

  @NonNull
  public final LinearLayout famousStockLayout;

  @NonNull
  public final BaseRecyclerView famousStockRecyclerview;

  @NonNull
  public final StockGroupTitleBar famousStockTitlebar;

  @NonNull
  public final TextView flat;

  @NonNull
  public final TextView flat2;

  @NonNull
  public final LinearLayout hotBoardLayout;

  /**
   * Declared as LinearLayout, unlike the other titlebar fields, which are typed
   * StockGroupTitleBar. The view in the XML must be a LinearLayout or a subclass, or the typed
   * lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout hotBoardTitlebar;

  @NonNull
  public final BaseRecyclerView indexRecyclerview;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ThreeProgressBar progressbar;

  @NonNull
  public final ImageView seeMore;

  @NonNull
  public final TextView seeMoreText;

  @NonNull
  public final SlidingIndicator topIndicator;

  @NonNull
  public final TextView up;

  @NonNull
  public final TextView up2;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final LinearLayout zhonggaiLayout;

  @NonNull
  public final BaseRecyclerView zhonggaiStockRecyclerview;

  @NonNull
  public final StockGroupTitleBar zhonggaiStockTitlebar;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private FragmentMarketChildBinding(@NonNull NestedScrollView root, @NonNull ImageView bannerAd,
      @NonNull LinearLayout bannerAdLayout, @NonNull BaseRecyclerView chartMoney,
      @NonNull LinearLayout chartMoneyLayout, @NonNull StockGroupTitleBar chartMoneyTitlebar,
      @NonNull LinearLayout conceptSeeMoreLayout, @NonNull TextView down, @NonNull TextView down2,
      @NonNull BaseRecyclerView exchangeOverviewChart,
      @NonNull LinearLayout exchangeOverviewChartLayout,
      @NonNull StockGroupTitleBar exchangeOverviewChartTitlebar,
      @NonNull LinearLayout famousStockLayout, @NonNull BaseRecyclerView famousStockRecyclerview,
      @NonNull StockGroupTitleBar famousStockTitlebar, @NonNull TextView flat,
      @NonNull TextView flat2, @NonNull LinearLayout hotBoardLayout,
      @NonNull LinearLayout hotBoardTitlebar, @NonNull BaseRecyclerView indexRecyclerview,
      @NonNull MagicIndicator magicIndicator, @NonNull ThreeProgressBar progressbar,
      @NonNull ImageView seeMore, @NonNull TextView seeMoreText,
      @NonNull SlidingIndicator topIndicator, @NonNull TextView up, @NonNull TextView up2,
      @NonNull ViewPager2 viewPager2, @NonNull LinearLayout zhonggaiLayout,
      @NonNull BaseRecyclerView zhonggaiStockRecyclerview,
      @NonNull StockGroupTitleBar zhonggaiStockTitlebar) {
    // Adding a view means adding a field, a parameter here, a lookup in bind, and an argument in
    // the constructor call at the end of bind, with all of them matching by position.
    this.root = root;
    this.bannerAd = bannerAd;
    this.bannerAdLayout = bannerAdLayout;
    this.chartMoney = chartMoney;
    this.chartMoneyLayout = chartMoneyLayout;
    this.chartMoneyTitlebar = chartMoneyTitlebar;
    this.conceptSeeMoreLayout = conceptSeeMoreLayout;
    this.down = down;
    this.down2 = down2;
    this.exchangeOverviewChart = exchangeOverviewChart;
    this.exchangeOverviewChartLayout = exchangeOverviewChartLayout;
    this.exchangeOverviewChartTitlebar = exchangeOverviewChartTitlebar;
    this.famousStockLayout = famousStockLayout;
    this.famousStockRecyclerview = famousStockRecyclerview;
    this.famousStockTitlebar = famousStockTitlebar;
    this.flat = flat;
    this.flat2 = flat2;
    this.hotBoardLayout = hotBoardLayout;
    this.hotBoardTitlebar = hotBoardTitlebar;
    this.indexRecyclerview = indexRecyclerview;
    this.magicIndicator = magicIndicator;
    this.progressbar = progressbar;
    this.seeMore = seeMore;
    this.seeMoreText = seeMoreText;
    this.topIndicator = topIndicator;
    this.up = up;
    this.up2 = up2;
    this.viewPager2 = viewPager2;
    this.zhonggaiLayout = zhonggaiLayout;
    this.zhonggaiStockRecyclerview = zhonggaiStockRecyclerview;
    this.zhonggaiStockTitlebar = zhonggaiStockTitlebar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the root passed to bind; it is never looked up again.
    return root;
  }

  @NonNull
  public static FragmentMarketChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so inflation uses it only to create layout params, and
    // attaching happens separately below. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_market_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after a break id names the missing view. For
    // example, if see_more is absent but the 21 ids before it are present, the message names
    // see_more and the remaining eight ids are never checked.
    missingId: {
      id = R.id.banner_ad;
      // findChildViewById searches the root's descendants, not the root itself. A view of the
      // wrong class fails at this typed assignment with a ClassCastException, not with the
      // missing-view message.
      ImageView bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.banner_ad_layout;
      LinearLayout bannerAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdLayout == null) {
        break missingId;
      }

      id = R.id.chart_money;
      BaseRecyclerView chartMoney = ViewBindings.findChildViewById(rootView, id);
      if (chartMoney == null) {
        break missingId;
      }

      id = R.id.chart_money_layout;
      LinearLayout chartMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartMoneyLayout == null) {
        break missingId;
      }

      id = R.id.chart_money_titlebar;
      StockGroupTitleBar chartMoneyTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (chartMoneyTitlebar == null) {
        break missingId;
      }

      id = R.id.concept_see_more_layout;
      LinearLayout conceptSeeMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (conceptSeeMoreLayout == null) {
        break missingId;
      }

      id = R.id.down;
      TextView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.down2;
      TextView down2 = ViewBindings.findChildViewById(rootView, id);
      if (down2 == null) {
        break missingId;
      }

      id = R.id.exchange_overview_chart;
      BaseRecyclerView exchangeOverviewChart = ViewBindings.findChildViewById(rootView, id);
      if (exchangeOverviewChart == null) {
        break missingId;
      }

      id = R.id.exchange_overview_chart_layout;
      LinearLayout exchangeOverviewChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (exchangeOverviewChartLayout == null) {
        break missingId;
      }

      id = R.id.exchange_overview_chart_titlebar;
      StockGroupTitleBar exchangeOverviewChartTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (exchangeOverviewChartTitlebar == null) {
        break missingId;
      }

      id = R.id.famous_stock_layout;
      LinearLayout famousStockLayout = ViewBindings.findChildViewById(rootView, id);
      if (famousStockLayout == null) {
        break missingId;
      }

      id = R.id.famous_stock_recyclerview;
      BaseRecyclerView famousStockRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (famousStockRecyclerview == null) {
        break missingId;
      }

      id = R.id.famous_stock_titlebar;
      StockGroupTitleBar famousStockTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (famousStockTitlebar == null) {
        break missingId;
      }

      id = R.id.flat;
      TextView flat = ViewBindings.findChildViewById(rootView, id);
      if (flat == null) {
        break missingId;
      }

      id = R.id.flat2;
      TextView flat2 = ViewBindings.findChildViewById(rootView, id);
      if (flat2 == null) {
        break missingId;
      }

      id = R.id.hot_board_layout;
      LinearLayout hotBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotBoardLayout == null) {
        break missingId;
      }

      id = R.id.hot_board_titlebar;
      LinearLayout hotBoardTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (hotBoardTitlebar == null) {
        break missingId;
      }

      id = R.id.index_recyclerview;
      BaseRecyclerView indexRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (indexRecyclerview == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ThreeProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.see_more;
      ImageView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.see_more_text;
      TextView seeMoreText = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreText == null) {
        break missingId;
      }

      id = R.id.top_indicator;
      SlidingIndicator topIndicator = ViewBindings.findChildViewById(rootView, id);
      if (topIndicator == null) {
        break missingId;
      }

      id = R.id.up;
      TextView up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      id = R.id.up2;
      TextView up2 = ViewBindings.findChildViewById(rootView, id);
      if (up2 == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.zhonggai_layout;
      LinearLayout zhonggaiLayout = ViewBindings.findChildViewById(rootView, id);
      if (zhonggaiLayout == null) {
        break missingId;
      }

      id = R.id.zhonggai_stock_recyclerview;
      BaseRecyclerView zhonggaiStockRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (zhonggaiStockRecyclerview == null) {
        break missingId;
      }

      // This is the last required id, so reaching the return below means all thirty lookups
      // succeeded.
      id = R.id.zhonggai_stock_titlebar;
      StockGroupTitleBar zhonggaiStockTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (zhonggaiStockTitlebar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a NestedScrollView throws a
      // ClassCastException here even after every child was found.
      return new FragmentMarketChildBinding((NestedScrollView) rootView, bannerAd, bannerAdLayout,
          chartMoney, chartMoneyLayout, chartMoneyTitlebar, conceptSeeMoreLayout, down, down2,
          exchangeOverviewChart, exchangeOverviewChartLayout, exchangeOverviewChartTitlebar,
          famousStockLayout, famousStockRecyclerview, famousStockTitlebar, flat, flat2,
          hotBoardLayout, hotBoardTitlebar, indexRecyclerview, magicIndicator, progressbar, seeMore,
          seeMoreText, topIndicator, up, up2, viewPager2, zhonggaiLayout, zhonggaiStockRecyclerview,
          zhonggaiStockTitlebar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id is reported as a NullPointerException, and its message
    // shows which id was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
