/*
 * Binds the item_word_new layout to a holder of eleven direct child views plus a nested
 * StockBarBinding for the included stock bar. Both inflate overloads inflate the layout and then
 * hand the root to bind, which can also be called directly on a view that is already inflated.
 * bind resolves the children in field order and stops at the first one it cannot find, throwing
 * with that id's resource name. The stock bar view is bound last, so the outer holder is only
 * constructed after the nested binding has been created from it.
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
import com.evmerel.android.app.word.widget.CustomExpandableText;
import com.evmerel.android.app.word.widget.IconTextLayout;

public final class ItemWordNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classify;

  @NonNull
  public final IconTextLayout collect;

  @NonNull
  public final IconTextLayout comment;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final BaseRecyclerView commentList;

  @NonNull
  public final CustomExpandableText detail;

  @NonNull
  public final ImageView image;

  @NonNull
  public final IconTextLayout like;

  @NonNull
  public final TextView moreComment;

  @NonNull
  public final ImageView playingIcon;

  @NonNull
  public final IconTextLayout share;

  /**
   * Held as a nested binding rather than a bare View, so callers reach the included bar's children
   * through this object.
   */
  @NonNull
  public final StockBarBinding stockLayout;

  /**
   * Private; bind is the only caller, so every reference here has already been checked for null.
   */
  private ItemWordNewBinding(@NonNull LinearLayout rootView, @NonNull TextView classify,
      @NonNull IconTextLayout collect, @NonNull IconTextLayout comment,
      @NonNull LinearLayout commentLayout, @NonNull BaseRecyclerView commentList,
      @NonNull CustomExpandableText detail, @NonNull ImageView image, @NonNull IconTextLayout like,
      @NonNull TextView moreComment, @NonNull ImageView playingIcon, @NonNull IconTextLayout share,
      @NonNull StockBarBinding stockLayout) {
    this.rootView = rootView;
    this.classify = classify;
    this.collect = collect;
    this.comment = comment;
    this.commentLayout = commentLayout;
    this.commentList = commentList;
    this.detail = detail;
    this.image = image;
    this.like = like;
    this.moreComment = moreComment;
    this.playingIcon = playingIcon;
    this.share = share;
    this.stockLayout = stockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that attaching happens only through the explicit addView.
    // With attachToParent true and a null parent, that addView throws.
    View root = inflater.inflate(R.layout.item_word_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order. If classify and share were both absent, only classify would be
      // reported, because the break happens at the first failure.
      id = R.id.classify;
      TextView classify = ViewBindings.findChildViewById(rootView, id);
      if (classify == null) {
        break missingId;
      }

      id = R.id.collect;
      IconTextLayout collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.comment;
      IconTextLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_list;
      BaseRecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.detail;
      CustomExpandableText detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.like;
      IconTextLayout like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.more_comment;
      TextView moreComment = ViewBindings.findChildViewById(rootView, id);
      if (moreComment == null) {
        break missingId;
      }

      id = R.id.playing_icon;
      ImageView playingIcon = ViewBindings.findChildViewById(rootView, id);
      if (playingIcon == null) {
        break missingId;
      }

      id = R.id.share;
      IconTextLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.stock_layout;
      // Typed as a plain View because it is the root of an included layout, which is then wrapped
      // by StockBarBinding rather than exposed directly.
      View stockLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockLayout == null) {
        break missingId;
      }
      // Binding the included bar before building this holder means its own lookup of children runs
      // inside this bind call.
      StockBarBinding binding_stockLayout = StockBarBinding.bind(stockLayout);

      // The root must actually be a LinearLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new ItemWordNewBinding((LinearLayout) rootView, classify, collect, comment,
          commentLayout, commentList, detail, image, like, moreComment, playingIcon, share,
          binding_stockLayout);
    }
    // Reached only through a break, so id still holds the lookup that failed, for example the id
    // for more_comment when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
