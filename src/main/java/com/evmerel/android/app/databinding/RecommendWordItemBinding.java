/*
 * Binds the recommend_word_item layout, whose ConstraintLayout root holds a dot image, a header
 * made of a group, a line and a title, and two word text views. Inflate produces the tree and bind
 * resolves all six ids in a fixed order. Any miss ends the lookups and throws with the missing
 * view's resource name. Callers get a holder whose fields are all non-null, including the
 * constraint Group that toggles header members together.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class RecommendWordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView greenDot;

  @NonNull
  public final Group headerGroup;

  @NonNull
  public final View headerLine;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView wordTime;

  @NonNull
  public final TextView wordTitle;

  private RecommendWordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView greenDot, @NonNull Group headerGroup, @NonNull View headerLine,
      @NonNull TextView headerTitle, @NonNull TextView wordTime, @NonNull TextView wordTitle) {
    this.rootView = rootView;
    this.greenDot = greenDot;
    this.headerGroup = headerGroup;
    this.headerLine = headerLine;
    this.headerTitle = headerTitle;
    this.wordTime = wordTime;
    this.wordTitle = wordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the returned view is the layout's own root. The parent, if
    // present, only supplies layout parameters.
    View root = inflater.inflate(R.layout.recommend_word_item, parent, false);
    // Attachment done here requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendWordItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      id = R.id.green_dot;
      ImageView greenDot = ViewBindings.findChildViewById(rootView, id);
      if (greenDot == null) {
        break missingId;
      }

      // The header Group is a constraint helper, yet it is found like any child view by id. A
      // layout that drops it fails here even if every header view it groups is present.
      id = R.id.header_group;
      Group headerGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.header_line;
      // Typed as a plain View, so the lookup accepts any view kind with this id.
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.word_time;
      TextView wordTime = ViewBindings.findChildViewById(rootView, id);
      if (wordTime == null) {
        break missingId;
      }

      id = R.id.word_title;
      TextView wordTitle = ViewBindings.findChildViewById(rootView, id);
      if (wordTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found. A different
      // root type throws a ClassCastException at this point.
      return new RecommendWordItemBinding((ConstraintLayout) rootView, greenDot, headerGroup,
          headerLine, headerTitle, wordTime, wordTitle);
    }
    // Reached only through a break. For example, if green_dot and header_group exist but
    // header_line does not, the message ends with the resource name of header_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
