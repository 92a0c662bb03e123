/*
 * Binds the fragment_read_tab layout to typed view references. inflate loads the layout and passes
 * the root to bind, which looks up each required child by id and builds the holder only when every
 * one is found. The root must be a LinearLayout. The include at recommend_logo_layout is wrapped
 * in its own ViewBarWithSearchBinding. All fields are final and set once in the constructor, so a
 * binding always refers to the views that existed when bind ran.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentReadTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final MagicIndicator indicator;

  /**
   * Holds the included bar as a nested binding rather than a raw View, so its children are reached
   * through this object.
   */
  @NonNull
  public final ViewBarWithSearchBinding recommendLogoLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentReadTabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull RelativeLayout header,
      @NonNull MagicIndicator indicator,
      @NonNull ViewBarWithSearchBinding recommendLogoLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.header = header;
    this.indicator = indicator;
    this.recommendLogoLayout = recommendLogoLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadTabBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the inflated root itself, which bind needs, rather
    // than the parent; parent still supplies layout params. Attaching is done by hand below, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_read_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadTabBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // Lookups run in a fixed order and the first miss breaks out of this block. For example, if
    // background_image is found but header is not, id is left at R.id.header and the message names
    // header.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recommend_logo_layout;
      View recommendLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLogoLayout == null) {
        break missingId;
      }
      // Runs only after the include view is found. Any exception from this nested bind propagates
      // directly rather than through the missingId path.
      ViewBarWithSearchBinding binding_recommendLogoLayout = ViewBarWithSearchBinding.bind(recommendLogoLayout);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentReadTabBinding((LinearLayout) rootView, backgroundImage, header, indicator,
          binding_recommendLogoLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
