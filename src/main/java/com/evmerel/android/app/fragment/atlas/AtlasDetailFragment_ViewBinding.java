/*
 * Binds the views of the atlas detail layout to fields of an AtlasDetailFragment and sends clicks
 * on five views to its methods; unbind undoes both. The constructor looks up each view in source
 * by id and casts it to the field's type. It also keeps a private reference to each clickable view
 * so that its listener can be removed later. unbind may run once after construction: it clears the
 * fragment's fields, then detaches every listener and drops those references.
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

public class AtlasDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; its null state is how a second unbind is detected.
   */
  private AtlasDetailFragment target;

  /**
   * This field and the four after it exist only so unbind can detach the listeners set in the
   * constructor; all five are null after unbind.
   */
  private View clickToCommentView;

  private View upvoteLayoutView;

  private View commentLayoutView;

  private View shareView;

  private View collectLayoutView;

  @UiThread
  public AtlasDetailFragment_ViewBinding(final AtlasDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type. The quoted text names the field in that error, so a mismatched layout fails at bind
    // time instead of leaving a null field.
    target.hoverScrollView = Utils.findRequiredViewAsType(source, R.id.hover_scrollview, "field 'hoverScrollView'", HoverScrollView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    // When a view is both a field and a click target, it is found once, cast for the field, and
    // reused for the listener; the description names both uses.
    view = Utils.findRequiredView(source, R.id.click_to_comment, "field 'clickToComment' and method 'toComment'");
    target.clickToComment = Utils.castView(view, R.id.click_to_comment, "field 'clickToComment'", TextView.class);
    clickToCommentView = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // quick double tap calls toComment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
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
      public void doClick(View clickedView) {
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
      public void doClick(View clickedView) {
        target.toCommentList();
      }
    });
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.share();
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ChildViewPager.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoader'", MyMKLoader.class);
    // collect_layout has a click handler but no field, so it is only looked up and never cast; the
    // collect field bound above is a separate ImageView.
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'collect'");
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.collect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtlasDetailFragment target = this.target;
    // A second unbind throws here rather than dereferencing view references that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment outlive its view hierarchy without keeping the views
    // reachable.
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

    // Each anonymous listener captures the fragment, so its listener is removed before the
    // reference is dropped; otherwise a view held elsewhere could still call into the fragment.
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
