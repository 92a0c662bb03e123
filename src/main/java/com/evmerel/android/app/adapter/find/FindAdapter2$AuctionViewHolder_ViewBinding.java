/*
 * Looks up the auction row's image, tag and title views inside the inflated item view and stores
 * them in the holder's fields, then sets those fields back to null when unbind is called. The
 * constructor runs on the UI thread once the row exists, and unbind may be called only once for
 * each binding.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class FindAdapter2$AuctionViewHolder_ViewBinding implements Unbinder {
  private FindAdapter2.AuctionViewHolder target;

  @UiThread
  public FindAdapter2$AuctionViewHolder_ViewBinding(FindAdapter2.AuctionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has a
    // different type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.title, "field 'tag'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FindAdapter2.AuctionViewHolder target = this.target;
    // A second unbind finds target already null and throws here, so the holder's fields are
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tag = null;
    target.title = null;
  }
}
