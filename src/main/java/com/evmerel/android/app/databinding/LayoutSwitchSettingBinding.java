/*
 * Binds layout_switch_setting, a FrameLayout root for a setting row with title, subtitle,
 * description, category texts, a check icon and an ShSwitchView. Bind resolves eleven children in
 * a fixed order and builds the binding only when every one is found. Otherwise it throws naming
 * the first absent id. The inflate overloads only create the tree and delegate to bind.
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
 * A view binding class for the layout {@code layout_switch_setting.xml}.
 */
public final class LayoutSwitchSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView check;

  /**
   * A ConstraintLayout here, while the tag variant of this row binds content_view as a
   * LinearLayout; each binding's cast follows its own field type.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView divider;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView pushCategory;

  /**
   * A second category text, kept apart from pushCategory by its own id; both must exist for bind
   * to succeed.
   */
  @NonNull
  public final TextView pushCategoryOutOfContent;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView subTitle;

  /**
   * The switch control; its type ShSwitchView is fixed by this field, so any other view class
   * under switch_btn fails at the cast in bind.
   */
  @NonNull
  public final ShSwitchView switchBtn;

  @NonNull
  public final TextView title;

  private LayoutSwitchSettingBinding(@NonNull FrameLayout rootView, @NonNull ImageView check,
      @NonNull ConstraintLayout contentView, @NonNull TextView desc, @NonNull TextView divider,
      @NonNull LinearLayout leftLayout, @NonNull TextView pushCategory,
      @NonNull TextView pushCategoryOutOfContent, @NonNull LinearLayout rightLayout,
      @NonNull TextView subTitle, @NonNull ShSwitchView switchBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.contentView = contentView;
    this.desc = desc;
    this.divider = divider;
    this.leftLayout = leftLayout;
    this.pushCategory = pushCategory;
    this.pushCategoryOutOfContent = pushCategoryOutOfContent;
    this.rightLayout = rightLayout;
    this.subTitle = subTitle;
    this.switchBtn = switchBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the view is added manually, so parent must be non-null then.
    View root = inflater.inflate(R.layout.layout_switch_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Eleven lookups run in this order; the first null stops the rest, so later views are never
    // searched.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.content_view;
      // The generic result is cast to the variable's type at this assignment, so a different
      // widget class under content_view throws ClassCastException rather than the missing-view
      // error.
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.push_category_out_of_content;
      TextView pushCategoryOutOfContent = ViewBindings.findChildViewById(rootView, id);
      if (pushCategoryOutOfContent == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      // Same id as in the tag variant, but resolved afresh from this root; views are never shared
      // between the two bindings.
      ShSwitchView switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eleven children were found; the root must also be a FrameLayout for
      // this cast.
      return new LayoutSwitchSettingBinding((FrameLayout) rootView, check, contentView, desc,
          divider, leftLayout, pushCategory, pushCategoryOutOfContent, rightLayout, subTitle,
          switchBtn, title);
    }
    // Example: if only divider is absent, check, content_view and desc succeed, then divider
    // breaks out, so the message names divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
