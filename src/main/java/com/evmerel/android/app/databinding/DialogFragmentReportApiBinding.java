/*
 * Gives typed access to the seven child views of the dialog_fragment_report_api layout: cancel and
 * confirm buttons, a title, an AppCompatEditText, a recycler view and two content layouts. inflate
 * builds the tree and hands the root to bind. bind checks each id in a fixed order and throws
 * naming the first one it cannot find. When all are present, it wraps them with the RelativeLayout
 * root in a new binding.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.RoundLinearLayout;

public final class DialogFragmentReportApiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RoundLinearLayout contentLayout;

  @NonNull
  public final LinearLayout contentLayout2;

  @NonNull
  public final AppCompatEditText otherContent;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private DialogFragmentReportApiBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancel, @NonNull TextView confirm,
      @NonNull RoundLinearLayout contentLayout, @NonNull LinearLayout contentLayout2,
      @NonNull AppCompatEditText otherContent, @NonNull BaseRecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.contentLayout = contentLayout;
    this.contentLayout2 = contentLayout2;
    this.otherContent = otherContent;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentReportApiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentReportApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater size the root's layout params from
    // it. A true attachToParent needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_fragment_report_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentReportApiBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the id of the missing one is reported.
    int id;
    // Lookups go in the order below. If cancel and title were both missing, only cancel would be
    // reported.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RoundLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This id is distinct from content_layout above. Both ids would give the field name
      // contentLayout, so this one is bound as contentLayout2, typed as a plain LinearLayout
      // rather than a RoundLinearLayout.
      id = R.id.contentLayout;
      LinearLayout contentLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout2 == null) {
        break missingId;
      }

      id = R.id.other_content;
      AppCompatEditText otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a RelativeLayout. It is
      // reached only once every lookup has found its view.
      return new DialogFragmentReportApiBinding((RelativeLayout) rootView, cancel, confirm,
          contentLayout, contentLayout2, otherContent, recyclerView, title);
    }
    // id is left at the value that failed, so the resource name built here, in the form
    // package:id/name, identifies that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
