/*
 * Looks up each view that a LevelTopViewHolder field refers to inside the inflated top row and
 * stores it in that field, then clears the fields again on unbind. The binding keeps the holder in
 * target, and unbind empties that reference before nulling the holder's fields.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CreditsAdapter$LevelTopViewHolder_ViewBinding implements Unbinder {
  private CreditsAdapter.LevelTopViewHolder target;

  @UiThread
  public CreditsAdapter$LevelTopViewHolder_ViewBinding(CreditsAdapter.LevelTopViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // from the row or the view has another type, so the layout must contain all seven ids.
    target.photo = Utils.findRequiredViewAsType(source, R.id.id_photo, "field 'photo'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'name'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.id_level, "field 'level'", TextView.class);
    target.levelDetail = Utils.findRequiredViewAsType(source, R.id.id_level_detail, "field 'levelDetail'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.id_progress, "field 'progressBar'", ProgressBar.class);
    target.levelNow = Utils.findRequiredViewAsType(source, R.id.level_now, "field 'levelNow'", TextView.class);
    target.levelNext = Utils.findRequiredViewAsType(source, R.id.level_next, "field 'levelNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsAdapter.LevelTopViewHolder target = this.target;
    // The first unbind sets target to null, so any second call stops here with
    // IllegalStateException instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.name = null;
    target.level = null;
    target.levelDetail = null;
    target.progressBar = null;
    target.levelNow = null;
    target.levelNext = null;
  }
}
