/*
 * Connects StartActivity's fields to views in a layout and routes the pager's page events into the
 * activity. The constructor finds each required view and adds one OnPageChangeListener to the
 * pager. Its scroll callback forwards to the activity's onPageScrollStateChanged, its selection
 * callback forwards to onPageSelected, and scroll-state changes are ignored. The pager and
 * listener are kept in fields so that unbind can remove exactly that listener after nulling the
 * activity's view fields. unbind works once; a second call throws IllegalStateException.
 */
package com.evmerel.android.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NoScrollViewPager;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View view7f09017c;

  /**
   * Kept so that unbind can pass this same instance to removeOnPageChangeListener.
   */
  private ViewPager.OnPageChangeListener view7f09017cOnPageChangeListener;

  public StartActivity_ViewBinding(StartActivity target) {
    // Searches the window's decor view, so the activity's content must be set first, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_viewpager, "field 'mViewPager', method 'onPageSelected', and method 'onPageScrollStateChanged'");
    // castView throws if the found view is not a NoScrollViewPager.
    target.mViewPager = Utils.castView(view, R.id.id_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    view7f09017c = view;
    view7f09017cOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
        // The activity method with this name takes scroll progress, so it is fed from the scroll
        // callback, not the scroll-state one.
        target.onPageScrollStateChanged(position, positionOffset, positionOffsetPixels);
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      // Left empty because no activity method is bound to scroll-state changes.
      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(view7f09017cOnPageChangeListener);
    target.imgBackGroundOne = Utils.findRequiredViewAsType(source, R.id.id_img_background_one, "field 'imgBackGroundOne'", ImageView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.id_img_one, "field 'imgOne'", ImageView.class);
    target.imgBackGroundTwo = Utils.findRequiredViewAsType(source, R.id.id_img_background_two, "field 'imgBackGroundTwo'", ImageView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.id_img_two, "field 'imgTwo'", ImageView.class);
    target.imgBackGroundThree = Utils.findRequiredViewAsType(source, R.id.id_img_background_three, "field 'imgBackGroundThree'", ImageView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.id_img_three, "field 'imgThree'", ImageView.class);
    target.mStartLayout = Utils.findRequiredViewAsType(source, R.id.id_for_start, "field 'mStartLayout'", RelativeLayout.class);
    target.mTabRelativeLayout = Utils.findRequiredViewAsType(source, R.id.id_header_layout, "field 'mTabRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.imgBackGroundOne = null;
    target.imgOne = null;
    target.imgBackGroundTwo = null;
    target.imgTwo = null;
    target.imgBackGroundThree = null;
    target.imgThree = null;
    target.mStartLayout = null;
    target.mTabRelativeLayout = null;

    ((ViewPager) view7f09017c).removeOnPageChangeListener(view7f09017cOnPageChangeListener);
    // The listener was removed from the pager just above, before these references are dropped, so
    // the pager stops calling into the activity after unbind.
    view7f09017cOnPageChangeListener = null;
    view7f09017c = null;
  }
}
