/*
 * Holds typed references to the views of the dialog_fragment_order_audio layout: a FrameLayout
 * root with a close image and four text views for continue-to-pay, note, one-year order and price.
 * The inflate overloads inflate that layout and call bind. bind resolves the five ids in order and
 * builds the instance only when every one is found; otherwise it throws a NullPointerException
 * with the missing id's resource name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * A view binding class for the layout {@code dialog_fragment_order_audio.xml}. Provides direct
 * access to the view elements.
 */
public final class DialogFragmentOrderAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView close;

  /**
   * Filled from R.id.continue_to_pay; the field name and the id differ.
   */
  @NonNull
  public final TextView continuePay;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView orderOneYear;

  @NonNull
  public final TextView price;

  /**
   * Private, so bind is the only way to get an instance, and only after all five children have
   * been found.
   */
  private DialogFragmentOrderAudioBinding(@NonNull FrameLayout root, @NonNull ImageView close,
      @NonNull TextView continuePay, @NonNull TextView note, @NonNull TextView orderOneYear,
      @NonNull TextView price) {
    this.root = root;
    this.close = close;
    this.continuePay = continuePay;
    this.note = note;
    this.orderOneYear = orderOneYear;
    this.price = price;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentOrderAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentOrderAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout root itself is returned; the parent argument
    // only supplies layout params, and addView below attaches the root.
    View root = inflater.inflate(R.layout.dialog_fragment_order_audio, parent, false);
    // parent must not be null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentOrderAudioBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the break leaves id at the first missing view
    // and skips the remaining lookups.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.continue_to_pay;
      TextView continuePay = ViewBindings.findChildViewById(rootView, id);
      if (continuePay == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.order_one_year;
      TextView orderOneYear = ViewBindings.findChildViewById(rootView, id);
      if (orderOneYear == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new DialogFragmentOrderAudioBinding((FrameLayout) rootView, close, continuePay, note,
          orderOneYear, price);
    }
    // Example: if note is absent, close and continue_to_pay resolve first, the break leaves id at
    // R.id.note, and the message reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
