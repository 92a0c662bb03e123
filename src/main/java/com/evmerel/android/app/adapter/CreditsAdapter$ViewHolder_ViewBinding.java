/*
 * Finds the seven views of one credits history row and assigns them to the matching fields of
 * CreditsAdapter.ViewHolder; unbind nulls those fields and may be called only once.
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

public class CreditsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditsAdapter.ViewHolder target;

  @UiThread
  public CreditsAdapter$ViewHolder_ViewBinding(CreditsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the stated class, so a layout
    // change that drops or retypes any of these ids fails when the row is created rather than when
    // it is bound.
    target.creditDetail = Utils.findRequiredViewAsType(source, R.id.text_detail, "field 'creditDetail'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.dividers, "field 'divider'", TextView.class);
    target.dateLine = Utils.findRequiredViewAsType(source, R.id.date_line, "field 'dateLine'", RelativeLayout.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'dateTime'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.actionText = Utils.findRequiredViewAsType(source, R.id.action_text, "field 'actionText'", TextView.class);
    target.wealthNum = Utils.findRequiredViewAsType(source, R.id.wealth_num, "field 'wealthNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; the guard makes repeat calls fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditDetail = null;
    target.divider = null;
    target.dateLine = null;
    target.dateTime = null;
    target.dateText = null;
    target.actionText = null;
    target.wealthNum = null;
  }
}
