/*
 * Binds the views of the ac_image_pager layout to typed final fields, so callers reach them
 * without repeated findViewById calls. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each required child by ID in a fixed order and hands them all to the
 * private constructor. If any child is absent, no binding is built and the exception names the
 * first ID that was not found.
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
import com.evmerel.android.app.imagepager.CirclePageIndicator;
import com.evmerel.android.app.imagepager.HackyViewPager;

public final class AcImagePagerBinding implements ViewBinding {
  /**
   * Kept private and separate from the public fields so that getRoot can return it typed as
   * RelativeLayout. That type comes from the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bar;

  @NonNull
  public final ImageView btnDown;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final HackyViewPager pager;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNum;

  private AcImagePagerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bar,
      @NonNull ImageView btnDown, @NonNull ImageView imgBack, @NonNull CirclePageIndicator indicator,
      @NonNull RelativeLayout layout, @NonNull HackyViewPager pager, @NonNull TextView tvCount,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.bar = bar;
    this.btnDown = btnDown;
    this.imgBack = imgBack;
    this.indicator = indicator;
    this.layout = layout;
    this.pager = pager;
    this.tvCount = tvCount;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout parameters from a parent and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static AcImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false and attaches by hand afterwards, so the parent only supplies
   * layout parameters unless attaching is requested. The parent must be non-null when
   * attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static AcImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_image_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcImagePagerBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and falls through to the error path. At
    // that point id still holds the ID whose lookup returned null.
    missingId: {
      id = R.id.bar;
      LinearLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.btnDown;
      ImageView btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.pager;
      HackyViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // This cast throws ClassCastException when bind receives a root that is not a
      // RelativeLayout, even if every child was found.
      return new AcImagePagerBinding((RelativeLayout) rootView, bar, btnDown, imgBack, indicator,
          layout, pager, tvCount, tvNum);
    }
    // Converts the numeric ID into its resource name, so the exception message identifies the view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
