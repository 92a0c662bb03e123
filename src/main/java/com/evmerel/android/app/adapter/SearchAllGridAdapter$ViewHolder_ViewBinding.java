/*
 * Binds the six view fields of SearchAllGridAdapter.ViewHolder from an inflated row, in the
 * ButterKnife Unbinder form. The constructor looks up each view by id with findRequiredViewAsType,
 * which throws if the view is missing or has the wrong type and names the quoted field in the
 * message. unbind later nulls the same six fields, so the holder stops referencing the row's
 * views.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class SearchAllGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAllGridAdapter.ViewHolder target;

  @UiThread
  public SearchAllGridAdapter$ViewHolder_ViewBinding(SearchAllGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.author_photo, "field 'mAuthorPhoto'", RoundedImageView.class);
    target.mAuuthorText = Utils.findRequiredViewAsType(source, 2131362525, "field 'mAuuthorText'", TextView.class);
    target.focusView = Utils.findRequiredViewAsType(source, R.id.id_focus_iv, "field 'focusView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131361945, "field 'name'", TextView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.author_signature, "field 'signature'", TextView.class);
    // This id comes from the imported com.evmerel.android.app.R, not from numbers like the other five
    // fields.
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllGridAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, because the first call nulled target on the next line
    // before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthorPhoto = null;
    target.mAuuthorText = null;
    target.focusView = null;
    target.name = null;
    target.signature = null;
    target.divider = null;
  }
}
