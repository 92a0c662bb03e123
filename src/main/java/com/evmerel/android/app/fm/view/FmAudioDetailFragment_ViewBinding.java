/*
 * Looks up each view of the fragment's inflated layout by resource id, stores it in the matching
 * field of FmAudioDetailFragment, and attaches debounced click listeners that call the fragment's
 * handler methods. The constructor does all lookups and wiring in one pass; unbind later nulls
 * every field it filled and removes every listener it set. Eleven views get a listener, and each
 * is also kept in a private View field here, because unbind needs them to detach the listeners. A
 * binding must be built once with the fragment's root view and unbound at most once, since a
 * second unbind throws.
 */
package com.evmerel.android.app.fm.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyCoordinatorLayout;
import com.evmerel.android.app.widget.TagLayout;
import com.evmerel.android.app.widget.audioplayer.AudioPlayerFM;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Butter Knife binding object for one fragment instance, returned to the caller as an Unbinder so
 * the fragment can release its views when its view hierarchy goes away.
 */
public class FmAudioDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the flag that tells unbind whether the
   * bindings were already cleared.
   */
  private FmAudioDetailFragment target;

  /**
   * Each private View field below holds a view that received a click listener. For views that also
   * fill a fragment field, it is the same object as that field, stored before the cast. These
   * references exist only so unbind can reach the listeners after the fragment's own fields are
   * nulled.
   */
  private View subscribeView;

  private View backView;

  private View clickToCommentView;

  private View upvoteLayoutView;

  private View commentLayoutView;

  private View rightImageView;

  private View avatarView;

  private View authorNameView;

  private View focusView;

  private View collectLayoutView;

  private View shareLayoutView;

  /**
   * Must run on the main thread because it touches views and sets listeners. source is the root of
   * the inflated layout. Each required lookup fails with an exception carrying the quoted
   * description if the id is absent, so a layout missing any of these ids cannot be bound at all.
   */
  @UiThread
  public FmAudioDetailFragment_ViewBinding(final FmAudioDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast to the given class in one call, failing
    // if the found view has a different type.
    target.top_avatar = Utils.findRequiredViewAsType(source, R.id.top_avatar, "field 'top_avatar'", ImageView.class);
    target.top_author = Utils.findRequiredViewAsType(source, R.id.top_author, "field 'top_author'", TextView.class);
    target.numberOfSubscriber = Utils.findRequiredViewAsType(source, R.id.number_of_subscriber, "field 'numberOfSubscriber'", TextView.class);
    // Reused scratch variable for the views that need both a field and a click handler: each is
    // found once untyped, cast into the field, saved in its private View field, and then given its
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'subscribe' and method 'clickFocus'");
    target.subscribe = Utils.castView(view, R.id.subscribe, "field 'subscribe'", ImageView.class);
    subscribeView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a rapid double tap calls clickFocus once. The fragment's handler runs
    // inside doClick, not onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // target is the final constructor parameter captured by this anonymous class, so the
        // listener keeps a reference to the fragment until unbind removes it.
        target.clickFocus();
      }
    });
    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'webViewLayout'", FrameLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webViewContainer'", FrameLayout.class);
    // The field and the handler method are both named back; the description string names both so a
    // lookup failure is clear about which binding broke.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_to_comment, "field 'clickToComment' and method 'clickToComment'");
    target.clickToComment = Utils.castView(view, R.id.click_to_comment, "field 'clickToComment'", TextView.class);
    clickToCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickToComment();
      }
    });
    target.numberOfUpvote = Utils.findRequiredViewAsType(source, R.id.number_of_upvote, "field 'numberOfUpvote'", TextView.class);
    target.numberOfComment = Utils.findRequiredViewAsType(source, R.id.number_of_comment, "field 'numberOfComment'", TextView.class);
    target.numberOfCollect = Utils.findRequiredViewAsType(source, R.id.number_of_collect, "field 'numberOfCollect'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.upvote = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'upvote'", ImageView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", ImageView.class);
    // The click handler sits on the surrounding RelativeLayout rather than on the upvote ImageView
    // bound above, so a tap anywhere in that layout counts.
    view = Utils.findRequiredView(source, R.id.upvote_layout, "field 'upvoteLayout' and method 'clickUpvote'");
    target.upvoteLayout = Utils.castView(view, R.id.upvote_layout, "field 'upvoteLayout'", RelativeLayout.class);
    upvoteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickUpvote();
      }
    });
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    // As with upvote, the comment icon is bound separately, and the listener sits on its
    // containing layout, calling clickToCommentList.
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'clickToCommentList'");
    target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickToCommentList();
      }
    });
    target.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", TextView.class);
    target.specialTitle = Utils.findRequiredViewAsType(source, R.id.special_title, "field 'specialTitle'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.tagNumberOfFollow = Utils.findRequiredViewAsType(source, R.id.tag_number_of_follow, "field 'tagNumberOfFollow'", TextView.class);
    target.tagFollow = Utils.findRequiredViewAsType(source, R.id.tag_follow, "field 'tagFollow'", ImageView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
    target.commentListLayout = Utils.findRequiredViewAsType(source, R.id.comment_list_layout, "field 'commentListLayout'", LinearLayout.class);
    target.guessYouLikeList = Utils.findRequiredViewAsType(source, R.id.guess_you_like_list, "field 'guessYouLikeList'", RecyclerView.class);
    target.guessYouLikeLayout = Utils.findRequiredViewAsType(source, R.id.guess_you_like_layout, "field 'guessYouLikeLayout'", LinearLayout.class);
    target.moreAudio = Utils.findRequiredViewAsType(source, R.id.more_audio, "field 'moreAudio'", TextView.class);
    target.mBottomAd = Utils.findRequiredViewAsType(source, R.id.banner_ad_bottom, "field 'mBottomAd'", ImageView.class);
    target.mTopAd = Utils.findRequiredViewAsType(source, R.id.banner_ad_top, "field 'mTopAd'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FrameLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.topClose = Utils.findRequiredViewAsType(source, R.id.top_close, "field 'topClose'", ImageView.class);
    target.layoutAdTop = Utils.findRequiredViewAsType(source, R.id.layout_ad_top, "field 'layoutAdTop'", RelativeLayout.class);
    target.bottomClose = Utils.findRequiredViewAsType(source, R.id.bottom_close, "field 'bottomClose'", ImageView.class);
    target.layoutAdBottom = Utils.findRequiredViewAsType(source, R.id.layout_ad_bottom, "field 'layoutAdBottom'", RelativeLayout.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tagLayout'", TagLayout.class);
    // The right_image id fills the field named gifImageView and routes clicks to clickRightMore.
    view = Utils.findRequiredView(source, R.id.right_image, "field 'gifImageView' and method 'clickRightMore'");
    target.gifImageView = Utils.castView(view, R.id.right_image, "field 'gifImageView'", ImageView.class);
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickRightMore();
      }
    });
    target.audioPlayer = Utils.findRequiredViewAsType(source, R.id.audio_player, "field 'audioPlayer'", AudioPlayerFM.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'slidingTab'", SlidingTabLayout.class);
    // The avatar and author_name views both call gotoAuthorFragment, but each gets its own
    // listener and its own stored view, so unbind must clear both.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'gotoAuthorFragment'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoAuthorFragment();
      }
    });
    target.authorDescription = Utils.findRequiredViewAsType(source, R.id.author_description, "field 'authorDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.author_name, "field 'authorName' and method 'gotoAuthorFragment'");
    target.authorName = Utils.castView(view, R.id.author_name, "field 'authorName'", TextView.class);
    authorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoAuthorFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.focus, "field 'focus' and method 'clickAuthorFocus'");
    target.focus = Utils.castView(view, R.id.focus, "field 'focus'", ImageView.class);
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickAuthorFocus();
      }
    });
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    // The id is spelled coordinatLayout as in the generated R class. Renaming it in the layout
    // without updating this line breaks the lookup at runtime.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatLayout, "field 'coordinatorLayout'", MyCoordinatorLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.numberOfPlays = Utils.findRequiredViewAsType(source, R.id.number_of_plays, "field 'numberOfPlays'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.bottomParentLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout_parent, "field 'bottomParentLayout'", FrameLayout.class);
    target.webAuthorLayout = Utils.findRequiredViewAsType(source, R.id.web_author_layout, "field 'webAuthorLayout'", RelativeLayout.class);
    target.leaveMessageLayout = Utils.findRequiredViewAsType(source, R.id.leave_message_layout, "field 'leaveMessageLayout'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // collect_layout has no fragment field, only a click handler, so collectLayoutView is the sole
    // reference to it and the only way unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'clickCollect'");
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickCollect();
      }
    });
    // share_layout is likewise listener-only; clickToShare is reachable solely through this
    // binding.
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'clickToShare'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickToShare();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FmAudioDetailFragment target = this.target;
    // A second call, or a call after the fragment already released this binding, fails here
    // instead of dereferencing the views nulled on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means any later call takes the throwing branch
    // above, even if the loop of resets below were interrupted.
    this.target = null;

    // Nulls every field the constructor filled, so the fragment no longer holds views after its
    // view is destroyed. Fragment code that reads these fields after unbind sees null and must
    // check before use.
    target.top_avatar = null;
    target.top_author = null;
    target.numberOfSubscriber = null;
    target.subscribe = null;
    target.webViewLayout = null;
    target.time = null;
    target.webViewContainer = null;
    target.back = null;
    target.clickToComment = null;
    target.numberOfUpvote = null;
    target.numberOfComment = null;
    target.numberOfCollect = null;
    target.share = null;
    target.upvote = null;
    target.collect = null;
    target.upvoteLayout = null;
    target.comment = null;
    target.commentLayout = null;
    target.authorLayout = null;
    target.banner = null;
    target.title = null;
    target.audioTitle = null;
    target.specialTitle = null;
    target.description = null;
    target.tagNumberOfFollow = null;
    target.tagFollow = null;
    target.commentList = null;
    target.commentListLayout = null;
    target.guessYouLikeList = null;
    target.guessYouLikeLayout = null;
    target.moreAudio = null;
    target.mBottomAd = null;
    target.mTopAd = null;
    target.videoView = null;
    target.nestedScrollView = null;
    target.topClose = null;
    target.layoutAdTop = null;
    target.bottomClose = null;
    target.layoutAdBottom = null;
    target.tagLayout = null;
    target.gifImageView = null;
    target.audioPlayer = null;
    target.slidingTab = null;
    target.avatar = null;
    target.authorDescription = null;
    target.authorName = null;
    target.focus = null;
    target.summary = null;
    target.coordinatorLayout = null;
    target.topLayout = null;
    target.contentLayout = null;
    target.numberOfPlays = null;
    target.bottomLayout = null;
    target.bottomParentLayout = null;
    target.webAuthorLayout = null;
    target.leaveMessageLayout = null;
    target.viewpager = null;
    target.appBarLayout = null;

    // The click-only views are not among the fragment fields above, so each is reached through its
    // private View field. Its listener is set to null before the reference is dropped, which
    // breaks the view to listener to fragment chain captured in the constructor.
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    backView.setOnClickListener(null);
    backView = null;
    clickToCommentView.setOnClickListener(null);
    clickToCommentView = null;
    upvoteLayoutView.setOnClickListener(null);
    upvoteLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    rightImageView.setOnClickListener(null);
    rightImageView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    authorNameView.setOnClickListener(null);
    authorNameView = null;
    // focus, collect_layout and share_layout follow the same pattern: listener removed first, then
    // the stored view reference released, leaving this binding holding nothing.
    focusView.setOnClickListener(null);
    focusView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
