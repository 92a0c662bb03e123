/*
 * Binds the three views of an interest-tag row by looking each one up by id in the row's view and
 * storing it in the matching holder field, then clears those fields again on unbind.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TickView;

public class InterestedTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InterestedTagAdapter.ViewHolder target;

  @UiThread
  public InterestedTagAdapter$ViewHolder_ViewBinding(InterestedTagAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that error.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_layout, "field 'mLayout'", RelativeLayout.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'mText'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImg'", TickView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestedTagAdapter.ViewHolder target = this.target;
    // Unbinding may happen only once, because target is nulled right below and a second call finds
    // it empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mText = null;
    target.mImg = null;
  }
}
