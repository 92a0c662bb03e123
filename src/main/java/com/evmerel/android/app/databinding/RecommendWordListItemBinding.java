/*
 * Binds the recommend_word_list_item layout, which holds two title and time pairs of text views
 * under a LinearLayout root. Inflate creates the tree and passes the root to bind. Bind checks the
 * four ids in a fixed order, then builds the holder or throws naming the first missing view.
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

public final class RecommendWordListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mainTitleOne;

  @NonNull
  public final TextView mainTitleTwo;

  @NonNull
  public final TextView timeOne;

  @NonNull
  public final TextView timeTwo;

  private RecommendWordListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mainTitleOne, @NonNull TextView mainTitleTwo, @NonNull TextView timeOne,
      @NonNull TextView timeTwo) {
    this.rootView = rootView;
    this.mainTitleOne = mainTitleOne;
    this.mainTitleTwo = mainTitleTwo;
    this.timeOne = timeOne;
    this.timeTwo = timeTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendWordListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendWordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the layout's root is returned and any parent only supplies
    // layout parameters. Bind therefore always receives the item root.
    View root = inflater.inflate(R.layout.recommend_word_list_item, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendWordListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // Both titles are checked before both times, so a layout missing id_main_title_two and
      // id_time_one reports id_main_title_two.
      id = R.id.id_main_title_one;
      TextView mainTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleOne == null) {
        break missingId;
      }

      id = R.id.id_main_title_two;
      TextView mainTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTwo == null) {
        break missingId;
      }

      id = R.id.id_time_one;
      TextView timeOne = ViewBindings.findChildViewById(rootView, id);
      if (timeOne == null) {
        break missingId;
      }

      id = R.id.id_time_two;
      TextView timeTwo = ViewBindings.findChildViewById(rootView, id);
      if (timeTwo == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout. Any other root type throws a ClassCastException
      // after the lookups succeed.
      return new RecommendWordListItemBinding((LinearLayout) rootView, mainTitleOne, mainTitleTwo,
          timeOne, timeTwo);
    }
    // The id left from the failed step is resolved to its resource name. For example, a missing
    // id_time_two gives a name ending in id/id_time_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
