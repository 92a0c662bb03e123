/*
 * Assigns the title, recyclerView and seeMore fields of ProProductViewHolder from its item view
 * when ButterKnife.bind runs in that constructor, and clears them on unbind. A missing view or a
 * wrong type makes a lookup throw.
 */
package com.evmerel.android.app.adapter.pro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProProductViewHolder_ViewBinding implements Unbinder {
  private ProProductViewHolder target;

  @UiThread
  public ProProductViewHolder_ViewBinding(ProProductViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131363031, "field 'recyclerView'", RecyclerView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, 2131363104, "field 'seeMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProProductViewHolder target = this.target;
    // A second unbind throws here, and target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.seeMore = null;
  }
}
