/*
 * Binds the write-off status layout to its root, two text views, an ImageView and a
 * TitleBarCommon. inflate creates R.layout.fragment_account_write_off_status and passes it to
 * bind. bind runs four required lookups in order and returns a complete instance or throws with
 * the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentAccountWriteOffStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView explainText;

  /**
   * R.id.icon must resolve to an ImageView. A view of another class under that id fails the cast
   * in bind.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TitleBarCommon titleBar;

  private FragmentAccountWriteOffStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView explainText, @NonNull ImageView icon, @NonNull TextView statusText,
      @NonNull TitleBarCommon titleBar) {
    this.rootView = rootView;
    this.explainText = explainText;
    this.icon = icon;
    this.statusText = statusText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountWriteOffStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountWriteOffStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent gives only layout parameters. Requesting attachment with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_account_write_off_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountWriteOffStatusBinding bind(@NonNull View rootView) {
    // id keeps the first view id that was not found, for the error message.
    int id;
    // Each null breaks out of this block with id on the failed lookup, so a partly bound instance
    // is never built.
    missingId: {
      id = R.id.explain_text;
      TextView explainText = ViewBindings.findChildViewById(rootView, id);
      if (explainText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the root element is a LinearLayout. Another root type fails here even
      // though every child was found.
      return new FragmentAccountWriteOffStatusBinding((LinearLayout) rootView, explainText, icon,
          statusText, titleBar);
    }
    // With every view present except titlebar, three lookups pass and the message names titlebar's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
