/*
 * Connects each BigImageViewHolder view field to its child in the item layout and releases those
 * references on unbind. The constructor looks up all eight ids in source. Unbind nulls the
 * target's fields and this object's own reference, so this object cannot unbind the same target
 * twice.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BigImageViewHolder_ViewBinding implements Unbinder {
  private BigImageViewHolder target;

  @UiThread
  public BigImageViewHolder_ViewBinding(BigImageViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the requested type;
    // the quoted field name is used in that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imageMask = Utils.findRequiredViewAsType(source, R.id.image_mask, "field 'imageMask'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", ImageView.class);
    target.numberOfView = Utils.findRequiredViewAsType(source, R.id.number_of_view, "field 'numberOfView'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.playerViewContainer = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playerViewContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImageViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.imageMask = null;
    target.title = null;
    target.play = null;
    target.tag = null;
    target.numberOfView = null;
    target.time = null;
    target.playerViewContainer = null;
  }
}
