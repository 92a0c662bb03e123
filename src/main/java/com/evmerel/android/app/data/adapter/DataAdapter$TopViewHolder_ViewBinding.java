/*
 * Binds the top holder's segment control, chart pager and two page-indicator images from the item
 * view, and clears those four fields on unbind. The holder's constructor reads mViewPager right
 * after binding, so this constructor has to run first. Until then the fields are null.
 */
package com.evmerel.android.app.data.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.segmentcontrol.SegmentControl;

public class DataAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private DataAdapter.TopViewHolder target;

  @UiThread
  public DataAdapter$TopViewHolder_ViewBinding(DataAdapter.TopViewHolder target, View source) {
    this.target = target;

    target.mSegmentControl = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'mSegmentControl'", SegmentControl.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mImgOne = Utils.findRequiredViewAsType(source, R.id.id_img_one, "field 'mImgOne'", ImageView.class);
    target.mImgTwo = Utils.findRequiredViewAsType(source, R.id.id_img_two, "field 'mImgTwo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAdapter.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call stops at the null check above
    // and throws.
    this.target = null;

    target.mSegmentControl = null;
    target.mViewPager = null;
    target.mImgOne = null;
    target.mImgTwo = null;
  }
}
