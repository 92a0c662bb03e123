/*
 * Fills the seven view fields of ProProductAdapter.ViewHolder from its item view when
 * ButterKnife.bind runs in that holder's constructor, and nulls them again on unbind. The ids here
 * must match the holder's @BindView annotations and the row layout.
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

public class ProProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProProductAdapter.ViewHolder target;

  @UiThread
  public ProProductAdapter$ViewHolder_ViewBinding(ProProductAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the view is absent or not of the requested type, and the error
    // message names the field.
    target.avatar = Utils.findRequiredViewAsType(source, 2131361967, "field 'avatar'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, 2131362152, "field 'description'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.financingIntention = Utils.findRequiredViewAsType(source, 2131362265, "field 'financingIntention'", TextView.class);
    target.hotNumber = Utils.findRequiredViewAsType(source, 2131362349, "field 'hotNumber'", TextView.class);
    target.proCrown = Utils.findRequiredViewAsType(source, 2131362972, "field 'proCrown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProProductAdapter.ViewHolder target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.avatar = null;
    target.title = null;
    target.description = null;
    target.time = null;
    target.financingIntention = null;
    target.hotNumber = null;
    target.proCrown = null;
  }
}
