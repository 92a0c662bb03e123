/*
 * Binds the seven view fields of a SearchAdapter.ViewHolder to the views of a single-result row,
 * and releases them on unbind. The constructor resolves each field through a required lookup by id
 * plus a cast, so a missing or wrongly typed view stops row creation. unbind sets each field and
 * the stored holder to null, and throws if it is called again.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchAdapter.ViewHolder holder;

    @UiThread
    public SearchAdapter$ViewHolder_ViewBinding(SearchAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        viewHolder.tag = (TextView) Utils.findRequiredViewAsType(view, R.id.tag, "field 'tag'", TextView.class);
        viewHolder.header = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", RelativeLayout.class);
        viewHolder.watchMore = (TextView) Utils.findRequiredViewAsType(view, R.id.watchMore, "field 'watchMore'", TextView.class);
        viewHolder.line = (TextView) Utils.findRequiredViewAsType(view, R.id.line, "field 'line'", TextView.class);
        // mTitle is looked up by a numeric id rather than an R constant; it must stay equal to the
        // id in the field's @BindView in SearchAdapter.ViewHolder.
        viewHolder.mTitle = (TextView) Utils.findRequiredViewAsType(view, 2131362594, "field 'mTitle'", TextView.class);
        viewHolder.mDot = (ImageView) Utils.findRequiredViewAsType(view, R.id.dot, "field 'mDot'", ImageView.class);
        viewHolder.mTime = (TextView) Utils.findRequiredViewAsType(view, R.id.time, "field 'mTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder != null) {
            // Clearing holder before the fields makes any later unbind fall through to the
            // exception below.
            this.holder = null;
            viewHolder.tag = null;
            viewHolder.header = null;
            viewHolder.watchMore = null;
            viewHolder.line = null;
            viewHolder.mTitle = null;
            viewHolder.mDot = null;
            viewHolder.mTime = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
