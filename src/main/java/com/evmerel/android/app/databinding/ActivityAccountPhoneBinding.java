/*
 * Maps the activity_account_phone layout onto an object whose public final fields point at its
 * views. Callers can inflate through either overload or pass an already inflated root to bind.
 * Both paths end in bind, which must resolve all nine children before the constructor runs.
 * Lookups go in a fixed order, and the first one that returns null aborts with an exception naming
 * that ID, so a caller never receives a partly filled binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class ActivityAccountPhoneBinding implements ViewBinding {
  /**
   * The root is stored privately and exposed only through getRoot, which returns it typed as the
   * LinearLayout that bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountAreaCodeLayout;

  @NonNull
  public final TextView accountAreaCodeText;

  @NonNull
  public final ImageView agreementIcon;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final EditText idPhone;

  @NonNull
  public final TextView idSendVerifyNum;

  @NonNull
  public final ClearEditText password;

  @NonNull
  public final TitleBarCommon titlebar;

  private ActivityAccountPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountAreaCodeLayout, @NonNull TextView accountAreaCodeText,
      @NonNull ImageView agreementIcon, @NonNull LinearLayout agreementLayout,
      @NonNull TextView agreementText, @NonNull EditText idPhone,
      @NonNull TextView idSendVerifyNum, @NonNull ClearEditText password,
      @NonNull TitleBarCommon titlebar) {
    this.rootView = rootView;
    this.accountAreaCodeLayout = accountAreaCodeLayout;
    this.accountAreaCodeText = accountAreaCodeText;
    this.agreementIcon = agreementIcon;
    this.agreementLayout = agreementLayout;
    this.agreementText = agreementText;
    this.idPhone = idPhone;
    this.idSendVerifyNum = idSendVerifyNum;
    this.password = password;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent. The resulting root has no container layout parameters
   * and is not attached anywhere.
   */
  @NonNull
  public static ActivityAccountPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and addView is called afterwards only when
   * attachToParent is true. A null parent is therefore fine in the detached case, but causes a
   * NullPointerException when attaching.
   */
  @NonNull
  public static ActivityAccountPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this labeled block leaves the ID
    // of the failed lookup available for the error message below.
    missingId: {
      id = R.id.account_area_code_ll;
      // findChildViewById is generic, so its result is cast to the declared field type here. A
      // view of another class under this ID fails with ClassCastException rather than with the
      // missing-ID error.
      LinearLayout accountAreaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountAreaCodeLayout == null) {
        break missingId;
      }

      id = R.id.account_area_code_tv;
      TextView accountAreaCodeText = ViewBindings.findChildViewById(rootView, id);
      if (accountAreaCodeText == null) {
        break missingId;
      }

      id = R.id.agreement_icon;
      ImageView agreementIcon = ViewBindings.findChildViewById(rootView, id);
      if (agreementIcon == null) {
        break missingId;
      }

      id = R.id.agreement_layout;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.id_phone;
      EditText idPhone = ViewBindings.findChildViewById(rootView, id);
      if (idPhone == null) {
        break missingId;
      }

      id = R.id.id_send_verify_num;
      TextView idSendVerifyNum = ViewBindings.findChildViewById(rootView, id);
      if (idSendVerifyNum == null) {
        break missingId;
      }

      id = R.id.password;
      ClearEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Arguments must keep the constructor's parameter order. Several share a type, such as the
      // three TextViews, so a swap would compile and silently bind the wrong views.
      return new ActivityAccountPhoneBinding((LinearLayout) rootView, accountAreaCodeLayout,
          accountAreaCodeText, agreementIcon, agreementLayout, agreementText, idPhone,
          idSendVerifyNum, password, titlebar);
    }
    // Reached only through a break. getResourceName converts the stored numeric ID into its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
