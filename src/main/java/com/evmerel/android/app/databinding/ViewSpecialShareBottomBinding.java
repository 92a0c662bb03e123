/*
 * Binds the view_special_share_bottom layout, a ConstraintLayout holding a logo image, a QR code
 * image and a QR code caption. It can be used on its own through inflate. ViewSpecialShareBinding
 * also reaches it by calling bind on the included section of its own layout. bind checks logo,
 * qr_code_img and qr_code_text in that order and stops at the first one that is absent.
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

public final class ViewSpecialShareBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final TextView qrCodeText;

  private ViewSpecialShareBottomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull ImageView qrCodeImg, @NonNull TextView qrCodeText) {
    this.rootView = rootView;
    this.logo = logo;
    this.qrCodeImg = qrCodeImg;
    this.qrCodeText = qrCodeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpecialShareBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: there is no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpecialShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false here so the returned View is the layout root itself, which bind casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.view_special_share_bottom, parent, false);
    // A null parent combined with attachToParent set to true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpecialShareBottomBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.logo;
      // findChildViewById searches the root's descendants, not the root itself, so an ID placed on
      // the root would not satisfy this check.
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.qr_code_img;
      ImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.qr_code_text;
      TextView qrCodeText = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. When the call comes from ViewSpecialShareBinding,
      // this is the included view found under view_special_share_bottom.
      return new ViewSpecialShareBottomBinding((ConstraintLayout) rootView, logo, qrCodeImg,
          qrCodeText);
    }
    // If only qr_code_text is missing, the two earlier lookups succeed, id ends as qr_code_text,
    // and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
