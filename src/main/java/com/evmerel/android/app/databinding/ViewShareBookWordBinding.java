/*
 * Binds the view_share_book_word layout, a LinearLayout root holding text views for book name,
 * author, share word, share time and sharer name. It also holds logo and QR code images and a
 * RoundedImageView avatar inside a ShadowLayout. inflate hands the detached root to bind, which
 * checks the nine children in field order and builds the binding only when every one is found.
 * Otherwise it throws NullPointerException naming the first missing id, so each call reports at
 * most one absent view.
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
import com.evmerel.android.app.widget.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ViewShareBookWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final ImageView shareLogo;

  @NonNull
  public final TextView shareTime;

  @NonNull
  public final TextView shareWord;

  @NonNull
  public final RoundedImageView sharerAvatar;

  @NonNull
  public final ShadowLayout sharerAvatarLayout;

  @NonNull
  public final TextView sharerName;

  private ViewShareBookWordBinding(@NonNull LinearLayout rootView, @NonNull TextView bookAuthor,
      @NonNull TextView bookName, @NonNull ImageView qrCodeImage, @NonNull ImageView shareLogo,
      @NonNull TextView shareTime, @NonNull TextView shareWord,
      @NonNull RoundedImageView sharerAvatar, @NonNull ShadowLayout sharerAvatarLayout,
      @NonNull TextView sharerName) {
    this.rootView = rootView;
    this.bookAuthor = bookAuthor;
    this.bookName = bookName;
    this.qrCodeImage = qrCodeImage;
    this.shareLogo = shareLogo;
    this.shareTime = shareTime;
    this.shareWord = shareWord;
    this.sharerAvatar = sharerAvatar;
    this.sharerAvatarLayout = sharerAvatarLayout;
    this.sharerName = sharerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareBookWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareBookWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root rather than parent because attaching is forced off
    // here; the root is attached afterwards only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_share_book_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareBookWordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.book_author;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.share_logo;
      ImageView shareLogo = ViewBindings.findChildViewById(rootView, id);
      if (shareLogo == null) {
        break missingId;
      }

      id = R.id.share_time;
      TextView shareTime = ViewBindings.findChildViewById(rootView, id);
      if (shareTime == null) {
        break missingId;
      }

      id = R.id.share_word;
      TextView shareWord = ViewBindings.findChildViewById(rootView, id);
      if (shareWord == null) {
        break missingId;
      }

      id = R.id.sharer_avatar;
      // Typed as RoundedImageView, so the view under sharer_avatar must be that class; a plain
      // ImageView there fails with ClassCastException instead of the missing-id error.
      RoundedImageView sharerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sharerAvatar == null) {
        break missingId;
      }

      id = R.id.sharer_avatar_layout;
      // sharer_avatar and sharer_avatar_layout are looked up separately across the whole subtree,
      // so finding the avatar does not depend on it sitting inside this ShadowLayout.
      ShadowLayout sharerAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharerAvatarLayout == null) {
        break missingId;
      }

      id = R.id.sharer_name;
      TextView sharerName = ViewBindings.findChildViewById(rootView, id);
      if (sharerName == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ViewShareBookWordBinding((LinearLayout) rootView, bookAuthor, bookName,
          qrCodeImage, shareLogo, shareTime, shareWord, sharerAvatar, sharerAvatarLayout,
          sharerName);
    }
    // Yields the full resource name, e.g. com.evmerel.android.app:id/share_word, rather than
    // the bare id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
