/*
 * Binds the review-screen layout to typed view references so callers can reach its many TagView
 * entries and its title bar without searching by ID. Both inflate methods build the
 * fragment_page_review tree and hand its root to bind. bind resolves every child by ID in a fixed
 * order, stops at the first one it cannot find, and throws with that view's resource name. When
 * all lookups succeed, the object holds the found views in final fields and exposes the
 * LinearLayout root through getRoot.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TagView;

public final class FragmentPageReviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same view that was passed to
   * bind, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TagView articleVideoFullSreen;

  @NonNull
  public final TagView pageAtlas;

  @NonNull
  public final TagView pageAtlasList;

  @NonNull
  public final TagView pageAuction;

  @NonNull
  public final TagView pageBigplate;

  @NonNull
  public final TagView pageData;

  @NonNull
  public final TagView pageFmDetail;

  @NonNull
  public final TagView pageFmHome;

  @NonNull
  public final TagView pageFmSpecialColumn;

  @NonNull
  public final TagView pageHot;

  @NonNull
  public final TagView pageLive;

  @NonNull
  public final TagView pageNewest;

  @NonNull
  public final TagView pagePaySpecialColumn;

  @NonNull
  public final TagView pageQuestion;

  @NonNull
  public final TagView pageSpecialColumn;

  @NonNull
  public final TagView pageSpecialTag;

  @NonNull
  public final TagView pageStock;

  @NonNull
  public final TagView pageTag;

  @NonNull
  public final TagView pageUser;

  @NonNull
  public final TagView pageVideoHome;

  @NonNull
  public final TagView pageVideoTopic;

  @NonNull
  public final TagView pageWord;

  @NonNull
  public final TagView pageWozao;

  @NonNull
  public final TagView tipostOpenPro;

  /**
   * A nested binding rather than a plain view: it wraps the title_bar subtree, whose own children
   * are resolved by TitlebarOtherBinding.bind.
   */
  @NonNull
  public final TitlebarOtherBinding titlebar;

  @NonNull
  public final TagView webviewRule;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references without checking them and relies on bind to pass non-null views.
   */
  private FragmentPageReviewBinding(@NonNull LinearLayout rootView,
      @NonNull TagView articleVideoFullSreen, @NonNull TagView pageAtlas,
      @NonNull TagView pageAtlasList, @NonNull TagView pageAuction, @NonNull TagView pageBigplate,
      @NonNull TagView pageData, @NonNull TagView pageFmDetail, @NonNull TagView pageFmHome,
      @NonNull TagView pageFmSpecialColumn, @NonNull TagView pageHot, @NonNull TagView pageLive,
      @NonNull TagView pageNewest, @NonNull TagView pagePaySpecialColumn,
      @NonNull TagView pageQuestion, @NonNull TagView pageSpecialColumn,
      @NonNull TagView pageSpecialTag, @NonNull TagView pageStock, @NonNull TagView pageTag,
      @NonNull TagView pageUser, @NonNull TagView pageVideoHome, @NonNull TagView pageVideoTopic,
      @NonNull TagView pageWord, @NonNull TagView pageWozao, @NonNull TagView tipostOpenPro,
      @NonNull TitlebarOtherBinding titlebar, @NonNull TagView webviewRule) {
    this.rootView = rootView;
    this.articleVideoFullSreen = articleVideoFullSreen;
    this.pageAtlas = pageAtlas;
    this.pageAtlasList = pageAtlasList;
    this.pageAuction = pageAuction;
    this.pageBigplate = pageBigplate;
    this.pageData = pageData;
    this.pageFmDetail = pageFmDetail;
    this.pageFmHome = pageFmHome;
    this.pageFmSpecialColumn = pageFmSpecialColumn;
    this.pageHot = pageHot;
    this.pageLive = pageLive;
    this.pageNewest = pageNewest;
    this.pagePaySpecialColumn = pagePaySpecialColumn;
    this.pageQuestion = pageQuestion;
    this.pageSpecialColumn = pageSpecialColumn;
    this.pageSpecialTag = pageSpecialTag;
    this.pageStock = pageStock;
    this.pageTag = pageTag;
    this.pageUser = pageUser;
    this.pageVideoHome = pageVideoHome;
    this.pageVideoTopic = pageVideoTopic;
    this.pageWord = pageWord;
    this.pageWozao = pageWozao;
    this.tipostOpenPro = tipostOpenPro;
    this.titlebar = titlebar;
    this.webviewRule = webviewRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no LayoutParams from a container and
    // the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root take LayoutParams generated
    // by parent without being added; adding is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_page_review, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // bind then runs on the same tree whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageReviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed; the error message below is built from it.
    int id;
    // Each step sets id, then searches rootView's descendants. A null result breaks out of the
    // block and skips all later lookups, so only the first missing view in this order is reported.
    // A view that exists but has another class throws ClassCastException at its cast instead.
    missingId: {
      id = R.id.article_video_full_sreen;
      TagView articleVideoFullSreen = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (articleVideoFullSreen == null) {
        break missingId;
      }

      id = R.id.page_atlas;
      TagView pageAtlas = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageAtlas == null) {
        break missingId;
      }

      id = R.id.page_atlas_list;
      TagView pageAtlasList = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageAtlasList == null) {
        break missingId;
      }

      id = R.id.page_auction;
      TagView pageAuction = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageAuction == null) {
        break missingId;
      }

      id = R.id.page_bigplate;
      TagView pageBigplate = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageBigplate == null) {
        break missingId;
      }

      id = R.id.page_data;
      TagView pageData = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageData == null) {
        break missingId;
      }

      id = R.id.page_fm_detail;
      TagView pageFmDetail = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageFmDetail == null) {
        break missingId;
      }

      id = R.id.page_fm_home;
      TagView pageFmHome = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageFmHome == null) {
        break missingId;
      }

      id = R.id.page_fm_special_column;
      TagView pageFmSpecialColumn = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageFmSpecialColumn == null) {
        break missingId;
      }

      id = R.id.page_hot;
      TagView pageHot = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageHot == null) {
        break missingId;
      }

      id = R.id.page_live;
      TagView pageLive = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageLive == null) {
        break missingId;
      }

      id = R.id.page_newest;
      TagView pageNewest = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageNewest == null) {
        break missingId;
      }

      id = R.id.page_pay_special_column;
      TagView pagePaySpecialColumn = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pagePaySpecialColumn == null) {
        break missingId;
      }

      id = R.id.page_question;
      TagView pageQuestion = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageQuestion == null) {
        break missingId;
      }

      id = R.id.page_special_column;
      TagView pageSpecialColumn = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageSpecialColumn == null) {
        break missingId;
      }

      id = R.id.page_special_tag;
      TagView pageSpecialTag = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageSpecialTag == null) {
        break missingId;
      }

      id = R.id.page_stock;
      TagView pageStock = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageStock == null) {
        break missingId;
      }

      id = R.id.page_tag;
      TagView pageTag = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageTag == null) {
        break missingId;
      }

      id = R.id.page_user;
      TagView pageUser = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageUser == null) {
        break missingId;
      }

      id = R.id.page_video_home;
      TagView pageVideoHome = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageVideoHome == null) {
        break missingId;
      }

      id = R.id.page_video_topic;
      TagView pageVideoTopic = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageVideoTopic == null) {
        break missingId;
      }

      id = R.id.page_word;
      TagView pageWord = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageWord == null) {
        break missingId;
      }

      id = R.id.page_wozao;
      TagView pageWozao = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (pageWozao == null) {
        break missingId;
      }

      id = R.id.tipost_open_pro;
      TagView tipostOpenPro = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (tipostOpenPro == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View because only its subtree is needed; it is null-checked before
      // TitlebarOtherBinding.bind runs, and any failure in that call surfaces before webview_rule
      // is looked up.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitlebarOtherBinding titlebar = TitlebarOtherBinding.bind(titleBar);

      id = R.id.webview_rule;
      TagView webviewRule = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (webviewRule == null) {
        break missingId;
      }

      // Reached only when every lookup has found its view; the cast requires the layout root to be
      // a LinearLayout, so any other root type throws ClassCastException here, after all the child
      // lookups.
      return new FragmentPageReviewBinding((LinearLayout) rootView, articleVideoFullSreen,
          pageAtlas, pageAtlasList, pageAuction, pageBigplate, pageData, pageFmDetail, pageFmHome,
          pageFmSpecialColumn, pageHot, pageLive, pageNewest, pagePaySpecialColumn, pageQuestion,
          pageSpecialColumn, pageSpecialTag, pageStock, pageTag, pageUser, pageVideoHome,
          pageVideoTopic, pageWord, pageWozao, tipostOpenPro, titlebar, webviewRule);
    }
    // Example: if page_hot is absent, id still equals R.id.page_hot, getResourceName gives its
    // full name in package:id/page_hot form, and the message reads "Missing required view with ID:
    // " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required ID therefore fails at bind time rather than later, on field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
