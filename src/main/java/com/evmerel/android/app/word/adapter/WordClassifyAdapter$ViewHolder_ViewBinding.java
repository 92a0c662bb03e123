/*
 * Connects the adapter's row holder to its views: the constructor fills the time and title fields
 * from the row layout, and unbind clears them again.
 */
package com.evmerel.android.app.word.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class WordClassifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WordClassifyAdapter.ViewHolder target;

  @UiThread
  public WordClassifyAdapter$ViewHolder_ViewBinding(WordClassifyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // error message names the field.
    target.time = Utils.findRequiredViewAsType(source, R.id.id_time_line, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordClassifyAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.title = null;
  }
}
