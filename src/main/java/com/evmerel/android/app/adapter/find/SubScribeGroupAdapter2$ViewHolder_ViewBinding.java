/*
 * Connects the six view fields of a SubScribeGroupAdapter2.ViewHolder to views found by id in the
 * given source view, and releases them again. The constructor looks up each id through
 * ButterKnife's Utils, which throws if a view is absent or of another class. unbind nulls every
 * field and can succeed only once per binding.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShadowLayout;

public class SubScribeGroupAdapter2$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null on unbind, which is how a second unbind is detected.
   */
  private SubScribeGroupAdapter2.ViewHolder target;

  @UiThread
  public SubScribeGroupAdapter2$ViewHolder_ViewBinding(SubScribeGroupAdapter2.ViewHolder target,
      View source) {
    this.target = target;

    target.subscriptonLeftIcon = Utils.findRequiredViewAsType(source, R.id.subscripton_left_icon, "field 'subscriptonLeftIcon'", ImageView.class);
    target.subscriptonText = Utils.findRequiredViewAsType(source, R.id.subscripton_text, "field 'subscriptonText'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.subscripiton_title, "field 'title'", TextView.class);
    target.subscriptionRightIcon = Utils.findRequiredViewAsType(source, R.id.subscripiton_right_icon, "field 'subscriptionRightIcon'", ImageView.class);
    target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubScribeGroupAdapter2.ViewHolder target = this.target;
    // A repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind sees null and throws.
    this.target = null;

    target.subscriptonLeftIcon = null;
    target.subscriptonText = null;
    target.recyclerview = null;
    target.title = null;
    target.subscriptionRightIcon = null;
    target.shadowLayout = null;
  }
}
