/*
 * Binds the recommend_item_subscribe_tag_list layout: inflate builds the view tree and bind
 * resolves six views into public final fields. The container field is the root LinearLayout, while
 * the others come from id lookups under it. Lookups run in a fixed order and stop at the first
 * miss, which is reported by its resource name. Bind also accepts an already inflated root, for
 * example one a recycler adapter has recycled.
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
import com.evmerel.android.app.widget.HorizontalRecyclerView;

public final class RecommendItemSubscribeTagListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View idBottomEmpty;

  @NonNull
  public final TextView idMore;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HorizontalRecyclerView recyclerview;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView title;

  private RecommendItemSubscribeTagListBinding(@NonNull LinearLayout rootView,
      @NonNull View idBottomEmpty, @NonNull TextView idMore, @NonNull LinearLayout container,
      @NonNull HorizontalRecyclerView recyclerview, @NonNull TextView seeMore,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.idBottomEmpty = idBottomEmpty;
    this.idMore = idMore;
    this.container = container;
    this.recyclerview = recyclerview;
    this.seeMore = seeMore;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemSubscribeTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemSubscribeTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the inflater returns the layout's root and uses the parent
    // only for its layout parameters. The attach step below therefore decides attachment, and bind
    // always sees the layout's root.
    View root = inflater.inflate(R.layout.recommend_item_subscribe_tag_list, parent, false);
    // Passing true with a null parent fails at addView, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemSubscribeTagListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // Lookup order matters only for the error. If both id_bottom_empty and title were absent,
      // only id_bottom_empty would be named, since the block breaks at the first null.
      id = R.id.id_bottom_empty;
      // Typed as a plain View, so any view kind carrying this id satisfies the lookup.
      View idBottomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (idBottomEmpty == null) {
        break missingId;
      }

      id = R.id.id_more;
      TextView idMore = ViewBindings.findChildViewById(rootView, id);
      if (idMore == null) {
        break missingId;
      }

      // Needs no lookup, because container and rootView refer to the same LinearLayout object.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.recyclerview;
      // The generic lookup returns whatever type is assigned, so a view with this id that is not a
      // HorizontalRecyclerView throws a ClassCastException here.
      HorizontalRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RecommendItemSubscribeTagListBinding((LinearLayout) rootView, idBottomEmpty,
          idMore, container, recyclerview, seeMore, title);
    }
    // The id left from the failed step is turned into its full resource name, so the exception
    // points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
