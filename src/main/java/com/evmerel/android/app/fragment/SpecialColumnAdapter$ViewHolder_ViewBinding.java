/*
 * Fills a SpecialColumnAdapter.ViewHolder's image, title and content fields from the item view
 * passed as source. It fails if any of the three ids is missing or has the wrong view type. unbind
 * clears those fields and throws if it is called a second time.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SpecialColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecialColumnAdapter.ViewHolder target;

  @UiThread
  public SpecialColumnAdapter$ViewHolder_ViewBinding(SpecialColumnAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialColumnAdapter.ViewHolder target = this.target;
    // Reading target into a local first lets the null check catch a repeated unbind before
    // anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.content = null;
  }
}
