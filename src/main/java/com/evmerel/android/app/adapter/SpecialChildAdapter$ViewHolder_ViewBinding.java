/*
 * Binds the four view fields of SpecialChildAdapter.ViewHolder to child views of a row layout, by
 * resource ID and type, and nulls them on unbind. A second unbind throws because the target has
 * already been cleared.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SpecialChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecialChildAdapter.ViewHolder target;

  @UiThread
  public SpecialChildAdapter$ViewHolder_ViewBinding(SpecialChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent from source or the view
    // is of another type.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.focus_num, "field 'mNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialChildAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeat call fail at the null check above.
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mTime = null;
    target.mNumber = null;
  }
}
