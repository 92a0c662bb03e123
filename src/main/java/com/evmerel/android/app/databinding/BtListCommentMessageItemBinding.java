/*
 * Gives typed access to the nineteen child views of the bt_list_comment_message_item layout.
 * inflate creates the tree without attaching it through the inflater. bind then looks up every
 * child in field order and passes them all to the private constructor. Two children use app or
 * library view types, RoundImageView and RatioImageView, which the lookup returns through an
 * unchecked generic type. No lookup is optional: one absent ID aborts the whole bind.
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
import com.evmerel.android.app.widget.RoundImageView;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class BtListCommentMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attitudeAuthor;

  @NonNull
  public final TextView attitudeContent;

  @NonNull
  public final LinearLayout attitudeLayout;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout authorLayout;

  /**
   * Declared as RoundImageView, so the view under R.id.avatar must be that type or a subclass, or
   * bind fails with ClassCastException at the lookup.
   */
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final LinearLayout commentContentLayout;

  @NonNull
  public final TextView entityTitle;

  /**
   * Same type rule as avatar, for the RatioImageView under R.id.image.
   */
  @NonNull
  public final RatioImageView image;

  @NonNull
  public final LinearLayout imageEntityLayout;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView isPro;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView replyComment;

  @NonNull
  public final LinearLayout reportCommentLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final RoundImageView v;

  private BtListCommentMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attitudeAuthor, @NonNull TextView attitudeContent,
      @NonNull LinearLayout attitudeLayout, @NonNull TextView author,
      @NonNull LinearLayout authorLayout, @NonNull RoundImageView avatar,
      @NonNull FrameLayout bottomLayout, @NonNull TextView commentContent,
      @NonNull LinearLayout commentContentLayout, @NonNull TextView entityTitle,
      @NonNull RatioImageView image, @NonNull LinearLayout imageEntityLayout,
      @NonNull FrameLayout imageLayout, @NonNull ImageView isPro, @NonNull ImageView play,
      @NonNull TextView replyComment, @NonNull LinearLayout reportCommentLayout,
      @NonNull TextView time, @NonNull RoundImageView v) {
    this.rootView = rootView;
    this.attitudeAuthor = attitudeAuthor;
    this.attitudeContent = attitudeContent;
    this.attitudeLayout = attitudeLayout;
    this.author = author;
    this.authorLayout = authorLayout;
    this.avatar = avatar;
    this.bottomLayout = bottomLayout;
    this.commentContent = commentContent;
    this.commentContentLayout = commentContentLayout;
    this.entityTitle = entityTitle;
    this.image = image;
    this.imageEntityLayout = imageEntityLayout;
    this.imageLayout = imageLayout;
    this.isPro = isPro;
    this.play = play;
    this.replyComment = replyComment;
    this.reportCommentLayout = reportCommentLayout;
    this.time = time;
    this.v = v;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, the type the root was cast to in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListCommentMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from XML are not applied against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListCommentMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the inflater returns the layout's own root for bind rather than the
    // parent; adding to the parent happens afterwards and throws if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bt_list_comment_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListCommentMessageItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw below; id keeps
    // the value assigned just before the failed lookup.
    missingId: {
      id = R.id.attitude_author;
      TextView attitudeAuthor = ViewBindings.findChildViewById(rootView, id);
      if (attitudeAuthor == null) {
        break missingId;
      }

      id = R.id.attitude_content;
      TextView attitudeContent = ViewBindings.findChildViewById(rootView, id);
      if (attitudeContent == null) {
        break missingId;
      }

      id = R.id.attitude_layout;
      LinearLayout attitudeLayout = ViewBindings.findChildViewById(rootView, id);
      if (attitudeLayout == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      // findChildViewById is generic, so the cast to RoundImageView happens at this assignment; a
      // view of another type under this ID throws ClassCastException rather than reaching the null
      // check.
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_content_layout;
      LinearLayout commentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentContentLayout == null) {
        break missingId;
      }

      id = R.id.entity_title;
      TextView entityTitle = ViewBindings.findChildViewById(rootView, id);
      if (entityTitle == null) {
        break missingId;
      }

      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_entity_layout;
      LinearLayout imageEntityLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageEntityLayout == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // An ImageView field accepts any ImageView subclass found under the ID, since the only type
      // check is the assignment cast.
      id = R.id.is_pro;
      ImageView isPro = ViewBindings.findChildViewById(rootView, id);
      if (isPro == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.reply_comment;
      TextView replyComment = ViewBindings.findChildViewById(rootView, id);
      if (replyComment == null) {
        break missingId;
      }

      // Example: if the first sixteen lookups succeed and this one returns null, id is
      // R.id.report_comment_layout at the break, so the message names it and time and v are never
      // looked up.
      id = R.id.report_comment_layout;
      LinearLayout reportCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportCommentLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.v;
      RoundImageView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException only after all nineteen children were found.
      return new BtListCommentMessageItemBinding((LinearLayout) rootView, attitudeAuthor,
          attitudeContent, attitudeLayout, author, authorLayout, avatar, bottomLayout,
          commentContent, commentContentLayout, entityTitle, image, imageEntityLayout, imageLayout,
          isPro, play, replyComment, reportCommentLayout, time, v);
    }
    // getResourceName turns the numeric ID into its full package:type/entry resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
