/*
 * Gives typed access to the item_search_recycler_view_with_title layout: a LinearLayout root with
 * a RecyclerView and a TextView, tag, that bind requires, plus line and watchMore. inflate creates
 * the view tree and passes it to bind. bind looks up the two required children in order and throws
 * naming the first absent one; otherwise it calls the constructor, which does the remaining two
 * lookups itself.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * Binds the views of item_search_recycler_view_with_title.
 */
public final class ItemSearchRecyclerViewWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tag;

  @NonNull
  public final View line;

  @NonNull
  public final TextView watchMore;

  private ItemSearchRecyclerViewWithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tag) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tag = tag;
    // These two lookups happen here rather than in bind, so a layout without line or watch_more
    // still binds successfully.
    this.line = ViewBindings.findChildViewById(rootView, R.id.line);
    this.watchMore = ViewBindings.findChildViewById(rootView, R.id.watch_more);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecyclerViewWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecyclerViewWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; if attachToParent is set, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_search_recycler_view_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecyclerViewWithTitleBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new ItemSearchRecyclerViewWithTitleBinding((LinearLayout) rootView, recyclerView, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
