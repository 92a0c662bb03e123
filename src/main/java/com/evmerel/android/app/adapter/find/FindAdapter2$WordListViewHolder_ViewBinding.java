/*
 * Binds the word list row's ViewFlipper into the holder and clears it on unbind, and a second
 * unbind throws.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FindAdapter2$WordListViewHolder_ViewBinding implements Unbinder {
  private FindAdapter2.WordListViewHolder target;

  @UiThread
  public FindAdapter2$WordListViewHolder_ViewBinding(FindAdapter2.WordListViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the view with this numeric id is missing or is not a ViewFlipper.
    target.flipper = Utils.findRequiredViewAsType(source, 2131362615, "field 'flipper'", ViewFlipper.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FindAdapter2.WordListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flipper = null;
  }
}
