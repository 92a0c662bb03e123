/*
 * Binds the dialog_fragment_usual layout to typed fields. The three-argument inflate builds the
 * view tree from the layout resource and passes its root to bind. bind looks up nine child views
 * by id and hands them, with the root, to the private constructor. Every listed id must be
 * present: the first one missing ends the lookups and raises a NullPointerException that names
 * that id. An instance only holds the references and does not create or change views after
 * construction.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class DialogFragmentUsualBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot with its RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  @NonNull
  public final View verticalLine;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after
   * finding that view under rootView.
   */
  private DialogFragmentUsualBinding(@NonNull RelativeLayout rootView, @NonNull TextView agree,
      @NonNull LinearLayout bottomLayout, @NonNull TextView cancel, @NonNull TextView content,
      @NonNull RelativeLayout contentLayout, @NonNull NestedScrollView contentScroll,
      @NonNull View line, @NonNull TextView title, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.agree = agree;
    this.bottomLayout = bottomLayout;
    this.cancel = cancel;
    this.content = content;
    this.contentLayout = contentLayout;
    this.contentScroll = contentScroll;
    this.line = line;
    this.title = title;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUsualBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUsualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflating with true would return parent instead of
    // the layout's own root, which is what bind must receive. Any attaching is done by the addView
    // call below.
    View root = inflater.inflate(R.layout.dialog_fragment_usual, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUsualBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block past the return, so control reaches the throw
    // with id holding the first missing view's id. If agree is found but bottom_layout is not, the
    // message names bottom_layout, and cancel through vertical_line are never checked.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new DialogFragmentUsualBinding((RelativeLayout) rootView, agree, bottomLayout, cancel,
          content, contentLayout, contentScroll, line, title, verticalLine);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
