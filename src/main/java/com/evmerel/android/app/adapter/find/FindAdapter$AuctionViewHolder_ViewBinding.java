/*
 * Looks up the banner, tag and title views of a FindAdapter.AuctionViewHolder in its row view and
 * assigns them to the holder. The holder's ButterKnife.bind call creates this class, and unbind()
 * clears the fields.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FindAdapter$AuctionViewHolder_ViewBinding implements Unbinder {
  private FindAdapter.AuctionViewHolder target;

  @UiThread
  public FindAdapter$AuctionViewHolder_ViewBinding(FindAdapter.AuctionViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name in its message if the id is missing or the view is not the
    // requested type.
    target.banner = Utils.findRequiredViewAsType(source, 2131361983, "field 'banner'", ImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, 2131363245, "field 'tag'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAdapter.AuctionViewHolder target = this.target;
    // target is cleared first, so a second unbind() throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tag = null;
    target.title = null;
  }
}
