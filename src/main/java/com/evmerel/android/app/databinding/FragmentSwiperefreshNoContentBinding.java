/*
 * Binds a no-content list layout whose root is itself a SwipeRefreshLayout, holding a
 * BaseRecyclerView and a no-content panel with image, text and an add-content label. bind looks up
 * five child ids in order and throws NullPointerException naming the first one not found. The
 * swipeRefresh field is not looked up at all: it is the root view cast to SwipeRefreshLayout, so
 * it and getRoot return the same object.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentSwiperefreshNoContentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView addContent;

  @NonNull
  public final ImageView noContentImg;

  @NonNull
  public final LinearLayout noContentLinear;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final BaseRecyclerView recyclerview;

  /**
   * Same object as rootView, set from the root in bind rather than found by id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentSwiperefreshNoContentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView addContent, @NonNull ImageView noContentImg,
      @NonNull LinearLayout noContentLinear, @NonNull TextView noContentText,
      @NonNull BaseRecyclerView recyclerview, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.addContent = addContent;
    this.noContentImg = noContentImg;
    this.noContentLinear = noContentLinear;
    this.noContentText = noContentText;
    this.recyclerview = recyclerview;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwiperefreshNoContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container-based layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwiperefreshNoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params; attaching happens below and needs a non-null parent if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_swiperefresh_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwiperefreshNoContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Only five ids are checked here; a failed lookup leaves id set to that view, so an absent
    // recyclerview yields a message naming R.id.recyclerview.
    missingId: {
      id = R.id.id_add_content;
      TextView addContent = ViewBindings.findChildViewById(rootView, id);
      if (addContent == null) {
        break missingId;
      }

      id = R.id.id_no_content_img;
      ImageView noContentImg = ViewBindings.findChildViewById(rootView, id);
      if (noContentImg == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      LinearLayout noContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (noContentLinear == null) {
        break missingId;
      }

      id = R.id.id_no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // No swipe_refresh lookup is made, so that id can never be the one reported; a root of
      // another type throws ClassCastException at this cast instead.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // Both the root and swipeRefresh arguments receive the same cast reference.
      return new FragmentSwiperefreshNoContentBinding((SwipeRefreshLayout) rootView, addContent,
          noContentImg, noContentLinear, noContentText, recyclerview, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
