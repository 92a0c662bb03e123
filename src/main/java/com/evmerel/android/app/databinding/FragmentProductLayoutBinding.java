/*
 * Binds a RelativeLayout tree that holds a SearchListViewNoText and a title bar. The title bar is
 * wrapped in a second binding that TitlebarAccountBinding.bind builds over that child view. As
 * with the other bindings here, inflate hands the tree to bind, which fails on the first missing
 * ID and otherwise returns an instance whose fields stay fixed.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.searchlistview.SearchListViewNoText;

/**
 * Binding for R.layout.fragment_product_layout. Both children must exist, and the title bar is
 * held as its own nested binding rather than a plain View.
 */
public final class FragmentProductLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchListViewNoText listview;

  @NonNull
  public final TitlebarAccountBinding titleBar;

  private FragmentProductLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchListViewNoText listview, @NonNull TitlebarAccountBinding titleBar) {
    this.rootView = rootView;
    this.listview = listview;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned root is the layout's own root, and adds it
    // to the parent by hand when asked. That addView call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.listview;
      SearchListViewNoText listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View because the nested binding, not this class, resolves the title
      // bar's concrete type and its own children.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after both IDs are found. If the nested bind throws, no instance of this class
      // is built, and the error comes from that call rather than from the message below.
      TitlebarAccountBinding binding_titleBar = TitlebarAccountBinding.bind(titleBar);

      // The cast assumes the inflated root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentProductLayoutBinding((RelativeLayout) rootView, listview,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
