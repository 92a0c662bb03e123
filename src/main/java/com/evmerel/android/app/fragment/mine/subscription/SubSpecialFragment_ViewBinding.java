/*
 * Stores six views from the inflated root into the subscription fragment's fields: the list, the
 * refresh layout, and four no-content views. It attaches no listeners. The layout must contain
 * every id with a matching view type, otherwise the lookup fails with the field's description.
 * unbind() clears all six fields and throws if called again.
 */
package com.evmerel.android.app.fragment.mine.subscription;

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

public class SubSpecialFragment_ViewBinding implements Unbinder {
  private SubSpecialFragment fragment;

  @UiThread
  public SubSpecialFragment_ViewBinding(SubSpecialFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // This id is read as a LinearLayout here, while the message screen reads the same id as a
    // NestedScrollView. Each fragment's layout has to match its own binding.
    fragment.noContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'noContentLinear'", LinearLayout.class);
    fragment.noConetntImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'noConetntImg'", ImageView.class);
    fragment.noContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'noContentText'", TextView.class);
    fragment.addConetnt = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'addConetnt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubSpecialFragment target = fragment;
    // The first unbind() cleared the fragment reference, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.noContentLinear = null;
    target.noConetntImg = null;
    target.noContentText = null;
    target.addConetnt = null;
  }
}
