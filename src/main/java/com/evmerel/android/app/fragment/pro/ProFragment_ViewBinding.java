/*
 * Connects ProFragment's fields to views found by id under a given root view, and sends taps on
 * the back view to the fragment's back(). Required lookups fail when an id is absent or the view
 * has another type. unbind clears the fields and the back listener, and a second call throws.
 */
package com.evmerel.android.app.fragment.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ProFragment_ViewBinding implements Unbinder {
  private ProFragment target;

  private View backView;

  @UiThread
  public ProFragment_ViewBinding(final ProFragment target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
        RecyclerView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'mViewFlipper'",
        ViewFlipper.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // The back view is found once, then cast to ImageView for mBack and used as the click target.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mNoticeLayout =
        Utils.findRequiredViewAsType(source, R.id.noticeLayout, "field 'mNoticeLayout'", LinearLayout.class);
    // The title bar is looked up by the id pro_title_bar, not title_bar.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.pro_title_bar, "field 'mTitleBar'",
        RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mViewFlipper = null;
    target.title = null;
    target.mBack = null;
    target.mNoticeLayout = null;
    target.mTitleBar = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
