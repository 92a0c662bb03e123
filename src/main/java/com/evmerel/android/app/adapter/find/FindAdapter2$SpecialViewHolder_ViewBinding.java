/*
 * Attaches a special row's title text and its DecoratorViewPager to the holder, and on unbind
 * clears both fields together with the stored holder reference.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.widget.DecoratorViewPager;

public class FindAdapter2$SpecialViewHolder_ViewBinding implements Unbinder {
  private FindAdapter2.SpecialViewHolder target;

  @UiThread
  public FindAdapter2$SpecialViewHolder_ViewBinding(FindAdapter2.SpecialViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The view at R.id.viewpager must be a DecoratorViewPager or a subclass of it; a plain pager
    // there makes this lookup throw.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", DecoratorViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FindAdapter2.SpecialViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored holder first makes a repeated unbind throw.
    this.target = null;

    target.title = null;
    target.mViewPager = null;
  }
}
