/*
 * Wraps grid_report_item_text, whose root is itself a single TextView. The holder's root and text
 * field therefore refer to the same view, and bind does no child lookup.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

public final class GridReportItemTextBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView text;

  private GridReportItemTextBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static GridReportItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridReportItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_report_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridReportItemTextBinding bind(@NonNull View rootView) {
    // An explicit check turns a null argument into a NullPointerException carrying the name
    // rootView, before either cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View that is not a TextView fails this cast with ClassCastException, and no id is
    // checked at all.
    TextView text = (TextView) rootView;

    return new GridReportItemTextBinding((TextView) rootView, text);
  }
}
