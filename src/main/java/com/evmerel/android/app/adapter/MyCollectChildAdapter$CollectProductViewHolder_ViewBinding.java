/*
 * Fills nine view fields of a CollectProductViewHolder from its inflated row and empties them
 * again on unbind. The constructor needs a row that contains every listed id. Unbind may be called
 * only once per binding, because the first call clears the target reference it checks.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class MyCollectChildAdapter$CollectProductViewHolder_ViewBinding implements Unbinder {
  private MyCollectChildAdapter.CollectProductViewHolder target;

  @UiThread
  public MyCollectChildAdapter$CollectProductViewHolder_ViewBinding(MyCollectChildAdapter.CollectProductViewHolder target,
      View source) {
    // Kept so that unbind can reach the same holder later; it is the only state this object holds.
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.financingIntention = Utils.findRequiredViewAsType(source, R.id.financing_intention, "field 'financingIntention'", TextView.class);
    target.numHot = Utils.findRequiredViewAsType(source, R.id.number_of_hot, "field 'numHot'", TextView.class);
    target.dividerIn = Utils.findRequiredViewAsType(source, R.id.id_divider, "field 'dividerIn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectChildAdapter.CollectProductViewHolder target = this.target;
    // A second call finds the reference already null and throws here, without touching the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the holder from keeping the row's views alive after
    // unbinding.
    target.swipeLayout = null;
    target.delete = null;
    target.image = null;
    target.title = null;
    target.description = null;
    target.time = null;
    target.financingIntention = null;
    target.numHot = null;
    target.dividerIn = null;
  }
}
