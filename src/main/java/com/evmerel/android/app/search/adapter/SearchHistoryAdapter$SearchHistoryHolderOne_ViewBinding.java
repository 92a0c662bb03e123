/*
 * Binds the search history row holder's single text field to the view with id id_search_history,
 * failing with the field name if it is missing or of another type. unbind clears that field and
 * the stored target, and a second unbind throws.
 */
package com.evmerel.android.app.search.adapter;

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

        target.searchHistoryText = Utils.findRequiredViewAsType(source, R.id.id_search_history, "field 'searchHistoryText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryAdapter.SearchHistoryHolderOne target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchHistoryText = null;
    }
}
