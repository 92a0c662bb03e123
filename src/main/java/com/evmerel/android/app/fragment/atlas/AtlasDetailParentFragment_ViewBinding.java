/*
 * Connects the back image and the pager of the parent atlas layout to AtlasDetailParentFragment
 * and sends back clicks to its back method. unbind clears both fields, detaches the listener, and
 * throws if it runs a second time.
 */
package com.evmerel.android.app.fragment.atlas;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.library.ParentViewPager;

public class AtlasDetailParentFragment_ViewBinding implements Unbinder {
  private AtlasDetailParentFragment target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View backView;

  @UiThread
  public AtlasDetailParentFragment_ViewBinding(final AtlasDetailParentFragment target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once and serves both as the back field and as the click target.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ParentViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtlasDetailParentFragment target = this.target;
    // A second call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.viewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
