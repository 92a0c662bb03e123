/*
 * Connects the views of one ProjectAdapter row to its ViewHolder fields and later detaches them.
 * The constructor finds the image, title and follow icon by id. unbind() nulls them and throws if
 * it is called a second time.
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

public class ProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProjectAdapter.ViewHolder holder;

  @UiThread
  public ProjectAdapter$ViewHolder_ViewBinding(ProjectAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Throws at bind time if the row layout lacks this id or holds a different view type.
    holder.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the holder first is what makes a repeated unbind() throw.
    this.holder = null;

    holder.image = null;
    holder.title = null;
    holder.subscribe = null;
  }
}
