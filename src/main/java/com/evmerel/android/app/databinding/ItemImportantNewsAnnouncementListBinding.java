/*
 * Binds the item_important_news_announcement_list layout, whose RatioLinearLayout root holds an
 * announcement label image, a more image and a BaseRecyclerView. inflate builds the tree and
 * delegates to bind. bind requires all three children, checking them in declaration order, and
 * returns the binding only when none is absent. getRoot hands back the root with its
 * RatioLinearLayout type, so callers need no cast.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.talrovex.base.widget.ratio.RatioLinearLayout;

public final class ItemImportantNewsAnnouncementListBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final ImageView announcementLabel;

  @NonNull
  public final ImageView more;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private ItemImportantNewsAnnouncementListBinding(@NonNull RatioLinearLayout rootView,
      @NonNull ImageView announcementLabel, @NonNull ImageView more,
      @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.announcementLabel = announcementLabel;
    this.more = more;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportantNewsAnnouncementListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportantNewsAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root; attachment, when asked for, happens
    // in the next step on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.item_important_news_announcement_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportantNewsAnnouncementListBinding bind(@NonNull View rootView) {
    int id;
    // A break here leaves id at the last id tried, so if announcement_label and more are found but
    // recycler_view is not, the thrown message names recycler_view.
    missingId: {
      id = R.id.announcement_label;
      ImageView announcementLabel = ViewBindings.findChildViewById(rootView, id);
      if (announcementLabel == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RatioLinearLayout.
      return new ItemImportantNewsAnnouncementListBinding((RatioLinearLayout) rootView,
          announcementLabel, more, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
