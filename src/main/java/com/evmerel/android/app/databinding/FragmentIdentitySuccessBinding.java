/*
 * Binds the views of the identity-success layout into typed final fields, so callers reach each
 * view without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads or passes an already inflated root to bind. Both routes end in bind, which
 * looks up every required child by ID and builds the instance. If any of the seven children is
 * absent, bind throws instead of returning a partly filled object, so every public field of a
 * returned instance is non-null.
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
import com.evmerel.android.app.widget.ShadowTextView2;
import com.evmerel.android.app.widget.TagLayout;

public final class FragmentIdentitySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView bottomButton;

  @NonNull
  public final TextView identityLabel;

  @NonNull
  public final TagLayout identityLayout;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final TextView saveSuccess;

  @NonNull
  public final ShadowTextView2 topButton;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null.
   */
  private FragmentIdentitySuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView bottomButton,
      @NonNull TextView identityLabel, @NonNull TagLayout identityLayout,
      @NonNull TextView instruction, @NonNull TextView saveSuccess,
      @NonNull ShadowTextView2 topButton) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.bottomButton = bottomButton;
    this.identityLabel = identityLabel;
    this.identityLayout = identityLayout;
    this.instruction = instruction;
    this.saveSuccess = saveSuccess;
    this.topButton = topButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentitySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentitySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches manually below, so the value returned is the inflated
    // layout itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_identity_success, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentitySuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      TextView bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.identity_label;
      TextView identityLabel = ViewBindings.findChildViewById(rootView, id);
      if (identityLabel == null) {
        break missingId;
      }

      id = R.id.identity_layout;
      TagLayout identityLayout = ViewBindings.findChildViewById(rootView, id);
      if (identityLayout == null) {
        break missingId;
      }

      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.save_success;
      TextView saveSuccess = ViewBindings.findChildViewById(rootView, id);
      if (saveSuccess == null) {
        break missingId;
      }

      id = R.id.top_button;
      ShadowTextView2 topButton = ViewBindings.findChildViewById(rootView, id);
      if (topButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentIdentitySuccessBinding((ConstraintLayout) rootView, backgroundImage,
          bottomButton, identityLabel, identityLayout, instruction, saveSuccess, topButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
