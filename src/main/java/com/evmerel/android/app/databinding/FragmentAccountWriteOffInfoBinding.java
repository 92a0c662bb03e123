/*
 * Binds the write-off info layout to its root and five required views: two EditText inputs, two
 * text views and a TitleBarCommon. inflate creates R.layout.fragment_account_write_off_info and
 * hands it to bind. bind runs the lookups in order and either returns a complete instance or
 * throws with the first id that was missing.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentAccountWriteOffInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText phoneNumInput;

  @NonNull
  public final EditText reasonInput;

  /**
   * reasonNum is a TextView, not an input. Only phone_num and reason are bound as EditText.
   */
  @NonNull
  public final TextView reasonNum;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TitleBarCommon titleBar;

  private FragmentAccountWriteOffInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText phoneNumInput, @NonNull EditText reasonInput, @NonNull TextView reasonNum,
      @NonNull TextView submit, @NonNull TitleBarCommon titleBar) {
    this.rootView = rootView;
    this.phoneNumInput = phoneNumInput;
    this.reasonInput = reasonInput;
    this.reasonNum = reasonNum;
    this.submit = submit;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountWriteOffInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountWriteOffInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent supplies only layout parameters. The addView below
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_write_off_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountWriteOffInfoBinding bind(@NonNull View rootView) {
    // id keeps the first view id that was not found, for the error message.
    int id;
    // A failed lookup breaks out of the block with id still set to that lookup's id, so the
    // constructor is reached only when all five views exist.
    missingId: {
      id = R.id.phone_num;
      EditText phoneNumInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumInput == null) {
        break missingId;
      }

      id = R.id.reason;
      EditText reasonInput = ViewBindings.findChildViewById(rootView, id);
      if (reasonInput == null) {
        break missingId;
      }

      id = R.id.reason_num;
      TextView reasonNum = ViewBindings.findChildViewById(rootView, id);
      if (reasonNum == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // titlebar is looked up last here but first in the explain binding. This only changes which
      // id is reported when several are missing.
      id = R.id.titlebar;
      TitleBarCommon titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout, or a ClassCastException is thrown
      // here.
      return new FragmentAccountWriteOffInfoBinding((LinearLayout) rootView, phoneNumInput,
          reasonInput, reasonNum, submit, titleBar);
    }
    // If both reason and submit are missing, the reason lookup breaks first, so only reason is
    // named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
