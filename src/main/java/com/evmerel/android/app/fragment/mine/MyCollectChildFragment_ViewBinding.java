/*
 * Connects MyCollectChildFragment's view fields to the widgets in an inflated layout and later
 * releases them. The constructor looks up each required view by ID and casts it to the field's
 * type. unbind nulls every field so the fragment no longer holds the views.
 */
package com.evmerel.android.app.fragment.mine;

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

public class MyCollectChildFragment_ViewBinding implements Unbinder {
  private MyCollectChildFragment target;

  @UiThread
  public MyCollectChildFragment_ViewBinding(MyCollectChildFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type, so a mismatched layout fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'noContentLinear'", LinearLayout.class);
    target.noContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'noContentImg'", ImageView.class);
    target.noContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'noContentText'", TextView.class);
    target.addContent = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'addContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectChildFragment target = this.target;
    // A second unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.noContentLinear = null;
    target.noContentImg = null;
    target.noContentText = null;
    target.addContent = null;
  }
}
