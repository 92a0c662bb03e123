/*
 * Connects the views of the item_drguo_group_recommend layout to typed fields, with a
 * ConstraintLayout as the root. inflate creates the tree and passes it to bind. bind looks up six
 * children by id in a fixed order and constructs the binding only when all are found. Otherwise it
 * throws NullPointerException naming the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class ItemDrguoGroupRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView buyPro;

  @NonNull
  public final LinearLayout buyProLayout;

  @NonNull
  public final TextView copyWriting;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView seeMore;

  private ItemDrguoGroupRecommendBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView buyPro, @NonNull LinearLayout buyProLayout, @NonNull TextView copyWriting,
      @NonNull TextView groupTitle, @NonNull BaseRecyclerView recyclerView,
      @NonNull TextView seeMore) {
    this.rootLayout = rootLayout;
    this.buyPro = buyPro;
    this.buyProLayout = buyProLayout;
    this.copyWriting = copyWriting;
    this.groupTitle = groupTitle;
    this.recyclerView = recyclerView;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemDrguoGroupRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrguoGroupRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns this layout's root for bind to cast and search.
    View root = inflater.inflate(R.layout.item_drguo_group_recommend, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrguoGroupRecommendBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // id is reassigned before each search, so after a break it names the view that was not found.
    // If buy_pro and buy_pro_layout exist but copy_writing does not, copy_writing is reported.
    missingId: {
      id = R.id.buy_pro;
      TextView buyPro = ViewBindings.findChildViewById(rootView, id);
      if (buyPro == null) {
        break missingId;
      }

      id = R.id.buy_pro_layout;
      LinearLayout buyProLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyProLayout == null) {
        break missingId;
      }

      id = R.id.copy_writing;
      TextView copyWriting = ViewBindings.findChildViewById(rootView, id);
      if (copyWriting == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views.
      return new ItemDrguoGroupRecommendBinding((ConstraintLayout) rootView, buyPro, buyProLayout,
          copyWriting, groupTitle, recyclerView, seeMore);
    }
    // Resolves the numeric id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
