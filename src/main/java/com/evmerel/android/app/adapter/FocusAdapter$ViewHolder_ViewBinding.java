/*
 * Binds and releases the seven view fields of a FocusAdapter row holder. The constructor looks up
 * each view by id in the source view, casts it to the field's type and keeps the holder so that
 * unbind can later set every field to null. unbind can run only once, because it clears the stored
 * holder and throws on a second call.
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

public class FocusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FocusAdapter.ViewHolder target;

  @UiThread
  public FocusAdapter$ViewHolder_ViewBinding(FocusAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, if the id is missing from
    // the inflated row layout or belongs to a view of another type.
    target.author_photo = Utils.findRequiredViewAsType(source, R.id.author_photo, "field 'author_photo'", RoundedImageView.class);
    target.author_name = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'author_name'", TextView.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.id_focus_iv, "field 'focus'", ImageView.class);
    target.author_signature = Utils.findRequiredViewAsType(source, R.id.author_signature, "field 'author_signature'", TextView.class);
    target.author_photo_text = Utils.findRequiredViewAsType(source, R.id.id_photo_text, "field 'author_photo_text'", TextView.class);
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon_v, "field 'iconV'", ImageView.class);
    target.pro = Utils.findRequiredViewAsType(source, R.id.pro, "field 'pro'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored holder is cleared before its fields are, so any later unbind on this binding
    // reaches the throw above.
    this.target = null;

    target.author_photo = null;
    target.author_name = null;
    target.focus = null;
    target.author_signature = null;
    target.author_photo_text = null;
    target.iconV = null;
    target.pro = null;
  }
}
