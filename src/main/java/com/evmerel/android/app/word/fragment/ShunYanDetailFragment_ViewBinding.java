/*
 * Connects the detail fragment's fields and click handlers to the views of an inflated layout. The
 * constructor looks up each required view in `source` by id, stores it in a fragment field, and
 * attaches click listeners that forward to fragment methods. It keeps its own references to the
 * clicked views so that `unbind` can detach their listeners later. Build it once per inflated view
 * and call `unbind` once when the view is torn down; a second `unbind` throws.
 */
package com.evmerel.android.app.word.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.FloatAdWidget;

public class ShunYanDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by `unbind`, so a null value means the bindings were already
   * cleared.
   */
  private ShunYanDetailFragment target;

  /**
   * The views that get a click listener are kept in these fields so `unbind` can remove each
   * listener; views that are only assigned to fields need no entry here.
   */
  private View rightImage;

  private View backView;

  private View clickToCommentView;

  private View upvoteLayout;

  private View commentLayout;

  private View collectLayout;

  private View shareLayout;

  @UiThread
  public ShunYanDetailFragment_ViewBinding(final ShunYanDetailFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup fail with an exception that
    // quotes the description string, so layout and field must stay in step.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'mTitleImg'", ImageView.class);
    View view;
    // This view is both a field and a click target, so it is found once without a type and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.right_image, "field 'mRightImg' and method 'clickChangeTextSize'");
    target.mRightImg = Utils.castView(view, R.id.right_image, "field 'mRightImg'", ImageView.class);
    rightImage = view;
    // The debouncing listener drops further clicks until the main thread has cycled once, so a
    // quick double tap calls `clickChangeTextSize` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChangeTextSize();
      }
    });
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mUpvote = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'mUpvote'", ImageView.class);
    target.mEmtpyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmtpyLayout'", EmptyOrNetErrorView.class);
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'mCollect'", ImageView.class);
    target.mNumOfCollect = Utils.findRequiredViewAsType(source, R.id.number_of_collect, "field 'mNumOfCollect'", TextView.class);
    target.mNumOfUpvote = Utils.findRequiredViewAsType(source, R.id.number_of_upvote, "field 'mNumOfUpvote'", TextView.class);
    target.mNumOfComment = Utils.findRequiredViewAsType(source, R.id.number_of_comment, "field 'mNumOfComment'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.floatingAdWidget = Utils.findRequiredViewAsType(source, R.id.floating_ad_widget, "field 'floatingAdWidget'", FloatAdWidget.class);
    // The back view has no fragment field; it is only looked up to attach the listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_to_comment, "method 'clickToComment'");
    clickToCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.upvote_layout, "method 'clickUpvote'");
    upvoteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpvote();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_layout, "method 'clickComment'");
    commentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'clickCollect'");
    collectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'clickShare'");
    shareLayout = view;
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
    // The target is read into a local before the field is nulled, so the fields below can still be
    // cleared through it.
    ShunYanDetailFragment target = this.target;
    // Calling `unbind` a second time lands here, because the first call already set the target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTitleImg = null;
    target.mRightImg = null;
    target.mSwipe = null;
    target.mRecyclerView = null;
    target.mUpvote = null;
    target.mEmtpyLayout = null;
    target.mCollect = null;
    target.mNumOfCollect = null;
    target.mNumOfUpvote = null;
    target.mNumOfComment = null;
    target.comment = null;
    target.floatingAdWidget = null;

    // Each anonymous listener captures the fragment, so removing the listeners keeps these views
    // from holding on to it after unbinding.
    rightImage.setOnClickListener(null);
    rightImage = null;
    backView.setOnClickListener(null);
    backView = null;
    clickToCommentView.setOnClickListener(null);
    clickToCommentView = null;
    upvoteLayout.setOnClickListener(null);
    upvoteLayout = null;
    commentLayout.setOnClickListener(null);
    commentLayout = null;
    collectLayout.setOnClickListener(null);
    collectLayout = null;
    shareLayout.setOnClickListener(null);
    shareLayout = null;
  }
}
