/*
 * Binds the activity_bank_card layout to eighteen typed fields: the root, seventeen child views,
 * and the root again as rootLayout. Either inflate overload produces the view tree, and bind then
 * resolves the description, three numbered image views, the key title, the next view, the title
 * bar, and three upload groups. Each upload group has a container, a preview and a close view. The
 * lookups run in a fixed order, and the first absent child stops construction with an exception
 * naming it, so a binding always has every field set.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class ActivityBankCardBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as rootLayout, so either reference reaches the top
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Not looked up by ID. bind fills it by casting the root itself, so it exists because the
   * layout's top element carries an ID of its own.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView keyTitle;

  @NonNull
  public final TextView next;

  @NonNull
  public final TitleBarCommon titlebar;

  /**
   * Each of the three upload groups is bound as a RelativeLayout container, a preview ImageView
   * and a close ImageView. Code that changes one group's state can reach all three of its views
   * through these paired fields.
   */
  @NonNull
  public final RelativeLayout uploadBackImage;

  @NonNull
  public final ImageView uploadBackImagePreview;

  @NonNull
  public final ImageView uploadBackImagePreviewClose;

  @NonNull
  public final RelativeLayout uploadFrontImage;

  @NonNull
  public final ImageView uploadFrontImagePreview;

  @NonNull
  public final ImageView uploadFrontImagePreviewClose;

  @NonNull
  public final RelativeLayout uploadPersonWithImage;

  @NonNull
  public final ImageView uploadPersonWithImagePreview;

  @NonNull
  public final ImageView uploadPersonWithImagePreviewClose;

  /**
   * The parameter order must match the argument list in bind exactly. Many neighbouring parameters
   * share the ImageView or RelativeLayout type, so the compiler would not catch a swap.
   */
  private ActivityBankCardBinding(@NonNull FrameLayout rootView, @NonNull TextView description,
      @NonNull FrameLayout rootLayout, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull TextView keyTitle, @NonNull TextView next,
      @NonNull TitleBarCommon titlebar, @NonNull RelativeLayout uploadBackImage,
      @NonNull ImageView uploadBackImagePreview,
      @NonNull ImageView uploadBackImagePreviewClose,
      @NonNull RelativeLayout uploadFrontImage, @NonNull ImageView uploadFrontImagePreview,
      @NonNull ImageView uploadFrontImagePreviewClose,
      @NonNull RelativeLayout uploadPersonWithImage,
      @NonNull ImageView uploadPersonWithImagePreview,
      @NonNull ImageView uploadPersonWithImagePreviewClose) {
    this.rootView = rootView;
    this.description = description;
    this.rootLayout = rootLayout;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.keyTitle = keyTitle;
    this.next = next;
    this.titlebar = titlebar;
    this.uploadBackImage = uploadBackImage;
    this.uploadBackImagePreview = uploadBackImagePreview;
    this.uploadBackImagePreviewClose = uploadBackImagePreviewClose;
    this.uploadFrontImage = uploadFrontImage;
    this.uploadFrontImagePreview = uploadFrontImagePreview;
    this.uploadFrontImagePreviewClose = uploadFrontImagePreviewClose;
    this.uploadPersonWithImage = uploadPersonWithImage;
    this.uploadPersonWithImagePreview = uploadPersonWithImagePreview;
    this.uploadPersonWithImagePreviewClose = uploadPersonWithImagePreviewClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so no container layout parameters are applied to the root.
   */
  @NonNull
  public static ActivityBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then calls addView only if asked. A non-null parent is therefore
   * required whenever attachToParent is true.
   */
  @NonNull
  public static ActivityBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup's ID, which becomes the reported ID when a break
    // exits this block.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Casting the root happens early, after only the description lookup. A root that is not a
      // FrameLayout therefore throws ClassCastException here, before the remaining children are
      // checked.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.key_title;
      TextView keyTitle = ViewBindings.findChildViewById(rootView, id);
      if (keyTitle == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.upload_back_image;
      RelativeLayout uploadBackImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadBackImage == null) {
        break missingId;
      }

      id = R.id.upload_back_image_preview;
      ImageView uploadBackImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (uploadBackImagePreview == null) {
        break missingId;
      }

      id = R.id.upload_back_image_preview_close;
      ImageView uploadBackImagePreviewClose = ViewBindings.findChildViewById(rootView, id);
      if (uploadBackImagePreviewClose == null) {
        break missingId;
      }

      id = R.id.upload_front_image;
      RelativeLayout uploadFrontImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadFrontImage == null) {
        break missingId;
      }

      id = R.id.upload_front_image_preview;
      ImageView uploadFrontImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (uploadFrontImagePreview == null) {
        break missingId;
      }

      id = R.id.upload_front_image_preview_close;
      ImageView uploadFrontImagePreviewClose = ViewBindings.findChildViewById(rootView, id);
      if (uploadFrontImagePreviewClose == null) {
        break missingId;
      }

      id = R.id.upload_person_with_image;
      RelativeLayout uploadPersonWithImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadPersonWithImage == null) {
        break missingId;
      }

      id = R.id.upload_person_with_image_preview;
      ImageView uploadPersonWithImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (uploadPersonWithImagePreview == null) {
        break missingId;
      }

      id = R.id.upload_person_with_image_preview_close;
      ImageView uploadPersonWithImagePreviewClose = ViewBindings.findChildViewById(rootView, id);
      if (uploadPersonWithImagePreviewClose == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once through rootLayout, so both fields
      // refer to the same FrameLayout.
      return new ActivityBankCardBinding((FrameLayout) rootView, description, rootLayout,
          imageView3, imageView4, imageView5, keyTitle, next, titlebar, uploadBackImage,
          uploadBackImagePreview, uploadBackImagePreviewClose, uploadFrontImage,
          uploadFrontImagePreview, uploadFrontImagePreviewClose, uploadPersonWithImage,
          uploadPersonWithImagePreview, uploadPersonWithImagePreviewClose);
    }
    // Runs only after a break, and turns the failed numeric ID into a resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
