/*
 * Binds the avatar_set layout: five RoundImageView slots inside a RelativeLayout root. The inflate
 * overloads inflate that layout and delegate to bind. bind looks up avatar1 through avatar5 in
 * ascending order and returns a binding only when all five exist. A missing slot aborts with a
 * NullPointerException naming its id, so the layout must keep all five ids.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

public final class AvatarSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The fields avatarOne to avatarFive map one to one onto the ids avatar1 to avatar5, in that
   * order.
   */
  @NonNull
  public final RoundImageView avatarOne;

  @NonNull
  public final RoundImageView avatarTwo;

  @NonNull
  public final RoundImageView avatarThree;

  @NonNull
  public final RoundImageView avatarFour;

  @NonNull
  public final RoundImageView avatarFive;

  private AvatarSetBinding(@NonNull RelativeLayout rootView, @NonNull RoundImageView avatarOne,
      @NonNull RoundImageView avatarTwo, @NonNull RoundImageView avatarThree,
      @NonNull RoundImageView avatarFour, @NonNull RoundImageView avatarFive) {
    this.rootView = rootView;
    this.avatarOne = avatarOne;
    this.avatarTwo = avatarTwo;
    this.avatarThree = avatarThree;
    this.avatarFour = avatarFour;
    this.avatarFive = avatarFive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false. The returned root is
    // detached, and callers must add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run from avatar1 upward, so if avatar2 and avatar4 were both absent, the exception
    // would name only avatar2.
    missingId: {
      id = R.id.avatar1;
      RoundImageView avatarOne = ViewBindings.findChildViewById(rootView, id);
      if (avatarOne == null) {
        break missingId;
      }

      id = R.id.avatar2;
      RoundImageView avatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (avatarTwo == null) {
        break missingId;
      }

      id = R.id.avatar3;
      RoundImageView avatarThree = ViewBindings.findChildViewById(rootView, id);
      if (avatarThree == null) {
        break missingId;
      }

      id = R.id.avatar4;
      RoundImageView avatarFour = ViewBindings.findChildViewById(rootView, id);
      if (avatarFour == null) {
        break missingId;
      }

      id = R.id.avatar5;
      RoundImageView avatarFive = ViewBindings.findChildViewById(rootView, id);
      if (avatarFive == null) {
        break missingId;
      }

      // Reached only after every slot has resolved. The cast needs a RelativeLayout root and
      // otherwise throws ClassCastException.
      return new AvatarSetBinding((RelativeLayout) rootView, avatarOne, avatarTwo, avatarThree,
          avatarFour, avatarFive);
    }
    // id still holds the failing lookup's value here, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
