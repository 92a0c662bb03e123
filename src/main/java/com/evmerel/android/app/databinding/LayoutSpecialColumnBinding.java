/*
 * Binds layout_special_column, a ConstraintLayout root holding a banner image, title, description
 * and follow tag image and count. Bind looks up five children in a fixed order and builds the
 * binding only when every one is found. Otherwise it throws naming the first id that failed. The
 * inflate overloads only create the view tree and delegate to bind.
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

/**
 * A view binding class for the layout {@code layout_special_column.xml}.
 */
public final class LayoutSpecialColumnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView description;

  /**
   * Not a child lookup: bind fills this with the root cast to ConstraintLayout, so it is the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView tagFollow;

  @NonNull
  public final TextView tagNumberOfFollow;

  @NonNull
  public final TextView title;

  private LayoutSpecialColumnBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull TextView description, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ImageView tagFollow, @NonNull TextView tagNumberOfFollow, @NonNull TextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.description = description;
    this.constraintLayout2 = constraintLayout2;
    this.tagFollow = tagFollow;
    this.tagNumberOfFollow = tagNumberOfFollow;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpecialColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpecialColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_special_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpecialColumnBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Taken from the root between lookups, so it can never be reported missing; only a root of
      // the wrong type fails, and with ClassCastException.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

      id = R.id.tag_follow;
      ImageView tagFollow = ViewBindings.findChildViewById(rootView, id);
      if (tagFollow == null) {
        break missingId;
      }

      id = R.id.tag_number_of_follow;
      TextView tagNumberOfFollow = ViewBindings.findChildViewById(rootView, id);
      if (tagNumberOfFollow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views.
      return new LayoutSpecialColumnBinding((ConstraintLayout) rootView, banner,
          description, constraintLayout2, tagFollow, tagNumberOfFollow, title);
    }
    // Example: if both banner and title are absent, the first check breaks out with id equal to
    // R.id.banner, so only banner appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
