/*
 * Connects the two views of an AllCategoryAdapter group row to its holder, and later releases
 * them. The constructor finds each view by id inside the source view and stores it in the holder's
 * fields. unbind clears those fields and the link to the holder, and it may run only once.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AllCategoryAdapter$AllCategoryViewHolder_ViewBinding implements Unbinder {
  private AllCategoryAdapter.AllCategoryViewHolder target;

  @UiThread
  public AllCategoryAdapter$AllCategoryViewHolder_ViewBinding(
      AllCategoryAdapter.AllCategoryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with that id, or if the view is not of
    // the given class. The quoted field name appears in that error.
    target.categoryType = Utils.findRequiredViewAsType(source, R.id.category_type, "field 'categoryType'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryAdapter.AllCategoryViewHolder target = this.target;
    // A second call finds target already null and throws, instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryType = null;
    target.recyclerView = null;
  }
}
