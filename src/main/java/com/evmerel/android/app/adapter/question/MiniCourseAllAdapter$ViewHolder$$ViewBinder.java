/*
 * Binds the eight row views of a MiniCourseAllAdapter holder to its fields by resource id, and
 * clears them again on unbind. bind only constructs an InnerUnbinder. That constructor performs
 * every lookup immediately and keeps the holder. unbind later nulls each field and releases the
 * holder, and it may run once per unbinder.
 */
package com.evmerel.android.app.adapter.question;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class MiniCourseAllAdapter$ViewHolder$$ViewBinder<T extends MiniCourseAllAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MiniCourseAllAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if source lacks the id or the view is of the wrong class, and the quoted
      // field name is used in that failure message.
      target.mImg = finder.findRequiredViewAsType(source, R.id.id_img, "field 'mImg'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
      target.mNumPlay = finder.findRequiredViewAsType(source, R.id.id_num_play, "field 'mNumPlay'", TextView.class);
      target.mAuthorName = finder.findRequiredViewAsType(source, R.id.id_author_name, "field 'mAuthorName'", TextView.class);
      target.mGeneralPrice = finder.findRequiredViewAsType(source, R.id.id_general_price, "field 'mGeneralPrice'", TextView.class);
      target.mProPrice = finder.findRequiredViewAsType(source, R.id.id_pro_price, "field 'mProPrice'", TextView.class);
      target.mTime = finder.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
      target.mBought = finder.findRequiredViewAsType(source, R.id.bought, "field 'mBought'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reaching here with a null target means unbind already ran, so it throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImg = null;
      target.mTitle = null;
      target.mNumPlay = null;
      target.mAuthorName = null;
      target.mGeneralPrice = null;
      target.mProPrice = null;
      target.mTime = null;
      target.mBought = null;

      // Cleared after the fields so the null check above catches any later call.
      this.target = null;
    }
  }
}
