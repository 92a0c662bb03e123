/*
 * Connects a SearchAllKindAdapter.GridViewHolder to its row view and later releases it. The
 * constructor looks up five child views by resource id and stores them in the holder's fields.
 * unbind() clears those fields and the stored holder, so it can run only once per binding.
 */
package com.evmerel.android.app.search.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SearchAllKindAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private SearchAllKindAdapter.GridViewHolder holder;

  @UiThread
  public SearchAllKindAdapter$GridViewHolder_ViewBinding(SearchAllKindAdapter.GridViewHolder holder,
      View view) {
    this.holder = holder;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // view or the view is of another type.
    holder.header = Utils.findRequiredViewAsType(view, R.id.id_header, "field 'header'", RelativeLayout.class);
    holder.line = Utils.findRequiredViewAsType(view, R.id.id_line, "field 'line'", TextView.class);
    holder.tag = Utils.findRequiredViewAsType(view, R.id.id_tag, "field 'tag'", TextView.class);
    holder.watchMore = Utils.findRequiredViewAsType(view, R.id.id_watch_more, "field 'watchMore'", TextView.class);
    holder.gridView = Utils.findRequiredViewAsType(view, R.id.id_gv, "field 'gridView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllKindAdapter.GridViewHolder holder = this.holder;
    if (holder == null) {
      // A second unbind() reaches this point because the first one set holder to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.header = null;
    holder.line = null;
    holder.tag = null;
    holder.watchMore = null;
    holder.gridView = null;
  }
}
