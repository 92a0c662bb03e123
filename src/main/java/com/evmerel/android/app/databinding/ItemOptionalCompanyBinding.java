/*
 * Binds a company row rooted at a ConstraintLayout to its code, name and change texts, price text
 * and icon. inflate creates the tree and passes it to bind. bind checks the five children in
 * ascending id order and builds the binding only when all are present, otherwise it throws with
 * the missing id's name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.stock.market.widget.RubikRegularTextView;

public final class ItemOptionalCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RubikRegularTextView changeText;

  @NonNull
  public final RubikRegularTextView codeText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RubikRegularTextView nameText;

  @NonNull
  public final AppCompatTextView priceText;

  /**
   * The constructor takes nameText before priceText, while bind finds priceText first; match
   * arguments by name, because the three RubikRegularTextView parameters would accept a swap
   * without a compile error.
   */
  private ItemOptionalCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RubikRegularTextView changeText, @NonNull RubikRegularTextView codeText,
      @NonNull ImageView icon, @NonNull RubikRegularTextView nameText,
      @NonNull AppCompatTextView priceText) {
    this.rootView = rootView;
    this.changeText = changeText;
    this.codeText = codeText;
    this.icon = icon;
    this.nameText = nameText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a non-null parent only supplies layout params; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(2131558714, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalCompanyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = 2131362837;
      RubikRegularTextView changeText = rootView.findViewById(id);
      if (changeText == null) {
        break missingId;
      }

      id = 2131363195;
      RubikRegularTextView codeText = rootView.findViewById(id);
      if (codeText == null) {
        break missingId;
      }

      id = 2131363197;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363202;
      AppCompatTextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131363204;
      RubikRegularTextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // five lookups passed.
      return new ItemOptionalCompanyBinding((ConstraintLayout) rootView, changeText, codeText, icon,
          nameText, priceText);
    }
    // Worked case: if changeText and codeText are found but icon is not, id stays at icon's value
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
