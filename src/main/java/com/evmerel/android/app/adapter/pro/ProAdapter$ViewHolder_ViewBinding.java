/*
 * Binds the title text and icon image of a dashboard row holder by id in the constructor and
 * clears both in unbind, which throws if called a second time.
 */
package com.evmerel.android.app.adapter.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProAdapter.ViewHolder target;

  @UiThread
  public ProAdapter$ViewHolder_ViewBinding(ProAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
  }
}
