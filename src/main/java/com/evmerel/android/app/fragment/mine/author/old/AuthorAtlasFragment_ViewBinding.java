/*
 * Binds AuthorAtlasFragment's annotated view fields to views found in its inflated layout and
 * routes clicks on the back view to the fragment's back method. The constructor does every lookup
 * at once; unbind clears them so the fragment holds no view references after its view is
 * destroyed.
 */
package com.evmerel.android.app.fragment.mine.author.old;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AuthorAtlasFragment_ViewBinding implements Unbinder {
  private AuthorAtlasFragment target;

  private View backView;

  @UiThread
  public AuthorAtlasFragment_ViewBinding(final AuthorAtlasFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view has an
    // incompatible type.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.noContentLinear = Utils.findRequiredViewAsType(source, R.id.no_content_linear, "field 'noContentLinear'", LinearLayout.class);
    target.addContent = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'addContent'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
    // The debouncing listener ignores clicks that follow too quickly, so one tap runs back once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorAtlasFragment target = this.target;
    // A second unbind is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the fragment's response callbacks detect when they check mSwipeRefresh.
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.noContentLinear = null;
    target.addContent = null;
    target.titleBar = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
