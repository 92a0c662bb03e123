/*
 * Connects an AuthorAndTagFragment to its inflated views. The constructor looks up the title,
 * right image, tab layout and pager by id and stores them in the fragment's fields. It also
 * forwards clicks on the back view to the fragment's back method. unbind reverses both steps and
 * may be called only once.
 */
package com.evmerel.android.app.fragment.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.library.SlidingTabLayout;

public class AuthorAndTagFragment_ViewBinding implements Unbinder {
  private AuthorAndTagFragment target;

  /**
   * Kept so that unbind can remove the click listener this class attached.
   */
  private View backView;

  @UiThread
  public AuthorAndTagFragment_ViewBinding(final AuthorAndTagFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field, if source lacks the id or the view has another
    // type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one is
    // handled, so a quick double tap does not call back twice.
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
    AuthorAndTagFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRight = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // The anonymous listener holds the fragment, so it is detached as well as the fields being
    // nulled.
    backView.setOnClickListener(null);
    backView = null;
  }
}
