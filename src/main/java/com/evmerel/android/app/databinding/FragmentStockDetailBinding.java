/*
 * Binds the views of the fragment_stock_detail layout to typed, final fields, including a nested
 * binding for an included title bar. inflate builds the tree from the layout, optionally adds it
 * to a parent, and passes the root to bind; bind can also be called on an existing tree. bind
 * looks up each required child by resource id in a fixed order and throws at the first absent one,
 * naming its resource. Otherwise it passes the titlebar subtree to StockDetailTitlebarBinding.bind
 * before calling the private constructor, and the instance keeps only these references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.market.widget.RubikRegularTextView;
import com.evmerel.android.app.stock.market.widget.StockDetailKLineTopLayout;
import com.evmerel.android.app.widget.MyCoordinatorLayout;
import com.evmerel.android.app.widget.ShadowTopHalfRoundLinearLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Unlike the other fields, titlebar holds a binding object rather than a view, so the title bar's
 * widgets are reached through that binding's own fields.
 */
public final class FragmentStockDetailBinding implements ViewBinding {
  /**
   * The LinearLayout that bind received as rootView; getRoot exposes it.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ShadowTopHalfRoundLinearLayout bottomLayout;

  @NonNull
  public final MagicIndicator bottomMagicIndicator;

  @NonNull
  public final ViewPager bottomViewPager;

  @NonNull
  public final RubikRegularTextView changeNumber;

  @NonNull
  public final RubikRegularTextView changePercent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MyCoordinatorLayout coor;

  /**
   * Filled from the view with id R.id.hexmCurprice, not from an id matching the field name. A
   * rename on either side has to keep this lookup in step.
   */
  @NonNull
  public final RubikRegularTextView curPrice;

  @NonNull
  public final ImageView indexGroupArrow;

  @NonNull
  public final RecyclerView indexRecyclerView;

  @NonNull
  public final StockDetailKLineTopLayout klineTop;

  @NonNull
  public final TextView marketCurPrice;

  /**
   * Typed as plain View, so callers have only View methods on it without a cast.
   */
  @NonNull
  public final View marketDivider;

  @NonNull
  public final TextView marketFloatPrice;

  @NonNull
  public final TextView marketFloatRate;

  @NonNull
  public final RelativeLayout marketLayout;

  @NonNull
  public final TextView marketStatus;

  @NonNull
  public final TextView marketTime;

  @NonNull
  public final LinearLayout priceInfoLayout;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final LinearLayout relateBoardPageHeader;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  /**
   * Holds the result of StockDetailTitlebarBinding.bind for the view with id titlebar, not that
   * view itself.
   */
  @NonNull
  public final StockDetailTitlebarBinding titlebar;

