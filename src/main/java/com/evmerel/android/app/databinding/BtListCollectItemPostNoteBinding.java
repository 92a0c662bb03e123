/*
 * Binds the bt_list_collect_item_post_note layout, whose root is a LinearLayout, and exposes four
 * child views, including a RecyclerView, as typed fields. It works the same way as the other
 * bindings: inflate inflates the layout and hands the view to bind, and bind resolves each id or
 * throws, naming the first one it cannot find.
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

public final class BtListCollectItemPostNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout articleLayout;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView seeAllNote;

  private BtListCollectItemPostNoteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout articleLayout, @NonNull TextView articleTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView seeAllNote) {
    this.rootView = rootView;
    this.articleLayout = articleLayout;
    this.articleTitle = articleTitle;
    this.recyclerView = recyclerView;
    this.seeAllNote = seeAllNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListCollectItemPostNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListCollectItemPostNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, and the parent only supplies
    // layout params; attaching happens below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.bt_list_collect_item_post_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListCollectItemPostNoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The ids are checked in a fixed order: article_layout, article_title, recycler_view,
    // see_all_note. If both the title and the list are missing, only article_title is reported.
    missingId: {
      id = R.id.article_layout;
      LinearLayout articleLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleLayout == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.see_all_note;
      TextView seeAllNote = ViewBindings.findChildViewById(rootView, id);
      if (seeAllNote == null) {
        break missingId;
      }

      // The RecyclerView is only looked up here; its adapter and layout manager still have to be
      // set by the caller.
      return new BtListCollectItemPostNoteBinding((LinearLayout) rootView, articleLayout,
          articleTitle, recyclerView, seeAllNote);
    }
    // getResourceName turns the int id left by the break into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
