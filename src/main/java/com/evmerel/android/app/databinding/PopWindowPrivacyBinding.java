/*
 * Binds the pop_window_privacy layout, a RelativeLayout root with a title, a scrollable content
 * area, three button TextViews, a bottom LinearLayout and a divider view, to typed fields. Both
 * inflate methods build the view tree and pass it to bind, which is also the entry point for a
 * root inflated elsewhere. bind finds all eight children by ID and throws on the first that is
 * missing, so a returned binding always has every field set and callers never null-check them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NestedScrollView;

public final class PopWindowPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView privacyContent;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topButton;

  /**
   * Typed as a plain View, so bind accepts any view class under the vertical_line ID.
   */
  @NonNull
  public final View verticalLine;

  private PopWindowPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull NestedScrollView contentScroll,
      @NonNull TextView leftButton, @NonNull TextView privacyContent, @NonNull TextView rightButton,
      @NonNull TextView title, @NonNull TextView topButton, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.contentScroll = contentScroll;
    this.leftButton = leftButton;
    this.privacyContent = privacyContent;
    this.rightButton = rightButton;
    this.title = title;
    this.topButton = topButton;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here because attachToRoot is false;
    // attaching happens in the next step, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.pop_window_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowPrivacyBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the ID of the first one that is missing.
    int id;
    // The eight lookups run in alphabetical order of ID name; if bottom_layout and content_scroll
    // exist but left_button does not, id is R.id.left_button on exit and the remaining five
    // lookups are skipped.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.left_button;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.privacy_content;
      TextView privacyContent = ViewBindings.findChildViewById(rootView, id);
      if (privacyContent == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_button;
      TextView topButton = ViewBindings.findChildViewById(rootView, id);
      if (topButton == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all eight children are found, so a missing
      // child is reported before a wrong root type would raise a ClassCastException.
      return new PopWindowPrivacyBinding((RelativeLayout) rootView, bottomLayout, contentScroll,
          leftButton, privacyContent, rightButton, title, topButton, verticalLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
