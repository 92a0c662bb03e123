/*
 * Looks up each of the holder's view fields by id when constructed, and nulls them all again on
 * unbind. An unbind can happen only once for each binding.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout;

public class AtlasViewHolder_ViewBinding implements Unbinder {
  private AtlasViewHolder target;

  @UiThread
  public AtlasViewHolder_ViewBinding(AtlasViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the view tree or the view is of a different type. The
    // quoted field name appears in that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", ImageView.class);
    target.numberOfView = Utils.findRequiredViewAsType(source, R.id.number_of_view, "field 'numberOfView'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.atlasSide = Utils.findRequiredViewAsType(source, R.id.atlas_side, "field 'atlasSide'", ImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RoundConstraintLayout.class);
    target.atlasImageNum = Utils.findRequiredViewAsType(source, R.id.atlas_image_num, "field 'atlasImageNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtlasViewHolder target = this.target;
    // A second unbind throws instead of silently nulling an already detached target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to its views once the binding ends.
    target.image = null;
    target.title = null;
    target.play = null;
    target.tag = null;
    target.numberOfView = null;
    target.time = null;
    target.atlasSide = null;
    target.imageLayout = null;
    target.atlasImageNum = null;
  }
}
