/*
 * Binds eight views of a CollectVideoViewHolder by id lookups in the given row, from the swipe
 * container to the collect-count label, and releases them in unbind. Several ids are written as
 * plain integers rather than R.id constants. They are matched exactly as written, so they must
 * agree with the row layout the adapter inflates for videos.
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

public class MyCollectChildAdapter$CollectVideoViewHolder_ViewBinding implements Unbinder {
  private MyCollectChildAdapter.CollectVideoViewHolder target;

  @UiThread
  public MyCollectChildAdapter$CollectVideoViewHolder_ViewBinding(MyCollectChildAdapter.CollectVideoViewHolder target,
      View source) {
    this.target = target;

    // A view missing from the row, or of another class, makes the lookup throw, so the constructor
    // fails rather than leaving a field null.
    target.swipeLayout = Utils.findRequiredViewAsType(source, 2131362577, "field 'swipeLayout'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, 2131362144, "field 'delete'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.numScan = Utils.findRequiredViewAsType(source, 2131362882, "field 'numScan'", TextView.class);
    target.videoPlayIcon = Utils.findRequiredViewAsType(source, 2131363397, "field 'videoPlayIcon'", ImageView.class);
    target.numCollect = Utils.findRequiredViewAsType(source, 2131362085, "field 'numCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectChildAdapter.CollectVideoViewHolder target = this.target;
    // Clearing twice is rejected: the first call nulls the saved holder, so this check throws on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.delete = null;
    target.image = null;
    target.title = null;
    target.time = null;
    target.numScan = null;
    target.videoPlayIcon = null;
    target.numCollect = null;
  }
}
