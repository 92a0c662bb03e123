/*
 * Wires an AtlasDetailPagerFragment to its inflated layout. The constructor looks up each required
 * view by ID in the source view, stores it in the fragment's fields, and attaches debounced click
 * listeners that forward taps to the fragment's toComment, upvote, toCommentList, share and
 * collect methods. The five clickable views are also kept in this object's own fields so that
 * unbind can detach their listeners later. unbind is meant to run once after the constructor: it
 * nulls the fragment fields and removes the listeners, and a second call throws.
 */
package com.evmerel.android.app.fragment.atlas;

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
import com.evmerel.android.app.widget.RoundImageView;

public class AtlasDetailPagerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value afterwards marks the bindings as
   * already released.
   */
  private AtlasDetailPagerFragment target;

  /**
   * Each View field below holds a view that received a click listener, kept only so unbind can
   * clear that listener.
   */
  private View clickToCommentView;

  private View upvoteLayoutView;

  private View commentLayoutView;

  private View shareView;

  private View collectLayoutView;

  @UiThread
  public AtlasDetailPagerFragment_ViewBinding(final AtlasDetailPagerFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the ID is absent from
    // source, so a layout missing any of these views breaks binding instead of leaving a null
    // field.
    target.hoverScrollView = Utils.findRequiredViewAsType(source, R.id.hover_scrollview, "field 'hoverScrollView'", HoverScrollView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    // Clickable views are fetched as a plain View first so that one reference can be cast for the
    // field, saved for unbind and given a listener; the description names both the field and the
    // method for error messages.
    view = Utils.findRequiredView(source, R.id.click_to_comment, "field 'clickToComment' and method 'toComment'");
    target.clickToComment = Utils.castView(view, R.id.click_to_comment, "field 'clickToComment'", TextView.class);
    clickToCommentView = view;
    // The debouncing listener ignores repeated taps in quick succession, so a rapid double tap
    // calls toComment once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toComment();
      }
    });
    target.upvote = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'upvote'", ImageView.class);
    target.numberOfUpvote = Utils.findRequiredViewAsType(source, R.id.number_of_upvote, "field 'numberOfUpvote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upvote_layout, "field 'upvoteLayout' and method 'upvote'");
    target.upvoteLayout = Utils.castView(view, R.id.upvote_layout, "field 'upvoteLayout'", RelativeLayout.class);
    upvoteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upvote();
      }
    });
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.numberOfComment = Utils.findRequiredViewAsType(source, R.id.number_of_comment, "field 'numberOfComment'", TextView.class);
    target.numberOfCollect = Utils.findRequiredViewAsType(source, R.id.number_of_collect, "field 'numberOfCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'toCommentList'");
    target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCommentList();
      }
    });
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ChildViewPager.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoader'", MyMKLoader.class);
    // collect_layout only gets a click handler and no fragment field, unlike the separate collect
    // icon bound above.
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'collect'");
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtlasDetailPagerFragment target = this.target;
    // Guards against a second unbind: target is cleared before any field is touched, so a repeat
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hoverScrollView = null;
    target.topBar = null;
    target.avatar = null;
    target.author = null;
    target.clickToComment = null;
    target.upvote = null;
    target.numberOfUpvote = null;
    target.upvoteLayout = null;
    target.comment = null;
    target.numberOfComment = null;
    target.numberOfCollect = null;
    target.commentLayout = null;
    target.collect = null;
    target.share = null;
    target.bottomBar = null;
    target.pager = null;
    target.mLoader = null;

    // Each anonymous listener captures the fragment, so removing the listeners stops these views
    // from keeping the fragment reachable after unbind.
    clickToCommentView.setOnClickListener(null);
    clickToCommentView = null;
    upvoteLayoutView.setOnClickListener(null);
    upvoteLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
  }
}
