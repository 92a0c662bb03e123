/*
 * Wires the bottom holder's list view from the inflated item view and later releases it: the
 * constructor fills the holder's field, and unbind nulls it once and throws if it is called again.
 */
package com.evmerel.android.app.data.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class DataAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private DataAdapter.BottomViewHolder target;

  @UiThread
  public DataAdapter$BottomViewHolder_ViewBinding(DataAdapter.BottomViewHolder target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAdapter.BottomViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call is reported as an error rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
