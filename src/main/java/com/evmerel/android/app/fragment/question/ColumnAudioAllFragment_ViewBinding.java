/*
 * Connects ColumnAudioAllFragment's annotated fields to the views of an inflated layout, routes
 * back and share clicks to its methods, and undoes all of this in unbind. The constructor looks up
 * each required id and assigns the result to the fragment. It keeps the back and share views
 * itself so their listeners can be removed later. DebouncingOnClickListener filters out rapid
 * repeat clicks before calling the fragment.
 */
package com.evmerel.android.app.fragment.question;

import android.view.View;
import android.widget.ImageView;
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

public class ColumnAudioAllFragment_ViewBinding implements Unbinder {
  private ColumnAudioAllFragment target;

  private View backView;

  private View shareView;

  @UiThread
  public ColumnAudioAllFragment_ViewBinding(final ColumnAudioAllFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, and names
    // the field in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.id_swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    // Kept so unbind can detach the listener even after the fragment's own field has been cleared.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_image, "field 'mShare' and method 'share'");
    target.mShare = Utils.castView(view, R.id.right_image, "field 'mShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.mLine = Utils.findRequiredViewAsType(source, R.id.id_line, "field 'mLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAudioAllFragment target = this.target;
    // A second unbind throws; clearing target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipe = null;
    target.mTitleBar = null;
    target.mBack = null;
    target.mShare = null;
    target.mLine = null;

    // Removing the listeners means these views no longer hold the fragment after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
