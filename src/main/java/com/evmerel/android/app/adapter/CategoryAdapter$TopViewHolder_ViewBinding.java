/*
 * Attaches the category header holder's image, name, description and divider-line fields to views
 * looked up by id in the given row, and clears those fields again on unbind.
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

public class CategoryAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.TopViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws if an id is absent from source or the view has another
   * type, and names the quoted field in the message; this runs on the UI thread.
   */
  @UiThread
  public CategoryAdapter$TopViewHolder_ViewBinding(CategoryAdapter.TopViewHolder target,
      View source) {
    this.target = target;

    target.idImage = Utils.findRequiredViewAsType(source, R.id.id_image, "field 'idImage'", ImageView.class);
    target.idName = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'idName'", TextView.class);
    target.idDes = Utils.findRequiredViewAsType(source, R.id.id_des, "field 'idDes'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
  }

  /**
   * Target is nulled on the first call, so a second call throws, and afterwards all four view
   * fields of the holder are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImage = null;
    target.idName = null;
    target.idDes = null;
    target.line = null;
  }
}
