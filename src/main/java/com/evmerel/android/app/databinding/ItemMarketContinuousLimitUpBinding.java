/*
 * Binds the continuous-limit-up market item layout: a LinearLayout root with title, info and
 * see-more texts, a RecyclerView, and three inner LinearLayouts for content, load-more and
 * no-content areas. Callers inflate or bind once and then use the public fields. bind resolves all
 * seven child views and builds the holder only if each one exists; otherwise it throws an
 * exception naming the first missing view.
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

public final class ItemMarketContinuousLimitUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView hotBoardRecyclerView;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout loadMoreLayout;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final TextView seeMoreText;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all seven views already confirmed non-null.
   */
  private ItemMarketContinuousLimitUpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView hotBoardRecyclerView,
      @NonNull TextView info, @NonNull LinearLayout loadMoreLayout,
      @NonNull LinearLayout noContentLayout, @NonNull TextView seeMoreText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.hotBoardRecyclerView = hotBoardRecyclerView;
    this.info = info;
    this.loadMoreLayout = loadMoreLayout;
    this.noContentLayout = noContentLayout;
    this.seeMoreText = seeMoreText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketContinuousLimitUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketContinuousLimitUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the parent supplies layout parameters only; the manual add
    // below does the attaching and throws on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_market_continuous_limit_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketContinuousLimitUpBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss: if both info and title are
      // absent, the break after info means the message names info only, and title is never
      // searched.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.hot_board_recycler_view;
      RecyclerView hotBoardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hotBoardRecyclerView == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.load_more_layout;
      LinearLayout loadMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLayout == null) {
        break missingId;
      }

      id = R.id.no_content_layout;
      LinearLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.see_more_text;
      TextView seeMoreText = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemMarketContinuousLimitUpBinding((LinearLayout) rootView, contentLayout,
          hotBoardRecyclerView, info, loadMoreLayout, noContentLayout, seeMoreText, title);
    }
    // Turns the numeric id into its package-qualified resource name, in the form
    // package:id/see_more_text, so the NullPointerException message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
