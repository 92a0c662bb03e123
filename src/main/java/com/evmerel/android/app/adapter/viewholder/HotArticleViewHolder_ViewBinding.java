/*
 * Butter Knife binding for HotArticleViewHolder: the constructor looks up six child views by id
 * inside the given item view and stores them in the holder's fields. unbind then releases those
 * fields, and each binding can be unbound only once.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class HotArticleViewHolder_ViewBinding implements Unbinder {
  private HotArticleViewHolder target;

  @UiThread
  public HotArticleViewHolder_ViewBinding(HotArticleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another class, and the quoted
    // field name appears in that error.
    target.mSortImg = Utils.findRequiredViewAsType(source, R.id.sort_img, "field 'mSortImg'", ImageView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mFocusNum = Utils.findRequiredViewAsType(source, R.id.focus_num, "field 'mFocusNum'", TextView.class);
    target.mLineLayout = Utils.findRequiredViewAsType(source, R.id.line_layout, "field 'mLineLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotArticleViewHolder target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortImg = null;
    target.mImg = null;
    target.mTitle = null;
    target.mTime = null;
    target.mFocusNum = null;
    target.mLineLayout = null;
  }
}
