/*
 * Butter Knife binding for the WebView body holder. The constructor assigns its one required view
 * by id and type. unbind nulls that field once and throws if the bindings were already cleared.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SectionDetailAdapter$ViewHolderThree_ViewBinding implements Unbinder {
  private SectionDetailAdapter.ViewHolderThree holder;

  @UiThread
  public SectionDetailAdapter$ViewHolderThree_ViewBinding(SectionDetailAdapter.ViewHolderThree holder,
      View source) {
    this.holder = holder;

    holder.webView = Utils.findRequiredViewAsType(source, R.id.id_course_summary, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionDetailAdapter.ViewHolderThree holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.webView = null;
  }
}
