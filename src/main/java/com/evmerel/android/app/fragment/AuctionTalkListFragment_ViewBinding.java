/*
 * Binds the ScrollChangeRecyclerView list and the no_content LinearLayout of
 * AuctionTalkListFragment, with no click handlers, and nulls both on unbind.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ScrollChangeRecyclerView;

public class AuctionTalkListFragment_ViewBinding implements Unbinder {
  private AuctionTalkListFragment target;

  @UiThread
  public AuctionTalkListFragment_ViewBinding(AuctionTalkListFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ScrollChangeRecyclerView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionTalkListFragment target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.noContent = null;
  }
}
