/*
 * Gives typed access to the views of the dialog_fragment_update_app_layout layout: a title, a
 * scrollable text, a version label, a button layout with cancel, update and single update text
 * views, and an operate layout. inflate creates the tree and hands its root to bind. bind resolves
 * each child by id, throws at the first absent one, and otherwise builds a binding around the
 * LinearLayout root. The rootViewLayout field is the root itself rather than a looked-up child.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class DialogFragmentUpdateAppLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this view. rootViewLayout refers to the same object.
   */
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
  public final FrameLayout operateLayout;

  @NonNull
  public final LinearLayout rootViewLayout;

  @NonNull
  public final ScrollView scrollText;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView updateSingle;

  @NonNull
  public final TextView version;

  private DialogFragmentUpdateAppLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull TextView cancel, @NonNull TextView idDialogText,
      @NonNull TextView idDialogTitle, @NonNull FrameLayout operateLayout,
      @NonNull LinearLayout rootViewLayout, @NonNull ScrollView scrollText, @NonNull TextView update,
      @NonNull TextView updateSingle, @NonNull TextView version) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancel = cancel;
    this.idDialogText = idDialogText;
    this.idDialogTitle = idDialogTitle;
    this.operateLayout = operateLayout;
    this.rootViewLayout = rootViewLayout;
    this.scrollText = scrollText;
    this.update = update;
    this.updateSingle = updateSingle;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUpdateAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUpdateAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, and attaching happens by hand. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_update_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUpdateAppLayoutBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the id of the missing one is reported.
    int id;
    // Checks run in the order below, so the first missing id wins. For example, if cancel and
    // version are both absent, cancel is reported.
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

      id = R.id.operate_layout;
      FrameLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      // The cast sits between the operate_layout and scroll_text lookups. A root that is not a
      // LinearLayout throws ClassCastException before the remaining children are checked. This
      // step leaves id unchanged, so a later miss still reports the right name.
      LinearLayout rootViewLayout = (LinearLayout) rootView;

      id = R.id.scroll_text;
      ScrollView scrollText = ViewBindings.findChildViewById(rootView, id);
      if (scrollText == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // update and updateSingle are separate ids, and both must be present for bind to succeed.
      id = R.id.update_single;
      TextView updateSingle = ViewBindings.findChildViewById(rootView, id);
      if (updateSingle == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The second cast of the same root cannot fail here, because the cast above has already
      // passed.
      return new DialogFragmentUpdateAppLayoutBinding((LinearLayout) rootView, buttonLayout, cancel,
          idDialogText, idDialogTitle, operateLayout, rootViewLayout, scrollText, update,
          updateSingle, version);
    }
    // id still names the child that failed. getResourceName turns it into the package:id/name form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
