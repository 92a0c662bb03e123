/*
 * Binds the fragment_account_email layout, a LinearLayout root holding a ClearEditText input and a
 * noticeJunkEmail TextView. The inflate overloads delegate to bind, which finds both children by
 * id and throws, naming the first absent one.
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
import com.evmerel.android.app.widget.ClearEditText;

public final class FragmentAccountEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText inputYourEmail;

  @NonNull
  public final TextView noticeJunkEmail;

  private FragmentAccountEmailBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText inputYourEmail, @NonNull TextView noticeJunkEmail) {
    this.rootView = rootView;
    this.inputYourEmail = inputYourEmail;
    this.noticeJunkEmail = noticeJunkEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountEmailBinding bind(@NonNull View rootView) {
    int id;
    // inputYourEmail is looked up before noticeJunkEmail, so if both are missing, only
    // input_your_email is reported.
    missingId: {
      id = R.id.input_your_email;
      // The result is assigned as ClearEditText, so the view with this id must be that class or a
      // subclass.
      ClearEditText inputYourEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputYourEmail == null) {
        break missingId;
      }

      id = R.id.notice_junk_email;
      TextView noticeJunkEmail = ViewBindings.findChildViewById(rootView, id);
      if (noticeJunkEmail == null) {
        break missingId;
      }

      return new FragmentAccountEmailBinding((LinearLayout) rootView, inputYourEmail,
          noticeJunkEmail);
    }
    // Reached only through a break, when id holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
