/*
 * Builds a holder for the recommend_article_item layout. inflate builds the view tree and passes
 * its root to bind, which looks up seventeen children in a fixed order and stores them in public
 * final fields. One child, stock_layout, is not kept as a view. It is wrapped in a StockBarBinding
 * made by that class's own bind method, so this holder nests another. The first lookup that
 * returns null stops the search, and the method throws a NullPointerException naming that ID.
 * Nothing is ever returned partly filled.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class RecommendArticleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bottomEndTag;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView greenDot;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView image;

  /**
   * Typed as the app's RoundConstraintLayout. If a view of another class sits under image_layout,
   * bind throws ClassCastException at the assignment instead of the missing-view exception.
   */
  @NonNull
  public final RoundConstraintLayout imageLayout;

  @NonNull
  public final ImageView isAd;

  @NonNull
  public final TextView isStick;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final TextView numberOfScan;

  @NonNull
  public final ImageView playIcon;

  /**
   * Holds a nested binding rather than a view; it is built by StockBarBinding.bind from the view
   * found under the stock_layout ID.
   */
  @NonNull
  public final StockBarBinding stockLayout;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private; bind calls it only after every lookup has succeeded, so no field of an instance is
   * null.
   */
  private RecommendArticleItemBinding(@NonNull ConstraintLayout root, @NonNull TextView author,
      @NonNull TextView bottomEndTag, @NonNull TextView change, @NonNull TextView duration,
      @NonNull ImageView greenDot, @NonNull TextView headerTitle, @NonNull ImageView image,
      @NonNull RoundConstraintLayout imageLayout, @NonNull ImageView isAd, @NonNull TextView isStick,
      @NonNull ImageView mask, @NonNull TextView numberOfScan, @NonNull ImageView playIcon,
      @NonNull StockBarBinding stockLayout, @NonNull ImageView tag, @NonNull TextView time,
      @NonNull TextView title) {
    this.root = root;
    this.author = author;
    this.bottomEndTag = bottomEndTag;
    this.change = change;
    this.duration = duration;
    this.greenDot = greenDot;
    this.headerTitle = headerTitle;
    this.image = image;
    this.imageLayout = imageLayout;
    this.isAd = isAd;
    this.isStick = isStick;
    this.mask = mask;
    this.numberOfScan = numberOfScan;
    this.playIcon = playIcon;
    this.stockLayout = stockLayout;
    this.tag = tag;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root gets no layout params from a container;
    // the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; whether the root is added to it is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.recommend_article_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendArticleItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in the order listed, so when several views are missing, only the first one in
    // that order is reported.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.bottom_end_tag;
      TextView bottomEndTag = ViewBindings.findChildViewById(rootView, id);
      if (bottomEndTag == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.green_dot;
      ImageView greenDot = ViewBindings.findChildViewById(rootView, id);
      if (greenDot == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      // Each typed lookup is cast to its declared type on assignment. A view of the wrong class
      // under an ID therefore throws ClassCastException, not the missing-view exception.
      RoundConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.is_ad;
      ImageView isAd = ViewBindings.findChildViewById(rootView, id);
      if (isAd == null) {
        break missingId;
      }

      id = R.id.is_stick;
      TextView isStick = ViewBindings.findChildViewById(rootView, id);
      if (isStick == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.number_of_scan;
      TextView numberOfScan = ViewBindings.findChildViewById(rootView, id);
      if (numberOfScan == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.stock_layout;
      // Fetched as a plain View because it is handed to StockBarBinding.bind rather than stored
      // directly.
      View stockLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockLayout == null) {
        break missingId;
      }
      // Runs before tag, time and title are looked up. Any exception from StockBarBinding.bind
      // propagates from here first, and if a later lookup fails, the nested binding made here is
      // discarded with the rest.
      StockBarBinding binding_stockLayout = StockBarBinding.bind(stockLayout);

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the given root is a ConstraintLayout; any other type throws
      // ClassCastException after all the lookups have passed.
      return new RecommendArticleItemBinding((ConstraintLayout) rootView, author, bottomEndTag,
          change, duration, greenDot, headerTitle, image, imageLayout, isAd, isStick, mask,
          numberOfScan, playIcon, binding_stockLayout, tag, time, title);
    }
    // getResourceName turns the numeric ID into its full resource name for the message and throws
    // Resources.NotFoundException if the ID has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
