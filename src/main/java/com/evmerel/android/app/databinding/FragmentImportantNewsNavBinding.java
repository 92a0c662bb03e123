/*
 * Binds the important-news navigation layout, whose RelativeLayout root holds a text view, a
 * BaseRecyclerView and a TitleBarCommon title bar. Views are obtained through inflate, which
 * always funnels into bind, or through bind directly on an existing root. bind checks the three
 * children in order and throws on the first one missing, so a returned binding never holds a null
 * view.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentImportantNewsNavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allBigConceptPlate;

  /**
   * Bound from ID recycler_view, while other bindings in this package use recyclerview for their
   * list, so the layouts cannot swap list IDs without changing these lookups.
   */
  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TitleBarCommon titlebar;

  private FragmentImportantNewsNavBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allBigConceptPlate, @NonNull BaseRecyclerView recyclerView,
      @NonNull TitleBarCommon titlebar) {
    this.rootView = rootView;
    this.allBigConceptPlate = allBigConceptPlate;
    this.recyclerView = recyclerView;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportantNewsNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportantNewsNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes a null parent here, so the root's XML layout params are
    // dropped; passing the real parent keeps them without attaching.
    View root = inflater.inflate(R.layout.fragment_important_news_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportantNewsNavBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.all_big_concept_plate;
      TextView allBigConceptPlate = ViewBindings.findChildViewById(rootView, id);
      if (allBigConceptPlate == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      return new FragmentImportantNewsNavBinding((RelativeLayout) rootView, allBigConceptPlate,
          recyclerView, titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException; its message carries the full resource name
    // of the failed ID, for example the titlebar entry when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
