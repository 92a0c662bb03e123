/*
 * Binds the image and title views of a column list row to its holder by id. unbind clears both
 * fields and throws if it is called a second time.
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

public class ColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColumnAdapter.ViewHolder holder;

  @UiThread
  public ColumnAdapter$ViewHolder_ViewBinding(ColumnAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Throws if the layout lacks the id or if the view is of another type.
    holder.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.image = null;
    holder.title = null;
  }
}
