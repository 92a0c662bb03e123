/*
 * Attaches the article holder's image, title, time and view-count fields to views looked up by id
 * in the given row, and releases them on unbind.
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

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  /**
   * Each lookup throws if its id is missing from source or the view is not of the requested class,
   * and the error names the quoted field.
   */
  @UiThread
  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.numScan = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.num_scan, "field 'numScan'", TextView.class);
  }

  /**
   * The first call nulls target and the four fields; any later call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.time = null;
    target.numScan = null;
  }
}
