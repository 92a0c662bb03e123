/*
 * Adds CategoryFragment's back-button click on top of the bindings that
 * ViewPagerListFragment_ViewBinding makes for the inherited fields. The constructor calls super
 * first, then finds the view with the back id and routes its clicks to back(). unbind clears this
 * class's listener before passing control to the parent's unbind.
 */
package com.evmerel.android.app.fragment.recommend;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class CategoryFragment_ViewBinding extends ViewPagerListFragment_ViewBinding {
  private CategoryFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View backView;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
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
  public void unbind() {
    CategoryFragment target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
