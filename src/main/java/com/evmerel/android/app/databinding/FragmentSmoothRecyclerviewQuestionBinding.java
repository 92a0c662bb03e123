/*
 * Binds the fragment_smooth_recyclerview_question layout, keeping its ConstraintLayout root and
 * its indicator, recyclerview and tag children in final fields. Either inflate builds the view
 * tree and forwards the root to bind, or a caller passes an existing root to bind directly. bind
 * fetches the children one at a time and throws on the first one it cannot find, so it never
 * returns a partly filled holder.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.PageIndicator;
import com.evmerel.android.app.widget.SmoothRecyclerView;

public final class FragmentSmoothRecyclerviewQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageIndicator indicator;

  @NonNull
  public final SmoothRecyclerView recyclerview;

  /**
   * An ImageView found by the id tag.
   */
  @NonNull
  public final ImageView tag;

  /**
   * Private; the only caller is bind, after all three lookups have succeeded.
   */
  private FragmentSmoothRecyclerviewQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageIndicator indicator, @NonNull SmoothRecyclerView recyclerview,
      @NonNull ImageView tag) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerview = recyclerview;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmoothRecyclerviewQuestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached; the caller is responsible for adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmoothRecyclerviewQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the optional add below is the only place the root joins parent;
    // attachToParent true with a null parent fails in that add.
    View root = inflater.inflate(R.layout.fragment_smooth_recyclerview_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmoothRecyclerviewQuestionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // For example, if recyclerview is missing, id is left at R.id.recyclerview, the tag lookup
    // never runs, and the break skips the constructor.
    missingId: {
      id = R.id.indicator;
      PageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      SmoothRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new FragmentSmoothRecyclerviewQuestionBinding((ConstraintLayout) rootView, indicator,
          recyclerview, tag);
    }
    // The resource name is resolved from the root's own Resources, so the message names the id
    // that was last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
