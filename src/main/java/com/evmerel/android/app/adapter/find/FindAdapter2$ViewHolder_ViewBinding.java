/*
 * Binds a general list row, moving its title, inner RecyclerView and see-more label into the
 * holder, and nulls them on unbind. Each lookup fails with an exception naming the field when the
 * id is absent or the view's type does not match.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FindAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private FindAdapter2.ViewHolder target;

  @UiThread
  public FindAdapter2$ViewHolder_ViewBinding(FindAdapter2.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FindAdapter2.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbind may run only once; the second call throws here.
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.seeMore = null;
  }
}
