/*
 * Connects the three TextView fields of a NewsFlashListAdapter.ViewHolderNewsFlash to the views
 * with matching ids under a row view, and clears them again on unbind.
 */
package com.evmerel.android.app.pro.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class NewsFlashListAdapter$ViewHolderNewsFlash_ViewBinding implements Unbinder {
  private NewsFlashListAdapter.ViewHolderNewsFlash target;

  @UiThread
  public NewsFlashListAdapter$ViewHolderNewsFlash_ViewBinding(
      NewsFlashListAdapter.ViewHolderNewsFlash target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field, so
    // the row layout must contain all three ids.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'contentText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.id_time_line, "field 'timeText'", TextView.class);
    target.dividerText = Utils.findRequiredViewAsType(source, R.id.id_divider, "field 'dividerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFlashListAdapter.ViewHolderNewsFlash target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.timeText = null;
    target.dividerText = null;
  }
}
