/*
 * Binds the phone-verification sign-up fragment's views to its fields and its click and text
 * handlers. The constructor finds each view by id, assigns the typed view to the target where a
 * field exists, and attaches debounced click listeners or text watchers that call target methods.
 * It keeps each listener-bearing view and both watchers so unbind() can remove them, and unbind()
 * may run only once.
 */
package com.evmerel.android.app.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlatAfterSignUpFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind(); a null value marks the bindings as already released.
   */
  private PlatAfterSignUpFragment target;

  private View viewGetVerify;

  private View viewPhone;

  /**
   * Retained so the same instance can be passed to removeTextChangedListener; the code field's
   * watcher below is kept for the same reason.
   */
  private TextWatcher phoneTextWatcher;

  private View viewVerifyNum;

  private TextWatcher verifyNumTextWatcher;

  private View viewLogin;

  private View viewAreaCode;

  private View viewAskHelp;

  private View viewRelate;

  private View viewBack;

  /**
   * Any missing id or wrong view type makes Butter Knife's Utils fail with an exception naming the
   * quoted description.
   */
  @UiThread
  public PlatAfterSignUpFragment_ViewBinding(PlatAfterSignUpFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, 2131362442, "field 'mGetVerify' and method 'getVerify'");
    target.mGetVerify = Utils.castView(view, 2131362442, "field 'mGetVerify'", TextView.class);
    viewGetVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerify();
      }
    });
    view = Utils.findRequiredView(source, 2131362522, "field 'mPhone' and method 'change'");
    target.mPhone = Utils.castView(view, 2131362522, "field 'mPhone'", TextView.class);
    viewPhone = view;
    // Both the phone watcher and the code watcher call change(), so the login button's background
    // updates on an edit to either field.
    phoneTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, 2131362612, "field 'mVerifyNum' and method 'change'");
    target.mVerifyNum = Utils.castView(view, 2131362612, "field 'mVerifyNum'", TextView.class);
    viewVerifyNum = view;
    verifyNumTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(verifyNumTextWatcher);
    view = Utils.findRequiredView(source, 2131362751, "field 'mLogin' and method 'login'");
    target.mLogin = Utils.castView(view, 2131362751, "field 'mLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // The area-code row opens the area-code screen; its text view below is bound for display only.
    view = Utils.findRequiredView(source, 2131363141, "field 'areaCodeLl' and method 'toAreaCodeFragment'");
    target.areaCodeLl = Utils.castView(view, 2131363141, "field 'areaCodeLl'", LinearLayout.class);
    viewAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAreaCodeFragment();
      }
    });
    target.areaCodeTv = Utils.findRequiredViewAsType(source, 2131363142, "field 'areaCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, 2131363046, "field 'mAskHelp' and method 'showAskDialogFragment'");
    target.mAskHelp = Utils.castView(view, 2131363046, "field 'mAskHelp'", ImageView.class);
    viewAskHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAskDialogFragment();
      }
    });
    // The relate and back views have no target field, so the only reference to them is kept here,
    // where unbind() needs it.
    view = Utils.findRequiredView(source, 2131362547, "method 'relate'");
    viewRelate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relate();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatAfterSignUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind() fails at the check above instead of
    // touching released views.
    this.target = null;

    target.mTitle = null;
    target.mGetVerify = null;
    target.mPhone = null;
    target.mVerifyNum = null;
    target.mLogin = null;
    target.areaCodeLl = null;
    target.areaCodeTv = null;
    target.mAskHelp = null;

    // Each listener is removed before its reference is dropped, since the listeners capture the
    // target and would keep it reachable from the views.
    viewGetVerify.setOnClickListener(null);
    viewGetVerify = null;
    ((TextView) viewPhone).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    viewPhone = null;
    ((TextView) viewVerifyNum).removeTextChangedListener(verifyNumTextWatcher);
    verifyNumTextWatcher = null;
    viewVerifyNum = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewAskHelp.setOnClickListener(null);
    viewAskHelp = null;
    viewRelate.setOnClickListener(null);
    viewRelate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
