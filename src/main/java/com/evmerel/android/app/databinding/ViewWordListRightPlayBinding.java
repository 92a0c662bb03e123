/*
 * Holds typed references to the views of the view_word_list_right_play layout, whose root is a
 * RelativeLayout. Both inflate methods build the view tree and hand its root to bind. bind looks
 * up seven child views by id in a fixed order and passes them, with the root, to the private
 * constructor. Fields are final and set once, so a binding always reflects the tree it was bound
 * to.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ViewWordListRightPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout dateLayout;

  @NonNull
  public final ImageView foldIcon;

  @NonNull
  public final LinearLayout foldLayout;

  @NonNull
  public final TextView foldText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LinearLayout playLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field really is
   * non-null as annotated.
   */
  private ViewWordListRightPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout dateLayout, @NonNull ImageView foldIcon,
      @NonNull LinearLayout foldLayout, @NonNull TextView foldText,
      @NonNull ImageView playIcon, @NonNull LinearLayout playLayout,
      @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.foldIcon = foldIcon;
    this.foldLayout = foldLayout;
    this.foldText = foldText;
    this.playIcon = playIcon;
    this.playLayout = playLayout;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWordListRightPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater, because false is always passed there;
   * attaching is done by addView below. A null parent is therefore fine only when attachToParent
   * is false.
   */
  @NonNull
  public static ViewWordListRightPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_word_list_right_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWordListRightPlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below, so when several ids are absent the earliest one is reported.
    // For example, with both fold_icon and play_icon missing, id is still R.id.fold_icon at the
    // break, and that name ends up in the message.
    missingId: {
      id = R.id.date_layout;
      FrameLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.fold_icon;
      ImageView foldIcon = ViewBindings.findChildViewById(rootView, id);
      if (foldIcon == null) {
        break missingId;
      }

      id = R.id.fold_layout;
      LinearLayout foldLayout = ViewBindings.findChildViewById(rootView, id);
      if (foldLayout == null) {
        break missingId;
      }

      id = R.id.fold_text;
      TextView foldText = ViewBindings.findChildViewById(rootView, id);
      if (foldText == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.play_layout;
      LinearLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // The cast assumes the bound root is a RelativeLayout. Any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new ViewWordListRightPlayBinding((RelativeLayout) rootView, dateLayout, foldIcon,
          foldLayout, foldText, playIcon, playLayout, rightLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
