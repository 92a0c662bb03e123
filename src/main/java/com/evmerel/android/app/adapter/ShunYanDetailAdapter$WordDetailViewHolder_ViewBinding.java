/*
 * Connects the word detail holder's title, time, read count, detail text and image fields to the
 * views in its layout, and clears them again on unbind. Construction looks up every view and fails
 * if one is absent. unbind may run only once, because it drops its target reference before
 * clearing the fields.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShunYanDetailAdapter$WordDetailViewHolder_ViewBinding implements Unbinder {
  private ShunYanDetailAdapter.WordDetailViewHolder target;

  @UiThread
  public ShunYanDetailAdapter$WordDetailViewHolder_ViewBinding(ShunYanDetailAdapter.WordDetailViewHolder target,
      View source) {
    this.target = target;

    // Some ids come from the R class and others are raw integers; both are resolved the same way
    // against the source view.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mNumScan = Utils.findRequiredViewAsType(source, 2131362863, "field 'mNumScan'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, 2131362158, "field 'mDetail'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShunYanDetailAdapter.WordDetailViewHolder target = this.target;
    // A repeat call finds target already null and throws, so callers must not unbind the same
    // binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTime = null;
    target.mNumScan = null;
    target.mDetail = null;
    target.mImage = null;
  }
}
