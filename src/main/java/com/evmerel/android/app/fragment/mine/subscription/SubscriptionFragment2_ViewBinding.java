/*
 * Binds a SubscriptionFragment2's title, tab layout and view pager fields to views found under
 * source, and routes clicks on the back view to the fragment's back method. The constructor fills
 * these fields on the UI thread from the fragment's inflated root, and unbind clears them again.
 * unbind works only once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.evmerel.android.app.fragment.mine.subscription;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NoScrollViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;

public class SubscriptionFragment2_ViewBinding implements Unbinder {
  private SubscriptionFragment2 target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View backView;

  @UiThread
  public SubscriptionFragment2_ViewBinding(final SubscriptionFragment2 target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a burst of taps calls back only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that any later unbind fails at the check above.
    this.target = null;

    target.mTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
