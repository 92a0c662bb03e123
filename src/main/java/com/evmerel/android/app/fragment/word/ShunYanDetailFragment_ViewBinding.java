/*
 * Wires ShunYanDetailFragment to its inflated layout. The constructor looks up eight required
 * views and stores them in the fragment's fields, then attaches debounced click listeners to six
 * more views that forward to the fragment's handler methods. Each clickable view is also kept in a
 * field of this binder so unbind can detach its listener later. The binder is built on the UI
 * thread from an existing layout, and unbind reverses every assignment; calling it a second time
 * throws.
 */
package com.evmerel.android.app.fragment.word;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShunYanDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, which is how a second unbind call is detected.
   */
  private ShunYanDetailFragment target;
  /**
   * Kept only so unbind can remove the listener set on this view and drop the reference.
   */
  private View backView;
  private View toCommentView;
  private View upvotedView;
  private View commentView;
  private View collectView;
  private View shareView;

  @UiThread
  public ShunYanDetailFragment_ViewBinding(ShunYanDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type, so a layout edit that removes one of these views fails here rather
    // than later on a null field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.fresh_list, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363029, "field 'mRecyclerView'", RecyclerView.class);
    target.mUpvote = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.recommend, "field 'mUpvote'", ImageView.class);
    target.mCollect = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.dian_cang, "field 'mCollect'", ImageView.class);
    target.mNumOfCollect = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.dian_cang_number, "field 'mNumOfCollect'", TextView.class);
    target.mNumOfUpvote = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.recommend_number, "field 'mNumOfUpvote'", TextView.class);
    target.mNumOfComment = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.shun_yan_comment_num, "field 'mNumOfComment'", TextView.class);
    View view;
    // Views bound only to a method are found without a type check, since only setOnClickListener
    // is needed on them.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // The debouncing listener ignores a click that arrives right after another handled click, so a
    // double tap runs target.back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, com.evmerel.android.app.R.id.add_comment, "method 'clickToComment'");
    toCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToComment();
      }
    });
    view = Utils.findRequiredView(source, com.evmerel.android.app.R.id.recommend_clicker, "method 'clickUpvoted'");
    upvotedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpvoted();
      }
    });
    view = Utils.findRequiredView(source, com.evmerel.android.app.R.id.comment, "method 'clickComment'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickComment();
      }
    });
    view = Utils.findRequiredView(source, com.evmerel.android.app.R.id.dian_cang_clicker, "method 'clickCollect'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect();
      }
    });
    view = Utils.findRequiredView(source, com.evmerel.android.app.R.id.share, "method 'clickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the fragment's fields can still be nulled
    // below.
    ShunYanDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSwipe = null;
    target.mRecyclerView = null;
    target.mUpvote = null;
    target.mCollect = null;
    target.mNumOfCollect = null;
    target.mNumOfUpvote = null;
    target.mNumOfComment = null;

    // Listeners are removed because each one captures the fragment; leaving them would keep the
    // fragment reachable from views that may outlive it.
    backView.setOnClickListener(null);
    backView = null;
    toCommentView.setOnClickListener(null);
    toCommentView = null;
    upvotedView.setOnClickListener(null);
    upvotedView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
