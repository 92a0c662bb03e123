/*
 * Connects a search result row's ViewHolder to its title, time and bottom-line TextViews, found by
 * id in the inflated row, and later detaches them. The constructor must run first, and unbind
 * releases the references and can succeed only once.
 */
package com.evmerel.android.app.adapter;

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

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.idBottomLine = Utils.findRequiredViewAsType(source, R.id.id_bottom_line, "field 'idBottomLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAuctionAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.idBottomLine = null;
  }
}
