/*
 * Connects IdentityAndInterestFragment's fields, two click handlers and a page handler to the
 * views of an inflated layout, and removes those links in unbind. The constructor looks up each
 * required id in source and casts it to the field's type; jump and back get debouncing click
 * listeners that call clickJump and clickBack, and the view pager gets a page-change listener that
 * forwards only page selection. The views carrying listeners and the listener itself are kept in
 * fields so unbind can detach exactly what was attached, null the fragment's fields, and throw on
 * a second call.
 */
package com.evmerel.android.app.fragment.identityandinterest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NoScrollViewPager;

public final class IdentityAndInterestFragment_ViewBinding implements Unbinder {
  private IdentityAndInterestFragment target;

  private View jumpView;

  private View backView;

  private View viewPagerView;

  /**
   * Held so unbind can remove this exact listener instance from the pager.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;

  @UiThread
  public IdentityAndInterestFragment_ViewBinding(final IdentityAndInterestFragment target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the jump field and its click handler; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.jump, "field 'jump' and method 'clickJump'");
    target.jump = Utils.castView(view, R.id.jump, "field 'jump'", TextView.class);
    jumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJump();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'clickBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.pageNum = Utils.findRequiredViewAsType(source, R.id.page_num, "field 'pageNum'", TextView.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.pageDescription = Utils.findRequiredViewAsType(source, R.id.page_description, "field 'pageDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'pageSelected'");
    // The field is typed as NoScrollViewPager, so castView fails if the layout uses a plain
    // ViewPager here.
    target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    viewPagerView = view;
    // Only onPageSelected is forwarded, with the new page index; the scroll callbacks do nothing.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        target.pageSelected(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
  }

  @Override
  public void unbind() {
    IdentityAndInterestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jump = null;
    target.back = null;
    target.pageNum = null;
    target.pageTitle = null;
    target.pageDescription = null;
    target.viewPager = null;

    jumpView.setOnClickListener(null);
    jumpView = null;
    backView.setOnClickListener(null);
    backView = null;
    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    viewPagerView = null;
  }
}
