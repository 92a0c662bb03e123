/*
 * Connects a CollectArticleViewHolder to its row view and later disconnects it. The constructor
 * finds the swipe layout and the delete and change text views inside the row and stores them on
 * the holder, and unbind clears those same fields once.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.evmerel.android.app.R;

public class MyCollectChildAdapter$CollectArticleViewHolder_ViewBinding implements Unbinder {
  private MyCollectChildAdapter.CollectArticleViewHolder target;

  @UiThread
  public MyCollectChildAdapter$CollectArticleViewHolder_ViewBinding(MyCollectChildAdapter.CollectArticleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row or the view is of another class, and the
    // quoted field name goes into that error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectChildAdapter.CollectArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.delete = null;
    target.change = null;
  }
}
