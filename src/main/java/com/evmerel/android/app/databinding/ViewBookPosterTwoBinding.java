/*
 * Binds the view_book_poster_two layout, whose root is a NestedScrollView, to ten typed child
 * fields. Both inflate overloads create the tree and call bind. bind resolves each ID in a fixed
 * order and stops at the first one absent from the tree, then reports that ID by its resource
 * name. Because the constructor is private, bind is the only path to an instance.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShadowRoundLinearLayout;

/**
 * Field names mirror the layout IDs in camelCase; for example, speakerDes is the TextView found
 * under R.id.speaker_des.
 */
public final class ViewBookPosterTwoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView bookCoverImage;

  @NonNull
  public final TextView bookInfo;

  /**
   * Typed as the app's ShadowRoundLinearLayout, so the layout must declare that exact class or a
   * subclass under info_layout; otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final ShadowRoundLinearLayout infoLayout;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ImageView speakerAvatar;

  @NonNull
  public final TextView speakerDes;

  @NonNull
  public final TextView speakerName;

  @NonNull
  public final TextView writingOne;

  @NonNull
  public final TextView writingTwo;

  /**
   * Each argument has already been checked as non-null by bind before this constructor runs.
   */
  private ViewBookPosterTwoBinding(@NonNull NestedScrollView rootView, @NonNull ImageView bgImage,
      @NonNull ImageView bookCoverImage, @NonNull TextView bookInfo,
      @NonNull ShadowRoundLinearLayout infoLayout, @NonNull ImageView qrCode,
      @NonNull ImageView speakerAvatar, @NonNull TextView speakerDes,
      @NonNull TextView speakerName, @NonNull TextView writingOne, @NonNull TextView writingTwo) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.bookCoverImage = bookCoverImage;
    this.bookInfo = bookInfo;
    this.infoLayout = infoLayout;
    this.qrCode = qrCode;
    this.speakerAvatar = speakerAvatar;
    this.speakerDes = speakerDes;
    this.speakerName = speakerName;
    this.writingOne = writingOne;
    this.writingTwo = writingTwo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookPosterTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container, so the root's layout_ attributes give no
    // LayoutParams until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBookPosterTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the return value is the new root and not the parent,
    // which is what bind expects to search under.
    View root = inflater.inflate(R.layout.view_book_poster_two, parent, false);
    // Attachment happens after inflation and before binding; a null parent combined with true
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBookPosterTwoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // Lookups run in ID order bg_image through writing_two, and that order decides which missing
      // ID gets reported when several are absent.
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.book_cover_image;
      ImageView bookCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverImage == null) {
        break missingId;
      }

      id = R.id.book_info;
      TextView bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ShadowRoundLinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.speaker_avatar;
      ImageView speakerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (speakerAvatar == null) {
        break missingId;
      }

      id = R.id.speaker_des;
      TextView speakerDes = ViewBindings.findChildViewById(rootView, id);
      if (speakerDes == null) {
        break missingId;
      }

      id = R.id.speaker_name;
      TextView speakerName = ViewBindings.findChildViewById(rootView, id);
      if (speakerName == null) {
        break missingId;
      }

      id = R.id.writing_one;
      TextView writingOne = ViewBindings.findChildViewById(rootView, id);
      if (writingOne == null) {
        break missingId;
      }

      id = R.id.writing_two;
      TextView writingTwo = ViewBindings.findChildViewById(rootView, id);
      if (writingTwo == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all ten children are found, so a root of another
      // type fails here with ClassCastException.
      return new ViewBookPosterTwoBinding((NestedScrollView) rootView, bgImage, bookCoverImage,
          bookInfo, infoLayout, qrCode, speakerAvatar, speakerDes, speakerName, writingOne,
          writingTwo);
    }
    // Turns the failing integer ID into its package:id/entry form; if bg_image and
    // book_cover_image exist but book_info does not, the message names book_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
