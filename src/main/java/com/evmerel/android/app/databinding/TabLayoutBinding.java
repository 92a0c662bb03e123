/*
 * Gives typed access to the five text views and the constraint-layout root of the tab_layout
 * layout. Both inflate overloads build the view tree and pass it to bind. bind checks that every
 * required child exists before it calls the private constructor, and it can also be called
 * directly on a tree inflated elsewhere. Once an instance exists, every public field is non-null
 * and never changes.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attitude;

  @NonNull
  public final TextView mine;

  @NonNull
  public final TextView pro;

  @NonNull
  public final AppCompatTextView read;

  @NonNull
  public final TextView stock;

  /**
   * Same object as rootView, taken by a cast in bind rather than an id lookup, so it is present
   * whenever the binding is.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private TabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView attitude,
      @NonNull TextView mine, @NonNull TextView pro, @NonNull AppCompatTextView read,
      @NonNull TextView stock, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.attitude = attitude;
    this.mine = mine;
    this.pro = pro;
    this.read = read;
    this.stock = stock;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means no parent layout parameters are applied and the addView
    // branch is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters. Attaching here would
    // make inflate return the parent, and bind would then search the wrong root.
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to the id that was
    // missing. For example, if attitude and mine exist but pro does not, the error names R.id.pro.
    missingId: {
      id = R.id.attitude;
      TextView attitude = ViewBindings.findChildViewById(rootView, id);
      if (attitude == null) {
        break missingId;
      }

      id = R.id.mine;
      TextView mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.pro;
      TextView pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.read;
      AppCompatTextView read = ViewBindings.findChildViewById(rootView, id);
      if (read == null) {
        break missingId;
      }

      id = R.id.stock;
      TextView stock = ViewBindings.findChildViewById(rootView, id);
      if (stock == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new TabLayoutBinding((ConstraintLayout) rootView, attitude, mine, pro, read, stock,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
