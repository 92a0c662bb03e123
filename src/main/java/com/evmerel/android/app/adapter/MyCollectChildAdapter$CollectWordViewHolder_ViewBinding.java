/*
 * Looks up the twelve views that a CollectWordViewHolder displays or listens on, assigns them to
 * its fields, and nulls all twelve in unbind. The holder's constructor calls ButterKnife.bind,
 * which reaches this constructor. bindWord in the holder relies on every field being set here
 * before it runs.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.evmerel.android.app.R;

public class MyCollectChildAdapter$CollectWordViewHolder_ViewBinding implements Unbinder {
  private MyCollectChildAdapter.CollectWordViewHolder target;

  @UiThread
  public MyCollectChildAdapter$CollectWordViewHolder_ViewBinding(MyCollectChildAdapter.CollectWordViewHolder target,
      View source) {
    // Stored only so unbind can find the holder again; unbind sets it to null to mark the binding
    // as spent.
    this.target = target;

    // Each lookup throws if its id is not in the row or the view has another class, and names the
    // field in the message. A layout lacking any of these views therefore fails when the holder is
    // created, not later when it is bound.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTagIcon = Utils.findRequiredViewAsType(source, 2131363245, "field 'mTagIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mNumScan = Utils.findRequiredViewAsType(source, 2131362882, "field 'mNumScan'", TextView.class);
    target.mIsAd = Utils.findRequiredViewAsType(source, 2131362666, "field 'mIsAd'", ImageView.class);
    target.mVideoPlayIcon = Utils.findRequiredViewAsType(source, 2131363397, "field 'mVideoPlayIcon'", ImageView.class);
    target.change = Utils.findRequiredViewAsType(source, 2131362050, "field 'change'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, 2131362085, "field 'collect'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, 2131362722, "field 'like'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, 2131362577, "field 'swipeLayout'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, 2131362144, "field 'delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectChildAdapter.CollectWordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTagIcon = null;
    target.mTitle = null;
    target.mTime = null;
    target.mNumScan = null;
    target.mIsAd = null;
    target.mVideoPlayIcon = null;
    target.change = null;
    target.collect = null;
    target.like = null;
    target.swipeLayout = null;
    target.delete = null;
  }
}
