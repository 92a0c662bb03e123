/*
 * Holds typed references to the views of the fragment_fm_audio_detail layout so callers can reach
 * them without repeated lookups. Both inflate methods build the view tree and pass its root to
 * bind. bind finds each required child by ID, binds the nested top section through
 * FragmentFmAudioDetailTopBinding, and hands everything to the private constructor. Because bind
 * either returns a fully populated object or throws, every public field is non-null once an
 * instance exists. All fields are final and set only in the constructor, so nothing in the class
 * changes them afterwards.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.MyCoordinatorLayout;
import com.evmerel.android.app.widget.TagLayout;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Each reference is fixed at construction and never refreshed, so a field keeps pointing at the
 * same view object even if that view is later detached from the tree.
 */
public final class FragmentFmAudioDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast rootView here and as rootFrame, so the two
   * always refer to one object.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ImageView bannerAdBottom;

  @NonNull
  public final ImageView bannerAdTop;

  @NonNull
  public final ImageView bottomClose;

  @NonNull
  public final FrameLayout bottomLayoutParent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final BaseRecyclerView commentList;

  @NonNull
  public final LinearLayout commentListLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MyCoordinatorLayout coordinatLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView divider;

  /**
   * A ViewStub reference; once the stub is inflated the framework replaces it in the hierarchy, so
   * this field still points at the stub, not at the inflated content.
   */
  @NonNull
  public final ViewStub giveMoneyPart;

  @NonNull
  public final LinearLayout guessYouLikeLayout;

  @NonNull
  public final BaseRecyclerView guessYouLikeList;

  @NonNull
  public final TextView idRightText;

  @NonNull
  public final RelativeLayout layoutAdBottom;

  @NonNull
  public final RelativeLayout layoutAdTop;

  @NonNull
  public final ImageView leaveAMessage;

  @NonNull
  public final TextView leaveMessage;

  @NonNull
  public final RelativeLayout leaveMessageLayout;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final TextView moreAudio;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final ImageView rightImage;

  /**
   * The same ViewStub rule as giveMoneyPart applies: after inflation this field no longer refers
   * to a view inside the tree.
   */
  @NonNull
  public final ViewStub shareViewstub;

  @NonNull
  public final SlidingTabLayout slidingTabLayout;

  @NonNull
  public final TextView specialTitle;

  @NonNull
  public final TextView summary;

  @NonNull
  public final ImageView tagFollow;

  @NonNull
  public final TextView tagNumberOfFollow;

  @NonNull
  public final TagLayout tags;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView topClose;

  /**
   * A nested binding rather than a view: its getRoot gives the top section's LinearLayout, and its
   * own fields give that section's children.
   */
  @NonNull
  public final FragmentFmAudioDetailTopBinding topLayout;

  @NonNull
  public final FrameLayout videoView;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Duplicates the private root field as a public one, so callers can reach the root without going
   * through getRoot.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout webviewLayout;

  /**
   * Private so that only bind creates instances, and every argument has been null-checked before
   * it gets here. Many parameters share a type, so swapping two in the call inside bind would
   * still compile; keep the argument order there matched to this list.
   */
  private FragmentFmAudioDetailBinding(@NonNull FrameLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout authorLayout,
      @NonNull ImageView back, @NonNull ImageView banner, @NonNull ImageView bannerAdBottom,
      @NonNull ImageView bannerAdTop, @NonNull ImageView bottomClose,
      @NonNull FrameLayout bottomLayoutParent,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull BaseRecyclerView commentList, @NonNull LinearLayout commentListLayout,
      @NonNull LinearLayout contentLayout, @NonNull MyCoordinatorLayout coordinatLayout,
      @NonNull TextView description, @NonNull TextView divider,
      @NonNull ViewStub giveMoneyPart, @NonNull LinearLayout guessYouLikeLayout,
      @NonNull BaseRecyclerView guessYouLikeList, @NonNull TextView idRightText,
      @NonNull RelativeLayout layoutAdBottom, @NonNull RelativeLayout layoutAdTop,
      @NonNull ImageView leaveAMessage, @NonNull TextView leaveMessage,
      @NonNull RelativeLayout leaveMessageLayout, @NonNull FrameLayout loader,
      @NonNull TextView moreAudio, @NonNull NestedScrollView nestedScrollview,
      @NonNull ImageView rightImage, @NonNull ViewStub shareViewstub,
      @NonNull SlidingTabLayout slidingTabLayout, @NonNull TextView specialTitle,
      @NonNull TextView summary, @NonNull ImageView tagFollow,
      @NonNull TextView tagNumberOfFollow, @NonNull TagLayout tags, @NonNull TextView title,
      @NonNull RelativeLayout titleBar, @NonNull Toolbar toolbar, @NonNull ImageView topClose,
      @NonNull FragmentFmAudioDetailTopBinding topLayout, @NonNull FrameLayout videoView,
      @NonNull ViewPager viewpager, @NonNull FrameLayout rootFrame,
      @NonNull FrameLayout webviewLayout) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.authorLayout = authorLayout;
    this.back = back;
    this.banner = banner;
    this.bannerAdBottom = bannerAdBottom;
    this.bannerAdTop = bannerAdTop;
    this.bottomClose = bottomClose;
    this.bottomLayoutParent = bottomLayoutParent;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.commentList = commentList;
    this.commentListLayout = commentListLayout;
    this.contentLayout = contentLayout;
    this.coordinatLayout = coordinatLayout;
    this.description = description;
    this.divider = divider;
    this.giveMoneyPart = giveMoneyPart;
    this.guessYouLikeLayout = guessYouLikeLayout;
    this.guessYouLikeList = guessYouLikeList;
    this.idRightText = idRightText;
    this.layoutAdBottom = layoutAdBottom;
    this.layoutAdTop = layoutAdTop;
    this.leaveAMessage = leaveAMessage;
    this.leaveMessage = leaveMessage;
    this.leaveMessageLayout = leaveMessageLayout;
    this.loader = loader;
    this.moreAudio = moreAudio;
    this.nestedScrollview = nestedScrollview;
    this.rightImage = rightImage;
    this.shareViewstub = shareViewstub;
    this.slidingTabLayout = slidingTabLayout;
    this.specialTitle = specialTitle;
    this.summary = summary;
    this.tagFollow = tagFollow;
    this.tagNumberOfFollow = tagNumberOfFollow;
    this.tags = tags;
    this.title = title;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.topClose = topClose;
    this.topLayout = topLayout;
    this.videoView = videoView;
    this.viewpager = viewpager;
    this.rootFrame = rootFrame;
    this.webviewLayout = webviewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Gives the FrameLayout that bind received, the top of the tree that every other field lives
    // under.
    return root;
  }

  @NonNull
  public static FragmentFmAudioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's XML layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFmAudioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the root view itself is returned; passing
    // true would return the parent instead. parent is still passed so that layout params are
    // generated from it.
    View root = inflater.inflate(R.layout.fragment_fm_audio_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The added root keeps the layout params produced during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, the root is already in parent by this point. If bind then throws
    // on a missing ID, that half-bound view stays attached.
    return bind(root);
  }

  @NonNull
  public static FragmentFmAudioDetailBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it names the first view that was not
    // found, and the error message reports it.
    int id;
    // Labeled block: every failed lookup breaks out to the throw below, and its only normal exit
    // is the return at the end, so any path reaching past the block means a lookup failed.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the views below rootView, not rootView itself. Lookups run in
      // this fixed order and stop at the first null, so only the earliest missing view is
      // reported. For example, if both banner and toolbar are absent, the message names banner.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_ad_bottom;
      ImageView bannerAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdBottom == null) {
        break missingId;
      }

      id = R.id.banner_ad_top;
      ImageView bannerAdTop = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdTop == null) {
        break missingId;
      }

      id = R.id.bottom_close;
      ImageView bottomClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomClose == null) {
        break missingId;
      }

      id = R.id.bottom_layout_parent;
      FrameLayout bottomLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutParent == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.comment_list;
      BaseRecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.comment_list_layout;
      LinearLayout commentListLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentListLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.coordinatLayout;
      MyCoordinatorLayout coordinatLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.give_money_part;
      ViewStub giveMoneyPart = ViewBindings.findChildViewById(rootView, id);
      if (giveMoneyPart == null) {
        break missingId;
      }

      id = R.id.guess_you_like_layout;
      LinearLayout guessYouLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (guessYouLikeLayout == null) {
        break missingId;
      }

      id = R.id.guess_you_like_list;
      BaseRecyclerView guessYouLikeList = ViewBindings.findChildViewById(rootView, id);
      if (guessYouLikeList == null) {
        break missingId;
      }

      id = R.id.id_right_text;
      TextView idRightText = ViewBindings.findChildViewById(rootView, id);
      if (idRightText == null) {
        break missingId;
      }

      id = R.id.layout_ad_bottom;
      RelativeLayout layoutAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdBottom == null) {
        break missingId;
      }

      id = R.id.layout_ad_top;
      RelativeLayout layoutAdTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdTop == null) {
        break missingId;
      }

      id = R.id.leave_a_message;
      ImageView leaveAMessage = ViewBindings.findChildViewById(rootView, id);
      if (leaveAMessage == null) {
        break missingId;
      }

      id = R.id.leave_message;
      TextView leaveMessage = ViewBindings.findChildViewById(rootView, id);
      if (leaveMessage == null) {
        break missingId;
      }

      id = R.id.leave_message_layout;
      RelativeLayout leaveMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaveMessageLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.more_audio;
      TextView moreAudio = ViewBindings.findChildViewById(rootView, id);
      if (moreAudio == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.share_viewstub;
      ViewStub shareViewstub = ViewBindings.findChildViewById(rootView, id);
      if (shareViewstub == null) {
        break missingId;
      }

      id = R.id.sliding_tab_layout;
      SlidingTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.special_title;
      TextView specialTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialTitle == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.tag_follow;
      ImageView tagFollow = ViewBindings.findChildViewById(rootView, id);
      if (tagFollow == null) {
        break missingId;
      }

      id = R.id.tag_number_of_follow;
      TextView tagNumberOfFollow = ViewBindings.findChildViewById(rootView, id);
      if (tagNumberOfFollow == null) {
        break missingId;
      }

      id = R.id.tags;
      TagLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_close;
      ImageView topClose = ViewBindings.findChildViewById(rootView, id);
      if (topClose == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View because it is handed to the nested binding, which does its own
      // cast to LinearLayout.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The nested bind searches only inside topLayout and throws its own NullPointerException if
      // one of its children is missing. In that case the message names the inner ID, and the throw
      // at the end of this method is not reached.
      FragmentFmAudioDetailTopBinding binding_topLayout = FragmentFmAudioDetailTopBinding.bind(topLayout);

      id = R.id.video_view;
      FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // This cast runs before the webview_layout check, so a root that is not a FrameLayout fails
      // with ClassCastException here rather than with the missing-view message.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.webview_layout;
      FrameLayout webviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again here, so root and
      // rootFrame end up as the same object.
      return new FragmentFmAudioDetailBinding((FrameLayout) rootView, appBarLayout, authorLayout,
          back, banner, bannerAdBottom, bannerAdTop, bottomClose, bottomLayoutParent,
          collapsingToolbarLayout, commentList, commentListLayout, contentLayout, coordinatLayout,
          description, divider, giveMoneyPart, guessYouLikeLayout, guessYouLikeList, idRightText,
          layoutAdBottom, layoutAdTop, leaveAMessage, leaveMessage, leaveMessageLayout, loader,
          moreAudio, nestedScrollview, rightImage, shareViewstub, slidingTabLayout, specialTitle,
          summary, tagFollow, tagNumberOfFollow, tags, title, titleBar, toolbar, topClose,
          binding_topLayout, videoView, viewpager, rootFrame, webviewLayout);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form; this work
    // happens only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
