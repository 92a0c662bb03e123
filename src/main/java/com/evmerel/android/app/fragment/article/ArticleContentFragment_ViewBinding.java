/*
 * Binds an ArticleContentFragment to the views of an inflated layout. The constructor looks up
 * each required view by id under the given root, checks it against the field's declared type and
 * assigns it onto the fragment. For twelve of those views it also installs a debouncing click
 * listener that calls a fragment method. Views that get a listener are kept in this object's own
 * fields so that unbind can detach those listeners later. The constructor runs once, on the UI
 * thread, after the layout exists; unbind may succeed only once, and afterwards every fragment
 * view field it touched is null.
 */
package com.evmerel.android.app.fragment.article;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.FloatAdWidget;
import com.evmerel.android.app.widget.ListViewEx;
import com.evmerel.android.app.widget.RelatedBigPlateLayout;
import com.evmerel.android.app.widget.RelatedTagLayout;
import com.evmerel.android.app.widget.UserInfoView;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Implements Unbinder so the owner can keep this object and call unbind when its views are torn
 * down; each instance serves exactly one binding of one fragment.
 */
public class ArticleContentFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until the first unbind, and nulling it
   * there is what makes a second unbind throw.
   */
  private ArticleContentFragment target;

  /**
   * Each View field from here down holds a view that was given a click listener, kept only so
   * unbind can remove that listener; the fragment's typed field for the same view is cleared
   * separately.
   */
  private View appBarLayoutView;

  private View backView;

  private View clickToCommentView;

  private View upvoteLayoutView;

  private View commentLayoutView;

  private View leaveAMessageView;

  private View rightMoreView;

  private View numberOfPlaysView;

  private View numberOfPlaysTwoView;

  private View audioPlayerLayoutView;

  /**
   * collect_layout and share_layout are bound only for their clicks, so this field and
   * shareLayoutView are the only references to those two views; the fragment gets no field for
   * either.
   */
  private View collectLayoutView;

  private View shareLayoutView;

  /**
   * Looks up views in source in a fixed order. The first missing id or wrong view class makes
   * Utils throw IllegalStateException, with a message built from the description string, such as
   * "field 'back' and method 'back'". The fragment is then left half bound: fields assigned before
   * the failure are set, later ones are untouched. It must run on the UI thread because it reads
   * the view tree and sets listeners.
   */
  @UiThread
  public ArticleContentFragment_ViewBinding(final ArticleContentFragment target, View source) {
    this.target = target;

    View view;
    // A view with both a field and a click method is handled in two steps: findRequiredView
    // returns a plain View, castView checks and narrows it, and the untyped reference is reused to
    // set the listener.
    view = Utils.findRequiredView(source, R.id.appbar_layout, "field 'appBarLayout' and method 'clickToTop'");
    // castView throws IllegalStateException if the view under appbar_layout is not an
    // AppBarLayout, so a change of widget in the layout breaks binding at this line.
    target.appBarLayout = Utils.castView(view, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // Kept so unbind can remove the listener below; that listener captures target, so leaving it
    // attached would keep the fragment reachable from the view.
    appBarLayoutView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances. A
    // click clears the flag and posts a runnable to set it again, so a fast double tap on the app
    // bar calls clickToTop once, and a tap on another bound view within that same window is
    // dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured final constructor parameter, not this.target, which is why
        // each listener itself holds a reference to the fragment; the View argument v is not
        // passed on.
        target.clickToTop();
      }
    });
    // A field without a click method goes through findRequiredViewAsType, which does the lookup
    // and the type check in one call. No View is kept here for such fields, so unbind only nulls
    // the fragment's field.
    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'webViewLayout'", FrameLayout.class);
    target.emptyOrNetErrorView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyOrNetErrorView'", EmptyOrNetErrorView.class);
    target.webViewParent = Utils.findRequiredViewAsType(source, R.id.webview_parent, "field 'webViewParent'", FrameLayout.class);
    target.english = Utils.findRequiredViewAsType(source, R.id.english, "field 'english'", TextView.class);
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webViewContainer'", LinearLayout.class);
    // Tapping back calls target.back(); like every listener here, it is debounced.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.isOriginal = Utils.findRequiredViewAsType(source, R.id.is_original, "field 'isOriginal'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    // click_to_comment calls clickToComment, while comment_layout below calls clickToCommentList.
    // These are two separate fragment methods, not one handler.
    view = Utils.findRequiredView(source, R.id.click_to_comment, "field 'clickToComment' and method 'clickToComment'");
    target.clickToComment = Utils.castView(view, R.id.click_to_comment, "field 'clickToComment'", TextView.class);
    clickToCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToComment();
      }
    });
    target.numberOfUpvote = Utils.findRequiredViewAsType(source, R.id.number_of_upvote, "field 'numberOfUpvote'", TextView.class);
    target.numberOfComment = Utils.findRequiredViewAsType(source, R.id.number_of_comment, "field 'numberOfComment'", TextView.class);
    target.numberOfCollect = Utils.findRequiredViewAsType(source, R.id.number_of_collect, "field 'numberOfCollect'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.upvote = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'upvote'", ImageView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.upvote_layout, "field 'upvoteLayout' and method 'clickUpvote'");
    target.upvoteLayout = Utils.castView(view, R.id.upvote_layout, "field 'upvoteLayout'", RelativeLayout.class);
    upvoteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpvote();
      }
    });
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    // The description names the field commentLayout and the method clickToCommentList. The
    // exception text on a failed lookup quotes this string, which helps find the broken id.
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'clickToCommentList'");
    target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToCommentList();
      }
    });
    target.specialColumnLayout = Utils.findRequiredViewAsType(source, R.id.special_column_layout, "field 'specialColumnLayout'", ConstraintLayout.class);
    target.categoryPublicizeImage = Utils.findRequiredViewAsType(source, R.id.category_publicize_image, "field 'categoryPublicizeImage'", ImageView.class);
    target.paySpecialColumnLayout = Utils.findRequiredViewAsType(source, R.id.pay_special_column_layout, "field 'paySpecialColumnLayout'", LinearLayout.class);
    target.paySpecialColumnTitle = Utils.findRequiredViewAsType(source, R.id.pay_special_column_title, "field 'paySpecialColumnTitle'", TextView.class);
    target.paySpecialColumnListTitle = Utils.findRequiredViewAsType(source, R.id.pay_special_column_list_title, "field 'paySpecialColumnListTitle'", TextView.class);
    target.paySpecialColumnListNumber = Utils.findRequiredViewAsType(source, R.id.pay_special_column_list_number, "field 'paySpecialColumnListNumber'", TextView.class);
    target.layoutProSpecialColumnTop = Utils.findRequiredViewAsType(source, R.id.layout_pro_special_column_top, "field 'layoutProSpecialColumnTop'", ConstraintLayout.class);
    target.paySpecialColumnList = Utils.findRequiredViewAsType(source, R.id.pay_special_column_list, "field 'paySpecialColumnList'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.tagNumberOfFollow = Utils.findRequiredViewAsType(source, R.id.tag_number_of_follow, "field 'tagNumberOfFollow'", TextView.class);
    target.tagFollow = Utils.findRequiredViewAsType(source, R.id.tag_follow, "field 'tagFollow'", ImageView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
    target.leaveMessage = Utils.findRequiredViewAsType(source, R.id.leave_message, "field 'leaveMessage'", TextView.class);
    target.floatingAdWidget = Utils.findRequiredViewAsType(source, R.id.floating_ad_widget, "field 'floatingAdWidget'", FloatAdWidget.class);
    target.commentListLayout = Utils.findRequiredViewAsType(source, R.id.comment_list_layout, "field 'commentListLayout'", LinearLayout.class);
    target.guessYouLikeList = Utils.findRequiredViewAsType(source, R.id.guess_you_like_list, "field 'guessYouLikeList'", ListViewEx.class);
    target.guessYouLikeLayout = Utils.findRequiredViewAsType(source, R.id.guess_you_like_layout, "field 'guessYouLikeLayout'", LinearLayout.class);
    target.proRedWords = Utils.findRequiredViewAsType(source, R.id.pro_red_words, "field 'proRedWords'", TextView.class);
    // The ids and field names differ here: banner_ad_bottom feeds mBottomAd and banner_ad_top
    // feeds mTopAd. A renamed layout id has to be changed in these lines, not in the field names.
    target.mBottomAd = Utils.findRequiredViewAsType(source, R.id.banner_ad_bottom, "field 'mBottomAd'", ImageView.class);
    target.mTopAd = Utils.findRequiredViewAsType(source, R.id.banner_ad_top, "field 'mTopAd'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FrameLayout.class);
    target.timeAndReadNumber = Utils.findRequiredViewAsType(source, R.id.time_and_read_number, "field 'timeAndReadNumber'", TextView.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
    target.contentAuthorLayout = Utils.findRequiredViewAsType(source, R.id.content_author_layout, "field 'contentAuthorLayout'", UserInfoView.class);
    target.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    target.contentAuthorLayout2 = Utils.findRequiredViewAsType(source, R.id.content_author_layout2, "field 'contentAuthorLayout2'", UserInfoView.class);
    target.authorSpace = Utils.findRequiredViewAsType(source, R.id.author_space, "field 'authorSpace'", Space.class);
    target.topAuthorLayout = Utils.findRequiredViewAsType(source, R.id.top_author_layout, "field 'topAuthorLayout'", UserInfoView.class);
    target.topAuthorLayout2 = Utils.findRequiredViewAsType(source, R.id.top_author_layout2, "field 'topAuthorLayout2'", LinearLayout.class);
    // The numbering is crossed: R.id.user_avatar3 goes to userAvatar while R.id.user_avatar2 goes
    // to userAvatar2. user_v3 and user_v2 below follow the same pattern for userV and userV2.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar3, "field 'userAvatar'", RoundedImageView.class);
    target.userAvatar2 = Utils.findRequiredViewAsType(source, R.id.user_avatar2, "field 'userAvatar2'", RoundedImageView.class);
    target.userV = Utils.findRequiredViewAsType(source, R.id.user_v3, "field 'userV'", ImageView.class);
    target.userV2 = Utils.findRequiredViewAsType(source, R.id.user_v2, "field 'userV2'", ImageView.class);
    target.topCenterLayout = Utils.findRequiredViewAsType(source, R.id.top_center_layout, "field 'topCenterLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.leaveMessageLayout = Utils.findRequiredViewAsType(source, R.id.leave_message_layout, "field 'leaveMessageLayout'", RelativeLayout.class);
    // The field is leaveAMessage but the handler is writeComment. A tap on leave_a_message reaches
    // only writeComment.
    view = Utils.findRequiredView(source, R.id.leave_a_message, "field 'leaveAMessage' and method 'writeComment'");
    target.leaveAMessage = Utils.castView(view, R.id.leave_a_message, "field 'leaveAMessage'", ImageView.class);
    leaveAMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.writeComment();
      }
    });
    target.topClose = Utils.findRequiredViewAsType(source, R.id.top_close, "field 'topClose'", ImageView.class);
    target.layoutAdTop = Utils.findRequiredViewAsType(source, R.id.layout_ad_top, "field 'layoutAdTop'", RelativeLayout.class);
    target.bottomClose = Utils.findRequiredViewAsType(source, R.id.bottom_close, "field 'bottomClose'", ImageView.class);
    target.layoutAdBottom = Utils.findRequiredViewAsType(source, R.id.layout_ad_bottom, "field 'layoutAdBottom'", RelativeLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", FrameLayout.class);
    // The id tags binds to tagLayout and, further down, plates binds to platesLayout. Both must be
    // instances of the custom layout classes named, or the type check throws.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tagLayout'", RelatedTagLayout.class);
    target.scrollContentLayout = Utils.findRequiredViewAsType(source, R.id.scroll_content_layout, "field 'scrollContentLayout'", LinearLayout.class);
    target.platesLayout = Utils.findRequiredViewAsType(source, R.id.plates, "field 'platesLayout'", RelatedBigPlateLayout.class);
    // The handler is clickRightMore. It is the last click binding before the long run of plain
    // fields for stock, pro and buy views.
    view = Utils.findRequiredView(source, R.id.right_more, "field 'rightMore' and method 'clickRightMore'");
    target.rightMore = Utils.castView(view, R.id.right_more, "field 'rightMore'", ImageView.class);
    rightMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRightMore();
      }
    });
    target.disclaimer = Utils.findRequiredViewAsType(source, R.id.disclaimer, "field 'disclaimer'", TextView.class);
    target.stockList = Utils.findRequiredViewAsType(source, R.id.stock_list, "field 'stockList'", RecyclerView.class);
    target.stockLayout = Utils.findRequiredViewAsType(source, R.id.stock_layout, "field 'stockLayout'", LinearLayout.class);
    target.proRightsRv = Utils.findRequiredViewAsType(source, R.id.pro_rights_rv, "field 'proRightsRv'", RecyclerView.class);
    target.proRightsLayout = Utils.findRequiredViewAsType(source, R.id.pro_rights_layout, "field 'proRightsLayout'", LinearLayout.class);
    target.proRightsGridLayout = Utils.findRequiredViewAsType(source, R.id.pro_rights_grid_layout, "field 'proRightsGridLayout'", LinearLayout.class);
    target.proBuyLayout = Utils.findRequiredViewAsType(source, R.id.pro_buy_layout, "field 'proBuyLayout'", LinearLayout.class);
    // The type check uses PaySpecialBuyBottomBar. The view under pay_special_column_buy_layout
    // must be that class or a subclass, or binding fails here.
    target.paySpecialColumnBuyLayout = Utils.findRequiredViewAsType(source, R.id.pay_special_column_buy_layout, "field 'paySpecialColumnBuyLayout'", PaySpecialBuyBottomBar.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.buyLayout = Utils.findRequiredViewAsType(source, R.id.buy_layout, "field 'buyLayout'", LinearLayout.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
    target.stockFold = Utils.findRequiredViewAsType(source, R.id.stock_fold, "field 'stockFold'", ImageView.class);
    target.hideMask = Utils.findRequiredViewAsType(source, R.id.hide_mask, "field 'hideMask'", ImageView.class);
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
    target.proTop = Utils.findRequiredViewAsType(source, R.id.pro_top, "field 'proTop'", ImageView.class);
    target.proWords = Utils.findRequiredViewAsType(source, R.id.pro_words, "field 'proWords'", TextView.class);
    target.proWords2 = Utils.findRequiredViewAsType(source, R.id.pro_words2, "field 'proWords2'", TextView.class);
    target.proPrice = Utils.findRequiredViewAsType(source, R.id.pro_price, "field 'proPrice'", TextView.class);
    // Three views call clickAudioPlayer: number_of_plays, number_of_plays_two and
    // audio_player_layout. Each gets its own listener and stored View, but v is dropped, so the
    // fragment cannot tell from the call which of them was tapped.
    view = Utils.findRequiredView(source, R.id.number_of_plays, "field 'numberOfPlays' and method 'clickAudioPlayer'");
    target.numberOfPlays = Utils.castView(view, R.id.number_of_plays, "field 'numberOfPlays'", TextView.class);
    numberOfPlaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAudioPlayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.number_of_plays_two, "field 'numberOfPlaysTwo' and method 'clickAudioPlayer'");
    target.numberOfPlaysTwo = Utils.castView(view, R.id.number_of_plays_two, "field 'numberOfPlaysTwo'", TextView.class);
    numberOfPlaysTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAudioPlayer();
      }
    });
    // audioPlayer is bound as a plain field with no listener of its own. The click handling for
    // the player sits on its container audio_player_layout just below.
    target.audioPlayer = Utils.findRequiredViewAsType(source, R.id.audio_player, "field 'audioPlayer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.audio_player_layout, "field 'audioPlayerLayout' and method 'clickAudioPlayer'");
    target.audioPlayerLayout = Utils.castView(view, R.id.audio_player_layout, "field 'audioPlayerLayout'", FrameLayout.class);
    audioPlayerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAudioPlayer();
      }
    });
    target.bigConceptPlateLayout = Utils.findRequiredViewAsType(source, R.id.big_concept_plate_layout, "field 'bigConceptPlateLayout'", LinearLayout.class);
    target.bigPlateArrow = Utils.findRequiredViewAsType(source, R.id.big_plate_arrow, "field 'bigPlateArrow'", ImageView.class);
    // bigPlateDesc must be the library's ExpandableTextView rather than a plain TextView; castView
    // rejects anything else.
    target.bigPlateDesc = Utils.findRequiredViewAsType(source, R.id.big_plate_desc, "field 'bigPlateDesc'", ExpandableTextView.class);
    target.bigPlateName = Utils.findRequiredViewAsType(source, R.id.big_plate_name, "field 'bigPlateName'", TextView.class);
    target.bigPlateRate = Utils.findRequiredViewAsType(source, R.id.big_plate_rate, "field 'bigPlateRate'", TextView.class);
    target.bigPlateSeeMore = Utils.findRequiredViewAsType(source, R.id.big_plate_see_more, "field 'bigPlateSeeMore'", TextView.class);
    target.bigPlateRecyclerView = Utils.findRequiredViewAsType(source, R.id.big_plate_recyclerview, "field 'bigPlateRecyclerView'", RecyclerView.class);
    target.relativePaySpecialColumnsArticleRecyclerView = Utils.findRequiredViewAsType(source, R.id.relative_pay_special_columns_article_list, "field 'relativePaySpecialColumnsArticleRecyclerView'", RecyclerView.class);
    target.relativePaySpecialColumnsArticleListLayout = Utils.findRequiredViewAsType(source, R.id.relative_pay_special_columns_article_list_layout, "field 'relativePaySpecialColumnsArticleListLayout'", LinearLayout.class);
    // The description names only a method because the fragment has no field for this view. The
    // result is never cast and stays a plain View, used only for the listener.
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'clickCollect'");
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect();
      }
    });
    // The share_layout binding works the same way: no fragment field, only a stored View and a
    // listener calling clickToShare.
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'clickToShare'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled at once while the lines below still reach the
    // fragment.
    ArticleContentFragment target = this.target;
    // A second call finds this.target already null and throws IllegalStateException, instead of
    // touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each fragment field assigned in the constructor is set back to null here, in the same order.
    // A field added to the constructor needs a matching line here, or the fragment keeps that view
    // after unbind.
    target.appBarLayout = null;
    target.webViewLayout = null;
    target.emptyOrNetErrorView = null;
    target.webViewParent = null;
    target.english = null;
    target.webViewContainer = null;
    target.back = null;
    target.isOriginal = null;
    target.logo = null;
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
    target.specialColumnLayout = null;
    target.categoryPublicizeImage = null;
    target.paySpecialColumnLayout = null;
    target.paySpecialColumnTitle = null;
    target.paySpecialColumnListTitle = null;
    target.paySpecialColumnListNumber = null;
    target.layoutProSpecialColumnTop = null;
    target.paySpecialColumnList = null;
    target.banner = null;
    target.title = null;
    target.description = null;
    target.tagNumberOfFollow = null;
    target.tagFollow = null;
    target.commentList = null;
    target.leaveMessage = null;
    target.floatingAdWidget = null;
    target.commentListLayout = null;
    target.guessYouLikeList = null;
    target.guessYouLikeLayout = null;
    target.proRedWords = null;
    target.mBottomAd = null;
    target.mTopAd = null;
    target.videoView = null;
    target.timeAndReadNumber = null;
    target.contentTitle = null;
    target.contentAuthorLayout = null;
    target.authorLayout = null;
    target.contentAuthorLayout2 = null;
    target.authorSpace = null;
    target.topAuthorLayout = null;
    target.topAuthorLayout2 = null;
    target.userAvatar = null;
    target.userAvatar2 = null;
    target.userV = null;
    target.userV2 = null;
    target.topCenterLayout = null;
    target.nestedScrollView = null;
    target.leaveMessageLayout = null;
    target.leaveAMessage = null;
    target.topClose = null;
    target.layoutAdTop = null;
    target.bottomClose = null;
    target.layoutAdBottom = null;
    target.loader = null;
    target.tagLayout = null;
    target.scrollContentLayout = null;
    target.platesLayout = null;
    target.rightMore = null;
    target.disclaimer = null;
    target.stockList = null;
    target.stockLayout = null;
    target.proRightsRv = null;
    target.proRightsLayout = null;
    target.proRightsGridLayout = null;
    target.proBuyLayout = null;
    target.paySpecialColumnBuyLayout = null;
    target.bottomLayout = null;
    target.buyLayout = null;
    target.buy = null;
    target.stockFold = null;
    target.hideMask = null;
    target.lock = null;
    target.proTop = null;
    target.proWords = null;
    target.proWords2 = null;
    target.proPrice = null;
    target.numberOfPlays = null;
    target.numberOfPlaysTwo = null;
    target.audioPlayer = null;
    target.audioPlayerLayout = null;
    target.bigConceptPlateLayout = null;
    target.bigPlateArrow = null;
    target.bigPlateDesc = null;
    target.bigPlateName = null;
    target.bigPlateRate = null;
    target.bigPlateSeeMore = null;
    target.bigPlateRecyclerView = null;
    target.relativePaySpecialColumnsArticleRecyclerView = null;
    target.relativePaySpecialColumnsArticleListLayout = null;

    // Listeners are removed before each stored View is dropped. Every listener captures the
    // fragment, so a view that outlives the binding would otherwise keep the fragment reachable.
    // These fields are all non-null here, because a constructor that returned set every one of
    // them.
    appBarLayoutView.setOnClickListener(null);
    appBarLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    clickToCommentView.setOnClickListener(null);
    clickToCommentView = null;
    upvoteLayoutView.setOnClickListener(null);
    upvoteLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    leaveAMessageView.setOnClickListener(null);
    leaveAMessageView = null;
    rightMoreView.setOnClickListener(null);
    rightMoreView = null;
    // number_of_plays, number_of_plays_two and audio_player_layout each had a separate listener
    // calling clickAudioPlayer, so all three are detached one by one.
    numberOfPlaysView.setOnClickListener(null);
    numberOfPlaysView = null;
    numberOfPlaysTwoView.setOnClickListener(null);
    numberOfPlaysTwoView = null;
    audioPlayerLayoutView.setOnClickListener(null);
    audioPlayerLayoutView = null;
    // collect_layout and share_layout have no fragment field to null, so clearing these two stored
    // Views removes this object's last references to them.
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
