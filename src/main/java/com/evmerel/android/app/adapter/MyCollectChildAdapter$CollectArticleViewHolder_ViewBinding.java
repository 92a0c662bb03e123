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

/**
 * Fills CollectArticleViewHolder's fields from the row view. Each lookup is required, so a missing
 * id or a view of another type fails at bind time.
 */
public class MyCollectChildAdapter$CollectArticleViewHolder_ViewBinding implements Unbinder {
  private MyCollectChildAdapter.CollectArticleViewHolder target;

  @UiThread
  public MyCollectChildAdapter$CollectArticleViewHolder_ViewBinding(MyCollectChildAdapter.CollectArticleViewHolder target,
      View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, 2131362577, "field 'swipeLayout'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, 2131362144, "field 'delete'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.numScan = Utils.findRequiredViewAsType(source, 2131362882, "field 'numScan'", TextView.class);
    target.playBackVolume = Utils.findRequiredViewAsType(source, 2131362945, "field 'playBackVolume'", TextView.class);
    // atalsIcon uses the same id that the word holder binds as mTagIcon.
    target.atalsIcon = Utils.findRequiredViewAsType(source, 2131363245, "field 'atalsIcon'", ImageView.class);
    target.fmPlayIcon = Utils.findRequiredViewAsType(source, 2131362286, "field 'fmPlayIcon'", ImageView.class);
    target.fmDuration = Utils.findRequiredViewAsType(source, 2131362285, "field 'fmDuration'", TextView.class);
    // numCollect uses the same id that the word holder binds as collect.
    target.numCollect = Utils.findRequiredViewAsType(source, 2131362085, "field 'numCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectChildAdapter.CollectArticleViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.delete = null;
    target.image = null;
    target.title = null;
    target.time = null;
    target.numScan = null;
    target.playBackVolume = null;
    target.atalsIcon = null;
    target.fmPlayIcon = null;
    target.fmDuration = null;
    target.numCollect = null;
  }
}
