/*
 * Connects the list and PageIndicator fields of TopViewHolder to views found by id and clears them
 * on unbind. A missing view, or one of the wrong type, makes the constructor throw with the
 * field's name, and a second unbind throws as well.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.PageIndicator;

public class TopViewHolder_ViewBinding implements Unbinder {
  private TopViewHolder target;

  @UiThread
  public TopViewHolder_ViewBinding(TopViewHolder target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", PageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopViewHolder target = this.target;
    // Null here means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIndicator = null;
  }
}
