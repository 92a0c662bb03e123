/*
 * Binds the fragment_sign_up layout to typed references for twelve required child views, among
 * them four ClearEditText inputs and a nested LinearLayout. Either inflate overload creates the
 * view tree and delegates to bind. bind resolves each child under the root and passes them, with
 * the root, to the private constructor. No view is optional: the first absent id aborts binding
 * with a NullPointerException, so callers never see a null field.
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
import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * Kept private and only returned by getRoot; the twelve public fields are descendants of it, not
   * the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView agreementIcon;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView getVerifyNumView;

  @NonNull
  public final ClearEditText idVerifyNum;

  @NonNull
  public final TextView lineView;

  @NonNull
  public final ClearEditText password;

  @NonNull
  public final ClearEditText phone;

  @NonNull
  public final TextView signAreaCodeTv;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final TitleBarCommon titlebar;

  @NonNull
  public final ClearEditText username;

  private FragmentSignUpBinding(@NonNull LinearLayout rootView, @NonNull ImageView agreementIcon,
      @NonNull TextView agreementText, @NonNull LinearLayout bottomView,
      @NonNull TextView getVerifyNumView, @NonNull ClearEditText idVerifyNum,
      @NonNull TextView lineView, @NonNull ClearEditText password, @NonNull ClearEditText phone,
      @NonNull TextView signAreaCodeTv, @NonNull TextView signUp, @NonNull TitleBarCommon titlebar,
      @NonNull ClearEditText username) {
    this.rootView = rootView;
    this.agreementIcon = agreementIcon;
    this.agreementText = agreementText;
    this.bottomView = bottomView;
    this.getVerifyNumView = getVerifyNumView;
    this.idVerifyNum = idVerifyNum;
    this.lineView = lineView;
    this.password = password;
    this.phone = phone;
    this.signAreaCodeTv = signAreaCodeTv;
    this.signUp = signUp;
    this.titlebar = titlebar;
    this.username = username;
  }

  /**
   * Returns the LinearLayout that bind cast from its argument, which is the view to add to a
   * parent when inflate was not asked to attach.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and attachToParent false; the caller must place
   * getRoot() in a hierarchy.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value equal to the new root, which bind
    // needs; the parent, when present, only lends layout parameters.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A lookup that returns null breaks out of this labelled block, skipping the return below and
    // reaching the code that builds the exception; ids are checked in this fixed order, so when
    // several are gone the first in the list is reported.
    missingId: {
      id = R.id.agreement_icon;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // each of these ids must sit below the root.
      ImageView agreementIcon = ViewBindings.findChildViewById(rootView, id);
      if (agreementIcon == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.id_get_verify_num;
      TextView getVerifyNumView = ViewBindings.findChildViewById(rootView, id);
      if (getVerifyNumView == null) {
        break missingId;
      }

      id = R.id.id_verify_num;
      ClearEditText idVerifyNum = ViewBindings.findChildViewById(rootView, id);
      if (idVerifyNum == null) {
        break missingId;
      }

      id = R.id.line;
      TextView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.password;
      ClearEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phone;
      ClearEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.sign_area_code_tv;
      TextView signAreaCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (signAreaCodeTv == null) {
        break missingId;
      }

      id = R.id.sign_up;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.username;
      ClearEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only if all twelve lookups succeeded; the cast to LinearLayout comes after them,
      // so a root of another type raises ClassCastException instead of the missing-view error.
      return new FragmentSignUpBinding((LinearLayout) rootView, agreementIcon, agreementText,
          bottomView, getVerifyNumView, idVerifyNum, lineView, password, phone, signAreaCodeTv,
          signUp, titlebar, username);
    }
    // The missing view is reported as a NullPointerException naming its resource entry, such as
    // com.evmerel.android.app:id/phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
