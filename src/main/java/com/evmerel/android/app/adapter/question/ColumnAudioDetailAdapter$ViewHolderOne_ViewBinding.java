/*
 * Looks up the header views of ColumnAudioDetailAdapter.ViewHolderOne by id from the row view,
 * namely the cover image, title, author, time and play count, and sets them back to null when
 * unbind runs.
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

public class ColumnAudioDetailAdapter$ViewHolderOne_ViewBinding implements Unbinder {
  private ColumnAudioDetailAdapter.ViewHolderOne target;

  @UiThread
  public ColumnAudioDetailAdapter$ViewHolderOne_ViewBinding(
      ColumnAudioDetailAdapter.ViewHolderOne target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at construction, with the quoted field name in
    // the message.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'mAuthorName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
    target.mNumScan = Utils.findRequiredViewAsType(source, R.id.id_num_scan, "field 'mNumScan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAudioDetailAdapter.ViewHolderOne target = this.target;
    // Unbinding twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTitle = null;
    target.mAuthorName = null;
    target.mTime = null;
    target.mNumScan = null;
  }
}
