/*
 * Gives a TopViewHolder its banner pager, indicator-dot layout, avatar, purchase button and
 * description, then releases them in unbind. The holder's constructor builds this binding through
 * ButterKnife.bind before it attaches click listeners to buyPro, description and avatar. Those
 * fields are null until this constructor runs, so that order must be kept.
 */
package com.evmerel.android.app.adapter.pro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

public class ProTabAdapter2$TopViewHolder_ViewBinding implements Unbinder {
  private ProTabAdapter2.TopViewHolder target;

  @UiThread
  public ProTabAdapter2$TopViewHolder_ViewBinding(ProTabAdapter2.TopViewHolder target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIconLayout = Utils.findRequiredViewAsType(source, R.id.iconLayout, "field 'mIconLayout'", LinearLayout.class);
    // The avatar must be a RoundImageView, or the lookup fails with an exception.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.buyPro = Utils.findRequiredViewAsType(source, R.id.buy_pro, "field 'buyPro'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProTabAdapter2.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields means a second unbind throws rather than silently doing
    // nothing.
    this.target = null;

    target.mViewPager = null;
    target.mIconLayout = null;
    target.avatar = null;
    target.buyPro = null;
    target.description = null;
  }
}
