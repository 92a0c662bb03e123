/*
 * Binds the fragment_debug_open_web layout: a ClearEditText named link, an open_web TextView and a
 * title bar wrapped in TitlebarAccountBinding, all under a LinearLayout root. inflate builds the
 * tree and calls bind, which resolves the three IDs in order and wraps the title bar. It throws a
 * NullPointerException naming the first absent ID.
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
import com.evmerel.android.app.widget.ClearEditText;

public final class FragmentDebugOpenWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ClearEditText, so the view with ID link must be that class or a subclass. Any other
   * class fails with ClassCastException in bind.
   */
  @NonNull
  public final ClearEditText link;

  @NonNull
  public final TextView openWeb;

  @NonNull
  public final TitlebarAccountBinding titlebar;

  private FragmentDebugOpenWebBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText link,
      @NonNull TextView openWeb, @NonNull TitlebarAccountBinding titlebar) {
    this.rootView = rootView;
    this.link = link;
    this.openWeb = openWeb;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugOpenWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugOpenWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent only shapes layout params. The explicit addView then
    // attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_debug_open_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugOpenWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.link;
      ClearEditText link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.open_web;
      TextView openWeb = ViewBindings.findChildViewById(rootView, id);
      if (openWeb == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Wraps the found title-bar view so its children are exposed through the titlebar field
      // instead of as loose views.
      TitlebarAccountBinding binding_titlebar = TitlebarAccountBinding.bind(titlebar);

      return new FragmentDebugOpenWebBinding((LinearLayout) rootView, link, openWeb,
          binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If link is present but open_web is absent, id holds R.id.open_web here, so the message names
    // open_web.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
