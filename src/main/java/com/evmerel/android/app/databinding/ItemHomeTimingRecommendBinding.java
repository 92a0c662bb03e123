/*
 * Binds the item_home_timing_recommend layout to typed fields: a RelativeLayout root with a header
 * image, header layout, header title, an included article layout and a one-click-listen TextView.
 * bind resolves the ids in order. For the included layout, it wraps the found view in an
 * ItemRecommendArticleBinding, so callers reach its children through mainArticle. A missing id at
 * this level throws with that id's resource name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemHomeTimingRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerBgImg;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView headerTitle;

  /**
   * A nested binding built from the view with id main, not a view itself.
   */
  @NonNull
  public final ItemRecommendArticleBinding mainArticle;

  @NonNull
  public final TextView oneClickListen;

  private ItemHomeTimingRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView headerBgImg, @NonNull RelativeLayout headerLayout,
      @NonNull TextView headerTitle, @NonNull ItemRecommendArticleBinding mainArticle,
      @NonNull TextView oneClickListen) {
    this.rootView = rootView;
    this.headerBgImg = headerBgImg;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.mainArticle = mainArticle;
    this.oneClickListen = oneClickListen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTimingRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTimingRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_timing_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTimingRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_bg_img;
      ImageView headerBgImg = ViewBindings.findChildViewById(rootView, id);
      if (headerBgImg == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.main;
      // Looked up as a plain View because the included layout is bound separately below; only its
      // presence is checked at this step.
      View mainArticle = ViewBindings.findChildViewById(rootView, id);
      if (mainArticle == null) {
        break missingId;
      }
      // Runs before one_click_listen is looked up, so any exception from the nested bind
      // propagates first even if that later view is also missing.
      ItemRecommendArticleBinding binding_mainArticle = ItemRecommendArticleBinding.bind(mainArticle);

      id = R.id.one_click_listen;
      TextView oneClickListen = ViewBindings.findChildViewById(rootView, id);
      if (oneClickListen == null) {
        break missingId;
      }

      // binding_mainArticle, not the raw main view, is stored, matching the field's type.
      return new ItemHomeTimingRecommendBinding((RelativeLayout) rootView, headerBgImg,
          headerLayout, headerTitle, binding_mainArticle, oneClickListen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
