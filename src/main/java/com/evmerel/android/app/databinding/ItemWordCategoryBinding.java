/*
 * Binds the item_word_category layout, a RelativeLayout root with an image, two status icons, a
 * subscriber count and a title, to typed fields. inflate creates the view tree and hands it to
 * bind. bind finds the five children by id in order and either builds the binding or throws a
 * NullPointerException naming the first id that is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class ItemWordCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final ImageView pushStatus;

  @NonNull
  public final TextView subscribeNumber;

  @NonNull
  public final ImageView subscribeStatus;

  @NonNull
  public final TextView title;

  /**
   * pushStatus and subscribeStatus are both ImageViews, so their positions must match the call in
   * bind, or each would hold the other's view.
   */
  private ItemWordCategoryBinding(@NonNull RelativeLayout rootView, @NonNull RatioImageView image,
      @NonNull ImageView pushStatus, @NonNull TextView subscribeNumber,
      @NonNull ImageView subscribeStatus, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.pushStatus = pushStatus;
    this.subscribeNumber = subscribeNumber;
    this.subscribeStatus = subscribeStatus;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, only supplies layout params at inflation; with attachToParent true it must
   * be non-null, since the root is then added to it through addView.
   */
  @NonNull
  public static ItemWordCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_word_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    // The order is image, push_status, subscribe_number, subscribe_status, title. If only
    // subscribe_status and title are missing, the exception names subscribe_status.
    missingId: {
      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.push_status;
      ImageView pushStatus = ViewBindings.findChildViewById(rootView, id);
      if (pushStatus == null) {
        break missingId;
      }

      id = R.id.subscribe_number;
      TextView subscribeNumber = ViewBindings.findChildViewById(rootView, id);
      if (subscribeNumber == null) {
        break missingId;
      }

      id = R.id.subscribe_status;
      ImageView subscribeStatus = ViewBindings.findChildViewById(rootView, id);
      if (subscribeStatus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout.
      return new ItemWordCategoryBinding((RelativeLayout) rootView, image, pushStatus,
          subscribeNumber, subscribeStatus, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
