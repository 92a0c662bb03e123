/*
 * Binds the fragment_data_small layout, whose RelativeLayout root holds a BaseRecyclerView, a
 * LinearLayout with ID recyclerview_background and a title TextView. inflate creates the tree and
 * passes it to bind, which resolves those three IDs in order. The holder is built only once all
 * three are found; the first absent ID ends the lookup with a NullPointerException naming it.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentDataSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final LinearLayout recyclerViewBackground;

  @NonNull
  public final TextView title;

  private FragmentDataSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseRecyclerView recyclerView, @NonNull LinearLayout recyclerViewBackground,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerViewBackground = recyclerViewBackground;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the view. The branch below attaches it with
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_data_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // FragmentDataBottomBinding binds this same recyclerview ID too. Each lookup searches only
      // below its own rootView, so the two do not clash.
      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerview_background;
      LinearLayout recyclerViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast expects the layout's RelativeLayout; a view whose root is a LinearLayout
      // throws ClassCastException.
      return new FragmentDataSmallBinding((RelativeLayout) rootView, recyclerView,
          recyclerViewBackground, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
