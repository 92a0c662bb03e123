// ButterKnife 10 binding of VideoDetailFragment, written for this project in the form the ButterKnife
// annotation processor gives: it finds the @BindView views and wires the @OnClick methods.
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmerel.android.app.R;

/**
 * Fills the fragment's view fields from the source view when constructed and clears them on
 * unbind.
 */
public class VideoDetailFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs, which marks the binding as spent.
   */
  private VideoDetailFragment target;

  @UiThread
  public VideoDetailFragment_ViewBinding(final VideoDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted field name goes into that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'mCollect'", ImageView.class);
    target.mUpvote = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'mUpvote'", ImageView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeaderLayout'", RelativeLayout.class);
    target.mHeaderLine = Utils.findRequiredViewAsType(source, R.id.header_line, "field 'mHeaderLine'", View.class);
    target.mUpvoteLayout = Utils.findRequiredViewAsType(source, R.id.upvoteLayout, "field 'mUpvoteLayout'", LinearLayout.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'mCommentLayout'", LinearLayout.class);
    target.mNumUpvote = Utils.findRequiredViewAsType(source, R.id.upvote_num, "field 'mNumUpvote'", TextView.class);
    target.mNumberCollect = Utils.findRequiredViewAsType(source, R.id.collect_num, "field 'mNumberCollect'", TextView.class);
    target.mNumComment = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'mNumComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding views after unbinding, so these fields
    // must not be read afterwards.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mCollect = null;
    target.mUpvote = null;
    target.mBack = null;
    target.mTitle = null;
    target.mHeaderLayout = null;
    target.mHeaderLine = null;
    target.mUpvoteLayout = null;
    target.mCommentLayout = null;
    target.mNumUpvote = null;
    target.mNumberCollect = null;
    target.mNumComment = null;
  }
}
