/*
 * Stores the SearchAllWordFragment's title bar, list, swipe-refresh layout and empty-state views
 * in its fields. It also puts the back view into mBack and sends clicks on it to the fragment's
 * back method. Every lookup is required, so the layout must contain each id with a matching view
 * type or construction throws. unbind nulls all nine fields, removes the back listener, and throws
 * if called a second time.
 */
package com.evmerel.android.app.fragment.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchAllWordFragment_ViewBinding implements Unbinder {
  private SearchAllWordFragment target;

  /**
   * Held apart from mBack so unbind can still reach the view to drop its listener after mBack has
   * been nulled.
   */
  private View backView;

  @UiThread
  public SearchAllWordFragment_ViewBinding(final SearchAllWordFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The back view is looked up once and serves two uses, the mBack field and the click handler.
    // The description string names both, so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    // castView throws if the back view is not an ImageView, so the listener is attached only after
    // the field is known to be valid.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mRight = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.right, "field 'mRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noContentLinear = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.no_content_linear, "field 'noContentLinear'", LinearLayout.class);
    target.noContentImg = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.no_content_img, "field 'noContentImg'", ImageView.class);
    target.noContentText = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.no_content_text, "field 'noContentText'", TextView.class);
    target.addContent = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.add_content, "field 'addContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllWordFragment target = this.target;
    // The first unbind clears target, so a repeated call stops here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.noContentLinear = null;
    target.noContentImg = null;
    target.noContentText = null;
    target.addContent = null;

    // The listener is removed last, using the held reference, because the fragment's mBack field
    // is already null at this point.
    backView.setOnClickListener(null);
    backView = null;
  }
}
