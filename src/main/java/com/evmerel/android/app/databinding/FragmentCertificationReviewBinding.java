/*
 * Binds the fragment_certification_review layout, a LinearLayout root holding four TextViews and a
 * title bar subtree wrapped in its own TitlebarAccountBinding. bind checks the five ids in a fixed
 * order and either returns the full binding or throws naming the first missing one. The inflate
 * overloads only inflate the layout and delegate to bind.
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

public final class FragmentCertificationReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView abandonCertification;

  @NonNull
  public final TextView againApply;

  @NonNull
  public final TextView explain;

  @NonNull
  public final TextView status;

  /**
   * A nested binding for the title_bar subtree rather than a plain view; its own children are
   * resolved by TitlebarAccountBinding.bind.
   */
  @NonNull
  public final TitlebarAccountBinding titleBar;

  private FragmentCertificationReviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView abandonCertification, @NonNull TextView againApply,
      @NonNull TextView explain, @NonNull TextView status, @NonNull TitlebarAccountBinding titleBar) {
    this.rootView = rootView;
    this.abandonCertification = abandonCertification;
    this.againApply = againApply;
    this.explain = explain;
    this.status = status;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertificationReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertificationReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by inflate. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_certification_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertificationReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.abandon_certification;
      TextView abandonCertification = ViewBindings.findChildViewById(rootView, id);
      if (abandonCertification == null) {
        break missingId;
      }

      id = R.id.again_apply;
      TextView againApply = ViewBindings.findChildViewById(rootView, id);
      if (againApply == null) {
        break missingId;
      }

      id = R.id.explain;
      TextView explain = ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Checked last, so a missing title bar is reported only when all four text views were found.
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Anything TitlebarAccountBinding.bind throws passes straight up and bypasses the message
      // below.
      TitlebarAccountBinding binding_titleBar = TitlebarAccountBinding.bind(titleBar);

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentCertificationReviewBinding((LinearLayout) rootView, abandonCertification,
          againApply, explain, status, binding_titleBar);
    }
    // For example, with explain and title_bar both absent, the message names explain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
