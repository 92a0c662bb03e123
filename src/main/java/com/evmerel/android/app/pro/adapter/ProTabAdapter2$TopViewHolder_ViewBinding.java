/*
 * Fills the TopViewHolder's banner pager, indicator row, avatar, buy button and description from
 * the header layout, and unbind clears the same five fields. The holder's page-change listener
 * field is not touched here; the adapter adds and removes it.
 */
package com.evmerel.android.app.pro.adapter;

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

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIconLayout = Utils.findRequiredViewAsType(source, R.id.id_icon_layout, "field 'mIconLayout'", LinearLayout.class);
    // The avatar must be a RoundImageView in the layout, since the view is cast to that type here.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.buyPro = Utils.findRequiredViewAsType(source, R.id.buy_pro, "field 'buyPro'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProTabAdapter2.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.mViewPager = null;
    target.mIconLayout = null;
    target.avatar = null;
    target.buyPro = null;
    target.description = null;
  }
}
