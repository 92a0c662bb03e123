/*
 * Holds the four views of an auction list row on its holder. The constructor looks each one up by
 * id in the row view and casts it, and unbind clears them again so the holder stops referencing
 * the row.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AuctionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuctionsAdapter.ViewHolder holder;

  @UiThread
  public AuctionsAdapter$ViewHolder_ViewBinding(AuctionsAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is absent from the layout or if the view has another
    // type.
    holder.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionsAdapter.ViewHolder holder = this.holder;
    // A second unbind call fails here, because the first one already set the holder reference to
    // null.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.image = null;
    holder.title = null;
    holder.time = null;
    holder.status = null;
  }
}
