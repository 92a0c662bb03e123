/*
 * Holds typed references to the children of the view_share_course layout, whose root is a
 * NestedScrollView from the app's own widget package. Callers either inflate the layout through
 * one of the two inflate overloads or hand an already inflated root to bind. Both paths end in
 * bind, which finds five children by ID and passes them to the private constructor, so every
 * instance holds all five. A missing child stops bind with a NullPointerException that names the
 * resource.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NestedScrollView;

public final class ViewShareCourseBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView bottomBg;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final ImageView shareLogo;

  @NonNull
  public final ImageView shareQrCode;

  @NonNull
  public final TextView shareWord;

  private ViewShareCourseBinding(@NonNull NestedScrollView rootView, @NonNull ImageView bottomBg,
      @NonNull ImageView imageContent, @NonNull ImageView shareLogo,
      @NonNull ImageView shareQrCode, @NonNull TextView shareWord) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.imageContent = imageContent;
    this.shareLogo = shareLogo;
    this.shareQrCode = shareQrCode;
    this.shareWord = shareWord;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false so that inflate returns the layout's own root, not the parent, which is the view
    // bind has to receive.
    View root = inflater.inflate(R.layout.view_share_course, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareCourseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bottom_bg;
      ImageView bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.image_content;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.share_logo;
      ImageView shareLogo = ViewBindings.findChildViewById(rootView, id);
      if (shareLogo == null) {
        break missingId;
      }

      id = R.id.share_qr_code;
      ImageView shareQrCode = ViewBindings.findChildViewById(rootView, id);
      if (shareQrCode == null) {
        break missingId;
      }

      id = R.id.share_word;
      TextView shareWord = ViewBindings.findChildViewById(rootView, id);
      if (shareWord == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be the app's NestedScrollView. Any other root
      // type throws ClassCastException here, after all five children have been found.
      return new ViewShareCourseBinding((NestedScrollView) rootView, bottomBg, imageContent,
          shareLogo, shareQrCode, shareWord);
    }
    // id still holds the ID of the lookup that failed, because each step assigns it before
    // searching. For example, if share_logo is absent, the message names share_logo and not
    // share_qr_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
