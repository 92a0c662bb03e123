/*
 * Attaches the card-stack RecyclerView, the see-more text and the leading image from the
 * news-flash section layout to a NewsFlashViewHolder. unbind sets those three fields back to null.
 */
package com.evmerel.android.app.pro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.InterceptParentRecyclerView;

public class ProTabAdapter2$NewsFlashViewHolder_ViewBinding implements Unbinder {
  private ProTabAdapter2.NewsFlashViewHolder target;

  @UiThread
  public ProTabAdapter2$NewsFlashViewHolder_ViewBinding(ProTabAdapter2.NewsFlashViewHolder target,
      View source) {
    this.target = target;

    // The view is cast to InterceptParentRecyclerView, so the layout must declare that widget type
    // under this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_pro_msg_recycler, "field 'mRecyclerView'", InterceptParentRecyclerView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProTabAdapter2.NewsFlashViewHolder target = this.target;
    // Once target is cleared, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.seeMore = null;
    target.leftImage = null;
  }
}
