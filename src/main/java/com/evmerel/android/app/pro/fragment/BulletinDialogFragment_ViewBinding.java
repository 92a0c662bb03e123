/*
 * Finds the fragment's five TextViews by id in the inflated layout and assigns them to its fields;
 * findRequiredViewAsType throws if an id is missing or the view is not a TextView. unbind reverses
 * this by setting the fields to null.
 */
package com.evmerel.android.app.pro.fragment;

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

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mMain = Utils.findRequiredViewAsType(source, R.id.id_main, "field 'mMain'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
    target.mKnow = Utils.findRequiredViewAsType(source, R.id.id_know, "field 'mKnow'", TextView.class);
    target.mLookAll = Utils.findRequiredViewAsType(source, R.id.id_look_all, "field 'mLookAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinDialogFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the check above catch a repeated call.
    this.target = null;

    target.mTitle = null;
    target.mMain = null;
    target.mTime = null;
    target.mKnow = null;
    target.mLookAll = null;
  }
}
