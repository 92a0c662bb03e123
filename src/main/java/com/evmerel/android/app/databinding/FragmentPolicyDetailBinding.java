/*
 * Gives typed access to the fragment_policy_detail layout. Under a LinearLayout root it holds nine
 * TextViews, a LinearLayout, a TagLayout and a TitleBarCommon. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up the eleven ids one by one in a fixed order, from
 * description to titlebar. It returns a binding only when all are present, and otherwise throws a
 * NullPointerException naming the first id it could not find. All fields are final and set once in
 * the private constructor, so a binding never holds a null view.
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
import com.evmerel.android.app.widget.TagLayout;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentPolicyDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final TextView interpret;

  @NonNull
  public final TextView interpretLabel;

  @NonNull
  public final TextView linkDescription;

  /**
   * The only child container exposed besides the root; the rest are leaf views apart from
   * tagLayout and titlebar.
   */
  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final TextView policyTitle;

  @NonNull
  public final TagLayout tagLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBarCommon titlebar;

  private FragmentPolicyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView descriptionLabel,
      @NonNull TextView disclaimer, @NonNull TextView interpret,
      @NonNull TextView interpretLabel, @NonNull TextView linkDescription,
      @NonNull LinearLayout linkLayout, @NonNull TextView policyTitle, @NonNull TagLayout tagLayout,
      @NonNull TextView time, @NonNull TitleBarCommon titlebar) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionLabel = descriptionLabel;
    this.disclaimer = disclaimer;
    this.interpret = interpret;
    this.interpretLabel = interpretLabel;
    this.linkDescription = linkDescription;
    this.linkLayout = linkLayout;
    this.policyTitle = policyTitle;
    this.tagLayout = tagLayout;
    this.time = time;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPolicyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the inflated root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPolicyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params, because attachToRoot is false. Attaching
    // is done separately by addView below.
    View root = inflater.inflate(R.layout.fragment_policy_detail, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written and stop at the first null. For example, if only titlebar is
   * missing, all ten earlier lookups succeed before the break, and the message names titlebar. If
   * both description and time are missing, only description is reported, because it is checked
   * first.
   */
  @NonNull
  public static FragmentPolicyDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_label;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.interpret;
      TextView interpret = ViewBindings.findChildViewById(rootView, id);
      if (interpret == null) {
        break missingId;
      }

      id = R.id.interpret_label;
      TextView interpretLabel = ViewBindings.findChildViewById(rootView, id);
      if (interpretLabel == null) {
        break missingId;
      }

      id = R.id.link_description;
      TextView linkDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkDescription == null) {
        break missingId;
      }

      id = R.id.link_layout;
      LinearLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.policy_title;
      TextView policyTitle = ViewBindings.findChildViewById(rootView, id);
      if (policyTitle == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      TagLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Every one of the eleven lookups has passed. The root is cast to LinearLayout here, so a
      // root of another type throws ClassCastException instead of the missing-view error.
      return new FragmentPolicyDetailBinding((LinearLayout) rootView, description, descriptionLabel,
          disclaimer, interpret, interpretLabel, linkDescription, linkLayout, policyTitle, tagLayout,
          time, titlebar);
    }
    // id holds the value assigned just before the failing lookup, so the resource name matches the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
