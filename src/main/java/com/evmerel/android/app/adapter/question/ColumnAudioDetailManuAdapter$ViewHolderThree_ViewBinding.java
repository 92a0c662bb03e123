/*
 * Binds the content row's single WebView by id into ViewHolderThree and nulls it on unbind. The
 * lookup throws if the layout lacks that view.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ColumnAudioDetailManuAdapter$ViewHolderThree_ViewBinding implements Unbinder {
  private ColumnAudioDetailManuAdapter.ViewHolderThree target;

  @UiThread
  public ColumnAudioDetailManuAdapter$ViewHolderThree_ViewBinding(
      ColumnAudioDetailManuAdapter.ViewHolderThree target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.id_course_summary, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAudioDetailManuAdapter.ViewHolderThree target = this.target;
    // Clearing target first makes any later unbind throw instead of touching the released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
