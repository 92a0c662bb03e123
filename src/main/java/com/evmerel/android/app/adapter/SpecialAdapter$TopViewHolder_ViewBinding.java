/*
 * Binds each of the nine view fields of SpecialAdapter.TopViewHolder to its child view in the
 * header row's layout, and clears them again on unbind. The constructor looks up every view by
 * resource ID and casts it to the field's declared type. unbind nulls the stored target first, so
 * a second call hits the null check and throws.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.RoungImageViewSet;

public class SpecialAdapter$TopViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the holder; null after unbind means the bindings are already
   * cleared.
   */
  private SpecialAdapter.TopViewHolder target;

  @UiThread
  public SpecialAdapter$TopViewHolder_ViewBinding(SpecialAdapter.TopViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the ID is missing from
    // source or the view has another type, so the layout must contain all nine IDs with matching
    // view classes.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.host = Utils.findRequiredViewAsType(source, R.id.host, "field 'host'", TextView.class);
    target.avatarSet = Utils.findRequiredViewAsType(source, R.id.avatar_set, "field 'avatarSet'", RoungImageViewSet.class);
    target.numberOfFollow = Utils.findRequiredViewAsType(source, R.id.number_of_follow, "field 'numberOfFollow'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_img_frame, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialAdapter.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views; the holder cannot use
    // them again until it is bound once more.
    target.banner = null;
    target.title = null;
    target.description = null;
    target.avatar = null;
    target.host = null;
    target.avatarSet = null;
    target.numberOfFollow = null;
    target.follow = null;
    target.mFrameLayout = null;
  }
}
