/*
 * Provides typed references to the views of the login layout: a HideSoftLinearLayout root holding
 * username and password ClearEditText fields, a TitleBarCommon bar, area-code and
 * verification-code controls, agreement icon and text, several image views and text links. Both
 * inflate overloads create the view tree and then hand its root to bind. bind finds every view by
 * id and builds the holder. If any view is absent, bind throws instead of returning a holder with
 * gaps, so each public field can be used without a null check.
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
import com.evmerel.android.app.stock.market.widget.HideSoftLinearLayout;
import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.widget.TitleBarCommon;

/**
 * Every field is final and set once by the private constructor, so an instance exists only after
 * bind has found all twenty views.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Private, and handed out through getRoot typed as HideSoftLinearLayout.
   */
  @NonNull
  private final HideSoftLinearLayout rootView;

  @NonNull
  public final LinearLayout accountLoginMention;

  @NonNull
  public final ImageView agreementIcon;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView getVerificationCode;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView loginWithAccount;

  @NonNull
  public final TextView loginWithVerificationCode;

  @NonNull
  public final ClearEditText password;

  @NonNull
  public final ImageView qqLogin;

  @NonNull
  public final LinearLayout signAreaCodeLl;

  @NonNull
  public final TextView signAreaCodeTv;

  @NonNull
  public final TextView signUpAccount;

  @NonNull
  public final ImageView sinaLogin;

  @NonNull
  public final TitleBarCommon titlebar;

  @NonNull
  public final ClearEditText username;

  @NonNull
  public final TextView verificationMention;

  @NonNull
  public final ImageView wechatLogin;

  /**
   * Private so that bind is the single place that checks each view before it is stored; arguments
   * follow the field order.
   */
  private FragmentLoginBinding(@NonNull HideSoftLinearLayout rootView,
      @NonNull LinearLayout accountLoginMention, @NonNull ImageView agreementIcon,
      @NonNull TextView agreementText, @NonNull LinearLayout bottomView, @NonNull View divider,
      @NonNull TextView forgetPassword, @NonNull TextView getVerificationCode,
      @NonNull TextView login, @NonNull TextView loginWithAccount,
      @NonNull TextView loginWithVerificationCode, @NonNull ClearEditText password,
      @NonNull ImageView qqLogin, @NonNull LinearLayout signAreaCodeLl,
      @NonNull TextView signAreaCodeTv, @NonNull TextView signUpAccount,
      @NonNull ImageView sinaLogin, @NonNull TitleBarCommon titlebar,
      @NonNull ClearEditText username, @NonNull TextView verificationMention,
      @NonNull ImageView wechatLogin) {
    this.rootView = rootView;
    this.accountLoginMention = accountLoginMention;
    this.agreementIcon = agreementIcon;
    this.agreementText = agreementText;
    this.bottomView = bottomView;
    this.divider = divider;
    this.forgetPassword = forgetPassword;
    this.getVerificationCode = getVerificationCode;
    this.login = login;
    this.loginWithAccount = loginWithAccount;
    this.loginWithVerificationCode = loginWithVerificationCode;
    this.password = password;
    this.qqLogin = qqLogin;
    this.signAreaCodeLl = signAreaCodeLl;
    this.signAreaCodeTv = signAreaCodeTv;
    this.signUpAccount = signUpAccount;
    this.sinaLogin = sinaLogin;
    this.titlebar = titlebar;
    this.username = username;
    this.verificationMention = verificationMention;
    this.wechatLogin = wechatLogin;
  }

  /**
   * Overrides ViewBinding.getRoot, which returns View, with a narrower return type so callers get
   * the HideSoftLinearLayout without a cast.
   */
  @Override
  @NonNull
  public HideSoftLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params from the root's layout_
    // attributes; they come from whatever container the caller later adds the root to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because LayoutInflater returns the parent, not the layout root,
    // when attaching, and bind needs the root; the addView below does the attaching afterwards.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order inside a labelled block, and the first null breaks out past
   * the return to the throw, so when several views are absent only the earliest in this order is
   * reported.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_login_mention;
      // findChildViewById searches only below the root and returns null when nothing has the id;
      // because the result is cast to the local's type, a view of another class with this id fails
      // with ClassCastException rather than null.
      LinearLayout accountLoginMention = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginMention == null) {
        break missingId;
      }

      id = R.id.agreement_icon;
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.forget_password;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.get_verification_code;
      TextView getVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (getVerificationCode == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_with_account;
      TextView loginWithAccount = ViewBindings.findChildViewById(rootView, id);
      if (loginWithAccount == null) {
        break missingId;
      }

      id = R.id.login_with_verification_code;
      TextView loginWithVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (loginWithVerificationCode == null) {
        break missingId;
      }

      id = R.id.password;
      ClearEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.qq_login;
      ImageView qqLogin = ViewBindings.findChildViewById(rootView, id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.sign_area_code_ll;
      LinearLayout signAreaCodeLl = ViewBindings.findChildViewById(rootView, id);
      if (signAreaCodeLl == null) {
        break missingId;
      }

      id = R.id.sign_area_code_tv;
      TextView signAreaCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (signAreaCodeTv == null) {
        break missingId;
      }

      id = R.id.sign_up_account;
      TextView signUpAccount = ViewBindings.findChildViewById(rootView, id);
      if (signUpAccount == null) {
        break missingId;
      }

      id = R.id.sina_login;
      ImageView sinaLogin = ViewBindings.findChildViewById(rootView, id);
      if (sinaLogin == null) {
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

      id = R.id.verification_mention;
      TextView verificationMention = ViewBindings.findChildViewById(rootView, id);
      if (verificationMention == null) {
        break missingId;
      }

      id = R.id.wechat_login;
      ImageView wechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (wechatLogin == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds, so a root of another type passes all
      // null checks and fails here with ClassCastException.
      return new FragmentLoginBinding((HideSoftLinearLayout) rootView, accountLoginMention,
          agreementIcon, agreementText, bottomView, divider, forgetPassword, getVerificationCode,
          login, loginWithAccount, loginWithVerificationCode, password, qqLogin, signAreaCodeLl,
          signAreaCodeTv, signUpAccount, sinaLogin, titlebar, username, verificationMention,
          wechatLogin);
    }
    // Reached only through a break, so id is the lookup that returned null: if agreement_text is
    // absent, the first two lookups succeed, id stays R.id.agreement_text, and getResourceName
    // gives its package-qualified name ending in id/agreement_text.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and a layout that lacks a view fails
    // as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
