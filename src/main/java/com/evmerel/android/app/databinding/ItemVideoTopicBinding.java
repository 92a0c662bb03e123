/*
 * Holds the cover, focus and title views of the item_video_topic layout, plus the top-level view a
 * second time as rootLayout. The inflate overloads pass the inflated tree to bind. bind finds the
 * children in order and throws on the first missing one. rootLayout is not looked up by ID; it is
 * the root itself.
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
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class ItemVideoTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final RoundConstraintLayout coverLayout;

  @NonNull
  public final ImageView focus;

  /**
   * Refers to the same object as root, since bind assigns both from the same cast of rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  private ItemVideoTopicBinding(@NonNull ConstraintLayout root, @NonNull ImageView cover,
      @NonNull RoundConstraintLayout coverLayout, @NonNull ImageView focus,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView title) {
    this.root = root;
    this.cover = cover;
    this.coverLayout = coverLayout;
    this.focus = focus;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied on inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_topic, parent, false);
    // addView is called on parent directly, so parent must be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoTopicBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the missing ID here for the message.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_layout;
      RoundConstraintLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.focus;
      ImageView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      // No lookup and no null check, so this step can never cause the missing-view error; only the
      // cast can fail, with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when cover, coverLayout, focus and title were all found; root and rootLayout
      // receive the same view.
      return new ItemVideoTopicBinding((ConstraintLayout) rootView, cover, coverLayout, focus,
          rootLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
