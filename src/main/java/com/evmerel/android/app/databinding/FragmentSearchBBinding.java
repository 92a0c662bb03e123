/*
 * Holds typed references to the views of the search layout: an input row with a cancel text, three
 * TagLayout groups with their labels and bars, a recent-items list, and a MagicIndicator with a
 * ViewPager. The root is a HideSoftConstraintLayout, so bind requires the layout's top view to be
 * that class. inflate builds the tree and passes its root to bind, which checks eighteen children
 * in a fixed order. bind either fills every field or throws, naming the first id it could not
 * find. The fields are final and set once, so they stay tied to the tree they came from.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.market.widget.HideSoftConstraintLayout;
import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.widget.TagLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Only bind constructs an instance, and only after all lookups succeed, so no field is ever null
 * once a caller holds a binding.
 */
public final class FragmentSearchBBinding implements ViewBinding {
  /**
   * Handed out through getRoot with its concrete type, so callers can use HideSoftConstraintLayout
   * methods without a cast.
   */
  @NonNull
  private final HideSoftConstraintLayout rootView;

  @NonNull
  public final TextView hotSearchLabel;

  @NonNull
  public final TagLayout hotSearchLayout;

  /**
   * The field name drops the id_ prefix of its resource id, id_search_cancel; searchEdit does the
   * same with id_search_edit.
   */
  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final ClearEditText searchEdit;

  /**
   * Comes from the MagicIndicator library; this class only finds it and does not connect it to
   * viewPager.
   */
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final NestedScrollView initLayout;

  @NonNull
  public final RelativeLayout recentReadLayout;

  @NonNull
  public final TextView recommendSearchLabel;

  @NonNull
  public final TagLayout recommendSearchLayout;

  @NonNull
  public final RelativeLayout searchHistoryBar;

  @NonNull
  public final ImageView searchHistoryClear;

  @NonNull
  public final TagLayout searchHistoryLayout;

  @NonNull
  public final BaseRecyclerView searchRecent;

  @NonNull
  public final LinearLayout searchResultLayout;

  @NonNull
  public final TextView seeMore;

  /**
   * Typed as TextView, and the lookup casts to that type, so the layout must declare a TextView or
   * a subclass at title_bar_line.
   */
  @NonNull
  public final TextView titleBarLine;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentSearchBBinding(@NonNull HideSoftConstraintLayout rootView,
      @NonNull TextView hotSearchLabel, @NonNull TagLayout hotSearchLayout,
      @NonNull TextView searchCancel, @NonNull ClearEditText searchEdit,
      @NonNull MagicIndicator indicator, @NonNull NestedScrollView initLayout,
      @NonNull RelativeLayout recentReadLayout, @NonNull TextView recommendSearchLabel,
      @NonNull TagLayout recommendSearchLayout, @NonNull RelativeLayout searchHistoryBar,
      @NonNull ImageView searchHistoryClear, @NonNull TagLayout searchHistoryLayout,
      @NonNull BaseRecyclerView searchRecent, @NonNull LinearLayout searchResultLayout,
      @NonNull TextView seeMore, @NonNull TextView titleBarLine, @NonNull LinearLayout topBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.hotSearchLabel = hotSearchLabel;
    this.hotSearchLayout = hotSearchLayout;
    this.searchCancel = searchCancel;
    this.searchEdit = searchEdit;
    this.indicator = indicator;
    this.initLayout = initLayout;
    this.recentReadLayout = recentReadLayout;
    this.recommendSearchLabel = recommendSearchLabel;
    this.recommendSearchLayout = recommendSearchLayout;
    this.searchHistoryBar = searchHistoryBar;
    this.searchHistoryClear = searchHistoryClear;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchRecent = searchRecent;
    this.searchResultLayout = searchResultLayout;
    this.seeMore = seeMore;
    this.titleBarLine = titleBarLine;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public HideSoftConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching is false lets the inflater give the root params for that
    // parent, yet still return the root itself. With true it would return the parent, and bind
    // would search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_search_b, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a HideSoftConstraintLayout whose descendants carry all eighteen ids;
   * otherwise this method throws instead of returning.
   */
  @NonNull
  public static FragmentSearchBBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so a missing view can be named in the exception.
    int id;
    // Each step stores the id before searching, so on failure id names the view that failed. For
    // example, with search_history_clear missing, the first ten lookups pass, id holds
    // R.id.search_history_clear, the last seven lookups are skipped, and the message names that
    // entry.
    missingId: {
      id = R.id.hot_search_label;
      TextView hotSearchLabel = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchLabel == null) {
        break missingId;
      }

      id = R.id.hot_search_layout;
      TagLayout hotSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchLayout == null) {
        break missingId;
      }

      id = R.id.id_search_cancel;
      TextView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.id_search_edit;
      ClearEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.init_layout;
      NestedScrollView initLayout = ViewBindings.findChildViewById(rootView, id);
      if (initLayout == null) {
        break missingId;
      }

      id = R.id.recent_read_layout;
      RelativeLayout recentReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentReadLayout == null) {
        break missingId;
      }

      id = R.id.recommend_search_label;
      TextView recommendSearchLabel = ViewBindings.findChildViewById(rootView, id);
      if (recommendSearchLabel == null) {
        break missingId;
      }

      id = R.id.recommend_search_layout;
      TagLayout recommendSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendSearchLayout == null) {
        break missingId;
      }

      id = R.id.search_history_bar;
      RelativeLayout searchHistoryBar = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryBar == null) {
        break missingId;
      }

      id = R.id.search_history_clear;
      ImageView searchHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryClear == null) {
        break missingId;
      }

      id = R.id.search_history_layout;
      TagLayout searchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.search_recent;
      BaseRecyclerView searchRecent = ViewBindings.findChildViewById(rootView, id);
      if (searchRecent == null) {
        break missingId;
      }

      id = R.id.search_result_layout;
      LinearLayout searchResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLayout == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.title_bar_line;
      TextView titleBarLine = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLine == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view. The root cast comes last, so a
      // wrong root type shows up as a ClassCastException rather than the missing-view message.
      return new FragmentSearchBBinding((HideSoftConstraintLayout) rootView, hotSearchLabel,
          hotSearchLayout, searchCancel, searchEdit, indicator, initLayout, recentReadLayout,
          recommendSearchLabel, recommendSearchLayout, searchHistoryBar, searchHistoryClear,
          searchHistoryLayout, searchRecent, searchResultLayout, seeMore, titleBarLine, topBar,
          viewPager);
    }
    // Reached only by breaking out of the labelled block; turns the saved numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
