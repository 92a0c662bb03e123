/*
 * Connects the title TextView and icon ImageView of a ProAdapter.ViewHolder to views found by id
 * under the row, and sets both fields back to null on unbind.
 */
package com.evmerel.android.app.pro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ProAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProAdapter.ViewHolder target;

  @UiThread
  public ProAdapter$ViewHolder_ViewBinding(ProAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if either id is absent or has the wrong view type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
  }
}
