/*
 * Wires the single image view of a QuestionTopAdapter holder from its item view and clears it
 * again on unbind. ButterKnife.bind finds this class by the holder's class name.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class QuestionTopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionTopAdapter.ViewHolder target;

  @UiThread
  public QuestionTopAdapter$ViewHolder_ViewBinding(QuestionTopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookup: if the layout has no ImageView with this id, it throws when the holder is
    // created instead of failing later on first bind.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionTopAdapter.ViewHolder target = this.target;
    // A second unbind is treated as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
