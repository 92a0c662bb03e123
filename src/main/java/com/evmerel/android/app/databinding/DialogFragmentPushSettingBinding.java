/*
 * Holds typed references to the views of the dialog_fragment_push_setting layout. Its
 * RatioLinearLayout root holds no and openPushSetting text views and an updateHeaderImg image. The
 * root is exposed twice, through getRoot and through the public container field, which refer to
 * the same object. bind resolves the three child ids in order and throws a NullPointerException
 * naming the first absent one.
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
import com.talrovex.base.widget.ratio.RatioLinearLayout;

/**
 * A view binding class for the layout {@code dialog_fragment_push_setting.xml}. Provides direct
 * access to the view elements.
 */
public final class DialogFragmentPushSettingBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout root;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView openPushSetting;

  /**
   * Same object as root: bind fills it by casting rootView rather than by a lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final RatioLinearLayout container;

  @NonNull
  public final ImageView updateHeaderImg;

  /**
   * Private, so bind is the only way to get an instance; bind passes rootView for both root and
   * container.
   */
  private DialogFragmentPushSettingBinding(@NonNull RatioLinearLayout root, @NonNull TextView no,
      @NonNull TextView openPushSetting, @NonNull RatioLinearLayout container,
      @NonNull ImageView updateHeaderImg) {
    this.root = root;
    this.no = no;
    this.openPushSetting = openPushSetting;
    this.container = container;
    this.updateHeaderImg = updateHeaderImg;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root, which addView
    // below attaches when requested.
    View root = inflater.inflate(R.layout.dialog_fragment_push_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPushSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id, so a break out of this labeled block leaves id at the first
    // child not found.
    missingId: {
      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.open_push_setting;
      TextView openPushSetting = ViewBindings.findChildViewById(rootView, id);
      if (openPushSetting == null) {
        break missingId;
      }

      // No id is assigned here, so id still holds R.id.open_push_setting; this step cannot break,
      // and the next lookup overwrites id first. A root that is not a RatioLinearLayout throws
      // ClassCastException here, after the first two lookups.
      RatioLinearLayout container = (RatioLinearLayout) rootView;

      id = R.id.update_header_img;
      ImageView updateHeaderImg = ViewBindings.findChildViewById(rootView, id);
      if (updateHeaderImg == null) {
        break missingId;
      }

      return new DialogFragmentPushSettingBinding((RatioLinearLayout) rootView, no, openPushSetting,
          container, updateHeaderImg);
    }
    // Example: if update_header_img is missing, no and open_push_setting resolve and the cast
    // succeeds, so the message names update_header_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
