/*
 * Binds the top row's single DecoratorViewPager into the holder and clears it again on unbind.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.widget.DecoratorViewPager;

public class FindAdapter2$TopViewHolder_ViewBinding implements Unbinder {
  private FindAdapter2.TopViewHolder target;

  @UiThread
  public FindAdapter2$TopViewHolder_ViewBinding(FindAdapter2.TopViewHolder target, View source) {
    this.target = target;

    // The pager is looked up by a numeric id, so the top row's layout must have a
    // DecoratorViewPager with that id.
    target.mViewPager = Utils.findRequiredViewAsType(source, 2131362616, "field 'mViewPager'", DecoratorViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FindAdapter2.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
