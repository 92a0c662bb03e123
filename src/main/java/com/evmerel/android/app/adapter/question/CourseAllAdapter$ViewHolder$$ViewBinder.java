/*
 * Binds the seven row views of a CourseAllAdapter holder to its fields by resource id, and clears
 * them again on unbind. bind does no lookups itself: it builds an InnerUnbinder, whose constructor
 * fills every field at once. The unbinder then keeps the holder until unbind nulls the fields and
 * drops its own reference.
 */
package com.evmerel.android.app.adapter.question;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class CourseAllAdapter$ViewHolder$$ViewBinder<T extends CourseAllAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CourseAllAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if source has no view with this id or the view is of another
      // class, and the quoted field name goes into that failure message.
      target.mImg = finder.findRequiredViewAsType(source, R.id.id_img, "field 'mImg'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
      target.mNumScan = finder.findRequiredViewAsType(source, R.id.id_num_scan, "field 'mNumScan'", TextView.class);
      target.mTime = finder.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
      target.mBought = finder.findRequiredViewAsType(source, R.id.id_buy, "field 'mBought'", ImageView.class);
      target.mProPrice = finder.findRequiredViewAsType(source, R.id.pro_price, "field 'mProPrice'", TextView.class);
      target.mGeneralPrice = finder.findRequiredViewAsType(source, R.id.id_general_price, "field 'mGeneralPrice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder clears its holder
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImg = null;
      target.mTitle = null;
      target.mNumScan = null;
      target.mTime = null;
      target.mBought = null;
      target.mProPrice = null;
      target.mGeneralPrice = null;

      // Nulling the reference last is what arms the repeated-unbind check above.
      this.target = null;
    }
  }
}
