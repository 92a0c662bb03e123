/*
 * Binds a search result row's title, time and bottom-line TextViews to the view holder's fields
 * when it is built from the row view, and nulls them again on unbind. The binding holds its target
 * only until that one unbind call.
 */
package com.evmerel.android.app.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SearchAuctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAuctionAdapter.ViewHolder target;

  @UiThread
  public SearchAuctionAdapter$ViewHolder_ViewBinding(SearchAuctionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'time'", TextView.class);
    target.idBottomLine = Utils.findRequiredViewAsType(source, R.id.id_bottom_line, "field 'idBottomLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAuctionAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.idBottomLine = null;
  }
}
