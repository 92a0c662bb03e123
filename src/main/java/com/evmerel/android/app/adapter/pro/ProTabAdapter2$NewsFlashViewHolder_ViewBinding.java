/*
 * Gives a NewsFlashViewHolder its card list, see-more text and left image, and clears the three
 * fields in unbind, which throws if the binding was already cleared.
 */
package com.evmerel.android.app.adapter.pro;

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

    // The card list is looked up by a numeric id and must be an InterceptParentRecyclerView to
    // match the holder's field type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131362532, "field 'mRecyclerView'", InterceptParentRecyclerView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProTabAdapter2.NewsFlashViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.seeMore = null;
    target.leftImage = null;
  }
}
