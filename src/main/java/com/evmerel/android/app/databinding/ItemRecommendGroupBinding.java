/*
 * Holds typed references to the nine children of the item_recommend_group layout, whose top view
 * is a FrameLayout. The inflate overloads turn the layout resource into a view tree and hand it to
 * bind. bind resolves each child by id, one after another, and stops at the first that is absent,
 * turning its id into a resource name for the exception message. Once built, the instance only
 * exposes the fields and the root; it does no further lookups.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.talrovex.base.widget.ratio.RatioRelativeLayout;

public final class ItemRecommendGroupBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind only accepts a root that can be cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BaseRecyclerView articleList;

  @NonNull
  public final RatioRelativeLayout container;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView numberOfReads;

  @NonNull
  public final ImageView numberOfReadsArrow;

  @NonNull
  public final LinearLayout numberOfReadsLayout;

  @NonNull
  public final TextView signature;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView title;

  /**
   * Reachable only from bind, which passes each view after its null check, so none of these fields
   * can hold null.
   */
  private ItemRecommendGroupBinding(@NonNull FrameLayout rootView,
      @NonNull BaseRecyclerView articleList, @NonNull RatioRelativeLayout container,
      @NonNull ImageView headerImage, @NonNull TextView numberOfReads,
      @NonNull ImageView numberOfReadsArrow, @NonNull LinearLayout numberOfReadsLayout,
      @NonNull TextView signature, @NonNull ImageView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.articleList = articleList;
    this.container = container;
    this.headerImage = headerImage;
    this.numberOfReads = numberOfReads;
    this.numberOfReadsArrow = numberOfReadsArrow;
    this.numberOfReadsLayout = numberOfReadsLayout;
    this.signature = signature;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own FrameLayout rather than
    // parent; attaching is done by hand below when requested.
    View root = inflater.inflate(R.layout.item_recommend_group, parent, false);
    // parent is nullable in general, but must be non-null when attachToParent is true, as addView
    // is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendGroupBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Each check assigns id before searching, so after any break id holds exactly the id whose
    // view came back null.
    missingId: {
      id = R.id.article_list;
      BaseRecyclerView articleList = ViewBindings.findChildViewById(rootView, id);
      if (articleList == null) {
        break missingId;
      }

      id = R.id.container;
      RatioRelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.number_of_reads;
      TextView numberOfReads = ViewBindings.findChildViewById(rootView, id);
      if (numberOfReads == null) {
        break missingId;
      }

      id = R.id.number_of_reads_arrow;
      ImageView numberOfReadsArrow = ViewBindings.findChildViewById(rootView, id);
      if (numberOfReadsArrow == null) {
        break missingId;
      }

      id = R.id.number_of_reads_layout;
      LinearLayout numberOfReadsLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberOfReadsLayout == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; a root that is not a FrameLayout still fails
      // here with ClassCastException.
      return new ItemRecommendGroupBinding((FrameLayout) rootView, articleList, container,
          headerImage, numberOfReads, numberOfReadsArrow, numberOfReadsLayout, signature, tag,
          title);
    }
    // Turns the int id into its package:type/entry name, so the message reads like "Missing
    // required view with ID: " followed by the name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
