/*
 * Binds WordViewpagerFragment's annotated fields to views in its inflated layout and forwards
 * ViewPager callbacks and back-view clicks to the fragment's methods. The constructor looks up
 * each view by id through ButterKnife's required-view helpers, which throw if a view is missing or
 * has the wrong type. unbind reverses all of it, nulling the fields and detaching both listeners,
 * and may run only once.
 */
package com.evmerel.android.app.fragment.word;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class WordViewpagerFragment_ViewBinding implements Unbinder {
  private WordViewpagerFragment target;

  private View viewPagerView;

  /**
   * Kept so unbind can remove exactly this listener from the pager.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;

  private View backView;

  @UiThread
  public WordViewpagerFragment_ViewBinding(final WordViewpagerFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mLookAll = Utils.findRequiredViewAsType(source, R.id.look_all, "field 'mLookAll'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.viewpager, "field 'mViewPager', method 'pageStateChanged', method 'pagerScroll', and method 'onPageSelected'");
    target.mViewPager = Utils.castView(view, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    viewPagerView = view;
    // One listener routes each of the three ViewPager callbacks to the matching @OnPageChange
    // method on the fragment.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int p0) {
        target.pageStateChanged(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
        target.pagerScroll(p0, p1, p2);
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    target.mLikeBackground = Utils.findRequiredViewAsType(source, R.id.like_background, "field 'mLikeBackground'", FrameLayout.class);
    target.mLike = Utils.findRequiredViewAsType(source, R.id.like, "field 'mLike'", ImageView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", ImageView.class);
    target.mLinkLayout = Utils.findRequiredViewAsType(source, R.id.link_layout, "field 'mLinkLayout'", LinearLayout.class);
    target.mLinkIcon = Utils.findRequiredViewAsType(source, R.id.link_img, "field 'mLinkIcon'", ImageView.class);
    target.mLinkText = Utils.findRequiredViewAsType(source, R.id.link_text, "field 'mLinkText'", TextView.class);
    target.mNumUpvote = Utils.findRequiredViewAsType(source, R.id.num_like, "field 'mNumUpvote'", TextView.class);
    target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.like_or_num_layout, "field 'mLikeLayout'", RelativeLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    // The back view has no fragment field; only its click is bound, through ButterKnife's
    // debouncing listener that drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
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
    WordViewpagerFragment target = this.target;
    // Reading and then nulling target makes a second unbind throw instead of detaching listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLookAll = null;
    target.mViewPager = null;
    target.mLikeBackground = null;
    target.mLike = null;
    target.mShare = null;
    target.mLinkLayout = null;
    target.mLinkIcon = null;
    target.mLinkText = null;
    target.mNumUpvote = null;
    target.mLikeLayout = null;
    target.bottomBar = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    viewPagerView = null;

    // Removes the click listener so the view no longer calls back into the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
