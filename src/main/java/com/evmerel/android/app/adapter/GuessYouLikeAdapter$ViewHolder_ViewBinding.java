/*
 * Binds the title and time text views of a GuessYouLikeAdapter row by id and clears them on
 * unbind. unbind can be called only once, because the stored holder is set to null and a second
 * call throws.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class GuessYouLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuessYouLikeAdapter.ViewHolder target;

  @UiThread
  public GuessYouLikeAdapter$ViewHolder_ViewBinding(GuessYouLikeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A lookup throws, naming the field, if the id is missing from the row layout or belongs to
    // another view type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessYouLikeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
  }
}
