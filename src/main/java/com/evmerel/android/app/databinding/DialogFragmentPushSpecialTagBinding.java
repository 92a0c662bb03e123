/*
 * Gives typed access to the views of the dialog_fragment_push_special_tag layout. inflate builds
 * the view tree and hands its root to bind. bind looks up each required child by id, throws at the
 * first one that is absent, and otherwise wraps the confirm and no text views, the recycler view
 * and the RatioLinearLayout root in a new binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.talrovex.base.widget.ratio.RatioLinearLayout;

public final class DialogFragmentPushSpecialTagBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView no;

  @NonNull
  public final BaseRecyclerView recyclerview;

  /**
   * This is not a separate child: bind fills it with the same object that getRoot returns.
   */
  @NonNull
  public final RatioLinearLayout root;

  private DialogFragmentPushSpecialTagBinding(@NonNull RatioLinearLayout rootView,
      @NonNull TextView confirm, @NonNull TextView no, @NonNull BaseRecyclerView recyclerview,
      @NonNull RatioLinearLayout root) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.no = no;
    this.recyclerview = recyclerview;
    this.root = root;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPushSpecialTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPushSpecialTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed even though attaching is off, so the inflater can build layout
    // params from it. Attaching is then done by hand, and that needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_push_special_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPushSpecialTagBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the id of the missing one is reported.
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root itself serves as root. This cast throws ClassCastException if the view passed in
      // is not a RatioLinearLayout.
      RatioLinearLayout root = (RatioLinearLayout) rootView;

      return new DialogFragmentPushSpecialTagBinding((RatioLinearLayout) rootView, confirm, no,
          recyclerview, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
