/*
 * Holds a typed reference to the single IndustryInterpretationView inside the
 * item_industry_interpretation layout, whose root is a RatioFrameLayout. inflate builds the tree
 * and calls bind, which looks up that child and wraps it together with the root that getRoot
 * returns.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.industry.widget.IndustryInterpretationView;
import com.talrovex.base.widget.ratio.RatioFrameLayout;

public final class ItemIndustryInterpretationBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final IndustryInterpretationView recyclerView;

  private ItemIndustryInterpretationBinding(@NonNull RatioFrameLayout rootView,
      @NonNull IndustryInterpretationView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndustryInterpretationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout width and height attributes have nothing to resolve
    // against, so they are not applied until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndustryInterpretationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_industry_interpretation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndustryInterpretationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it.
    int id;
    missingId: {
      // The field is named recyclerView but is bound to the recycler_view_with_title id. If that
      // view is absent, bind throws NullPointerException naming that id.
      id = R.id.recycler_view_with_title;
      IndustryInterpretationView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemIndustryInterpretationBinding((RatioFrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
