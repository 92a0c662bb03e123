/*
 * Binds the finance screen layout. inflate loads R.layout.fragment_finance and hands the root to
 * bind, which finds each required child by ID and keeps it in a final field, so callers reach the
 * widgets through typed fields. The root must be a NestedScrollView, and it is returned both by
 * getRoot and as the scrollView field. If a required child is absent, bind stops at the first one
 * and throws a NullPointerException that names its ID, so the layout file and this class have to
 * change together.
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
import com.evmerel.android.app.stock.market.widget.StockGroupTitleBar;
import com.evmerel.android.app.stock.market.widget.grid.GridReportLayout;
import com.evmerel.android.app.widget.NestedScrollView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentFinanceBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is the same object as scrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final GridReportLayout reportLayout;

  /**
   * Not found by ID: bind fills it by casting the root, so it always refers to the same view as
   * rootView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MagicIndicator seasonIndicator;

  @NonNull
  public final MagicIndicator tableIndicator;

  @NonNull
  public final LinearLayout tableLayout;

  /**
   * Looked up under R.id.titlebar1, not under an ID that matches the field name.
   */
  @NonNull
  public final StockGroupTitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * A plain ViewPager like viewPager, despite the numeric suffix; the same holds for viewPager3.
   */
  @NonNull
  public final ViewPager viewPager2;

  @NonNull
  public final ViewPager viewPager3;

  @NonNull
  public final MagicIndicator yearIndicator;

  /**
   * Private, so bind is the only way to build an instance, and it passes a found view for every
   * field.
   */
  private FragmentFinanceBinding(@NonNull NestedScrollView rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout bottomLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull GridReportLayout reportLayout, @NonNull NestedScrollView scrollView,
      @NonNull MagicIndicator seasonIndicator, @NonNull MagicIndicator tableIndicator,
      @NonNull LinearLayout tableLayout, @NonNull StockGroupTitleBar titleBar,
      @NonNull ViewPager viewPager, @NonNull ViewPager viewPager2, @NonNull ViewPager viewPager3,
      @NonNull MagicIndicator yearIndicator) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomLayout = bottomLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.reportLayout = reportLayout;
    this.scrollView = scrollView;
    this.seasonIndicator = seasonIndicator;
    this.tableIndicator = tableIndicator;
    this.tableLayout = tableLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
    this.viewPager2 = viewPager2;
    this.viewPager3 = viewPager3;
    this.yearIndicator = yearIndicator;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a container; use the
    // three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the layout root rather than parent, which bind needs.
    // Passing parent still lets the root's LayoutParams be made for that container. Attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.fragment_finance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceBinding bind(@NonNull View rootView) {
    // Holds the ID currently being checked, so after a break it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block; reaching the return means every required child
    // was found.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.report_layout;
      GridReportLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it is cast rather than searched for. A root of
      // another type throws ClassCastException here, before the remaining lookups run.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.season_indicator;
      MagicIndicator seasonIndicator = ViewBindings.findChildViewById(rootView, id);
      if (seasonIndicator == null) {
        break missingId;
      }

      id = R.id.table_indicator;
      MagicIndicator tableIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tableIndicator == null) {
        break missingId;
      }

      id = R.id.table_layout;
      LinearLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.titlebar1;
      StockGroupTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.viewPager3;
      ViewPager viewPager3 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager3 == null) {
        break missingId;
      }

      id = R.id.year_indicator;
      MagicIndicator yearIndicator = ViewBindings.findChildViewById(rootView, id);
      if (yearIndicator == null) {
        break missingId;
      }

      return new FragmentFinanceBinding((NestedScrollView) rootView, appBarLayout, bottomLayout,
          collapsingToolbarLayout, reportLayout, scrollView, seasonIndicator, tableIndicator,
          tableLayout, titleBar, viewPager, viewPager2, viewPager3, yearIndicator);
    }
    // Example: if R.id.season_indicator is absent, id still holds it and the message ends with its
    // resource name in package:id/season_indicator form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
