/*
 * Binds a menu module row by copying five child views from the inflated item into the holder: a
 * title, a group container with its text and icon, and a horizontal list. Unbind drops all five
 * references and the link to the holder, so the row's views are no longer reachable through this
 * binding; calling unbind twice throws.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.HorizontalRecyclerView;

public class FindAdapter2$MenuModuleViewHolder_ViewBinding implements Unbinder {
  private FindAdapter2.MenuModuleViewHolder target;

  @UiThread
  public FindAdapter2$MenuModuleViewHolder_ViewBinding(FindAdapter2.MenuModuleViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'title'", TextView.class);
    // The group, its text and its icon are found by numeric ids rather than by R constants, so the
    // row's layout must contain views of these types with exactly these ids.
    target.group = Utils.findRequiredViewAsType(source, 2131362255, "field 'group'", LinearLayout.class);
    target.text = Utils.findRequiredViewAsType(source, 2131362257, "field 'text'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, 2131362256, "field 'icon'", ImageView.class);
    // The list must be a HorizontalRecyclerView or a subclass of it, or the cast in the lookup
    // throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", HorizontalRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FindAdapter2.MenuModuleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.group = null;
    target.text = null;
    target.icon = null;
    target.recyclerView = null;
  }
}
