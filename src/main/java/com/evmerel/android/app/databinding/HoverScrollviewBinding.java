/*
 * Binds hover_scrollview, a ScrollView root containing a LinearLayout scroll_content and four
 * TextViews, into typed final fields. inflate creates the tree and calls bind, which finds
 * children in order and throws naming the first absent id. scrollView is the root under a second
 * name, not a separate child.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class HoverScrollviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final TextView currentNum;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalNum;

  private HoverScrollviewBinding(@NonNull ScrollView root, @NonNull TextView currentNum,
      @NonNull TextView description, @NonNull LinearLayout scrollContent,
      @NonNull ScrollView scrollView, @NonNull TextView title, @NonNull TextView totalNum) {
    this.root = root;
    this.currentNum = currentNum;
    this.description = description;
    this.scrollContent = scrollContent;
    this.scrollView = scrollView;
    this.title = title;
    this.totalNum = totalNum;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static HoverScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoverScrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. addView attaches the root when attachToParent is
    // set, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.hover_scrollview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoverScrollviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run as current_num, description, scroll_content, title, total_num. For example, with
    // only total_num absent, id holds R.id.total_num and the message names it.
    missingId: {
      id = R.id.current_num;
      TextView currentNum = ViewBindings.findChildViewById(rootView, id);
      if (currentNum == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      // The result is assigned as a LinearLayout without a class check, so a view of another type
      // under scroll_content throws ClassCastException here.
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // The root is cast before title and total_num are checked, so a root that is not a
      // ScrollView throws ClassCastException even if those ids are missing. scrollView and
      // getRoot() then return the same object.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_num;
      TextView totalNum = ViewBindings.findChildViewById(rootView, id);
      if (totalNum == null) {
        break missingId;
      }

      return new HoverScrollviewBinding((ScrollView) rootView, currentNum, description,
          scrollContent, scrollView, title, totalNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
