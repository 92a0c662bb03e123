/*
 * Wraps the inflated talk-detail layout in one object. inflate builds the view tree from
 * R.layout.fragment_talk_detail and hands it to bind. bind looks up seventeen child views by id in
 * a fixed order and stores them in final fields beside the RelativeLayout root. Callers use
 * getRoot for the top view and the public fields to reach each child. If a lookup finds nothing,
 * binding stops and throws a NullPointerException carrying that id's resource name, so a binding
 * either has every field set or is never created.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentTalkDetailBinding implements ViewBinding {
  /**
   * The inflated top view itself, kept private and exposed through getRoot. bind casts the passed
   * view to RelativeLayout, so a top view of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Each public view field below is assigned once in the constructor from a lookup in bind. None
   * is ever null, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final TextView commentNum;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final ImageView focus;

  @NonNull
  public final ImageView like;

  @NonNull
  public final RelativeLayout likeLayout;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final TextView name;

  /**
   * The generic lookup casts on assignment, so a view of another class under id_photo throws
   * ClassCastException instead of leaving this null.
   */
  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final TextView talkLine;

  @NonNull
  public final RelativeLayout talkTitleBar;

  @NonNull
  public final ImageView writeComment;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private FragmentTalkDetailBinding(@NonNull RelativeLayout root, @NonNull ImageView back,
      @NonNull LinearLayout bottomBar, @NonNull FrameLayout bottomLayout,
      @NonNull ImageView comment, @NonNull TextView commentContent,
      @NonNull RelativeLayout commentLayout, @NonNull TextView commentNum,
      @NonNull TextView commentTime, @NonNull ImageView focus, @NonNull ImageView like,
      @NonNull RelativeLayout likeLayout, @NonNull TextView likeNum, @NonNull TextView name,
      @NonNull RoundedImageView photo, @NonNull TextView talkLine,
      @NonNull RelativeLayout talkTitleBar, @NonNull ImageView writeComment) {
    this.root = root;
    this.back = back;
    this.bottomBar = bottomBar;
    this.bottomLayout = bottomLayout;
    this.comment = comment;
    this.commentContent = commentContent;
    this.commentLayout = commentLayout;
    this.commentNum = commentNum;
    this.commentTime = commentTime;
    this.focus = focus;
    this.like = like;
    this.likeLayout = likeLayout;
    this.likeNum = likeNum;
    this.name = name;
    this.photo = photo;
    this.talkLine = talkLine;
    this.talkTitleBar = talkTitleBar;
    this.writeComment = writeComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentTalkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching. The parent still supplies layout params for the
    // root, and the inflater returns the new root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_talk_detail, parent, false);
    // Attaching needs a non-null parent; with a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalkDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so breaking out leaves the failing one in id. For
      // example, if id_back is found but id_bottom_bar is not, the block exits at the second check
      // with id equal to R.id.id_bottom_bar, and later ids are never checked.
      id = R.id.id_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.id_bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.id_bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.id_comment;
      ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.id_comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.id_comment_layout;
      RelativeLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.id_comment_num;
      TextView commentNum = ViewBindings.findChildViewById(rootView, id);
      if (commentNum == null) {
        break missingId;
      }

      id = R.id.id_comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.id_focus;
      ImageView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.id_like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.id_like_layout;
      RelativeLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.id_like_num;
      TextView likeNum = ViewBindings.findChildViewById(rootView, id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.id_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.id_photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.id_talk_line;
      TextView talkLine = ViewBindings.findChildViewById(rootView, id);
      if (talkLine == null) {
        break missingId;
      }

      id = R.id.id_talk_title_bar;
      RelativeLayout talkTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (talkTitleBar == null) {
        break missingId;
      }

      id = R.id.id_write_comment;
      ImageView writeComment = ViewBindings.findChildViewById(rootView, id);
      if (writeComment == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The root cast comes after them, so a
      // missing child is reported before a wrongly typed root.
      return new FragmentTalkDetailBinding((RelativeLayout) rootView, back, bottomBar, bottomLayout,
          comment, commentContent, commentLayout, commentNum, commentTime, focus, like, likeLayout,
          likeNum, name, photo, talkLine, talkTitleBar, writeComment);
    }
    // getResourceName turns the int id into its package-qualified resource name, so the message
    // names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
