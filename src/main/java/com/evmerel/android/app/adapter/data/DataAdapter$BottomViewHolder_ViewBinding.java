/*
 * Looks up the bottom holder's list view inside a row view and stores it in the holder, then
 * clears that reference again when unbind is called.
 */
package com.evmerel.android.app.adapter.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DataAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private DataAdapter.BottomViewHolder target;

  @UiThread
  public DataAdapter$BottomViewHolder_ViewBinding(DataAdapter.BottomViewHolder target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.number_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAdapter.BottomViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
