/*
 * Connects the title and desc fields of a HowGetWealthAdapter.TextViewHolder to the tv_title and
 * tv_des views of a text row, and nulls them on unbind. As with the rule binding, the lookups run
 * in the constructor, and a second unbind throws IllegalStateException.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class HowGetWealthAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private HowGetWealthAdapter.TextViewHolder target;

  @UiThread
  public HowGetWealthAdapter$TextViewHolder_ViewBinding(HowGetWealthAdapter.TextViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if its id is missing or is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HowGetWealthAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
  }
}
