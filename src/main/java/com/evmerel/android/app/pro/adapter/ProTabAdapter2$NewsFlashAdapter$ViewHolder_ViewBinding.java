/*
 * Binds the four text views of one news-flash row (day, month, weekday and headline) onto the
 * NewsFlashAdapter row holder. unbind releases them. The binding keeps the holder only until
 * unbind runs.
 */
package com.evmerel.android.app.pro.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ProTabAdapter2$NewsFlashAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProTabAdapter2.NewsFlashAdapter.ViewHolder target;

  @UiThread
  public ProTabAdapter2$NewsFlashAdapter$ViewHolder_ViewBinding(
      ProTabAdapter2.NewsFlashAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each id must exist in the row layout, or the required lookup fails when the holder is
    // constructed.
    target.mDay = Utils.findRequiredViewAsType(source, R.id.id_pro_nf_day, "field 'mDay'", TextView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.id_pro_nf_month, "field 'mMonth'", TextView.class);
    target.mWeek = Utils.findRequiredViewAsType(source, R.id.id_pro_nf_week, "field 'mWeek'", TextView.class);
    target.mHeadLine = Utils.findRequiredViewAsType(source, R.id.id_headline, "field 'mHeadLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProTabAdapter2.NewsFlashAdapter.ViewHolder target = this.target;
    // Unbind is one-shot: a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDay = null;
    target.mMonth = null;
    target.mWeek = null;
    target.mHeadLine = null;
  }
}
