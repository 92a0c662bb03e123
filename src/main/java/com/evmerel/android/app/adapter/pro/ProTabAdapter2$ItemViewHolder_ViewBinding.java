/*
 * Gives an ItemViewHolder six views found under the source view and releases them in unbind. Four
 * are cast to ImageView or TextView and two stay plain View. A second unbind call throws because
 * the target reference is already null.
 */
package com.evmerel.android.app.adapter.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ProTabAdapter2$ItemViewHolder_ViewBinding implements Unbinder {
  private ProTabAdapter2.ItemViewHolder target;

  @UiThread
  public ProTabAdapter2$ItemViewHolder_ViewBinding(ProTabAdapter2.ItemViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    // The two dividers use findRequiredView with no cast, since the holder declares them as plain
    // View.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProTabAdapter2.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind fails the check above instead of nulling
    // the fields twice.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.description = null;
    target.more = null;
    target.divider = null;
    target.divider1 = null;
  }
}
