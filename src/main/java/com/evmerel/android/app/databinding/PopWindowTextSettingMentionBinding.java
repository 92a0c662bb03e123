/*
 * Holds typed references to the pop_window_text_setting_mention layout: a LinearLayout root, a
 * close ImageView and a modify TextView, obtained through inflate or bind.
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

public final class PopWindowTextSettingMentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView modifyText;

  /**
   * Private; bind creates it only after both children were found.
   */
  private PopWindowTextSettingMentionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImage, @NonNull TextView modifyText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.modifyText = modifyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowTextSettingMentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowTextSettingMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout's own; addView below attaches
    // it and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_text_setting_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowTextSettingMentionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view's id, which the code after the block
    // turns into a resource name.
    missingId: {
      id = R.id.close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.modify;
      // Assigning the generic lookup result to TextView casts it, so a view of another class under
      // this id throws ClassCastException.
      TextView modifyText = ViewBindings.findChildViewById(rootView, id);
      if (modifyText == null) {
        break missingId;
      }

      return new PopWindowTextSettingMentionBinding((LinearLayout) rootView, closeImage, modifyText
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
