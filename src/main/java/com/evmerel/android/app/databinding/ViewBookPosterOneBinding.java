/*
 * Turns the view_book_poster_one layout into one object with a typed field for each of its twelve
 * required child views. Both inflate overloads build the view tree and then pass it to bind. bind
 * looks up every child by ID under the root, and only when all twelve are found does it call the
 * private constructor. The fields are final, so each binding stays tied to the single tree it was
 * made from.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A public field holds the child whose snake_case ID matches its name, for example bookAuthor for
 * R.id.book_author, so callers can read views directly instead of calling findViewById.
 */
public final class ViewBookPosterOneBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final ImageView bookCoverImage;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookRecommendWord;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView shareWord;

  /**
   * findChildViewById returns a generic type, so the cast to RoundedImageView happens on
   * assignment in bind; a different view type under user_avatar throws ClassCastException there,
   * not a missing-view error.
   */
  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView writingOne;

  @NonNull
  public final TextView writingTwo;

  /**
   * Only bind calls this constructor, and it does so after every lookup has returned non-null, so
   * no instance can hold a null field.
   */
  private ViewBookPosterOneBinding(@NonNull NestedScrollView rootView, @NonNull TextView bookAuthor,
      @NonNull ImageView bookCoverImage, @NonNull TextView bookName,
      @NonNull TextView bookRecommendWord, @NonNull ImageView logo, @NonNull ImageView qrCode,
      @NonNull LinearLayout shareLayout, @NonNull TextView shareWord,
      @NonNull RoundedImageView userAvatar, @NonNull TextView userName,
      @NonNull TextView writingOne, @NonNull TextView writingTwo) {
    this.rootView = rootView;
    this.bookAuthor = bookAuthor;
    this.bookCoverImage = bookCoverImage;
    this.bookName = bookName;
    this.bookRecommendWord = bookRecommendWord;
    this.logo = logo;
    this.qrCode = qrCode;
    this.shareLayout = shareLayout;
    this.shareWord = shareWord;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.writingOne = writingOne;
    this.writingTwo = writingTwo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookPosterOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are not applied until the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBookPosterOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams fit it, and attachToRoot stays false; with true,
    // inflate would return parent instead of the new root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.view_book_poster_one, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBookPosterOneBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.book_author;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_cover_image;
      ImageView bookCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverImage == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_recommend_word;
      TextView bookRecommendWord = ViewBindings.findChildViewById(rootView, id);
      if (bookRecommendWord == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_word;
      TextView shareWord = ViewBindings.findChildViewById(rootView, id);
      if (shareWord == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      RoundedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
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

      // Reached only after all twelve lookups succeed; the root is cast to NestedScrollView last,
      // so a wrong root type surfaces as ClassCastException only when every child exists.
      return new ViewBookPosterOneBinding((NestedScrollView) rootView, bookAuthor, bookCoverImage,
          bookName, bookRecommendWord, logo, qrCode, shareLayout, shareWord, userAvatar, userName,
          writingOne, writingTwo);
    }
    // id still holds the last ID assigned, which is the lookup that failed; for example, if
    // book_author and book_cover_image were found but book_name was not, this resolves to a name
    // of the form package:id/book_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never receives a partly filled binding; the message carries the
    // resource name rather than the raw integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
