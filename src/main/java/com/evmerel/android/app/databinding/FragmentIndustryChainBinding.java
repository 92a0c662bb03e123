/*
 * Binds the industry-chain layout, a RelativeLayout root holding a page title row, a RecyclerView,
 * a refresh layout and a title bar. inflate creates the tree and hands it to bind, which fetches
 * the four children by ID in turn. bind either returns a binding with every field set or throws
 * NullPointerException naming the first ID absent from the tree.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TitleBarCommon;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentIndustryChainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout pageTitle;

  /**
   * Typed as a plain androidx RecyclerView, not the BaseRecyclerView used by the other list
   * bindings here, so only the standard RecyclerView API is reachable through this field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final TitleBarCommon titlebar;

  private FragmentIndustryChainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout pageTitle, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout swipeRefresh, @NonNull TitleBarCommon titlebar) {
    this.rootView = rootView;
    this.pageTitle = pageTitle;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndustryChainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndustryChainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_industry_chain, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; the parent must then be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndustryChainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.page_title;
      LinearLayout pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // The generic lookup returns whatever view carries this ID; if that view is not a
      // RecyclerView, the assignment throws ClassCastException rather than taking the missing-view
      // path.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      return new FragmentIndustryChainBinding((RelativeLayout) rootView, pageTitle, recyclerView,
          swipeRefresh, titlebar);
    }
    // Only reached by a break, so id names the lookup that failed; for instance, a layout lacking
    // swipe_refresh reports that ID even though page_title and recyclerview were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
