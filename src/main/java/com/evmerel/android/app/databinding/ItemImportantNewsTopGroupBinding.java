/*
 * Binds the item_important_news_top_group layout, a RatioRelativeLayout root with a content
 * BaseRecyclerView and a title TextView. inflate builds the tree and passes its root to bind. bind
 * looks up content_recycler_view first and title second and throws at the first one absent, so a
 * returned binding has both fields set.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.talrovex.base.widget.ratio.RatioRelativeLayout;

public final class ItemImportantNewsTopGroupBinding implements ViewBinding {
  @NonNull
  private final RatioRelativeLayout rootView;

  @NonNull
  public final BaseRecyclerView contentRecyclerView;

  @NonNull
  public final TextView title;

  private ItemImportantNewsTopGroupBinding(@NonNull RatioRelativeLayout rootView,
      @NonNull BaseRecyclerView contentRecyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public RatioRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportantNewsTopGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportantNewsTopGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns the new root rather than the parent; a true
    // attachToParent adds it afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_important_news_top_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportantNewsTopGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_recycler_view;
      BaseRecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a RatioRelativeLayout root, or it throws ClassCastException.
      return new ItemImportantNewsTopGroupBinding((RatioRelativeLayout) rootView,
          contentRecyclerView, title);
    }
    // Reached only through a break; id names the failed lookup, so a layout lacking both children
    // reports content_recycler_view, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
