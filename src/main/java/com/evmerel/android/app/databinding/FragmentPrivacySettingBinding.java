/*
 * Wraps the privacy-setting layout: the root LinearLayout, three text views, a switch and a nested
 * title-bar binding. inflate loads the layout and hands the root to bind. bind looks the five
 * children up in a fixed order, stops at the first one that is missing and reports it by resource
 * name, and otherwise builds the binding. The title bar is stored as its own
 * TitlebarAccountBinding rather than as a raw view, so its children are reached through that
 * object.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShSwitchView;

public final class FragmentPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recommendDesc;

  @NonNull
  public final ShSwitchView recommendSwitch;

  @NonNull
  public final TextView recommendTitle;

  @NonNull
  public final TextView cancelAgreePrivacyAndClearData;

  /**
   * Built from the included title-bar view by TitlebarAccountBinding.bind, and only after every
   * lookup in bind has succeeded.
   */
  @NonNull
  public final TitlebarAccountBinding titlebar;

  private FragmentPrivacySettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recommendDesc, @NonNull ShSwitchView recommendSwitch,
      @NonNull TextView recommendTitle, @NonNull TextView cancelAgreePrivacyAndClearData,
      @NonNull TitlebarAccountBinding titlebar) {
    this.rootView = rootView;
    this.recommendDesc = recommendDesc;
    this.recommendSwitch = recommendSwitch;
    this.recommendTitle = recommendTitle;
    this.cancelAgreePrivacyAndClearData = cancelAgreePrivacyAndClearData;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps one path for both cases.
    // parent still supplies layout parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      TextView recommendDesc = ViewBindings.findChildViewById(rootView, R.id.recommend_desc);
      if (recommendDesc == null) {
        id = R.id.recommend_desc;
        break missingId;
      }
      ShSwitchView recommendSwitch = ViewBindings.findChildViewById(rootView, R.id.recommend_switch);
      if (recommendSwitch == null) {
        id = R.id.recommend_switch;
        break missingId;
      }
      TextView recommendTitle = ViewBindings.findChildViewById(rootView, R.id.recommend_title);
      if (recommendTitle == null) {
        id = R.id.recommend_title;
        break missingId;
      }
      TextView cancelAgreePrivacyAndClearData = ViewBindings.findChildViewById(rootView, R.id.cancel_agree_privacy_and_clear_data);
      if (cancelAgreePrivacyAndClearData == null) {
        id = R.id.cancel_agree_privacy_and_clear_data;
        break missingId;
      }
      // The title bar is kept as a plain View here because it is turned into its binding only when
      // the object is constructed below.
      View titlebar = ViewBindings.findChildViewById(rootView, R.id.titlebar);
      if (titlebar == null) {
        id = R.id.titlebar;
        break missingId;
      }
      return new FragmentPrivacySettingBinding((LinearLayout) rootView, recommendDesc,
          recommendSwitch, recommendTitle, cancelAgreePrivacyAndClearData,
          TitlebarAccountBinding.bind(titlebar));
    }
    // Reached only through a break, with id holding the first absent view. For example, if
    // recommend_desc is present but recommend_switch is not, id is R.id.recommend_switch, the
    // message names that resource, and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
