/*
 * Connects each view field of a product row holder to its view in the row layout, and clears those
 * fields again later. The constructor looks up every id under the given source view with
 * findRequiredViewAsType. That call fails when an id is missing or the view has the wrong type, so
 * the row layout must contain all seven ids with matching view types. unbind may run once after
 * construction: it drops the target first, then nulls every field so the holder no longer points
 * at views.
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

public class ProProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProProductAdapter.ViewHolder target;

  @UiThread
  public ProProductAdapter$ViewHolder_ViewBinding(ProProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.financingIntention = Utils.findRequiredViewAsType(source, R.id.financing_intention, "field 'financingIntention'", TextView.class);
    target.hotNumber = Utils.findRequiredViewAsType(source, R.id.hot_number, "field 'hotNumber'", TextView.class);
    target.proCrown = Utils.findRequiredViewAsType(source, R.id.pro_crown, "field 'proCrown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProProductAdapter.ViewHolder target = this.target;
    // A second unbind call lands here because the first one nulled the target, so repeated
    // clearing fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.title = null;
    target.description = null;
    target.time = null;
    target.financingIntention = null;
    target.hotNumber = null;
    target.proCrown = null;
  }
}
