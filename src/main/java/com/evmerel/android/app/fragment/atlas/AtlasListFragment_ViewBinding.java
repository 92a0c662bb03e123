/*
 * Fills the title, refresh layout and list fields of AtlasListFragment from its layout and sends
 * clicks on the back view to its back method. unbind clears those three fields, removes the
 * listener, and throws if called again.
 */
package com.evmerel.android.app.fragment.atlas;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AtlasListFragment_ViewBinding implements Unbinder {
  private AtlasListFragment target;

  private View backView;

  @UiThread
  public AtlasListFragment_ViewBinding(final AtlasListFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // back is only a click handler in the fragment with no field, so the view is found but not
    // cast, and it is kept in backView for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtlasListFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mSwipe = null;
    target.mRecyclerView = null;

    // Removing the listener drops the click listener's reference to the fragment along with the
    // view reference.
    backView.setOnClickListener(null);
    backView = null;
  }
}
