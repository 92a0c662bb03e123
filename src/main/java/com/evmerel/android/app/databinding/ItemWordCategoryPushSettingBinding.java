/*
 * Binds the item_word_category_push_setting layout, a RelativeLayout root with a check icon, an
 * image, a right-side container, a subscriber count, a switch and a title, to typed fields.
 * inflate builds the tree and calls bind. bind resolves the six children by id in order and either
 * returns the binding or throws a NullPointerException naming the first id it could not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShSwitchView;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class ItemWordCategoryPushSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView subscribeNumber;

  @NonNull
  public final ShSwitchView switchBtn;

  @NonNull
  public final TextView title;

  /**
   * check is an ImageView and image a RatioImageView, while subscribeNumber and title are both
   * TextViews, so the positional order in bind must be kept for the TextView pair.
   */
  private ItemWordCategoryPushSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView check, @NonNull RatioImageView image,
      @NonNull LinearLayout rightLayout, @NonNull TextView subscribeNumber,
      @NonNull ShSwitchView switchBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.image = image;
    this.rightLayout = rightLayout;
    this.subscribeNumber = subscribeNumber;
    this.switchBtn = switchBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordCategoryPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only gives layout params; with attachToParent
   * true the parent must be non-null, because the root is then added through addView.
   */
  @NonNull
  public static ItemWordCategoryPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_word_category_push_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordCategoryPushSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    // image, subscribe_number and title use the same id constants as ItemWordCategoryBinding. Each
    // lookup searches only under this rootView, so reusing the ids across layouts does not mix
    // views between them.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_number;
      TextView subscribeNumber = ViewBindings.findChildViewById(rootView, id);
      if (subscribeNumber == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      // The declared type drives the generic lookup, so a view with this id that is not a
      // ShSwitchView fails with ClassCastException here.
      ShSwitchView switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemWordCategoryPushSettingBinding((RelativeLayout) rootView, check, image,
          rightLayout, subscribeNumber, switchBtn, title);
    }
    // id holds the last id assigned before the break, so the message names that view's resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
