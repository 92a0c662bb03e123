/*
 * Puts a DynamicViewHolder's flipper and logo into its fields when the binding is built from the
 * source view, and clears them in unbind; unbind may run only once per binding.
 */
package com.evmerel.android.app.adapter.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ProTabAdapter2$DynamicViewHolder_ViewBinding implements Unbinder {
  private ProTabAdapter2.DynamicViewHolder target;

  @UiThread
  public ProTabAdapter2$DynamicViewHolder_ViewBinding(ProTabAdapter2.DynamicViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the requested class, and the
    // quoted text names the field in that message.
    target.viewflipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewflipper'", ViewFlipper.class);
    target.dynamicLogo = Utils.findRequiredViewAsType(source, R.id.dynamic_logo, "field 'dynamicLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProTabAdapter2.DynamicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewflipper = null;
    target.dynamicLogo = null;
  }
}
