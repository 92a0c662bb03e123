/*
 * Binds the five ImageView and TextView fields of an AudioListNewAdapter row holder to their views
 * by resource id, and clears them again on unbind. The constructor fills every field from the row
 * view. unbind nulls the stored target and each field, so a second call throws.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AudioListNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AudioListNewAdapter.ViewHolder target;

  @UiThread
  public AudioListNewAdapter$ViewHolder_ViewBinding(AudioListNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // class. The quoted text names the field in that error.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.id_play_icon, "field 'mImg'", ImageView.class);
    target.mSectionTitle = Utils.findRequiredViewAsType(source, R.id.id_section_title, "field 'mSectionTitle'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.id_duration, "field 'mDuration'", TextView.class);
    target.mTimeOfUpdate = Utils.findRequiredViewAsType(source, R.id.time_of_update, "field 'mTimeOfUpdate'", TextView.class);
    target.mNumberOfListen = Utils.findRequiredViewAsType(source, R.id.number_of_listen, "field 'mNumberOfListen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioListNewAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mSectionTitle = null;
    target.mDuration = null;
    target.mTimeOfUpdate = null;
    target.mNumberOfListen = null;
  }
}
