/*
 * Binds the fragment_sign_up_after_plat layout to typed view references. inflate builds the view
 * tree and passes its root to bind, which finds seven required children by id and hands them, with
 * the root, to the private constructor. Every field is final, so one instance matches one inflated
 * tree for its whole life. A missing child ends binding with a NullPointerException, so no field
 * is ever left null.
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
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentSignUpAfterPlatBinding implements ViewBinding {
  /**
   * Held privately and reached only through getRoot; the public fields below all lie beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getVerifyView;

  @NonNull
  public final ClearEditText phoneInput;

  @NonNull
  public final ClearEditText verifyNumInput;

  @NonNull
  public final TextView lineView;

  @NonNull
  public final TextView loginView;

  @NonNull
  public final TextView signUpAreaCodeText;

  @NonNull
  public final TitleBarCommon titlebar;

  private FragmentSignUpAfterPlatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView getVerifyView, @NonNull ClearEditText phoneInput,
      @NonNull ClearEditText verifyNumInput, @NonNull TextView lineView,
      @NonNull TextView loginView, @NonNull TextView signUpAreaCodeText,
      @NonNull TitleBarCommon titlebar) {
    this.rootView = rootView;
    this.getVerifyView = getVerifyView;
    this.phoneInput = phoneInput;
    this.verifyNumInput = verifyNumInput;
    this.lineView = lineView;
    this.loginView = loginView;
    this.signUpAreaCodeText = signUpAreaCodeText;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentSignUpAfterPlatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpAfterPlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root and not the parent,
    // which bind needs; the parent only supplies layout parameters, and attaching happens on the
    // next lines.
    View root = inflater.inflate(R.layout.fragment_sign_up_after_plat, parent, false);
    // Passing true with a null parent makes addView run on null and throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpAfterPlatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block past the return and into the exception
    // code below; since lookups run in this order, the first absent id here is the one reported.
    missingId: {
      id = R.id.id_get_verify;
      TextView getVerifyView = ViewBindings.findChildViewById(rootView, id);
      if (getVerifyView == null) {
        break missingId;
      }

      id = R.id.id_phone;
      ClearEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.id_verify_num;
      ClearEditText verifyNumInput = ViewBindings.findChildViewById(rootView, id);
      if (verifyNumInput == null) {
        break missingId;
      }

      id = R.id.line;
      TextView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.login;
      TextView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.sign_up_area_code_tv;
      TextView signUpAreaCodeText = ViewBindings.findChildViewById(rootView, id);
      if (signUpAreaCodeText == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seven lookups succeed, so a root of another type
      // surfaces as a ClassCastException, not as a missing-view error.
      return new FragmentSignUpAfterPlatBinding((LinearLayout) rootView, getVerifyView, phoneInput,
          verifyNumInput, lineView, loginView, signUpAreaCodeText, titlebar);
    }
    // The message carries the resource name, such as com.evmerel.android.app:id/login,
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
