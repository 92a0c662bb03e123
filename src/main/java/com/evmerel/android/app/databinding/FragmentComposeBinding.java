/*
 * Binds the compose layout, a FrameLayout root, to typed fields for a top board with left, center
 * and right texts, a container, an empty-or-network-error view, a loading view and a recycler
 * view. Callers obtain an instance only through inflate or bind; inflate builds the root from the
 * layout resource and hands it to bind, which resolves each child by ID. All eight children are
 * looked up, and the first one not found aborts bind, so a partly filled binding is never
 * returned.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.base.LoadingView;

public final class FragmentComposeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout boardTop;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final TextView rightText;

  /**
   * Private so that every instance comes from bind, where each argument has already been checked
   * for null.
   */
  private FragmentComposeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout boardTop,
      @NonNull TextView centerText, @NonNull LinearLayout containerLayout,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull TextView leftText,
      @NonNull LoadingView loading, @NonNull BaseRecyclerView recyclerview,
      @NonNull TextView rightText) {
    this.rootView = rootView;
    this.boardTop = boardTop;
    this.centerText = centerText;
    this.containerLayout = containerLayout;
    this.emptyLayout = emptyLayout;
    this.leftText = leftText;
    this.loading = loading;
    this.recyclerview = recyclerview;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be generated for that parent, while
    // attachToRoot false keeps the return value the layout root; the manual attach below then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Checks run in field order, so when several views are missing only the first is reported, for
    // example board_top ahead of center_text.
    missingId: {
      LinearLayout boardTop = ViewBindings.findChildViewById(rootView, R.id.board_top);
      if (boardTop == null) {
        id = R.id.board_top;
        break missingId;
      }

      TextView centerText = ViewBindings.findChildViewById(rootView, R.id.center_text);
      if (centerText == null) {
        id = R.id.center_text;
        break missingId;
      }

      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, R.id.container_layout);
      if (containerLayout == null) {
        id = R.id.container_layout;
        break missingId;
      }

      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, R.id.empty_layout);
      if (emptyLayout == null) {
        id = R.id.empty_layout;
        break missingId;
      }

      TextView leftText = ViewBindings.findChildViewById(rootView, R.id.left_text);
      if (leftText == null) {
        id = R.id.left_text;
        break missingId;
      }

      LoadingView loading = ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loading == null) {
        id = R.id.loading;
        break missingId;
      }

      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
      if (recyclerview == null) {
        id = R.id.recyclerview;
        break missingId;
      }

      TextView rightText = ViewBindings.findChildViewById(rootView, R.id.right_text);
      if (rightText == null) {
        id = R.id.right_text;
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other type throws
      // ClassCastException here.
      return new FragmentComposeBinding((FrameLayout) rootView, boardTop, centerText,
          containerLayout, emptyLayout, leftText, loading, recyclerview, rightText);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so the message
    // shows the layout ID instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
