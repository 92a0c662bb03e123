package com.evmerel.android.app.fragment.recommend;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.widget.TagLayout;

/**
 * Binds the search screen's views to SearchFragment's fields: the search box, the hot and
 * recommended tag sections with their labels and dividers, the history bar and tags, the no-result
 * panel, the refresh layout with its list, and the initial scroll layout. Two click targets, the
 * cancel button and the clear-history button, forward debounced clicks to fragment methods. The
 * constructor sets thirteen fields, and unbind clears all of them plus both listeners. unbind may
 * succeed only once.
 */
public final class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept only so unbind can remove the cancel listener; this view has no fragment field.
   */
  private View idSearchCancelView;

  /**
   * Same role for the clear-history view, which is likewise bound only to a method.
   */
  private View searchHistoryClearView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated class, naming the
    // field in the message.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.id_search_edit, "field 'searchEdit'", ClearEditText.class);
    target.hotSearchLabel = Utils.findRequiredViewAsType(source, R.id.hot_search_label, "field 'hotSearchLabel'", TextView.class);
    target.hotSearchLayout = Utils.findRequiredViewAsType(source, R.id.hot_search_layout, "field 'hotSearchLayout'", TagLayout.class);
    // The dividers are typed as TextView, so the layout must hold a TextView or a subclass at
    // these ids.
    target.hotSearchDivider = Utils.findRequiredViewAsType(source, R.id.hot_search_divider, "field 'hotSearchDivider'", TextView.class);
    target.recommendSearchLabel = Utils.findRequiredViewAsType(source, R.id.recommend_search_label, "field 'recommendSearchLabel'", TextView.class);
    target.recommendSearchLayout = Utils.findRequiredViewAsType(source, R.id.recommend_search_layout, "field 'recommendSearchLayout'", TagLayout.class);
    target.recommendSearchDivider = Utils.findRequiredViewAsType(source, R.id.recommend_search_divider, "field 'recommendSearchDivider'", TextView.class);
    target.searchHistoryBar = Utils.findRequiredViewAsType(source, R.id.search_history_bar, "field 'searchHistoryBar'", RelativeLayout.class);
    target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'searchHistoryLayout'", TagLayout.class);
    target.searchNoResult = Utils.findRequiredViewAsType(source, R.id.search_no_result, "field 'searchNoResult'", RelativeLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.initLayout = Utils.findRequiredViewAsType(source, R.id.init_layout, "field 'initLayout'", ScrollView.class);
    // The local view variable is reused for both click targets, so each one is stored in its own
    // field right after lookup.
    view = Utils.findRequiredView(source, R.id.id_search_cancel, "method 'clickSearchCancel'");
    idSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_history_clear, "method 'clickSearchHistoryClear'");
    searchHistoryClearView = view;
    // Like the cancel listener, this one forwards to the method named in the lookup description.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchHistoryClear();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.searchEdit = null;
    target.hotSearchLabel = null;
    target.hotSearchLayout = null;
    target.hotSearchDivider = null;
    target.recommendSearchLabel = null;
    target.recommendSearchLayout = null;
    target.recommendSearchDivider = null;
    target.searchHistoryBar = null;
    target.searchHistoryLayout = null;
    target.searchNoResult = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.initLayout = null;

    // Both listeners are removed so neither clickable view keeps the fragment reachable.
    idSearchCancelView.setOnClickListener(null);
    idSearchCancelView = null;
    searchHistoryClearView.setOnClickListener(null);
    searchHistoryClearView = null;
  }
}
