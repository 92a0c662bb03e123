/*
 * Gives typed access to the recommend_discovery_characteristic_polymerization_group layout.
 * inflate builds the tree and passes its root to bind, which looks up a TextView titled title and
 * a DecoratorViewPager by id. bind then casts the root to LinearLayout and stores the three
 * references. Callers reach the views through the public fields and getRoot.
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
import com.evmerel.android.app.widget.DecoratorViewPager;

public final class RecommendDiscoveryCharacteristicPolymerizationGroupBinding implements ViewBinding {
  /**
   * The View passed to bind, cast to LinearLayout once both lookups succeed.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final DecoratorViewPager viewpager;

  private RecommendDiscoveryCharacteristicPolymerizationGroupBinding(@NonNull LinearLayout root,
      @NonNull TextView title, @NonNull DecoratorViewPager viewpager) {
    this.root = root;
    this.title = title;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendDiscoveryCharacteristicPolymerizationGroupBinding bind(
      @NonNull View rootView) {
    // id records the lookup in progress; if title is absent the block is left before viewpager is
    // searched.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewpager;
      DecoratorViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new RecommendDiscoveryCharacteristicPolymerizationGroupBinding((LinearLayout) rootView,
          title, viewpager);
    }
    // Reached only through a break. id still holds the id that was not found, and its resource
    // name makes up the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendDiscoveryCharacteristicPolymerizationGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendDiscoveryCharacteristicPolymerizationGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for the root's layout parameters; attaching is done below so bind runs
    // on the root either way.
    View root = inflater.inflate(R.layout.recommend_discovery_characteristic_polymerization_group, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
