/*
 * Binds the five view fields of a SearchAdapter.GridViewHolder to the child views of a grid row,
 * and releases them on unbind. The constructor looks each view up by resource id and casts it to
 * the field's type. unbind sets every field and its own holder reference to null, so it can
 * succeed only once.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SearchAdapter$GridViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fields; it becomes null after the first unbind, which is
     * what marks the binding as cleared.
     */
    private SearchAdapter.GridViewHolder holder;

    @UiThread
    public SearchAdapter$GridViewHolder_ViewBinding(SearchAdapter.GridViewHolder gridViewHolder, View view) {
        this.holder = gridViewHolder;
        // findRequiredViewAsType throws, naming the field, when the id is absent or has the wrong
        // type, so a faulty layout fails when the holder is created rather than later during
        // binding.
        gridViewHolder.header = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", RelativeLayout.class);
        gridViewHolder.line = (TextView) Utils.findRequiredViewAsType(view, R.id.line, "field 'line'", TextView.class);
        gridViewHolder.tag = (TextView) Utils.findRequiredViewAsType(view, R.id.tag, "field 'tag'", TextView.class);
        gridViewHolder.watchMore = (TextView) Utils.findRequiredViewAsType(view, R.id.watchMore, "field 'watchMore'", TextView.class);
        gridViewHolder.gridView = (GridView) Utils.findRequiredViewAsType(view, R.id.gridView, "field 'gridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAdapter.GridViewHolder gridViewHolder = this.holder;
        if (gridViewHolder != null) {
            this.holder = null;
            gridViewHolder.header = null;
            gridViewHolder.line = null;
            gridViewHolder.tag = null;
            gridViewHolder.watchMore = null;
            gridViewHolder.gridView = null;
            return;
        }
        // A second unbind ends up here because the first unbind already set holder to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
