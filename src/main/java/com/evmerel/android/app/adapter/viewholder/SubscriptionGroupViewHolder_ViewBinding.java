/*
 * Connects the title, inner list and see-more fields of SubscriptionGroupViewHolder to views found
 * by id and clears them on unbind. Each lookup throws with the field name if the view is missing
 * or of the wrong type.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SubscriptionGroupViewHolder_ViewBinding implements Unbinder {
  private SubscriptionGroupViewHolder target;

  @UiThread
  public SubscriptionGroupViewHolder_ViewBinding(SubscriptionGroupViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionGroupViewHolder target = this.target;
    // Only the first unbind succeeds; after it the target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.seeMore = null;
  }
}
