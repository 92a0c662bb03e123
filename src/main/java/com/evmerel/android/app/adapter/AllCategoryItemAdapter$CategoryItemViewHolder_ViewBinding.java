/*
 * Connects the four views of an AllCategoryItemAdapter tile (image, title, superscript badge and
 * new tag) to its holder, and later releases them. The constructor finds each view by id in the
 * source view and assigns it to the holder. unbind clears all four fields and the holder link, and
 * may run only once.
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

public class AllCategoryItemAdapter$CategoryItemViewHolder_ViewBinding implements Unbinder {
  private AllCategoryItemAdapter.CategoryItemViewHolder target;

  @UiThread
  public AllCategoryItemAdapter$CategoryItemViewHolder_ViewBinding(
      AllCategoryItemAdapter.CategoryItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view is of another class.
    // So the tile layout must contain all four ids with matching view types.
    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'categoryImage'", ImageView.class);
    target.categoryText = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'categoryText'", TextView.class);
    target.slug = Utils.findRequiredViewAsType(source, R.id.category_slug, "field 'slug'", ImageView.class);
    target.redDot = Utils.findRequiredViewAsType(source, R.id.new_tag, "field 'redDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryItemAdapter.CategoryItemViewHolder target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImage = null;
    target.categoryText = null;
    target.slug = null;
    target.redDot = null;
  }
}
