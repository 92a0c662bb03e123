/*
 * Connects a CourseHorizontalViewHolder to its card layout. The constructor finds the seven image,
 * title and price views by id and stores them in the holder's fields, and unbind sets them back to
 * null.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class CourseHorizontalViewHolder_ViewBinding implements Unbinder {
  private CourseHorizontalViewHolder target;

  @UiThread
  public CourseHorizontalViewHolder_ViewBinding(CourseHorizontalViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, naming the
    // field in the message.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mBought = Utils.findRequiredViewAsType(source, R.id.id_buy, "field 'mBought'", ImageView.class);
    target.mProPrice = Utils.findRequiredViewAsType(source, R.id.pro_price, "field 'mProPrice'", TextView.class);
    target.mActivityPrice = Utils.findRequiredViewAsType(source, R.id.id_activity_price, "field 'mActivityPrice'", TextView.class);
    target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.id.id_original_price, "field 'mOriginalPrice'", TextView.class);
    target.mPriceTag = Utils.findRequiredViewAsType(source, R.id.price_tag, "field 'mPriceTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseHorizontalViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTitle = null;
    target.mBought = null;
    target.mProPrice = null;
    target.mActivityPrice = null;
    target.mOriginalPrice = null;
    target.mPriceTag = null;
  }
}
