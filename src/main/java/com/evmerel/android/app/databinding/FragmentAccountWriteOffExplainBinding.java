/*
 * Binds the write-off explain layout to typed references for its root, a TitleBarCommon and two
 * text views. inflate creates R.layout.fragment_account_write_off_explain and passes the root to
 * bind. bind runs three required lookups in order and either builds the instance or throws with
 * the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentAccountWriteOffExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarCommon titleBar;

  @NonNull
  public final TextView writeOff;

  @NonNull
  public final TextView writeOffNumber;

  private FragmentAccountWriteOffExplainBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarCommon titleBar, @NonNull TextView writeOff,
      @NonNull TextView writeOffNumber) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.writeOff = writeOff;
    this.writeOffNumber = writeOffNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountWriteOffExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout attributes on the root element that depend on a parent are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountWriteOffExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately, and only when requested. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_account_write_off_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountWriteOffExplainBinding bind(@NonNull View rootView) {
    // id keeps the first view id that was not found, for the error message.
    int id;
    // Lookups run in the order titlebar, write_off, write_off_number. The first null leaves id on
    // that value and jumps past the return.
    missingId: {
      // R.id.titlebar is also bound as a TitleBarCommon by the write-off info and status bindings,
      // but each binding searches only its own inflated layout.
      id = R.id.titlebar;
      TitleBarCommon titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.write_off;
      TextView writeOff = ViewBindings.findChildViewById(rootView, id);
      if (writeOff == null) {
        break missingId;
      }

      id = R.id.write_off_number;
      TextView writeOffNumber = ViewBindings.findChildViewById(rootView, id);
      if (writeOffNumber == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout.
      return new FragmentAccountWriteOffExplainBinding((LinearLayout) rootView, titleBar, writeOff,
          writeOffNumber);
    }
    // For example, if only write_off_number is absent, two lookups pass and the message names
    // write_off_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
