/*
 * Gives typed access to the views of the fragment_article_content layout, so callers reach each
 * widget through a field instead of repeated findViewById calls. Callers enter through an inflate
 * overload or through bind on a view already inflated from this layout. inflate builds the
 * hierarchy and forwards to bind, which looks up each required id under the root in a fixed order.
 * When every lookup succeeds, bind hands the results to the private constructor, which stores them
 * in final fields. The first id that cannot be found stops the lookups and raises a
 * NullPointerException naming that id; three included sub-layouts are exposed as their own binding
 * objects.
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
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.fragment.article.PaySpecialBuyBottomBar;
import com.evmerel.android.app.widget.FloatAdWidget;
import com.evmerel.android.app.widget.ListViewEx;
import com.evmerel.android.app.widget.RelatedBigPlateLayout;
import com.evmerel.android.app.widget.RelatedTagLayout;
import com.evmerel.android.app.widget.UserInfoView;
import com.evmerel.android.app.widget.textview.AlignTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.base.widget.ratio.RatioImageView;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set once there, so a binding never changes after it is built. Implementing ViewBinding lets
 * generic code get the root through getRoot without knowing this type.
 */
public final class FragmentArticleContentBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and reachable only through getRoot. bind casts the
   * view it receives to FrameLayout, so the layout root has to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView audioPlayer;

  @NonNull
  public final FrameLayout audioPlayerLayout;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final Space authorSpace;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RatioImageView bannerAdBottom;

  @NonNull
  public final RatioImageView bannerAdTop;

  /**
   * Holds the binding of the view with id big_concent_plate, built by LayoutBigPlateBinding.bind,
   * not a View itself. Widgets inside that included layout are reached through this object.
   */
  @NonNull
  public final LayoutBigPlateBinding bigConcentPlate;

  @NonNull
  public final LinearLayout bigConceptPlateLayout;

  @NonNull
  public final ImageView bottomClose;

  @NonNull
  public final ImageView categoryPublicizeImage;

  @NonNull
  public final BaseRecyclerView commentList;

  @NonNull
  public final LinearLayout commentListLayout;

  @NonNull
  public final UserInfoView contentAuthorLayout;

  @NonNull
  public final UserInfoView contentAuthorLayout2;

  @NonNull
  public final AlignTextView contentTitle;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final TextView english;

  @NonNull
  public final FloatAdWidget floatingAdWidget;

  /**
   * Filled from the view with id give_money_part, not from an id spelled like the field. Per
   * ViewStub behaviour, inflating the stub removes it from its parent, and this field still points
   * at the detached stub. Content inflated from it has to be kept from the value inflate returns.
   */
  @NonNull
  public final ViewStub givemoneyViewstub;

  @NonNull
  public final LinearLayout guessYouLikeLayout;

  @NonNull
  public final ListViewEx guessYouLikeList;

  @NonNull
  public final ImageView hideMask;

  @NonNull
  public final ImageView isOriginal;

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
  public final ImageView logo;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final TextView numberOfPlays;

  @NonNull
  public final TextView numberOfPlaysTwo;

  @NonNull
  public final PaySpecialBuyBottomBar paySpecialColumnBuyLayout;

  @NonNull
  public final RelatedBigPlateLayout plates;

  /**
   * Binding built by LayoutArticleProBuyBinding.bind from the view with id pro_buy_layout, so the
   * widgets of that included layout are reached through it.
   */
  @NonNull
  public final LayoutArticleProBuyBinding proBuyLayout;

  /**
   * Binding built by LayoutArticleProRightsBinding.bind from the view with id pro_rights_layout,
   * so the widgets of that included layout are reached through it.
   */
  @NonNull
  public final LayoutArticleProRightsBinding proRightsLayout;

  @NonNull
  public final BaseRecyclerView relativePaySpecialColumnsArticleList;

  @NonNull
  public final LinearLayout relativePaySpecialColumnsArticleListLayout;

  @NonNull
  public final ImageView rightMore;

  @NonNull
  public final LinearLayout scrollContentLayout;

  @NonNull
  public final FrameLayout scrollContentLayoutParent;

  /**
   * A ViewStub like givemoneyViewstub, with the same rule: after the stub is inflated this
   * reference stays on the removed stub, not on the inflated content.
   */
  @NonNull
  public final ViewStub shareViewstub;

  @NonNull
  public final ImageView stockFold;

  @NonNull
  public final LinearLayout stockLayout;

  @NonNull
  public final BaseRecyclerView stockList;

  @NonNull
  public final RelatedTagLayout tags;

  @NonNull
  public final TextView timeAndReadNumber;

  @NonNull
  public final UserInfoView topAuthorLayout;

  /**
   * Typed as a plain LinearLayout, unlike topAuthorLayout, which is a UserInfoView. The type here
   * matches the type bind looks it up as, so only LinearLayout members are available through it.
   */
  @NonNull
  public final LinearLayout topAuthorLayout2;

  @NonNull
  public final LinearLayout topCenterLayout;

  @NonNull
  public final ImageView topClose;

  @NonNull
  public final RoundedImageView userAvatar2;

  @NonNull
  public final RoundedImageView userAvatar3;

  @NonNull
  public final ImageView userV2;

  @NonNull
  public final ImageView userV3;

  @NonNull
  public final FrameLayout videoView;

  @NonNull
  public final LinearLayout webviewContainer;

  @NonNull
  public final FrameLayout webviewLayout;

  @NonNull
  public final FrameLayout webviewParent;

  /**
   * Reached only from bind, which passes the arguments by position after all lookups have
   * succeeded. Many parameters share a type (ImageView, LinearLayout, FrameLayout, TextView).
   * Reordering them here without reordering the call in bind still compiles but wires views to the
   * wrong fields.
   */
  private FragmentArticleContentBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView audioPlayer,
      @NonNull FrameLayout audioPlayerLayout, @NonNull LinearLayout authorLayout,
      @NonNull Space authorSpace, @NonNull ImageView back, @NonNull RatioImageView bannerAdBottom,
      @NonNull RatioImageView bannerAdTop, @NonNull LayoutBigPlateBinding bigConcentPlate,
      @NonNull LinearLayout bigConceptPlateLayout, @NonNull ImageView bottomClose,
      @NonNull ImageView categoryPublicizeImage, @NonNull BaseRecyclerView commentList,
      @NonNull LinearLayout commentListLayout, @NonNull UserInfoView contentAuthorLayout,
      @NonNull UserInfoView contentAuthorLayout2, @NonNull AlignTextView contentTitle,
      @NonNull TextView disclaimer, @NonNull EmptyOrNetErrorView emptyLayout,
      @NonNull TextView english, @NonNull FloatAdWidget floatingAdWidget,
      @NonNull ViewStub givemoneyViewstub, @NonNull LinearLayout guessYouLikeLayout,
      @NonNull ListViewEx guessYouLikeList, @NonNull ImageView hideMask,
      @NonNull ImageView isOriginal, @NonNull RelativeLayout layoutAdBottom,
      @NonNull RelativeLayout layoutAdTop, @NonNull ImageView leaveAMessage,
      @NonNull TextView leaveMessage, @NonNull RelativeLayout leaveMessageLayout,
      @NonNull FrameLayout loader, @NonNull ImageView logo,
      @NonNull NestedScrollView nestedScrollview, @NonNull TextView numberOfPlays,
      @NonNull TextView numberOfPlaysTwo,
      @NonNull PaySpecialBuyBottomBar paySpecialColumnBuyLayout,
      @NonNull RelatedBigPlateLayout plates, @NonNull LayoutArticleProBuyBinding proBuyLayout,
      @NonNull LayoutArticleProRightsBinding proRightsLayout,
      @NonNull BaseRecyclerView relativePaySpecialColumnsArticleList,
      @NonNull LinearLayout relativePaySpecialColumnsArticleListLayout,
      @NonNull ImageView rightMore, @NonNull LinearLayout scrollContentLayout,
      @NonNull FrameLayout scrollContentLayoutParent, @NonNull ViewStub shareViewstub,
      @NonNull ImageView stockFold, @NonNull LinearLayout stockLayout,
      @NonNull BaseRecyclerView stockList, @NonNull RelatedTagLayout tags,
      @NonNull TextView timeAndReadNumber, @NonNull UserInfoView topAuthorLayout,
      @NonNull LinearLayout topAuthorLayout2, @NonNull LinearLayout topCenterLayout,
      @NonNull ImageView topClose, @NonNull RoundedImageView userAvatar2,
      @NonNull RoundedImageView userAvatar3, @NonNull ImageView userV2, @NonNull ImageView userV3,
      @NonNull FrameLayout videoView, @NonNull LinearLayout webviewContainer,
      @NonNull FrameLayout webviewLayout, @NonNull FrameLayout webviewParent) {
    // Plain field copies with no checks. The @NonNull annotations record the guarantee bind
    // establishes and are not enforced at runtime.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.audioPlayer = audioPlayer;
    this.audioPlayerLayout = audioPlayerLayout;
    this.authorLayout = authorLayout;
    this.authorSpace = authorSpace;
    this.back = back;
    this.bannerAdBottom = bannerAdBottom;
    this.bannerAdTop = bannerAdTop;
    this.bigConcentPlate = bigConcentPlate;
    this.bigConceptPlateLayout = bigConceptPlateLayout;
    this.bottomClose = bottomClose;
    this.categoryPublicizeImage = categoryPublicizeImage;
    this.commentList = commentList;
    this.commentListLayout = commentListLayout;
    this.contentAuthorLayout = contentAuthorLayout;
    this.contentAuthorLayout2 = contentAuthorLayout2;
    this.contentTitle = contentTitle;
    this.disclaimer = disclaimer;
    this.emptyLayout = emptyLayout;
    this.english = english;
    this.floatingAdWidget = floatingAdWidget;
    this.givemoneyViewstub = givemoneyViewstub;
    this.guessYouLikeLayout = guessYouLikeLayout;
    this.guessYouLikeList = guessYouLikeList;
    this.hideMask = hideMask;
    this.isOriginal = isOriginal;
    this.layoutAdBottom = layoutAdBottom;
    this.layoutAdTop = layoutAdTop;
    this.leaveAMessage = leaveAMessage;
    this.leaveMessage = leaveMessage;
    this.leaveMessageLayout = leaveMessageLayout;
    this.loader = loader;
    this.logo = logo;
    this.nestedScrollview = nestedScrollview;
    this.numberOfPlays = numberOfPlays;
    this.numberOfPlaysTwo = numberOfPlaysTwo;
    this.paySpecialColumnBuyLayout = paySpecialColumnBuyLayout;
    this.plates = plates;
    this.proBuyLayout = proBuyLayout;
    this.proRightsLayout = proRightsLayout;
    this.relativePaySpecialColumnsArticleList = relativePaySpecialColumnsArticleList;
    this.relativePaySpecialColumnsArticleListLayout = relativePaySpecialColumnsArticleListLayout;
    this.rightMore = rightMore;
    this.scrollContentLayout = scrollContentLayout;
    this.scrollContentLayoutParent = scrollContentLayoutParent;
    this.shareViewstub = shareViewstub;
    this.stockFold = stockFold;
    this.stockLayout = stockLayout;
    this.stockList = stockList;
    this.tags = tags;
    this.timeAndReadNumber = timeAndReadNumber;
    this.topAuthorLayout = topAuthorLayout;
    this.topAuthorLayout2 = topAuthorLayout2;
    this.topCenterLayout = topCenterLayout;
    this.topClose = topClose;
    this.userAvatar2 = userAvatar2;
    this.userAvatar3 = userAvatar3;
    this.userV2 = userV2;
    this.userV3 = userV3;
    this.videoView = videoView;
    this.webviewContainer = webviewContainer;
    this.webviewLayout = webviewLayout;
    this.webviewParent = webviewParent;
  }

  /**
   * Returns the exact FrameLayout that bind received, so the caller can attach or return the whole
   * hierarchy through one reference.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent the inflater has nothing to build
   * the root's layout parameters against, so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static FragmentArticleContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent paired with false keeps the call away from the addView branch, which needs a
    // real parent.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException. When attachToParent is false, a given parent only supplies layout
   * parameters for the root.
   */
  @NonNull
  public static FragmentArticleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, then attaches by hand below. The parent
    // still shapes the root's LayoutParams, and the inflater returns the layout root rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_article_content, parent, false);
    // The view is added to parent before bind runs, so if a lookup then fails, the new hierarchy
    // stays attached to parent while the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind. A missing required view reaches the caller of inflate as the
    // NullPointerException thrown there.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only ones produced by inflate. The success
   * path returns from inside the labeled block, so control reaching the code after the block
   * always means a lookup returned null.
   */
  @NonNull
  public static FragmentArticleContentBinding bind(@NonNull View rootView) {
    // Declared outside the block and overwritten before each lookup. After a break it still holds
    // the id just searched for, which lets the error message name it.
    int id;
    // A labeled block used as a forward jump target: each failed null check runs break missingId,
    // which skips every later lookup and lands on the error code.
    missingId: {
      // Example trace: if the layout had no audio_player, this lookup would pass and id would then
      // become R.id.audio_player. That lookup returns null, and the break leaves id at
      // R.id.audio_player for the message.
      id = R.id.appbar_layout;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
      // rootView itself. The result is cast to the declared variable type, so a view with the
      // right id but a different class fails with ClassCastException rather than returning null.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      // If rootView is not a ViewGroup, the helper returns null for every id, so bind fails on
      // this first check and reports appbar_layout.
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.audio_player;
      ImageView audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }

      id = R.id.audio_player_layout;
      FrameLayout audioPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerLayout == null) {
        break missingId;
      }

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_space;
      Space authorSpace = ViewBindings.findChildViewById(rootView, id);
      if (authorSpace == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner_ad_bottom;
      RatioImageView bannerAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdBottom == null) {
        break missingId;
      }

      id = R.id.banner_ad_top;
      RatioImageView bannerAdTop = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdTop == null) {
        break missingId;
      }

      // For an included layout the lookup is typed as plain View, because at this level only its
      // presence is checked.
      id = R.id.big_concent_plate;
      View bigConcentPlate = ViewBindings.findChildViewById(rootView, id);
      if (bigConcentPlate == null) {
        break missingId;
      }
      // The found view becomes the root of a LayoutBigPlateBinding. The constructor receives that
      // binding in place of the view.
      LayoutBigPlateBinding bindingBigConcentPlate = LayoutBigPlateBinding.bind(bigConcentPlate);

      id = R.id.big_concept_plate_layout;
      LinearLayout bigConceptPlateLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigConceptPlateLayout == null) {
        break missingId;
      }

      id = R.id.bottom_close;
      ImageView bottomClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomClose == null) {
        break missingId;
      }

      id = R.id.category_publicize_image;
      ImageView categoryPublicizeImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryPublicizeImage == null) {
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

      id = R.id.content_author_layout;
      UserInfoView contentAuthorLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentAuthorLayout == null) {
        break missingId;
      }

      id = R.id.content_author_layout2;
      UserInfoView contentAuthorLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (contentAuthorLayout2 == null) {
        break missingId;
      }

      id = R.id.content_title;
      AlignTextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.english;
      TextView english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      id = R.id.floating_ad_widget;
      FloatAdWidget floatingAdWidget = ViewBindings.findChildViewById(rootView, id);
      if (floatingAdWidget == null) {
        break missingId;
      }

      // The id searched is give_money_part while the local and field are named givemoneyViewstub.
      // Renaming either side does not change which view is found.
      id = R.id.give_money_part;
      // A ViewStub is found like any other view as long as it is still in the tree, so the view
      // passed to bind must not have had this stub replaced yet.
      ViewStub givemoneyViewstub = ViewBindings.findChildViewById(rootView, id);
      if (givemoneyViewstub == null) {
        break missingId;
      }

      id = R.id.guess_you_like_layout;
      LinearLayout guessYouLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (guessYouLikeLayout == null) {
        break missingId;
      }

      id = R.id.guess_you_like_list;
      ListViewEx guessYouLikeList = ViewBindings.findChildViewById(rootView, id);
      if (guessYouLikeList == null) {
        break missingId;
      }

      id = R.id.hide_mask;
      ImageView hideMask = ViewBindings.findChildViewById(rootView, id);
      if (hideMask == null) {
        break missingId;
      }

      id = R.id.is_original;
      ImageView isOriginal = ViewBindings.findChildViewById(rootView, id);
      if (isOriginal == null) {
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

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.number_of_plays;
      TextView numberOfPlays = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPlays == null) {
        break missingId;
      }

      id = R.id.number_of_plays_two;
      TextView numberOfPlaysTwo = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPlaysTwo == null) {
        break missingId;
      }

      id = R.id.pay_special_column_buy_layout;
      PaySpecialBuyBottomBar paySpecialColumnBuyLayout = ViewBindings.findChildViewById(rootView, id);
      if (paySpecialColumnBuyLayout == null) {
        break missingId;
      }

      id = R.id.plates;
      RelatedBigPlateLayout plates = ViewBindings.findChildViewById(rootView, id);
      if (plates == null) {
        break missingId;
      }

      id = R.id.pro_buy_layout;
      // Same pattern as big_concent_plate: the presence check uses View, and the typed binding is
      // built right after.
      View proBuyLayout = ViewBindings.findChildViewById(rootView, id);
      if (proBuyLayout == null) {
        break missingId;
      }
      // The constructor gets the LayoutArticleProBuyBinding built here, not the raw pro_buy_layout
      // view.
      LayoutArticleProBuyBinding bindingProBuyLayout = LayoutArticleProBuyBinding.bind(proBuyLayout);

      id = R.id.pro_rights_layout;
      View proRightsLayout = ViewBindings.findChildViewById(rootView, id);
      if (proRightsLayout == null) {
        break missingId;
      }
      // The constructor gets the LayoutArticleProRightsBinding built here, not the raw
      // pro_rights_layout view.
      LayoutArticleProRightsBinding bindingProRightsLayout = LayoutArticleProRightsBinding.bind(proRightsLayout);

      id = R.id.relative_pay_special_columns_article_list;
      BaseRecyclerView relativePaySpecialColumnsArticleList = ViewBindings.findChildViewById(rootView, id);
      if (relativePaySpecialColumnsArticleList == null) {
        break missingId;
      }

      id = R.id.relative_pay_special_columns_article_list_layout;
      LinearLayout relativePaySpecialColumnsArticleListLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativePaySpecialColumnsArticleListLayout == null) {
        break missingId;
      }

      id = R.id.right_more;
      ImageView rightMore = ViewBindings.findChildViewById(rootView, id);
      if (rightMore == null) {
        break missingId;
      }

      id = R.id.scroll_content_layout;
      LinearLayout scrollContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentLayout == null) {
        break missingId;
      }

      id = R.id.scroll_content_layout_parent;
      FrameLayout scrollContentLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentLayoutParent == null) {
        break missingId;
      }

      id = R.id.share_viewstub;
      ViewStub shareViewstub = ViewBindings.findChildViewById(rootView, id);
      if (shareViewstub == null) {
        break missingId;
      }

      id = R.id.stock_fold;
      ImageView stockFold = ViewBindings.findChildViewById(rootView, id);
      if (stockFold == null) {
        break missingId;
      }

      id = R.id.stock_layout;
      LinearLayout stockLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockLayout == null) {
        break missingId;
      }

      id = R.id.stock_list;
      BaseRecyclerView stockList = ViewBindings.findChildViewById(rootView, id);
      if (stockList == null) {
        break missingId;
      }

      id = R.id.tags;
      RelatedTagLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.time_and_read_number;
      TextView timeAndReadNumber = ViewBindings.findChildViewById(rootView, id);
      if (timeAndReadNumber == null) {
        break missingId;
      }

      id = R.id.top_author_layout;
      UserInfoView topAuthorLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAuthorLayout == null) {
        break missingId;
      }

      id = R.id.top_author_layout2;
      LinearLayout topAuthorLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (topAuthorLayout2 == null) {
        break missingId;
      }

      id = R.id.top_center_layout;
      LinearLayout topCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (topCenterLayout == null) {
        break missingId;
      }

      id = R.id.top_close;
      ImageView topClose = ViewBindings.findChildViewById(rootView, id);
      if (topClose == null) {
        break missingId;
      }

      id = R.id.user_avatar2;
      RoundedImageView userAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar2 == null) {
        break missingId;
      }

      id = R.id.user_avatar3;
      RoundedImageView userAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar3 == null) {
        break missingId;
      }

      id = R.id.user_v2;
      ImageView userV2 = ViewBindings.findChildViewById(rootView, id);
      if (userV2 == null) {
        break missingId;
      }

      id = R.id.user_v3;
      ImageView userV3 = ViewBindings.findChildViewById(rootView, id);
      if (userV3 == null) {
        break missingId;
      }

      id = R.id.video_view;
      FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.webview_container;
      LinearLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      id = R.id.webview_layout;
      FrameLayout webviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewLayout == null) {
        break missingId;
      }

      // Last required id. Passing this check means every lookup in the block returned a view.
      id = R.id.webview_parent;
      FrameLayout webviewParent = ViewBindings.findChildViewById(rootView, id);
      if (webviewParent == null) {
        break missingId;
      }

      // Casts rootView to FrameLayout after all lookups succeeded, so a root of any other class
      // throws ClassCastException here, not a missing-id error. Arguments follow the constructor's
      // parameter order one for one, with the three nested bindings passed in place of the views
      // they were built from.
      return new FragmentArticleContentBinding((FrameLayout) rootView, appBarLayout, audioPlayer,
          audioPlayerLayout, authorLayout, authorSpace, back, bannerAdBottom, bannerAdTop,
          bindingBigConcentPlate, bigConceptPlateLayout, bottomClose, categoryPublicizeImage,
          commentList, commentListLayout, contentAuthorLayout, contentAuthorLayout2, contentTitle,
          disclaimer, emptyLayout, english, floatingAdWidget, givemoneyViewstub, guessYouLikeLayout,
          guessYouLikeList, hideMask, isOriginal, layoutAdBottom, layoutAdTop, leaveAMessage,
          leaveMessage, leaveMessageLayout, loader, logo, nestedScrollview, numberOfPlays,
          numberOfPlaysTwo, paySpecialColumnBuyLayout, plates, bindingProBuyLayout,
          bindingProRightsLayout, relativePaySpecialColumnsArticleList,
          relativePaySpecialColumnsArticleListLayout, rightMore, scrollContentLayout,
          scrollContentLayoutParent, shareViewstub, stockFold, stockLayout, stockList, tags,
          timeAndReadNumber, topAuthorLayout, topAuthorLayout2, topCenterLayout, topClose,
          userAvatar2, userAvatar3, userV2, userV3, videoView, webviewContainer, webviewLayout,
          webviewParent);
    }
    // Reached only through a break. getResourceName gives the full name in package:type/entry
    // form; a missing audio_player, for example, produces a name ending in ":id/audio_player".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not made to catch it.
    // Lookups after the missing id never ran, so when several views are absent only the first in
    // lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
