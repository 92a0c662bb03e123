/*
 * Gives typed access to the seven named children of the fragment_identity_and_interest layout,
 * whose root is a ConstraintLayout. The inflate overloads produce the tree and call bind. bind
 * finds each child by ID in a fixed order and passes them to the private constructor. All fields
 * refer into the one tree returned by getRoot, and binding fails with a NullPointerException
 * naming the first ID that is absent.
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
import com.evmerel.android.app.widget.NoScrollViewPager;

public final class FragmentIdentityAndInterestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * bind fills this field from R.id.identity_img, so the field name and the resource ID differ.
   * Changing either one means updating the lookup in bind.
   */
  @NonNull
  public final ImageView identityImage;

  @NonNull
  public final TextView jump;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final TextView pageNum;

  @NonNull
  public final TextView pageTitle;

  /**
   * Uses the project's NoScrollViewPager class, so the view under view_pager must be of that type.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  private FragmentIdentityAndInterestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ImageView identityImage, @NonNull TextView jump,
      @NonNull TextView pageDescription, @NonNull TextView pageNum, @NonNull TextView pageTitle,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.identityImage = identityImage;
    this.jump = jump;
    this.pageDescription = pageDescription;
    this.pageNum = pageNum;
    this.pageTitle = pageTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentityAndInterestBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent, and the caller is responsible for attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentityAndInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's layout parameters, and addView below does the
    // attaching. A null parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_identity_and_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentityAndInterestBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The lookup uses identity_img, not a name matching the identityImage field, so a missing
      // identity_img view is reported under that ID.
      id = R.id.identity_img;
      ImageView identityImage = ViewBindings.findChildViewById(rootView, id);
      if (identityImage == null) {
        break missingId;
      }

      id = R.id.jump;
      TextView jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      id = R.id.page_description;
      TextView pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.page_num;
      TextView pageNum = ViewBindings.findChildViewById(rootView, id);
      if (pageNum == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException.
      return new FragmentIdentityAndInterestBinding((ConstraintLayout) rootView, back, identityImage,
          jump, pageDescription, pageNum, pageTitle, viewPager);
    }
    // The error text uses the full resource name of the failing ID, so it can be matched to the
    // layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
