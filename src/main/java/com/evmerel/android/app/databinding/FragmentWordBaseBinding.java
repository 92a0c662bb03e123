/*
 * Wraps the fragment_word_base layout so callers reach its views through typed fields. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up the five required
 * children by id, wraps the title bar in its own binding, and returns an instance whose final
 * fields point into that one tree.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.base.LoadingView;
import com.evmerel.android.app.widget.ScrollChangeRecyclerView;

public final class FragmentWordBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final NestedScrollView idNoContentLinear;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final ScrollChangeRecyclerView recyclerview;

  /**
   * Holds a nested binding over the title bar subtree, not the raw view, so its children are
   * reached through TitlebarAccountBinding.
   */
  @NonNull
  public final TitlebarAccountBinding titlebar;

  private FragmentWordBaseBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull NestedScrollView idNoContentLinear,
      @NonNull LoadingView loading, @NonNull ScrollChangeRecyclerView recyclerview,
      @NonNull TitlebarAccountBinding titlebar) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.idNoContentLinear = idNoContentLinear;
    this.loading = loading;
    this.recyclerview = recyclerview;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root attached to no parent, which the caller must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does it, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_word_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordBaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so after any break id names the missing view; if both
    // loading and recyclerview are absent, loading is reported because it is checked first.
    missingId: {
      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      NestedScrollView idNoContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (idNoContentLinear == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      ScrollChangeRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Kept as a plain View so that TitlebarAccountBinding.bind can bind the included title bar.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarAccountBinding binding_titlebar = TitlebarAccountBinding.bind(titlebar);

      // The cast needs the layout root to be a LinearLayout, or a ClassCastException is thrown
      // here.
      return new FragmentWordBaseBinding((LinearLayout) rootView, emptyLayout, idNoContentLinear,
          loading, recyclerview, binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
