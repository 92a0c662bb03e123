/*
 * Connects a StartFragment to its layout. It fills the pager, indicator, enter and version fields,
 * forwards pager events and enter taps to the fragment's methods, and undoes all of this in
 * unbind. The pager and enter views are kept in fields because unbind still needs them to remove
 * the listeners after the fragment's own fields are nulled.
 */
package com.evmerel.android.app.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NoScrollViewPager;
import com.evmerel.android.app.widget.PageIndicator;

public class StartFragment_ViewBinding implements Unbinder {
  private StartFragment target;

  private View viewPagerView;
  private ViewPager.OnPageChangeListener pageChangeListener;
  private View enterView;

  @UiThread
  public StartFragment_ViewBinding(final StartFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field and both page callbacks, so the error text names all three if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.id_viewpager, "field 'mViewPager', method 'onPageSelected', and method 'onPageScrollStateChanged'");
    target.mViewPager = Utils.castView(view, R.id.id_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    viewPagerView = view;
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int p1, float p2, int p3) {
        // The fragment's method named onPageScrollStateChanged receives the page-scrolled callback
        // with position, offset and pixel offset. Actual scroll-state changes are ignored.
        target.onPageScrollStateChanged(p1, p2, p3);
      }

      @Override
      public void onPageSelected(int p1) {
        target.onPageSelected(p1);
      }

      @Override
      public void onPageScrollStateChanged(int p1) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    target.mIndicator = Utils.findRequiredViewAsType( source, R.id.indicator, "field 'mIndicator'", PageIndicator.class);
    view = Utils.findRequiredView(source, R.id.enter, "field 'mEnter' and method 'enter'");
    target.mEnter = Utils.castView(view, R.id.enter, "field 'mEnter'", TextView.class);
    enterView = view;
    // DebouncingOnClickListener collapses rapidly repeated taps, so enter is not run several times
    // for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.enter();
      }
    });
    target.mVersion = Utils.findRequiredViewAsType( source, R.id.version, "field 'mVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mEnter = null;
    target.mVersion = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    viewPagerView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
