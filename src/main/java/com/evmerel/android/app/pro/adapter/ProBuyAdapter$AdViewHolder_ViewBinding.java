/*
 * Connects the ImageView field of a ProBuyAdapter.AdViewHolder to the view with the image id, and
 * clears it on unbind.
 */
package com.evmerel.android.app.pro.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ProBuyAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private ProBuyAdapter.AdViewHolder target;

  @UiThread
  public ProBuyAdapter$AdViewHolder_ViewBinding(ProBuyAdapter.AdViewHolder target, View source) {
    this.target = target;

    // Throws if the image id is missing or is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProBuyAdapter.AdViewHolder target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
