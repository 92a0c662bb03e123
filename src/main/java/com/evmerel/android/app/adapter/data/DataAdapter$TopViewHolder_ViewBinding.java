/*
 * Resolves the top holder's segment control, chart pager and two page indicator images from a row
 * view and writes them into the holder. Unbind releases the holder and sets those four fields back
 * to null.
 */
package com.evmerel.android.app.adapter.data;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.widget.segmentcontrol.SegmentControl;

public class DataAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private DataAdapter.TopViewHolder target;

  @UiThread
  public DataAdapter$TopViewHolder_ViewBinding(DataAdapter.TopViewHolder target, View source) {
    this.target = target;

    // All four lookups are required, so the row layout must contain each id with a compatible view
    // type.
    target.mSegmentControl = Utils.findRequiredViewAsType(source, 2131363106, "field 'mSegmentControl'", SegmentControl.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, 2131363414, "field 'mViewPager'", ViewPager.class);
    target.mImgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'mImgOne'", ImageView.class);
    target.mImgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'mImgTwo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAdapter.TopViewHolder target = this.target;
    // Unbinding twice throws here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSegmentControl = null;
    target.mViewPager = null;
    target.mImgOne = null;
    target.mImgTwo = null;
  }
}
