/*
 * Binds fragment_board_child, a LinearLayout root, to ten child views. These are five text views,
 * two linear layouts, an image view, a NestedScrollView, a BaseRecyclerView and a
 * SmartRefreshLayout. bind resolves them by ID in a fixed order and creates the binding only when
 * all exist. The first one missing ends the walk with a NullPointerException naming its resource.
 * Both inflate overloads build the tree from the layout resource and then call bind, so every path
 * to an instance goes through the same checks.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBoardChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boardTop;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Bound from R.id.id_no_content_img. The three noContent fields have names that differ from
   * their IDs, so match them to the layout by ID, not by name.
   */
  @NonNull
  public final ImageView noContentImage;

  @NonNull
  public final NestedScrollView noContentLayout;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final TextView leftText;

  /**
   * The declared type is BaseRecyclerView, so the view under R.id.recyclerview must be that class;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView rightText;

  /**
   * Unlike every other field, this one is located with View.findViewById; see the note in bind.
   */
  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FragmentBoardChildBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boardTop, @NonNull TextView centerText,
      @NonNull LinearLayout containerLayout, @NonNull ImageView noContentImage,
      @NonNull NestedScrollView noContentLayout, @NonNull TextView noContentText,
      @NonNull TextView leftText, @NonNull BaseRecyclerView recyclerView,
      @NonNull TextView rightText, @NonNull SmartRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.boardTop = boardTop;
    this.centerText = centerText;
    this.containerLayout = containerLayout;
    this.noContentImage = noContentImage;
    this.noContentLayout = noContentLayout;
    this.noContentText = noContentText;
    this.leftText = leftText;
    this.recyclerView = recyclerView;
    this.rightText = rightText;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below; a null parent with attachToParent true makes addView
    // throw.
    View root = inflater.inflate(R.layout.fragment_board_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardChildBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.board_top;
      LinearLayout boardTop = ViewBindings.findChildViewById(rootView, id);
      if (boardTop == null) {
        break missingId;
      }

      id = R.id.center_text;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The next three lookups use the id_no_content IDs and fill noContentImage, noContentLayout
      // and noContentText, in that order.
      id = R.id.id_no_content_img;
      ImageView noContentImage = ViewBindings.findChildViewById(rootView, id);
      if (noContentImage == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      NestedScrollView noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      // The ID is R.id.recyclerview, with no underscore, although the neighboring IDs use
      // underscores.
      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // Unlike the other lookups, View.findViewById also tests the root itself, so this lookup
      // also succeeds if the root LinearLayout carries R.id.swipe_refresh.
      SmartRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentBoardChildBinding((LinearLayout) rootView, boardTop, centerText,
          containerLayout, noContentImage, noContentLayout, noContentText, leftText, recyclerView,
          rightText, swipeRefresh);
    }
    // With every view present except recyclerview, for example, id is R.id.recyclerview and the
    // exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
