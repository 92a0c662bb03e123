/*
 * Binds fragment_recyclerview_titlebar, a LinearLayout root with a list and an included title bar.
 * bind first finds the list, then the title-bar view, and wraps the title-bar view in a
 * TitlebarAccountBinding before building the holder. A missing id stops the process, and that id
 * is reported by name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentRecyclerviewTitlebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseRecyclerView recyclerView;

  /**
   * Nested binding for the included title bar; its child views are reached through this object,
   * not through fields here.
   */
  @NonNull
  public final TitlebarAccountBinding titlebar;

  private FragmentRecyclerviewTitlebarBinding(@NonNull LinearLayout rootView,
      @NonNull BaseRecyclerView recyclerView, @NonNull TitlebarAccountBinding titlebar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerviewTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerviewTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value for bind, with parent used for layout
    // params. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_recyclerview_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerviewTitlebarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // recyclerview is checked before titlebar. If both are absent, the message names recyclerview.
    missingId: {
      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Runs only once the title-bar view is found. Any exception from this nested bind propagates
      // as is, not through the missingId path.
      TitlebarAccountBinding binding_titlebar = TitlebarAccountBinding.bind(titlebar);

      // This cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentRecyclerviewTitlebarBinding((LinearLayout) rootView, recyclerView,
          binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
