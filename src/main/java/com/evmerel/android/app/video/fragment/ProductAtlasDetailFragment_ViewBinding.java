/*
 * Connects the detail fragment's fields to views found in a root view and sends clicks on four of
 * those views to its handler methods; unbind reverses every step. Views are found with required
 * lookups and checked casts, so a missing id or a wrong view type fails at bind time instead of
 * leaving a null field.
 */
package com.evmerel.android.app.video.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.imagepager.ChildViewPager;
import com.evmerel.android.app.widget.HoverScrollView;
import com.evmerel.android.app.widget.MyMKLoader;

public class ProductAtlasDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the binding is live; unbind uses the null value to detect a second call.
   */
  private ProductAtlasDetailFragment target;

  /**
   * The clickable views are kept separately because unbind clears the fragment's fields before it
   * detaches the listeners.
   */
  private View viewClickToComment;

  private View viewCommentLayout;

  private View viewUpvoteLayout;

  private View viewShare;

  @UiThread
  public ProductAtlasDetailFragment_ViewBinding(final ProductAtlasDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.hoverScrollView = Utils.findRequiredViewAsType(source, R.id.hover_scrollview, "field 'hoverScrollView'", HoverScrollView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", LinearLayout.class);
    // The description string names both the field and the click method, so a lookup failure
    // identifies what depended on this id.
    view = Utils.findRequiredView(source, R.id.click_to_comment, "field 'clickToComment' and method 'toComment'");
    target.clickToComment = Utils.castView(view, R.id.click_to_comment, "field 'clickToComment'", TextView.class);
    viewClickToComment = view;
    // The debouncing listener collapses rapid repeated taps, so toComment is not fired twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'toCommentList'");
    target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    viewCommentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCommentList();
      }
    });
    target.numberOfComment = Utils.findRequiredViewAsType(source, R.id.number_of_comment, "field 'numberOfComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upvote_layout, "field 'upvoteLayout' and method 'upvote'");
    target.upvoteLayout = Utils.castView(view, R.id.upvote_layout, "field 'upvoteLayout'", RelativeLayout.class);
    viewUpvoteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upvote();
      }
    });
    target.upvote = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'upvote'", ImageView.class);
    target.numberOfUpvote = Utils.findRequiredViewAsType(source, R.id.number_of_upvote, "field 'numberOfUpvote'", TextView.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", RelativeLayout.class);
    // The share view fills the share field and also triggers share(); the same id serves both
    // roles.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ChildViewPager.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoader'", MyMKLoader.class);
  }

  /**
   * Throws on a second call; otherwise it nulls the fragment reference and every bound field so
   * that the old view tree is no longer held.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductAtlasDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hoverScrollView = null;
    target.topBar = null;
    target.clickToComment = null;
    target.commentLayout = null;
    target.numberOfComment = null;
    target.upvoteLayout = null;
    target.upvote = null;
    target.numberOfUpvote = null;
    target.collectLayout = null;
    target.share = null;
    target.bottomBar = null;
    target.pager = null;
    target.mLoader = null;

    // Listeners are removed so the views stop referencing the fragment through the anonymous click
    // handlers.
    viewClickToComment.setOnClickListener(null);
    viewClickToComment = null;
    viewCommentLayout.setOnClickListener(null);
    viewCommentLayout = null;
    viewUpvoteLayout.setOnClickListener(null);
    viewUpvoteLayout = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
