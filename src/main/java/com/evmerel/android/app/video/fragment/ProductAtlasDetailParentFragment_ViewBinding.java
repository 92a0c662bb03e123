/*
 * Connects the parent fragment's back button and pager to views found in a root view and sends
 * clicks on the back button to back(); unbind clears both fields and the listener and throws if it
 * is called twice.
 */
package com.evmerel.android.app.video.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.library.ParentViewPager;

public class ProductAtlasDetailParentFragment_ViewBinding implements Unbinder {
  private ProductAtlasDetailParentFragment target;

  private View viewBack;

  @UiThread
  public ProductAtlasDetailParentFragment_ViewBinding(
      final ProductAtlasDetailParentFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // Repeated fast taps are collapsed by the debouncing listener, so dismiss is not requested
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ParentViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAtlasDetailParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.viewPager = null;

    // Detaching the listener stops the button from keeping the fragment reachable through the
    // click handler.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