  /**
   * Stores references only. titlebar arrives already produced by StockDetailTitlebarBinding.bind,
   * which bind calls before this constructor.
   */
  private FragmentStockDetailBinding(@NonNull LinearLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull ShadowTopHalfRoundLinearLayout bottomLayout,
      @NonNull MagicIndicator bottomMagicIndicator, @NonNull ViewPager bottomViewPager,
      @NonNull RubikRegularTextView changeNumber, @NonNull RubikRegularTextView changePercent,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull MyCoordinatorLayout coor,
      @NonNull RubikRegularTextView curPrice, @NonNull ImageView indexGroupArrow,
      @NonNull RecyclerView indexRecyclerView, @NonNull StockDetailKLineTopLayout klineTop,
      @NonNull TextView marketCurPrice, @NonNull View marketDivider,
      @NonNull TextView marketFloatPrice, @NonNull TextView marketFloatRate,
      @NonNull RelativeLayout marketLayout, @NonNull TextView marketStatus,
      @NonNull TextView marketTime, @NonNull LinearLayout priceInfoLayout,
      @NonNull BaseRecyclerView recyclerview, @NonNull LinearLayout relateBoardPageHeader,
      @NonNull SmartRefreshLayout swipeRefresh, @NonNull StockDetailTitlebarBinding titlebar) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.bottomLayout = bottomLayout;
    this.bottomMagicIndicator = bottomMagicIndicator;
    this.bottomViewPager = bottomViewPager;
    this.changeNumber = changeNumber;
    this.changePercent = changePercent;
    this.collapsingToolbar = collapsingToolbar;
    this.coor = coor;
    this.curPrice = curPrice;
    this.indexGroupArrow = indexGroupArrow;
    this.indexRecyclerView = indexRecyclerView;
    this.klineTop = klineTop;
    this.marketCurPrice = marketCurPrice;
    this.marketDivider = marketDivider;
    this.marketFloatPrice = marketFloatPrice;
    this.marketFloatRate = marketFloatRate;
    this.marketLayout = marketLayout;
    this.marketStatus = marketStatus;
    this.marketTime = marketTime;
    this.priceInfoLayout = priceInfoLayout;
    this.recyclerview = recyclerview;
    this.relateBoardPageHeader = relateBoardPageHeader;
    this.swipeRefresh = swipeRefresh;
    this.titlebar = titlebar;
  }

  /**
   * Returns the LinearLayout at the top of the bound tree, the view a caller adds to a container
   * or returns as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentStockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout root rather than the
   * parent, which the LinearLayout cast in bind requires; the parent only supplies layout params
   * until it is attached below.
   */
  @NonNull
  public static FragmentStockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stock_detail, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly; a
    // null parent throws NullPointerException before any binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast in the return runs only after every lookup,
   * including the nested titlebar bind, has succeeded.
   */
  @NonNull
  public static FragmentStockDetailBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so the error path below reports exactly the
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this block, skipping the rest and the return. Only the
    // first missing view in written order is reported: with app_bar_layout and titlebar both
    // absent, the message names app_bar_layout.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches rootView's children, not rootView itself. Its result is
      // assigned to the declared type unchecked, so a view of another class with this id throws
      // ClassCastException here.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ShadowTopHalfRoundLinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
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
      MyCoordinatorLayout coor = ViewBindings.findChildViewById(rootView, id);
      if (coor == null) {
        break missingId;
      }

      // A missing view here is reported under the resource name of R.id.hexmCurprice, even though
      // the result is stored in curPrice.
      id = R.id.hexmCurprice;
      RubikRegularTextView curPrice = ViewBindings.findChildViewById(rootView, id);
      if (curPrice == null) {
        break missingId;
      }

      id = R.id.index_group_arrow;
      ImageView indexGroupArrow = ViewBindings.findChildViewById(rootView, id);
      if (indexGroupArrow == null) {
        break missingId;
      }

      id = R.id.index_recycler_view;
      RecyclerView indexRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (indexRecyclerView == null) {
        break missingId;
      }

      id = R.id.kline_top;
      StockDetailKLineTopLayout klineTop = ViewBindings.findChildViewById(rootView, id);
      if (klineTop == null) {
        break missingId;
      }

      id = R.id.market_cur_price;
      TextView marketCurPrice = ViewBindings.findChildViewById(rootView, id);
      if (marketCurPrice == null) {
        break missingId;
      }

      id = R.id.market_divider;
      // Declared as View, so any widget class with this id passes the lookup.
      View marketDivider = ViewBindings.findChildViewById(rootView, id);
      if (marketDivider == null) {
        break missingId;
      }

      id = R.id.market_float_price;
      TextView marketFloatPrice = ViewBindings.findChildViewById(rootView, id);
      if (marketFloatPrice == null) {
        break missingId;
      }

      id = R.id.market_float_rate;
      TextView marketFloatRate = ViewBindings.findChildViewById(rootView, id);
      if (marketFloatRate == null) {
        break missingId;
      }

      id = R.id.market_layout;
      RelativeLayout marketLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketLayout == null) {
        break missingId;
      }

      id = R.id.market_status;
      TextView marketStatus = ViewBindings.findChildViewById(rootView, id);
      if (marketStatus == null) {
        break missingId;
      }

      id = R.id.market_time;
      TextView marketTime = ViewBindings.findChildViewById(rootView, id);
      if (marketTime == null) {
        break missingId;
      }

      id = R.id.price_info_layout;
      LinearLayout priceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceInfoLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.relate_board_page_header;
      LinearLayout relateBoardPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (relateBoardPageHeader == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // The title bar is first found as a plain View, so if it is absent the failure goes through
      // this method's missing-id message like any other view.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Runs only once the titlebar view is known to exist. Whatever this nested bind throws is
      // not caught here and leaves the method directly, without reaching the message below.
      StockDetailTitlebarBinding binding_titlebar = StockDetailTitlebarBinding.bind(titlebar);

      // Reached only when every lookup and the nested bind succeeded; the cast of rootView is the
      // one unchecked assumption left.
      return new FragmentStockDetailBinding((LinearLayout) rootView, appBarLayout, bottomLayout,
          bottomMagicIndicator, bottomViewPager, changeNumber, changePercent, collapsingToolbar,
          coor, curPrice, indexGroupArrow, indexRecyclerView, klineTop, marketCurPrice,
          marketDivider, marketFloatPrice, marketFloatRate, marketLayout, marketStatus, marketTime,
          priceInfoLayout, recyclerview, relateBoardPageHeader, swipeRefresh, binding_titlebar);
    }
    // getResourceName turns the id into its package:type/entry name. It throws
    // Resources.NotFoundException instead if the id has no name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps every public field non-null; the
    // message carries the name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
