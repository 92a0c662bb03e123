/*
 * Binds the views of the layout_market_a_top layout to typed, final fields, so callers can reach
 * each view directly without looking it up again. An instance comes from one of two paths: inflate
 * builds the layout and passes its root to bind, or a caller runs bind on a root that is already
 * inflated. bind looks up all twenty-four child views by id in a fixed order and builds the object
 * only when every one of them is found, so no public field is ever null. A missing view ends
 * binding with a NullPointerException that names the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.market.widget.StockGroupTitleBar;
import com.evmerel.android.app.stock.market.widget.ThreeProgressBar;
import com.evmerel.android.app.stock.market.widget.indicator.SlidingIndicator;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutMarketATopBinding implements ViewBinding {
  /**
   * Holds the root of the inflated layout, kept private and exposed through getRoot. bind casts
   * the root to LinearLayout, so the top element of the layout must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bannerAd;

  @NonNull
  public final LinearLayout bannerAdLayout;

  @NonNull
  public final BaseRecyclerView chartMoney;

  @NonNull
  public final LinearLayout chartMoneyLayout;

  @NonNull
  public final StockGroupTitleBar chartMoneyTitlebar;

  @NonNull
  public final LinearLayout conceptSeeMoreLayout;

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
  public final TextView flat;

  @NonNull
  public final TextView flat2;

  @NonNull
  public final LinearLayout hotBoardLayout;

  /**
   * Unlike the two other titlebar fields, which are StockGroupTitleBar, this one is typed
   * LinearLayout. The declared type must match the element in the layout, or the assignment in
   * bind fails with a ClassCastException.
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

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The constructor only stores references and does no lookups of its own.
   */
  private LayoutMarketATopBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerAd,
      @NonNull LinearLayout bannerAdLayout, @NonNull BaseRecyclerView chartMoney,
      @NonNull LinearLayout chartMoneyLayout, @NonNull StockGroupTitleBar chartMoneyTitlebar,
      @NonNull LinearLayout conceptSeeMoreLayout, @NonNull TextView down, @NonNull TextView down2,
      @NonNull BaseRecyclerView exchangeOverviewChart,
      @NonNull LinearLayout exchangeOverviewChartLayout,
      @NonNull StockGroupTitleBar exchangeOverviewChartTitlebar, @NonNull TextView flat,
      @NonNull TextView flat2, @NonNull LinearLayout hotBoardLayout,
      @NonNull LinearLayout hotBoardTitlebar, @NonNull BaseRecyclerView indexRecyclerview,
      @NonNull MagicIndicator magicIndicator, @NonNull ThreeProgressBar progressbar,
      @NonNull ImageView seeMore, @NonNull TextView seeMoreText,
      @NonNull SlidingIndicator topIndicator, @NonNull TextView up, @NonNull TextView up2,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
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
  }

  /**
   * Returns the same root on every call. This is the view to add to a parent or set as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not turned into
   * layout params, and the root stays detached. The caller must add getRoot() to a container
   * before it can be shown.
   */
  @NonNull
  public static LayoutMarketATopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null, because addView is called on
   * it.
   */
  @NonNull
  public static LayoutMarketATopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params that fit
    // the parent's type but leaves the view detached. Attaching is then done only by the branch
    // below.
    View root = inflater.inflate(R.layout.layout_market_a_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root is bound whether or not it was attached, so getRoot() returns that view
    // and not the parent.
    return bind(root);
  }

  /**
   * Works on any view whose descendants hold all twenty-four ids. It throws instead of returning a
   * partly bound object.
   */
  @NonNull
  public static LayoutMarketATopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null result breaks out of this labelled block, which skips the return and reaches the
    // throw with id still set to the failed lookup. Lookups run in the order the fields are
    // declared, so only the first missing view is reported. For example, if chart_money and up are
    // both absent, the message names chart_money.
    missingId: {
      // Every lookup must set id before it searches. A lookup added without updating id would
      // report the previous view's name.
      id = R.id.banner_ad;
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

      // Reached only when all lookups succeed. The cast throws ClassCastException if the root
      // element of the layout is not a LinearLayout.
      return new LayoutMarketATopBinding((LinearLayout) rootView, bannerAd, bannerAdLayout,
          chartMoney, chartMoneyLayout, chartMoneyTitlebar, conceptSeeMoreLayout, down, down2,
          exchangeOverviewChart, exchangeOverviewChartLayout, exchangeOverviewChartTitlebar, flat,
          flat2, hotBoardLayout, hotBoardTitlebar, indexRecyclerview, magicIndicator, progressbar,
          seeMore, seeMoreText, topIndicator, up, up2, viewPager2);
    }
    // Turns the int id into a name of the form package:id/entry for the message. It throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, for example "Missing required view
    // with ID: <package>:id/chart_money".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
