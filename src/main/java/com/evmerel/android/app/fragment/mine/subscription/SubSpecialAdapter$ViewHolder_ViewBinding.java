/*
 * Fills the four views of one subscription row holder (banner, title, follower count, post count)
 * from its item view, and sets them back to null on unbind. No listeners are attached here, so
 * unbind() only clears fields. It throws if called twice.
 */
package com.evmerel.android.app.fragment.mine.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SubSpecialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubSpecialAdapter.ViewHolder viewHolder;

  @UiThread
  public SubSpecialAdapter$ViewHolder_ViewBinding(SubSpecialAdapter.ViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;

    viewHolder.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    viewHolder.numberOfFocus = Utils.findRequiredViewAsType(source, R.id.number_of_focus, "field 'numberOfFocus'", TextView.class);
    viewHolder.numberOfPosts = Utils.findRequiredViewAsType(source, R.id.number_of_posts, "field 'numberOfPosts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubSpecialAdapter.ViewHolder target = viewHolder;
    // The holder reference is cleared on the first call, so a repeated unbind() lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    viewHolder = null;

    target.banner = null;
    target.title = null;
    target.numberOfFocus = null;
    target.numberOfPosts = null;
  }
}
