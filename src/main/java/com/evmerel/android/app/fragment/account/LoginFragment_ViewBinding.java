/*
 * Binds a login fragment's views to its fields and routes their clicks and text edits to its
 * methods. The constructor looks up each view by resource id, stores it on the target, and for
 * interactive views attaches a listener that calls a named target method. It keeps its own copy of
 * every listener-bearing view and of both text watchers so that unbind() can detach exactly those
 * listeners later. The constructor must run once after the layout is inflated, and unbind() at
 * most once after that.
 */
package com.evmerel.android.app.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(); a null value here is how a second
   * unbind() call is detected.
   */
  private LoginFragment target;

  /**
   * This and the other retained view fields hold the view only so that unbind() can remove its
   * listener; the target's own fields are nulled separately.
   */
  private View viewBack;

  private View viewHelp;

  private View viewLoginWithAccount;

  private View viewLoginWithVerificationCode;

  private View viewSignAreaCode;

  private View viewAccount;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added; a new
   * instance would not be removed.
   */
  private TextWatcher accountTextWatcher;

  private View viewPassWord;

  private TextWatcher passWordTextWatcher;

  private View viewLogin;

  private View viewSignUp;

  private View viewForgetPassWord;

  private View viewWechatLogin;

  private View viewSinaLogin;

  private View viewQqLogin;

  private View viewGetVerificationCode;

  /**
   * Butter Knife's Utils fails with an exception carrying the quoted description if a required id
   * is absent from the layout or the view is not of the given type, so a layout change that drops
   * one of these ids breaks binding at startup rather than later.
   */
  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // The title bar gets no listener, so no view reference is retained for it.
    target.mTitleBar = Utils.findRequiredViewAsType(source, 2131363307, "field 'mTitleBar'", RelativeLayout.class);
    // One local is reused for every listener-bearing view; each block copies it into its own field
    // before the next lookup overwrites it.
    View view;
    // The lookup and the cast are separate steps so the uncast View can be kept in viewBack and
    // the listener attached to it.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackView' and method 'back'");
    target.mBackView = Utils.castView(view, R.id.back, "field 'mBackView'", ImageView.class);
    viewBack = view;
    // A debouncing listener drops a click that arrives before Butter Knife re-enables clicks on
    // the main thread, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, 2131363046, "field 'mHelpView' and method 'help'");
    target.mHelpView = Utils.castView(view, 2131363046, "field 'mHelpView'", ImageView.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, 2131362754, "field 'mLoginWithAccount' and method 'loginWithAccount'");
    target.mLoginWithAccount = Utils.castView(view, 2131362754, "field 'mLoginWithAccount'", TextView.class);
    viewLoginWithAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithAccount();
      }
    });
    view = Utils.findRequiredView(source, 2131362755, "field 'mLoginWithVerificationCode' and method 'loginWithVerificationCode'");
    target.mLoginWithVerificationCode = Utils.castView(view, 2131362755, "field 'mLoginWithVerificationCode'", TextView.class);
    viewLoginWithVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, 2131363137, "field 'mSignAreaCodeLL' and method 'clickSignAreaCode'");
    target.mSignAreaCodeLL = Utils.castView(view, 2131363137, "field 'mSignAreaCodeLL'", LinearLayout.class);
    viewSignAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSignAreaCode();
      }
    });
    // The area-code text is bound for display only; clicks go to the enclosing layout bound just
    // above.
    target.mSignAreaCodeTv = Utils.findRequiredViewAsType(source, 2131363138, "field 'mSignAreaCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, 2131363376, "field 'mAccountView' and method 'change'");
    target.mAccountView = Utils.castView(view, 2131363376, "field 'mAccountView'", ClearEditText.class);
    viewAccount = view;
    // Only onTextChanged does anything; the account field and the password field below both call
    // the same change(), so the target re-evaluates on an edit to either one.
    accountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.change();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(accountTextWatcher);
    // Bound like the account field, with a separate watcher instance so each can be removed from
    // its own view.
    view = Utils.findRequiredView(source, 2131362926, "field 'mPassWordView' and method 'change'");
    target.mPassWordView = Utils.castView(view, 2131362926, "field 'mPassWordView'", ClearEditText.class);
    viewPassWord = view;
    passWordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.change();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passWordTextWatcher);
    // Login and the rows below follow the same find, cast, keep and attach pattern, each calling a
    // different target method.
    view = Utils.findRequiredView(source, 2131362751, "field 'mLoginView' and method 'login'");
    target.mLoginView = Utils.castView(view, 2131362751, "field 'mLoginView'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, 2131363140, "field 'mSignUpView' and method 'signUp'");
    target.mSignUpView = Utils.castView(view, 2131363140, "field 'mSignUpView'", TextView.class);
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    view = Utils.findRequiredView(source, 2131362294, "field 'mForgetPassWordView' and method 'forgetPassword'");
    target.mForgetPassWordView = Utils.castView(view, 2131362294, "field 'mForgetPassWordView'", TextView.class);
    viewForgetPassWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, 2131363428, "field 'mWechatLogin' and method 'wechatLogin'");
    target.mWechatLogin = Utils.castView(view, 2131363428, "field 'mWechatLogin'", TextView.class);
    viewWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin();
      }
    });
    view = Utils.findRequiredView(source, 2131363143, "field 'mSinaLogin' and method 'sinaLogin'");
    target.mSinaLogin = Utils.castView(view, 2131363143, "field 'mSinaLogin'", TextView.class);
    viewSinaLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sinaLogin();
      }
    });
    view = Utils.findRequiredView(source, 2131363005, "field 'mQQLogin' and method 'qqLogin'");
    target.mQQLogin = Utils.castView(view, 2131363005, "field 'mQQLogin'", TextView.class);
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin();
      }
    });
    view = Utils.findRequiredView(source, 2131362301, "field 'mGetVerificationCode' and method 'getVerificationCode'");
    target.mGetVerificationCode = Utils.castView(view, 2131362301, "field 'mGetVerificationCode'", TextView.class);
    viewGetVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    // These two views are bound without listeners, so unbind() only clears the target fields for
    // them.
    target.mAccountLoginMention = Utils.findRequiredViewAsType(source, 2131361857, "field 'mAccountLoginMention'", LinearLayout.class);
    target.mVerificationMention = Utils.findRequiredViewAsType(source, 2131363380, "field 'mVerificationMention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields drops its references to views from the layout that was bound.
    target.mTitleBar = null;
    target.mBackView = null;
    target.mHelpView = null;
    target.mLoginWithAccount = null;
    target.mLoginWithVerificationCode = null;
    target.mSignAreaCodeLL = null;
    target.mSignAreaCodeTv = null;
    target.mAccountView = null;
    target.mPassWordView = null;
    target.mLoginView = null;
    target.mSignUpView = null;
    target.mForgetPassWordView = null;
    target.mWechatLogin = null;
    target.mSinaLogin = null;
    target.mQQLogin = null;
    target.mGetVerificationCode = null;
    target.mAccountLoginMention = null;
    target.mVerificationMention = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // capture the target and would keep it reachable from the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewLoginWithAccount.setOnClickListener(null);
    viewLoginWithAccount = null;
    viewLoginWithVerificationCode.setOnClickListener(null);
    viewLoginWithVerificationCode = null;
    viewSignAreaCode.setOnClickListener(null);
    viewSignAreaCode = null;
    ((TextView) viewAccount).removeTextChangedListener(accountTextWatcher);
    // The watcher is nulled only after removal; nulling it first would pass null to
    // removeTextChangedListener and leave the original watcher attached.
    accountTextWatcher = null;
    viewAccount = null;
    ((TextView) viewPassWord).removeTextChangedListener(passWordTextWatcher);
    passWordTextWatcher = null;
    viewPassWord = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewForgetPassWord.setOnClickListener(null);
    viewForgetPassWord = null;
    viewWechatLogin.setOnClickListener(null);
    viewWechatLogin = null;
    viewSinaLogin.setOnClickListener(null);
    viewSinaLogin = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewGetVerificationCode.setOnClickListener(null);
    viewGetVerificationCode = null;
  }
}
