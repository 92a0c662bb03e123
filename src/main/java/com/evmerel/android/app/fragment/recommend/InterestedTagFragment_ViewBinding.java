/*
 * Binds, by id, the six views that InterestedTagFragment uses for its list, refresh and empty
 * state, and nulls them again in unbind.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class InterestedTagFragment_ViewBinding implements Unbinder {
  private InterestedTagFragment target;

  @UiThread
  public InterestedTagFragment_ViewBinding(InterestedTagFragment target, View source) {
    this.target = target;

    // In InterestedTagFragment, source is the view inflated from fragment_swiperefresh_no_content.
    // Each lookup fails, naming the quoted field, if the id is missing or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
    target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
    target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
    // No listeners are attached here, so unbind has only the fields to clear.
    target.mAddContentText = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestedTagFragment target = this.target;
    // Nulling target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the fragment's view fields are null and must not be used.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoContentLinear = null;
    target.mNoContentImg = null;
    target.mNoContentText = null;
    target.mAddContentText = null;
  }
}
