/*
 * Connects a BoughtCourseViewHolder to its item layout. The constructor looks up each of the eight
 * views by id and stores it in the matching holder field, and unbind clears those fields again.
 * unbind may run only once per binding.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BoughtCourseViewHolder_ViewBinding implements Unbinder {
  private BoughtCourseViewHolder target;

  @UiThread
  public BoughtCourseViewHolder_ViewBinding(BoughtCourseViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name goes into that error message.
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    target.mHeaderGroup = Utils.findRequiredViewAsType(source, R.id.header_group, "field 'mHeaderGroup'", Group.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTagUpdate = Utils.findRequiredViewAsType(source, R.id.tag_update, "field 'mTagUpdate'", TextView.class);
    target.mTagBuyOrExpired = Utils.findRequiredViewAsType(source, R.id.tag_buy_or_expired, "field 'mTagBuyOrExpired'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mProducer = Utils.findRequiredViewAsType(source, R.id.producer, "field 'mProducer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoughtCourseViewHolder target = this.target;
    // A second call finds target already null and throws here instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the check above catches any repeat call.
    this.target = null;

    target.mHeaderTitle = null;
    target.mHeaderGroup = null;
    target.mImage = null;
    target.mTitle = null;
    target.mTagUpdate = null;
    target.mTagBuyOrExpired = null;
    target.mTime = null;
    target.mProducer = null;
  }
}
