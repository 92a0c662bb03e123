/*
 * Gives typed access to the ConstraintLayout root of layout_pro_special_column, three ImageViews
 * and two TextViews. The inflate overloads end in bind, which checks the child ids one by one and
 * throws on the first that is absent. payMembershipRoot is not a separate view: bind fills it with
 * the root itself, so it and getRoot() return the same object.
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

public final class LayoutProSpecialColumnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ConstraintLayout payMembershipRoot;

  @NonNull
  public final TextView payMembershipTitle;

  @NonNull
  public final TextView textView3;

  private LayoutProSpecialColumnBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView imageView6, @NonNull ImageView imageView8,
      @NonNull ConstraintLayout payMembershipRoot, @NonNull TextView payMembershipTitle,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.imageView6 = imageView6;
    this.imageView8 = imageView8;
    this.payMembershipRoot = payMembershipRoot;
    this.payMembershipTitle = payMembershipTitle;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProSpecialColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProSpecialColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching, when asked for, is done
    // separately so that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.layout_pro_special_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProSpecialColumnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.arrow;
      // findChildViewById searches beneath rootView, and its result is cast to the declared type.
      // A view with this id but of another class throws ClassCastException instead of yielding
      // null.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup, since it is the root. A root of another type throws
      // ClassCastException here, before the title is searched for.
      ConstraintLayout payMembershipRoot = (ConstraintLayout) rootView;

      // The title field is filled from id pay_special_column_title, not from an id matching the
      // field's name.
      id = R.id.pay_special_column_title;
      TextView payMembershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (payMembershipTitle == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new LayoutProSpecialColumnBinding((ConstraintLayout) rootView, arrow, imageView6,
          imageView8, payMembershipRoot, payMembershipTitle, textView3);
    }
    // If imageView8 is absent, id still holds R.id.imageView8 when the block is left, so the
    // message ends in id/imageView8 and says nothing of later views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
