// ButterKnife 10 binding of HomeCategoryAdapter.ViewHolder, written for this project in the form the ButterKnife
// annotation processor gives: it finds the @BindView views and wires the @OnClick methods.
package com.evmerel.android.app.adapter.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmerel.android.app.R;

/**
 * Binds the four views of a HomeCategoryAdapter.ViewHolder from its item view at construction, and
 * sets them back to null in unbind.
 */
public class HomeCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeCategoryAdapter.ViewHolder target;

  @UiThread
  public HomeCategoryAdapter$ViewHolder_ViewBinding(final HomeCategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing from the layout, or the view is not of the
    // given class, the lookup throws, and the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
    target.mRecommend = Utils.findRequiredViewAsType(source, R.id.mRecommend_item_set, "field 'mRecommend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoryAdapter.ViewHolder target = this.target;
    // Only one unbind may run. The first call nulls target before clearing the views, so a second
    // call finds null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.seeMore = null;
    target.mRecommend = null;
  }
}
