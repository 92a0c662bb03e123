/*
 * Binds the seven views of the comment action popup for ButterKnife, finding each by id in the
 * source and casting it to the field's declared type. No listeners are attached here; the popup
 * sets its own. unbind nulls each field and then the target, so a second call throws.
 */
package com.evmerel.android.app.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtNewCommentPopWindow$$ViewBinder<T extends BtNewCommentPopWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BtNewCommentPopWindow> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if an id is missing from the inflated layout, so
      // popwindow_comment must contain all seven ids.
      target.reply = finder.findRequiredViewAsType(source, R.id.reply, "field 'reply'", TextView.class);
      target.copy = finder.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
      target.star = finder.findRequiredViewAsType(source, R.id.star, "field 'star'", TextView.class);
      target.cancelStar = finder.findRequiredViewAsType(source, R.id.cancel_star, "field 'cancelStar'", TextView.class);
      target.delete = finder.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
      // Bound as a RelativeLayout, so the layout's view with this id must have that type or the
      // cast fails.
      target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RelativeLayout.class);
      target.close = finder.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.reply = null;
      target.copy = null;
      target.star = null;
      target.cancelStar = null;
      target.delete = null;
      target.recyclerview = null;
      target.close = null;

      this.target = null;
    }
  }
}
