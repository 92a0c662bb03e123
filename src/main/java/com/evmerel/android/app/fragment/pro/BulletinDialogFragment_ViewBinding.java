/*
 * Assigns BulletinDialogFragment's five text view fields from the inflated dialog layout and
 * clears them on unbind. mTitle is looked up by a numeric id, while the others use R.id names. All
 * five use the required-type lookup, so each must exist in the layout as a TextView.
 */
package com.evmerel.android.app.fragment.pro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BulletinDialogFragment_ViewBinding implements Unbinder {
  private BulletinDialogFragment target;

  @UiThread
  public BulletinDialogFragment_ViewBinding(BulletinDialogFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, 2131362594, "field 'mTitle'", TextView.class);
    target.mMain = Utils.findRequiredViewAsType(source, R.id.main, "field 'mMain'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mKnow = Utils.findRequiredViewAsType(source, R.id.mKnow, "field 'mKnow'", TextView.class);
    target.mLookAll = Utils.findRequiredViewAsType(source, R.id.mLookAll, "field 'mLookAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields makes unbind single-use: a repeat call finds
    // null and throws.
    this.target = null;

    target.mTitle = null;
    target.mMain = null;
    target.mTime = null;
    target.mKnow = null;
    target.mLookAll = null;
  }
}
