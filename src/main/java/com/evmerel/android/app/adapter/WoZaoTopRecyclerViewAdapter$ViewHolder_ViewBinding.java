/*
 * Binds the six view fields of a recommended-product card holder by id on construction and clears
 * them on unbind. Each typed lookup throws if its id is missing or the view has another class, so
 * the card layout must supply an OutlineImageView under the icon id. After the first unbind the
 * target reference is null and another call throws IllegalStateException.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.OutlineImageView;

public class WoZaoTopRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WoZaoTopRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public WoZaoTopRecyclerViewAdapter$ViewHolder_ViewBinding(
      WoZaoTopRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.imageBlack = Utils.findRequiredViewAsType(source, R.id.image_black, "field 'imageBlack'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", OutlineImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.numberOfHot = Utils.findRequiredViewAsType(source, R.id.number_of_hot, "field 'numberOfHot'", TextView.class);
    target.recommendTag = Utils.findRequiredViewAsType(source, R.id.recommend_tag, "field 'recommendTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WoZaoTopRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields so later calls see the cleared state.
    this.target = null;

    target.banner = null;
    target.imageBlack = null;
    target.icon = null;
    target.title = null;
    target.numberOfHot = null;
    target.recommendTag = null;
  }
}
