/*
 * Fills the four header-row view fields of AlbumlistAdapter.ViewHolderOne from the row's view and
 * nulls them on unbind. Each lookup fails when its id is missing or has a different view type, and
 * the field is named in the error message.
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

public class AlbumlistAdapter$ViewHolderOne_ViewBinding implements Unbinder {
  private AlbumlistAdapter.ViewHolderOne target;

  @UiThread
  public AlbumlistAdapter$ViewHolderOne_ViewBinding(AlbumlistAdapter.ViewHolderOne target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType( source, R.id.image, "field 'mImg'", ImageView.class);
    target.mSummary = Utils.findRequiredViewAsType( source, R.id.id_summary, "field 'mSummary'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType( source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mAutoPlay = Utils.findRequiredViewAsType( source, R.id.auto_play, "field 'mAutoPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumlistAdapter.ViewHolderOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw the "already cleared" error.
    this.target = null;

    target.mImg = null;
    target.mSummary = null;
    target.mTitle = null;
    target.mAutoPlay = null;
  }
}
