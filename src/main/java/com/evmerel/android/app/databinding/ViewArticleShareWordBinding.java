/*
 * Wraps the inflated view_article_share_word layout, giving typed access to its avatar image and
 * name, post title, word texts, content container, QR image and a plain View. Both inflate
 * overloads inflate the layout and pass the root to bind. bind resolves each child by ID and
 * throws a NullPointerException naming any absent one. Since bind is the only path to the private
 * constructor, every exposed field holds a view already found under that root.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ViewArticleShareWordBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed RelativeLayout because bind casts the supplied root to that class.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView avatarName;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final ImageView qrCode;

  /**
   * Declared as a plain View, so bind accepts any view type carrying the right_line ID.
   */
  @NonNull
  public final View rightLine;

  @NonNull
  public final TextView topWord;

  @NonNull
  public final TextView word;

  private ViewArticleShareWordBinding(@NonNull RelativeLayout root,
      @NonNull ImageView avatarImage, @NonNull TextView avatarName,
      @NonNull LinearLayout content, @NonNull TextView postTitle, @NonNull ImageView qrCode,
      @NonNull View rightLine, @NonNull TextView topWord, @NonNull TextView word) {
    this.root = root;
    this.avatarImage = avatarImage;
    this.avatarName = avatarName;
    this.content = content;
    this.postTitle = postTitle;
    this.qrCode = qrCode;
    this.rightLine = rightLine;
    this.topWord = topWord;
    this.word = word;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewArticleShareWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArticleShareWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself, which bind needs; parent, when
    // given, only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.view_article_share_word, parent, false);
    if (attachToParent) {
      // Added by hand so the parent holds the same view instance that is then bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewArticleShareWordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A null result from any lookup breaks out of this block, leaving id at the ID that failed so
    // the message below can name it.
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_name;
      TextView avatarName = ViewBindings.findChildViewById(rootView, id);
      if (avatarName == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.right_line;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.top_word;
      TextView topWord = ViewBindings.findChildViewById(rootView, id);
      if (topWord == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      // Only reached after all eight views were found; a root that is not a RelativeLayout makes
      // this cast throw ClassCastException.
      return new ViewArticleShareWordBinding((RelativeLayout) rootView, avatarImage, avatarName,
          content, postTitle, qrCode, rightLine, topWord, word);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
