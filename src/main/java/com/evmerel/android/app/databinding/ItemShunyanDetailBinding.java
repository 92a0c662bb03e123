/*
 * Binds item_shunyan_detail, a LinearLayout root with title and detail text, an image, link,
 * disclaimer and time labels, two tag layouts, a stock section and a nested share layout, and
 * exposes all of them as final fields. inflate creates the tree and passes it to bind. bind
 * resolves twelve children by id in a fixed order and wraps the share child in its own
 * ArticleShareLayoutBinding. It throws a NullPointerException naming the first id it could not
 * find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.RelatedTagLayout;
import com.evmerel.android.app.widget.TagLayout;
import com.evmerel.android.app.widget.textview.AlignTextView;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class ItemShunyanDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlignTextView detail;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final TextView link;

  /**
   * This field holds a nested binding rather than a view. It is built from the child with id
   * share_viewstub, and its views are reached through this object.
   */
  @NonNull
  public final ArticleShareLayoutBinding shareLayout;

  @NonNull
  public final RelatedTagLayout specialTagLayout;

  @NonNull
  public final ImageView stockFold;

  @NonNull
  public final LinearLayout stockLayout;

  @NonNull
  public final BaseRecyclerView stockList;

  @NonNull
  public final TagLayout tagLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final AlignTextView title;

  private ItemShunyanDetailBinding(@NonNull LinearLayout rootView, @NonNull AlignTextView detail,
      @NonNull TextView disclaimer, @NonNull RatioImageView image, @NonNull TextView link,
      @NonNull ArticleShareLayoutBinding shareLayout,
      @NonNull RelatedTagLayout specialTagLayout, @NonNull ImageView stockFold,
      @NonNull LinearLayout stockLayout, @NonNull BaseRecyclerView stockList,
      @NonNull TagLayout tagLayout, @NonNull TextView time, @NonNull AlignTextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.disclaimer = disclaimer;
    this.image = image;
    this.link = link;
    this.shareLayout = shareLayout;
    this.specialTagLayout = specialTagLayout;
    this.stockFold = stockFold;
    this.stockLayout = stockLayout;
    this.stockList = stockList;
    this.tagLayout = tagLayout;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShunyanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShunyanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps bind working on the item root. When attachToParent is
    // true, addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.item_shunyan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShunyanDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Twelve lookups run in the order written. The first absent one ends the block, so later
      // absent ids are never reported in the same failure.
      id = R.id.detail;
      AlignTextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.share_viewstub;
      // The child is kept as a plain View because it is only passed to
      // ArticleShareLayoutBinding.bind; it is not stored directly.
      View shareViewstub = ViewBindings.findChildViewById(rootView, id);
      if (shareViewstub == null) {
        break missingId;
      }
      // This runs only after share_viewstub is found. Any exception thrown by the nested bind
      // propagates as is, outside the missing-id message built below.
      ArticleShareLayoutBinding shareLayout = ArticleShareLayoutBinding.bind(shareViewstub);

      id = R.id.special_tag_layout;
      RelatedTagLayout specialTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialTagLayout == null) {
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

      id = R.id.tag_layout;
      TagLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // This is the last lookup. For example, with only title absent, eleven views are found, then
      // id holds R.id.title and the message names title.
      id = R.id.title;
      AlignTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a wrong root type
      // gives ClassCastException.
      return new ItemShunyanDetailBinding((LinearLayout) rootView, detail, disclaimer, image, link,
          shareLayout, specialTagLayout, stockFold, stockLayout, stockList, tagLayout, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
