/*
 * Builds a holder for the views of the question_discount_layout resource. inflate creates the view
 * tree from that layout and passes its root to bind. bind looks up nine required children by ID
 * and stores them in public final fields, or throws a NullPointerException that names the first ID
 * it cannot find. The class only keeps references and sets no text or images on them.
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

public final class QuestionDiscountLayoutBinding implements ViewBinding {
  /**
   * This is the view that bind received, cast to ConstraintLayout; getRoot hands it back
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView colonMinute;

  @NonNull
  public final TextView colonSecond;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final ImageView greenLine;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView timeHour;

  @NonNull
  public final TextView timeMinute;

  @NonNull
  public final TextView timeSecond;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has succeeded;
   * no field of an instance is ever null.
   */
  private QuestionDiscountLayoutBinding(@NonNull ConstraintLayout root, @NonNull TextView colonMinute,
      @NonNull TextView colonSecond, @NonNull TextView countDown, @NonNull ImageView greenLine,
      @NonNull ImageView image, @NonNull TextView timeHour, @NonNull TextView timeMinute,
      @NonNull TextView timeSecond, @NonNull TextView title) {
    this.root = root;
    this.colonMinute = colonMinute;
    this.colonSecond = colonSecond;
    this.countDown = countDown;
    this.greenLine = greenLine;
    this.image = image;
    this.timeHour = timeHour;
    this.timeMinute = timeMinute;
    this.timeSecond = timeSecond;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuestionDiscountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root gets no layout params from a container,
    // so the caller must add getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionDiscountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params for the
    // root; attaching happens below and only when asked.
    View root = inflater.inflate(R.layout.question_discount_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionDiscountLayoutBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The block ends in a return, so control reaches the lines after it only through a break,
    // which means some lookup returned null.
    missingId: {
      id = R.id.colon_minute;
      TextView colonMinute = ViewBindings.findChildViewById(rootView, id);
      // For example, if colon_minute is found but colon_second is not, id still holds
      // R.id.colon_second at the break, so the message names that entry.
      if (colonMinute == null) {
        break missingId;
      }

      id = R.id.colon_second;
      TextView colonSecond = ViewBindings.findChildViewById(rootView, id);
      if (colonSecond == null) {
        break missingId;
      }

      id = R.id.count_down;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.green_line;
      ImageView greenLine = ViewBindings.findChildViewById(rootView, id);
      if (greenLine == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.time_hour;
      TextView timeHour = ViewBindings.findChildViewById(rootView, id);
      if (timeHour == null) {
        break missingId;
      }

      id = R.id.time_minute;
      TextView timeMinute = ViewBindings.findChildViewById(rootView, id);
      if (timeMinute == null) {
        break missingId;
      }

      id = R.id.time_second;
      TextView timeSecond = ViewBindings.findChildViewById(rootView, id);
      if (timeSecond == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the given root is a ConstraintLayout; any other type throws
      // ClassCastException here, even after all nine lookups passed.
      return new QuestionDiscountLayoutBinding((ConstraintLayout) rootView, colonMinute,
          colonSecond, countDown, greenLine, image, timeHour, timeMinute, timeSecond, title);
    }
    // Turns the numeric ID into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
