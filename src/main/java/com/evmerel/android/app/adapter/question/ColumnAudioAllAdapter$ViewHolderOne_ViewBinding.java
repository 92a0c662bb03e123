/*
 * Wires the four views of ColumnAudioAllAdapter.ViewHolderOne from its row view by id, and sets
 * them back to null when unbind runs.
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

public class ColumnAudioAllAdapter$ViewHolderOne_ViewBinding implements Unbinder {
  private ColumnAudioAllAdapter.ViewHolderOne target;

  @UiThread
  public ColumnAudioAllAdapter$ViewHolderOne_ViewBinding(ColumnAudioAllAdapter.ViewHolderOne target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given type,
    // and the quoted string names the field in that error.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImg'", ImageView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.id_summary, "field 'mSummary'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mAutoPlay = Utils.findRequiredViewAsType(source, R.id.auto_play, "field 'mAutoPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAudioAllAdapter.ViewHolderOne target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mSummary = null;
    target.mTitle = null;
    target.mAutoPlay = null;
  }
}
