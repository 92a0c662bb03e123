/*
 * Binds item_single_pay_special_column, a RoundConstraintLayout root holding two ImageViews, image
 * and isProExclusive, and exposes both as final fields. inflate creates the tree and passes it to
 * bind. bind resolves the two children in order and throws a NullPointerException naming the first
 * id it cannot find. The root is cast only after both lookups succeed.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class ItemSinglePaySpecialColumnBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * This field is resolved from the id is_pro_exclusive. Like every public field here, it is
   * non-null once bind returns.
   */
  @NonNull
  public final ImageView isProExclusive;

  private ItemSinglePaySpecialColumnBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ImageView isProExclusive) {
    this.rootView = rootView;
    this.image = image;
    this.isProExclusive = isProExclusive;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSinglePaySpecialColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSinglePaySpecialColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters. The view is added by addView only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_single_pay_special_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSinglePaySpecialColumnBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // image is looked up before is_pro_exclusive, so if both are absent the message names image.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.is_pro_exclusive;
      ImageView isProExclusive = ViewBindings.findChildViewById(rootView, id);
      if (isProExclusive == null) {
        break missingId;
      }

      // A root that is not a RoundConstraintLayout fails this cast with ClassCastException after
      // both children have been found.
      return new ItemSinglePaySpecialColumnBinding((RoundConstraintLayout) rootView, image,
          isProExclusive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
