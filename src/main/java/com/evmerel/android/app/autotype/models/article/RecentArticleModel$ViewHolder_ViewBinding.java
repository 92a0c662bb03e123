/*
 * Fills the eight view fields of RecentArticleModel's holder from its item view and clears them on
 * unbind. Each lookup checks that the id exists and casts the view to the given class: image, tag
 * and playIcon are ImageViews, and the rest are TextViews. A layout missing an id or holding a
 * different view type fails at construction. unbind nulls every field and the stored target, and a
 * second call throws IllegalStateException.
 */
package com.evmerel.android.app.autotype.models.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class RecentArticleModel$ViewHolder_ViewBinding implements Unbinder {
  private RecentArticleModel.ViewHolder target;

  @UiThread
  public RecentArticleModel$ViewHolder_ViewBinding(RecentArticleModel.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", ImageView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    // The numOfScan field maps to the number_of_scan view.
    target.numOfScan = Utils.findRequiredViewAsType(source, R.id.number_of_scan, "field 'numOfScan'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are nulled.
    RecentArticleModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tag = null;
    target.playIcon = null;
    target.title = null;
    target.time = null;
    target.duration = null;
    target.numOfScan = null;
    target.author = null;
  }
}
