/*
 * Binds the item_recommend_article layout. inflate builds the tree, and bind looks up seventeen
 * descendant views by id and also takes the LinearLayout root. The instance is constructed only
 * when every lookup has found its view. The root is exposed twice, through getRoot and through the
 * rootContainer field, and both refer to one view. All fields are public final and set once, so
 * code that keeps this object reads the same views for the life of the tree.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioFrameLayout;

public final class ItemRecommendArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView author2;

  @NonNull
  public final TextView authorDivider;

  @NonNull
  public final FrameLayout bottomRightLayout;

  /**
   * Not found by lookup: bind sets it by casting the root itself, so it is identical to getRoot().
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView dot;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RatioFrameLayout imageLayout;

  @NonNull
  public final ImageView isAd;

  @NonNull
  public final TextView isStick;

  @NonNull
  public final TextView numberOfReads;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView playIconGif;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemRecommendArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull TextView author2, @NonNull TextView authorDivider,
      @NonNull FrameLayout bottomRightLayout, @NonNull LinearLayout rootContainer,
      @NonNull TextView dot, @NonNull TextView duration, @NonNull ImageView image,
      @NonNull RatioFrameLayout imageLayout, @NonNull ImageView isAd, @NonNull TextView isStick,
      @NonNull TextView numberOfReads, @NonNull ImageView playIcon, @NonNull ImageView playIconGif,
      @NonNull ImageView tag, @NonNull TextView tagText, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.author2 = author2;
    this.authorDivider = authorDivider;
    this.bottomRightLayout = bottomRightLayout;
    this.rootContainer = rootContainer;
    this.dot = dot;
    this.duration = duration;
    this.image = image;
    this.imageLayout = imageLayout;
    this.isAd = isAd;
    this.isStick = isStick;
    this.numberOfReads = numberOfReads;
    this.playIcon = playIcon;
    this.playIconGif = playIconGif;
    this.tag = tag;
    this.tagText = tagText;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not applied, and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. Attaching never
    // happens inside inflate; it is done by the explicit addView.
    View root = inflater.inflate(R.layout.item_recommend_article, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendArticleBinding bind(@NonNull View rootView) {
    // Set before each search, so when a lookup fails it still holds the id that was not found.
    int id;
    // Any null result breaks to the throw after this block. Lookups run in declaration order, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.author;
      // Searches the root's children and their descendants, never the root itself, and returns
      // null when no view has the id.
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.author2;
      TextView author2 = ViewBindings.findChildViewById(rootView, id);
      if (author2 == null) {
        break missingId;
      }

      id = R.id.author_divider;
      TextView authorDivider = ViewBindings.findChildViewById(rootView, id);
      if (authorDivider == null) {
        break missingId;
      }

      id = R.id.bottom_right_layout;
      FrameLayout bottomRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLayout == null) {
        break missingId;
      }

      // The root is cast without a lookup and without updating id, so id still holds the value for
      // bottom_right_layout. A root that is not a LinearLayout ends bind with ClassCastException
      // before dot is searched.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.dot;
      TextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      // The generic result is assigned to RatioFrameLayout. A view with id image_layout of another
      // class fails here with ClassCastException, not with the missing-view error.
      RatioFrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.number_of_reads;
      TextView numberOfReads = ViewBindings.findChildViewById(rootView, id);
      if (numberOfReads == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.play_icon_gif;
      ImageView playIconGif = ViewBindings.findChildViewById(rootView, id);
      if (playIconGif == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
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

      // The same root is cast again for rootView, so rootView and rootContainer point at one view.
      return new ItemRecommendArticleBinding((LinearLayout) rootView, author, author2, authorDivider,
          bottomRightLayout, rootContainer, dot, duration, image, imageLayout, isAd, isStick,
          numberOfReads, playIcon, playIconGif, tag, tagText, time, title);
    }
    // Reports the missing view by its full resource name. For example, if tag_text is absent, id
    // holds R.id.tag_text and the message ends with that entry's package:id/tag_text name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
