/*
 * Gives typed access to the seven children of the item_recommend_investment_child layout, which
 * has a RelativeLayout at its top. inflate creates the view tree and passes it to bind; bind finds
 * each child by id, in order, and either returns a holder with all seven fields filled or throws
 * with the name of the first id it failed to find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemRecommendInvestmentChildBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so the divider id may belong to any view class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView stockImg;

  @NonNull
  public final TextView stockNumber;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topGroup;

  /**
   * Only bind calls this, after each view passed its null check.
   */
  private ItemRecommendInvestmentChildBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull ImageView stockImg, @NonNull TextView stockNumber,
      @NonNull ImageView tag, @NonNull TextView time, @NonNull TextView title,
      @NonNull LinearLayout topGroup) {
    this.rootView = rootView;
    this.divider = divider;
    this.stockImg = stockImg;
    this.stockNumber = stockNumber;
    this.tag = tag;
    this.time = time;
    this.title = title;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendInvestmentChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendInvestmentChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind; a non-null parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_recommend_investment_child, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendInvestmentChildBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.stock_img;
      ImageView stockImg = ViewBindings.findChildViewById(rootView, id);
      if (stockImg == null) {
        break missingId;
      }

      id = R.id.stock_number;
      TextView stockNumber = ViewBindings.findChildViewById(rootView, id);
      if (stockNumber == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_group;
      LinearLayout topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the cast fails with ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemRecommendInvestmentChildBinding((RelativeLayout) rootView, divider, stockImg,
          stockNumber, tag, time, title, topGroup);
    }
    // The name has the package:type/entry form, so a missing top_group gives a message ending in
    // id/top_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
