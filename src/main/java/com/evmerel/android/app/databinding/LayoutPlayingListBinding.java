/*
 * Binds the six child views of layout_playing_list to final fields under a ConstraintLayout root.
 * inflate builds the layout and hands the root to bind. bind finds each view by id in a fixed
 * order and constructs the binding only once all of them are present, so no public field is ever
 * null. The first missing id is reported through a NullPointerException.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class LayoutPlayingListBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView lastPlayContinue;

  @NonNull
  public final LinearLayout lastPlayLayout;

  @NonNull
  public final TextView lastPlayTitle;

  @NonNull
  public final BaseRecyclerView recyclerview;

  /**
   * Filled from the id title; the field name does not follow that id.
   */
  @NonNull
  public final TextView titleText;

  private LayoutPlayingListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView lastPlayContinue, @NonNull LinearLayout lastPlayLayout,
      @NonNull TextView lastPlayTitle, @NonNull BaseRecyclerView recyclerview,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.lastPlayContinue = lastPlayContinue;
    this.lastPlayLayout = lastPlayLayout;
    this.lastPlayTitle = lastPlayTitle;
    this.recyclerview = recyclerview;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it. Passing
   * parent with false only shapes the layout params.
   */
  @NonNull
  public static LayoutPlayingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_playing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a root inflated elsewhere, provided it holds all six ids and is a
   * ConstraintLayout.
   */
  @NonNull
  public static LayoutPlayingListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order cancel, last_play_continue, last_play_layout, last_play_title,
    // recyclerview, title. If both recyclerview and title are absent, only recyclerview is named.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.last_play_continue;
      TextView lastPlayContinue = ViewBindings.findChildViewById(rootView, id);
      if (lastPlayContinue == null) {
        break missingId;
      }

      id = R.id.last_play_layout;
      LinearLayout lastPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastPlayLayout == null) {
        break missingId;
      }

      id = R.id.last_play_title;
      TextView lastPlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastPlayTitle == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root of another type fails the cast with
      // ClassCastException.
      return new LayoutPlayingListBinding((ConstraintLayout) rootView, cancel, lastPlayContinue,
          lastPlayLayout, lastPlayTitle, recyclerview, titleText);
    }
    // Turns the failed id into a package:id/entry name. It throws Resources.NotFoundException
    // instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
