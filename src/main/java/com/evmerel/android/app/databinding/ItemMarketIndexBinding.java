/*
 * Binds the eight required children of the item_market_index layout, under a LinearLayout root, to
 * public final fields. An instance comes from inflate, which inflates the layout detached and
 * passes its root to bind, or from bind applied to an existing view. bind looks the children up
 * one at a time in declaration order and keeps the current id. A missing child stops the search
 * and is reported by resource name in a NullPointerException. The fields are final, so they never
 * change after construction.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.market.widget.indicator.SlidingIndicator;

public final class ItemMarketIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataPrompt;

  @NonNull
  public final RecyclerView indexRecyclerview;

  @NonNull
  public final ImageView seeMore;

  @NonNull
  public final LinearLayout seeMoreLayout;

  @NonNull
  public final TextView seeMoreText;

  @NonNull
  public final SlidingIndicator topIndicator;

  @NonNull
  public final ImageView tradingStatusImg;

  @NonNull
  public final TextView tradingStatusText;

  /**
   * Private; only bind calls it, after it has found each argument non-null.
   */
  private ItemMarketIndexBinding(@NonNull LinearLayout rootView, @NonNull TextView dataPrompt,
      @NonNull RecyclerView indexRecyclerview, @NonNull ImageView seeMore,
      @NonNull LinearLayout seeMoreLayout, @NonNull TextView seeMoreText,
      @NonNull SlidingIndicator topIndicator, @NonNull ImageView tradingStatusImg,
      @NonNull TextView tradingStatusText) {
    this.rootView = rootView;
    this.dataPrompt = dataPrompt;
    this.indexRecyclerview = indexRecyclerview;
    this.seeMore = seeMore;
    this.seeMoreLayout = seeMoreLayout;
    this.seeMoreText = seeMoreText;
    this.topIndicator = topIndicator;
    this.tradingStatusImg = tradingStatusImg;
    this.tradingStatusText = tradingStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a view that gets no layout parameters from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root rather than the parent. When
    // attachToParent is true the next lines attach it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_market_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketIndexBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id whose lookup returned null, so the error names exactly
    // that view.
    int id;
    missingId: {
      id = R.id.data_prompt;
      TextView dataPrompt = ViewBindings.findChildViewById(rootView, id);
      if (dataPrompt == null) {
        break missingId;
      }

      id = R.id.index_recyclerview;
      RecyclerView indexRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (indexRecyclerview == null) {
        break missingId;
      }

      id = R.id.see_more;
      ImageView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.see_more_layout;
      LinearLayout seeMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLayout == null) {
        break missingId;
      }

      id = R.id.see_more_text;
      TextView seeMoreText = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreText == null) {
        break missingId;
      }

      // A missing top_indicator is reported only if the five earlier lookups all succeeded; the
      // first gap in this order is the one named.
      id = R.id.top_indicator;
      SlidingIndicator topIndicator = ViewBindings.findChildViewById(rootView, id);
      if (topIndicator == null) {
        break missingId;
      }

      id = R.id.trading_status_img;
      ImageView tradingStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (tradingStatusImg == null) {
        break missingId;
      }

      id = R.id.trading_status_text;
      TextView tradingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tradingStatusText == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all lookups, so a root of the wrong type fails here
      // with ClassCastException instead of the missing-view message.
      return new ItemMarketIndexBinding((LinearLayout) rootView, dataPrompt, indexRecyclerview,
          seeMore, seeMoreLayout, seeMoreText, topIndicator, tradingStatusImg, tradingStatusText);
    }
    // getResourceName gives the package:type/name form; for example, a missing trading_status_text
    // produces a message ending with that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
