/*
 * Binds the title and icon views of a GuessYouLikeAudioRecyclerAdapter row by id and sets them to
 * null on unbind. unbind can be called only once, because the stored holder is cleared and a
 * second call throws.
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

public class GuessYouLikeAudioRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuessYouLikeAudioRecyclerAdapter.ViewHolder target;

  @UiThread
  public GuessYouLikeAudioRecyclerAdapter$ViewHolder_ViewBinding(
      GuessYouLikeAudioRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // A lookup throws, naming the field, if the id is missing from the row layout or its view is
    // of another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessYouLikeAudioRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
  }
}
