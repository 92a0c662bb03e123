/*
 * Binds search_history_item_one, a LinearLayout holding one required TextView. bind either returns
 * a binding with that TextView or throws naming its missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class SearchHistoryItemOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextView under R.id.id_search_history; the field name drops the id_ prefix.
   */
  @NonNull
  public final TextView searchHistory;

  private SearchHistoryItemOneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchHistory) {
    this.rootView = rootView;
    this.searchHistory = searchHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryItemOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflate so the returned view is the LinearLayout root that bind
    // searches.
    View root = inflater.inflate(R.layout.search_history_item_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemOneBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // With a single lookup, a break always leaves id at R.id.id_search_history.
    missingId: {
      id = R.id.id_search_history;
      TextView searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      // The root must be a LinearLayout, checked only once the TextView was found.
      return new SearchHistoryItemOneBinding((LinearLayout) rootView, searchHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
