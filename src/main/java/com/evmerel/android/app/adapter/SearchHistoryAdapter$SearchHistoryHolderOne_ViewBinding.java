/*
 * Looks up the history row's text view by id in the inflated row, assigns it to
 * SearchHistoryHolderOne, and clears it on unbind. The lookup is required, so a row without a
 * TextView at that id fails at construction; unbind succeeds once and throws if called again.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SearchHistoryAdapter$SearchHistoryHolderOne_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.SearchHistoryHolderOne target;

  @UiThread
  public SearchHistoryAdapter$SearchHistoryHolderOne_ViewBinding(
      SearchHistoryAdapter.SearchHistoryHolderOne target, View source) {
    this.target = target;

    target.searchHistoryText = Utils.findRequiredViewAsType(source, R.id.search_history_text, "field 'searchHistoryText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.SearchHistoryHolderOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHistoryText = null;
  }
}
