/*
 * Binds the view holder's icon and title fields to views found by resource id in the item view,
 * and clears them again on unbind; the ids are the same ones named in the holder's @BindView
 * annotations.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuModuleAdapter$MenuModuleItemViewHolder_ViewBinding implements Unbinder {
  private MenuModuleAdapter.MenuModuleItemViewHolder target;

  @UiThread
  public MenuModuleAdapter$MenuModuleItemViewHolder_ViewBinding(
      MenuModuleAdapter.MenuModuleItemViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, 2131362770, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, 2131362771, "field 'title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MenuModuleAdapter.MenuModuleItemViewHolder target = this.target;
    // A second unbind call fails here, because the first call dropped the target reference before
    // nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
  }
}
