/*
 * Binds ColumnAudioDetailFragment's fields to views in its layout and wires the buy button, share
 * icon and back arrow to toAudioPlay, share and back. The three clickable views are kept here
 * because unbind must remove their listeners. The back arrow has no field on the fragment, only a
 * click handler. unbind clears every field and listener and can run only once.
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

public class ColumnAudioDetailFragment_ViewBinding implements Unbinder {
  private ColumnAudioDetailFragment target;

  private View toBuyTextView;

  private View shareView;

  private View backView;

  @UiThread
  public ColumnAudioDetailFragment_ViewBinding(final ColumnAudioDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // A single lookup serves both the field and the click handler, so the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.id_to_buy_text, "field 'mToBuyText' and method 'toAudioPlay'");
    target.mToBuyText = Utils.castView(view, R.id.id_to_buy_text, "field 'mToBuyText'", TextView.class);
    toBuyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAudioPlay();
      }
    });
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.id_comment_layout, "field 'mCommentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_image, "field 'mShare' and method 'share'");
    target.mShare = Utils.castView(view, R.id.right_image, "field 'mShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    // Back is bound only for its click, so the view is found without a cast or a field assignment.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAudioDetailFragment target = this.target;
    // A second call throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mToBuyText = null;
    target.mCommentLayout = null;
    target.mShare = null;

    // Removing the listeners means these views no longer hold the fragment after unbinding.
    toBuyTextView.setOnClickListener(null);
    toBuyTextView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
