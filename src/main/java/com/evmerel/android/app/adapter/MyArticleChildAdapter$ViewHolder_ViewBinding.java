/*
 * Connects the views of one MyArticleChildAdapter row to its ViewHolder fields and later detaches
 * them. The constructor looks up each child view of the row by id and stores it in the matching
 * holder field. unbind() clears those fields and the stored holder, so a second unbind() call
 * throws.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class MyArticleChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyArticleChildAdapter.ViewHolder holder;

  @UiThread
  public MyArticleChildAdapter$ViewHolder_ViewBinding(MyArticleChildAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws right away if the layout lacks the id or the view has a different type.
    // The message names the field, so the failure shows here and not as a null field later.
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.integrated = Utils.findRequiredViewAsType(source, R.id.integrated, "field 'integrated'", TextView.class);
    holder.upvote = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'upvote'", TextView.class);
    holder.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", TextView.class);
    holder.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    holder.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", TextView.class);
    holder.linear = Utils.findRequiredViewAsType(source, R.id.id_linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyArticleChildAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields makes any later unbind() hit the exception above.
    this.holder = null;

    holder.title = null;
    holder.summary = null;
    holder.time = null;
    holder.integrated = null;
    holder.upvote = null;
    holder.collect = null;
    holder.comment = null;
    holder.scan = null;
    holder.linear = null;
  }
}
