/*
 * Connects AllCategoryFragment's view fields and its close click to views found under a given
 * layout root, and undoes this in unbind. The constructor looks up each view and fails if one is
 * absent. It keeps the clickable view so that unbind can detach its listener, and unbind can run
 * only once.
 */
package com.evmerel.android.app.fragment.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AllCategoryFragment_ViewBinding implements Unbinder {
  private AllCategoryFragment target;

  /**
   * Kept only so unbind can remove the click listener from this same view.
   */
  private View view2131363046;

  @UiThread
  public AllCategoryFragment_ViewBinding(final AllCategoryFragment target, View source) {
    this.target = target;

    View view;
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // One lookup serves both the mClose field and the clickClose handler, since both use the same
    // id.
    view = Utils.findRequiredView(source, 2131363046, "field 'mClose' and method 'clickClose'");
    target.mClose = Utils.castView(view, 2131363046, "field 'mClose'", ImageView.class);
    view2131363046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, 2131363031, "field 'categoryRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mClose = null;
    target.categoryRecyclerView = null;

    view2131363046.setOnClickListener(null);
    view2131363046 = null;
  }
}
