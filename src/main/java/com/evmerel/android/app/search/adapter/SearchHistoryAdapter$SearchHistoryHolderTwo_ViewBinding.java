/*
 * Binds the clear-history row holder's text field to the view with id id_text, failing with the
 * field name if it is missing or of another type. unbind clears that field and the target, and a
 * second unbind throws.
 */
package com.evmerel.android.app.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SearchHistoryAdapter$SearchHistoryHolderTwo_ViewBinding implements Unbinder {
    private SearchHistoryAdapter.SearchHistoryHolderTwo target;

    @UiThread
    public SearchHistoryAdapter$SearchHistoryHolderTwo_ViewBinding(
            SearchHistoryAdapter.SearchHistoryHolderTwo target, View source) {
        this.target = target;

        target.clearText = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'clearText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryAdapter.SearchHistoryHolderTwo target = this.target;
        // A target already cleared means unbind ran before, so this call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clearText = null;
    }
}
