/*
 * Binds the find-password-by-phone layout: a LinearLayout root with ClearEditText fields,
 * TextViews and a TitleBarCommon. inflate loads R.layout.fragment_find_password_by_phone and hands
 * the root to bind. bind resolves ten children one after another into final fields. A single
 * absent child aborts the binding with a NullPointerException naming that child's ID, so every
 * listed ID must exist in the layout.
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

public final class FragmentFindPasswordByPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.find_password_area_code_tv; most other fields here come from IDs with an
   * id_ prefix.
   */
  @NonNull
  public final TextView areaCodeText;

  @NonNull
  public final TextView changeByEmail;

  @NonNull
  public final ClearEditText newPassword;

  @NonNull
  public final ClearEditText phone;

  @NonNull
  public final TextView sendVerifyNum;

  @NonNull
  public final ClearEditText verifyNum;

  /**
   * Like newPassword and phone, this is a ClearEditText, not a plain TextView.
   */
  @NonNull
  public final ClearEditText verifyPassword;

  /**
   * Typed as TextView, so the view with R.id.line must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView line;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TitleBarCommon titleBar;

  /**
   * Private, so bind is the only way to build an instance, and it passes a found view for every
   * field.
   */
  private FragmentFindPasswordByPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView areaCodeText, @NonNull TextView changeByEmail,
      @NonNull ClearEditText newPassword, @NonNull ClearEditText phone,
      @NonNull TextView sendVerifyNum, @NonNull ClearEditText verifyNum,
      @NonNull ClearEditText verifyPassword, @NonNull TextView line, @NonNull TextView submit,
      @NonNull TitleBarCommon titleBar) {
    this.rootView = rootView;
    this.areaCodeText = areaCodeText;
    this.changeByEmail = changeByEmail;
    this.newPassword = newPassword;
    this.phone = phone;
    this.sendVerifyNum = sendVerifyNum;
    this.verifyNum = verifyNum;
    this.verifyPassword = verifyPassword;
    this.line = line;
    this.submit = submit;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindPasswordByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindPasswordByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout root, not parent, is returned; attaching
    // happens on the next line when asked.
    View root = inflater.inflate(R.layout.fragment_find_password_by_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindPasswordByPhoneBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it still holds the ID of the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run in this order, and only the first missing view is reported. Any later missing
      // views surface only after that one is fixed.
      id = R.id.find_password_area_code_tv;
      TextView areaCodeText = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeText == null) {
        break missingId;
      }

      id = R.id.id_change_by_email;
      TextView changeByEmail = ViewBindings.findChildViewById(rootView, id);
      if (changeByEmail == null) {
        break missingId;
      }

      id = R.id.id_new_password;
      ClearEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.id_phone;
      ClearEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.id_send_verify_num;
      TextView sendVerifyNum = ViewBindings.findChildViewById(rootView, id);
      if (sendVerifyNum == null) {
        break missingId;
      }

      id = R.id.id_verify_num;
      ClearEditText verifyNum = ViewBindings.findChildViewById(rootView, id);
      if (verifyNum == null) {
        break missingId;
      }

      id = R.id.id_verify_password;
      ClearEditText verifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (verifyPassword == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // after all ten lookups succeed.
      return new FragmentFindPasswordByPhoneBinding((LinearLayout) rootView, areaCodeText,
          changeByEmail, newPassword, phone, sendVerifyNum, verifyNum, verifyPassword, line, submit,
          titleBar);
    }
    // Example: if R.id.id_verify_num is absent, the four lookups before it succeed and the message
    // names id_verify_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
