/*
 * Connects a SubscriptionAdapter.ViewHolder's photo, name, follow icon, signature and placeholder
 * fields to views in the row, and releases them once. Each lookup needs the view to exist with the
 * expected type, or it throws with the quoted field name. unbind clears the target first, so a
 * second call throws IllegalStateException.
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

public class SubscriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionAdapter.ViewHolder target;

  @UiThread
  public SubscriptionAdapter$ViewHolder_ViewBinding(SubscriptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.author_photo = Utils.findRequiredViewAsType(source, R.id.author_photo, "field 'author_photo'", RoundedImageView.class);
    target.author_name = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'author_name'", TextView.class);
    // The follow icon comes from id_focus_iv. The focus click listeners and their subscribers swap
    // its drawable.
    target.focus = Utils.findRequiredViewAsType(source, R.id.id_focus_iv, "field 'focus'", ImageView.class);
    target.author_signature = Utils.findRequiredViewAsType(source, R.id.author_signature, "field 'author_signature'", TextView.class);
    // This text view holds the first-letter placeholder shown when an item has no image.
    target.author_photo_text = Utils.findRequiredViewAsType(source, R.id.id_photo_text, "field 'author_photo_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.author_photo = null;
    target.author_name = null;
    target.focus = null;
    target.author_signature = null;
    target.author_photo_text = null;
  }
}
