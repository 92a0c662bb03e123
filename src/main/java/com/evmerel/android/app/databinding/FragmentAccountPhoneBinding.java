/*
 * Binds the account phone layout, holding typed references to its root and five required children:
 * an area-code layout and text, two input fields, and a text view. inflate creates
 * R.layout.fragment_account_phone and passes it to bind. bind checks the ids in order and either
 * builds the instance or throws, naming the first id it could not find.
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
import com.evmerel.android.app.widget.ClearEditText;

public final class FragmentAccountPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaCodeLayout;

  @NonNull
  public final TextView areaCodeText;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView sendVerifyNum;

  @NonNull
  public final ClearEditText passwordInput;

  private FragmentAccountPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaCodeLayout, @NonNull TextView areaCodeText,
      @NonNull EditText phoneInput, @NonNull TextView sendVerifyNum,
      @NonNull ClearEditText passwordInput) {
    this.rootView = rootView;
    this.areaCodeLayout = areaCodeLayout;
    this.areaCodeText = areaCodeText;
    this.phoneInput = phoneInput;
    this.sendVerifyNum = sendVerifyNum;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without being attached, so the parent only supplies layout parameters.
    // The addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountPhoneBinding bind(@NonNull View rootView) {
    // id keeps the first view id that was not found, for the error message.
    int id;
    // Any failed lookup breaks out of this block with id naming that view, skipping the
    // constructor call.
    missingId: {
      id = R.id.account_area_code_ll;
      LinearLayout areaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeLayout == null) {
        break missingId;
      }

      id = R.id.account_area_code_tv;
      TextView areaCodeText = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeText == null) {
        break missingId;
      }

      // R.id.id_phone is a RelativeLayout in the account-info binding but must be an EditText
      // here. Each binding checks only its own layout, and the cast at this assignment fails if
      // this layout uses another class for the id.
      id = R.id.id_phone;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.id_send_verify_num;
      TextView sendVerifyNum = ViewBindings.findChildViewById(rootView, id);
      if (sendVerifyNum == null) {
        break missingId;
      }

      id = R.id.password;
      // The view under R.id.password must be a ClearEditText or a subclass of it.
      ClearEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout, or a ClassCastException is thrown
      // here.
      return new FragmentAccountPhoneBinding((LinearLayout) rootView, areaCodeLayout, areaCodeText,
          phoneInput, sendVerifyNum, passwordInput);
    }
    // For example, if account_area_code_tv is missing, the first lookup succeeds and the second
    // breaks out. The message then carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
