/*
 * ButterKnife binding for TagAdapter.TagTopViewHolder. The constructor looks each of the six views
 * up by id in source and assigns it to the matching holder field. unbind nulls those fields and
 * drops the target, and it may run only once.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TagAdapter$TagTopViewHolder_ViewBinding implements Unbinder {
  private TagAdapter.TagTopViewHolder target;

  @UiThread
  public TagAdapter$TagTopViewHolder_ViewBinding(TagAdapter.TagTopViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.photo = Utils.findRequiredViewAsType(source, R.id.id_photo, "field 'photo'", RoundedImageView.class);
    target.photoText = Utils.findRequiredViewAsType(source, R.id.id_photo_text, "field 'photoText'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'name'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.id_des, "field 'des'", TextView.class);
    target.numFocus = Utils.findRequiredViewAsType(source, R.id.id_num_focus, "field 'numFocus'", TextView.class);
    target.subscription = Utils.findRequiredViewAsType(source, R.id.id_subscription, "field 'subscription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagAdapter.TagTopViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.photoText = null;
    target.name = null;
    target.des = null;
    target.numFocus = null;
    target.subscription = null;
  }
}
