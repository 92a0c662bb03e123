/*
 * Binds the fragment_video_recommend_list layout, rooted at a ConstraintLayout, to four typed
 * child fields. inflate creates the tree and passes it to bind. bind looks up back, header_line,
 * recycler_view and title in that order and throws on the first one missing, so a returned binding
 * holds all four.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentVideoRecommendListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView back;

  /**
   * Typed as a plain View, so bind accepts any view class found under header_line, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View headerLine;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private FragmentVideoRecommendListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView back, @NonNull View headerLine, @NonNull BaseRecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.back = back;
    this.headerLine = headerLine;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentVideoRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params. Attaching is done afterwards with
   * addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentVideoRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_recommend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout in the constructor call, so a root of a different type
   * throws ClassCastException only after all four lookups succeed.
   */
  @NonNull
  public static FragmentVideoRecommendListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.header_line;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentVideoRecommendListBinding((ConstraintLayout) rootView, back, headerLine,
          recyclerView, title);
    }
    // Only reached by a break out of missingId, with id naming the absent view. Its resource name
    // goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
