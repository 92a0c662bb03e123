/*
 * Connects FindPasswordByPhoneFragment to its inflated layout. The constructor looks up each view
 * by id and fills the fragment's fields. It also attaches four text watchers that all call
 * change(), and debounced click listeners for the send-code, submit, help, area code,
 * switch-to-email and back views. Each view that received a listener is also kept here, so unbind
 * can detach it after the fragment's fields are cleared. The changeEmail and back views have no
 * field in the fragment, so they exist only in this binding. unbind works only once; a second call
 * throws.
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

import butterknife.Unbinder;

import com.evmerel.android.app.R;

public class FindPasswordByPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and so marks the bindings as cleared.
   */
  private FindPasswordByPhoneFragment target;

  /**
   * Each input field is paired with its own watcher so that the exact instance can be removed
   * later.
   */
  private View viewPhone;

  private TextWatcher phoneTextWatcher;

  private View viewVerifyNum;

  private TextWatcher verifyNumTextWatcher;

  private View viewSendVerifyNum;

  private View viewPassword;

  private TextWatcher passwordTextWatcher;

  private View viewVerifyPassword;

  private TextWatcher verifyPasswordTextWatcher;

  private View viewSubmit;

  private View viewHelp;

  private View viewAreaCodeLl;

  /**
   * Kept only for its click listener, since the fragment has no field for this view.
   */
  private View viewChangeEmail;

  /**
   * Like the switch-to-email view, the back button is held here only so its listener can be
   * removed.
   */
  private View viewBack;

  /**
   * Expects the layout inflated for target as source. Each lookup throws with a message naming the
   * field or method when an id is missing.
   */
  @UiThread
  public FindPasswordByPhoneFragment_ViewBinding(final FindPasswordByPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    // The title needs no listener, so it is found and typed in one call and not stored here.
    target.mTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.phone, "field 'mPhone' and method 'change'");
    target.mPhone = butterknife.internal.Utils.castView(view, R.id.phone, "field 'mPhone'", TextView.class);
    viewPhone = view;
    // This watcher and the three after it forward every change to the same change() method, so an
    // edit in any of the four fields recomputes the submit button look.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.change();
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verify_num, "field 'mVerifyNum' and method 'change'");
    target.mVerifyNum = butterknife.internal.Utils.castView(view, R.id.verify_num, "field 'mVerifyNum'", TextView.class);
    viewVerifyNum = view;
    verifyNumTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.change();
      }
    };
    ((TextView) view).addTextChangedListener(verifyNumTextWatcher);
    // The send-code view gets a field and a click handler but no watcher, so its label changes
    // never trigger change().
    view = butterknife.internal.Utils.findRequiredView(source, R.id.send_verify_num, "field 'mSendVerifyNum' and method 'sendVerifyNum'");
    target.mSendVerifyNum = butterknife.internal.Utils.castView(view, R.id.send_verify_num, "field 'mSendVerifyNum'", TextView.class);
    viewSendVerifyNum = view;
    // Debouncing drops quick repeat taps, which limits duplicate captcha requests before the
    // fragment's own label check runs.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendVerifyNum();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'change'");
    target.mPassword = butterknife.internal.Utils.castView(view, R.id.password, "field 'mPassword'", TextView.class);
    viewPassword = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.change();
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verify_password, "field 'mVerifyPassword' and method 'change'");
    target.mVerifyPassword = butterknife.internal.Utils.castView(view, R.id.verify_password, "field 'mVerifyPassword'", TextView.class);
    viewVerifyPassword = view;
    verifyPasswordTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.change();
      }
    };
    ((TextView) view).addTextChangedListener(verifyPasswordTextWatcher);
    // The handler is bound to the method name submmit exactly as it is spelled in the fragment.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submmit'");
    target.mSubmit = butterknife.internal.Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submmit();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.help, "field 'mHelp' and method 'help'");
    target.mHelp = butterknife.internal.Utils.castView(view, R.id.help, "field 'mHelp'", ImageView.class);
    viewHelp = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.help();
      }
    });
    // areaCodeTv is display only; the click listener goes on the enclosing areaCodeLl layout.
    target.areaCodeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.areaCodeTv, "field 'areaCodeTv'", TextView.class);
    // castView confirms the container really is a LinearLayout before the field is assigned.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.areaCodeLl, "field 'areaCodeLl' and method 'setAreaCodeLl'");
    target.areaCodeLl = butterknife.internal.Utils.castView(view, R.id.areaCodeLl, "field 'areaCodeLl'", LinearLayout.class);
    viewAreaCodeLl = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAreaCodeLl();
      }
    });
    // Only the method is bound here, so a missing changeEmail id still throws, but no fragment
    // field is set.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.changeEmail, "method 'changeEmail'");
    viewChangeEmail = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeEmail();
      }
    });
    // Back is bound the same method-only way, forwarding to the fragment's back().
    view = butterknife.internal.Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * Must be called once, after the constructor, to release every listener and field it set up.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindPasswordByPhoneFragment target = this.target;
    // A repeat call fails here before any cleared view could be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fragment fields that the constructor assigned are nulled, so the fragment keeps no
    // views after unbinding.
    target.mTitle = null;
    target.mPhone = null;
    target.mVerifyNum = null;
    target.mSendVerifyNum = null;
    target.mPassword = null;
    target.mVerifyPassword = null;
    target.mSubmit = null;
    target.mHelp = null;
    target.areaCodeTv = null;
    target.areaCodeLl = null;

    ((TextView) viewPhone).removeTextChangedListener(phoneTextWatcher);
    // Each watcher is removed from its own stored view before both references are dropped; the
    // fragment's fields are already null at this point.
    phoneTextWatcher = null;
    viewPhone = null;
    ((TextView) viewVerifyNum).removeTextChangedListener(verifyNumTextWatcher);
    verifyNumTextWatcher = null;
    viewVerifyNum = null;
    // Click listeners are cleared from the stored views in the same way, including the two views
    // that have no fragment field.
    viewSendVerifyNum.setOnClickListener(null);
    viewSendVerifyNum = null;
    ((TextView) viewPassword).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    viewPassword = null;
    ((TextView) viewVerifyPassword).removeTextChangedListener(verifyPasswordTextWatcher);
    verifyPasswordTextWatcher = null;
    viewVerifyPassword = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewAreaCodeLl.setOnClickListener(null);
    viewAreaCodeLl = null;
    viewChangeEmail.setOnClickListener(null);
    viewChangeEmail = null;
    // The back view is the last one released; after this the binding holds no references.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
