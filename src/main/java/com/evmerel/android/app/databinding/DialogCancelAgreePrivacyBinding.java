/*
 * Wraps the inflated layout for a dialog, whose root is a LinearLayout, and exposes its five child
 * views as fields. Callers use an inflate overload or pass an existing view tree to bind, which
 * finds each child by ID and throws if any is absent. A binding therefore exists only when every
 * view was found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class DialogCancelAgreePrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView idDialogText;

  @NonNull
  public final TextView idDialogTitle;

  @NonNull
  public final TextView submit;

  private DialogCancelAgreePrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull TextView cancel, @NonNull TextView idDialogText,
      @NonNull TextView idDialogTitle, @NonNull TextView submit) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancel = cancel;
    this.idDialogText = idDialogText;
    this.idDialogTitle = idDialogTitle;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelAgreePrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelAgreePrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root by hand means the returned View is the inflated
    // root, not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cancel_agree_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelAgreePrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so breaking out of this block leaves id naming
    // the first view that was not found.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.id_dialog_text;
      TextView idDialogText = ViewBindings.findChildViewById(rootView, id);
      if (idDialogText == null) {
        break missingId;
      }

      id = R.id.id_dialog_title;
      TextView idDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (idDialogTitle == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayout.
      return new DialogCancelAgreePrivacyBinding((LinearLayout) rootView, buttonLayout, cancel,
          idDialogText, idDialogTitle, submit);
    }
    // Turns the numeric ID into its full resource name, so a missing cancel view is reported by
    // the name of R.id.cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
