/*
 * Gives a news-flash row holder its day, month, week and headline text views in the constructor.
 * unbind sets those four fields back to null so the holder stops referencing the views.
 */
package com.evmerel.android.app.adapter.pro;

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

    // All four lookups are required: a missing id, or a view that is not a TextView, raises an
    // exception while the row is being created.
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonth'", TextView.class);
    target.mWeek = Utils.findRequiredViewAsType(source, R.id.week, "field 'mWeek'", TextView.class);
    target.mHeadLine = Utils.findRequiredViewAsType(source, R.id.headline, "field 'mHeadLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProTabAdapter2.NewsFlashAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDay = null;
    target.mMonth = null;
    target.mWeek = null;
    target.mHeadLine = null;
  }
}
