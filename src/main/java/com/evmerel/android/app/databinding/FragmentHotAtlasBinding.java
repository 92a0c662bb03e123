/*
 * Gives typed access to the six named children of the fragment_hot_atlas layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind. bind looks up each child by ID in a fixed
 * order, then builds the object through the private constructor. If any child is absent, no object
 * is created and a NullPointerException names that ID.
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
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentHotAtlasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView atlasList;

  @NonNull
  public final ImageView back;

  /**
   * Declared only as View, so the binding accepts whatever view class the layout uses for
   * center_line.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView moreAtlas;

  /**
   * Uses the project's BaseRecyclerView type, so the view under more_atlas_list must be of that
   * class or a subclass.
   */
  @NonNull
  public final BaseRecyclerView moreAtlasList;

  @NonNull
  public final TextView reread;

  private FragmentHotAtlasBinding(@NonNull ConstraintLayout rootView, @NonNull TextView atlasList,
      @NonNull ImageView back, @NonNull View centerLine, @NonNull TextView moreAtlas,
      @NonNull BaseRecyclerView moreAtlasList, @NonNull TextView reread) {
    this.rootView = rootView;
    this.atlasList = atlasList;
    this.back = back;
    this.centerLine = centerLine;
    this.moreAtlas = moreAtlas;
    this.moreAtlasList = moreAtlasList;
    this.reread = reread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotAtlasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotAtlasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so the parent's layout parameters apply to the root either
    // way. With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_hot_atlas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotAtlasBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // The search order is fixed. When atlas_list and reread are both missing, only atlas_list
      // appears in the exception.
      id = R.id.atlas_list;
      TextView atlasList = ViewBindings.findChildViewById(rootView, id);
      if (atlasList == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.more_atlas;
      TextView moreAtlas = ViewBindings.findChildViewById(rootView, id);
      if (moreAtlas == null) {
        break missingId;
      }

      id = R.id.more_atlas_list;
      BaseRecyclerView moreAtlasList = ViewBindings.findChildViewById(rootView, id);
      if (moreAtlasList == null) {
        break missingId;
      }

      id = R.id.reread;
      TextView reread = ViewBindings.findChildViewById(rootView, id);
      if (reread == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new FragmentHotAtlasBinding((ConstraintLayout) rootView, atlasList, back, centerLine,
          moreAtlas, moreAtlasList, reread);
    }
    // The message carries the full resource name of the first missing ID, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
