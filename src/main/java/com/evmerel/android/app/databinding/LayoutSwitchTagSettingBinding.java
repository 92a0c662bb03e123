/*
 * Binds layout_switch_tag_setting, a FrameLayout root for a tagged setting row with title,
 * category text, divider, check icon, nested content layouts and an ShSwitchView with its
 * description text. Bind looks up nine children in a fixed order and builds the binding only when
 * all are present. Otherwise it throws naming the first absent id. Both inflate overloads end in
 * bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShSwitchView;

/**
 * A view binding class for the layout {@code layout_switch_tag_setting.xml}.
 */
public final class LayoutSwitchTagSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView check;

  /**
   * A LinearLayout in this layout, unlike the ConstraintLayout under the same id in the switch
   * setting row.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView divider;

  /**
   * The inner ConstraintLayout of the row; it is found from the root by its own id, not through
   * contentView or leftLayout.
   */
  @NonNull
  public final ConstraintLayout leftContentView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView pushCategory;

  @NonNull
  public final ShSwitchView switchBtn;

  /**
   * Text paired with the switch; it is looked up just after switchBtn, so if both are absent the
   * error names switch_btn.
   */
  @NonNull
  public final TextView switchButtonDesc;

  @NonNull
  public final TextView title;

  private LayoutSwitchTagSettingBinding(@NonNull FrameLayout rootView, @NonNull ImageView check,
      @NonNull LinearLayout contentView, @NonNull TextView divider,
      @NonNull ConstraintLayout leftContentView, @NonNull LinearLayout leftLayout,
      @NonNull TextView pushCategory, @NonNull ShSwitchView switchBtn,
      @NonNull TextView switchButtonDesc, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.contentView = contentView;
    this.divider = divider;
    this.leftContentView = leftContentView;
    this.leftLayout = leftLayout;
    this.pushCategory = pushCategory;
    this.switchBtn = switchBtn;
    this.switchButtonDesc = switchButtonDesc;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchTagSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchTagSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_switch_tag_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchTagSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups search the whole tree under the root in this order, and the first null ends the
    // search.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_content_view;
      // A different widget class under left_content_view fails with ClassCastException at this
      // assignment, not with the missing-view error.
      ConstraintLayout leftContentView = ViewBindings.findChildViewById(rootView, id);
      if (leftContentView == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.push_category;
      TextView pushCategory = ViewBindings.findChildViewById(rootView, id);
      if (pushCategory == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      ShSwitchView switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.switch_button_desc;
      TextView switchButtonDesc = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonDesc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; a root that is not a
      // FrameLayout throws at this cast.
      return new LayoutSwitchTagSettingBinding((FrameLayout) rootView, check, contentView, divider,
          leftContentView, leftLayout, pushCategory, switchBtn, switchButtonDesc, title);
    }
    // Example: with only title absent, the first eight lookups pass and the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
