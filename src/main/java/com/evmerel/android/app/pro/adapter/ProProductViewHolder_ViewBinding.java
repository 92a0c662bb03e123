/*
 * Connects the section holder's title, nested list and see-more fields to views under the given
 * source view, and clears them again on unbind. Every lookup is required, so a layout that lacks
 * one of the three ids, or holds a view of the wrong type there, fails during construction. A
 * second unbind throws, because the first one nulls the target before clearing the fields.
 */
package com.evmerel.android.app.pro.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ProProductViewHolder_ViewBinding implements Unbinder {
  private ProProductViewHolder target;

  @UiThread
  public ProProductViewHolder_ViewBinding(ProProductViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.seeMore = null;
  }
}
