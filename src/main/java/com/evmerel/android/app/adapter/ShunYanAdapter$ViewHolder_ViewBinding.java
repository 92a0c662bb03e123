/*
 * Binds each view field of a ShunYanAdapter.ViewHolder to the matching child of an inflated item
 * view, and later clears those fields. The constructor looks up every view by id and checks it
 * against the field's declared type. unbind nulls the same fields and drops the holder reference,
 * so it can succeed only once per binding.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ShunYanAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null afterwards is the marker that the bindings
   * were already cleared.
   */
  private ShunYanAdapter.ViewHolder holder;

  @UiThread
  public ShunYanAdapter$ViewHolder_ViewBinding(ShunYanAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Every lookup here is required: if source lacks the id, or the view is not of the given
    // class, Utils throws instead of leaving the field null. So the item layout must contain all
    // fourteen ids bound below.
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.playAnim = Utils.findRequiredViewAsType(source, R.id.playAnim, "field 'playAnim'", ImageView.class);
    holder.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageView.class);
    holder.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    holder.foldLayout = Utils.findRequiredViewAsType(source, R.id.foldLayout, "field 'foldLayout'", LinearLayout.class);
    holder.fold = Utils.findRequiredViewAsType(source, R.id.fold, "field 'fold'", ImageView.class);
    holder.foldText = Utils.findRequiredViewAsType(source, R.id.foldText, "field 'foldText'", TextView.class);
    holder.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    holder.commentRecyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'commentRecyclerview'", RecyclerView.class);
    holder.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    holder.upvote = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'upvote'", TextView.class);
    holder.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    holder.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShunYanAdapter.ViewHolder holder = this.holder;
    // A second unbind finds the reference already null and throws, which makes repeated unbinding
    // an error rather than a silent no-op.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, and the local copy is used to reach
    // them.
    this.holder = null;

    holder.time = null;
    holder.title = null;
    holder.playAnim = null;
    holder.playButton = null;
    holder.detail = null;
    holder.foldLayout = null;
    holder.fold = null;
    holder.foldText = null;
    holder.image = null;
    holder.commentRecyclerview = null;
    holder.comment = null;
    holder.upvote = null;
    holder.share = null;
    holder.collect = null;
  }
}
