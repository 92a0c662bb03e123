/*
 * Binds, by id, the six views that InterestedAuthorFragment uses for its list, pull-to-refresh and
 * empty state, and clears those fields in unbind.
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

public class InterestedAuthorFragment_ViewBinding implements Unbinder {
  private InterestedAuthorFragment target;

  @UiThread
  public InterestedAuthorFragment_ViewBinding(InterestedAuthorFragment target, View source) {
    this.target = target;

    // In InterestedAuthorFragment, source is the view inflated from
    // fragment_swiperefresh_no_content. Each lookup fails, naming the quoted field, if that id is
    // absent or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
    target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
    target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
    // This binding attaches no click listeners, so unbind has only fields to clear.
    target.mAddContentText = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestedAuthorFragment target = this.target;
    // target is nulled on the first call, so unbind can succeed only once.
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
