/*
 * Binds the talk list fragment's list and no-content panel by id, throwing if either is missing or
 * has the wrong type. unbind clears both fields.
 */
package com.evmerel.android.app.fragment.auction;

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

    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", ScrollChangeRecyclerView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionTalkListFragment target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.noContent = null;
  }
}
