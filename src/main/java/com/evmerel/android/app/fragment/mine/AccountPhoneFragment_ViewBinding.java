/*
 * Connects AccountPhoneFragment's annotated fields and handlers to its layout. The code field gets
 * a TextWatcher that calls changeBind on every edit. The send code label calls sendVerifyNum and
 * the save label calls bind, both through debounced click listeners. The views and the watcher are
 * kept so that unbind can detach them. unbind may be called once.
 */
package com.evmerel.android.app.fragment.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AccountPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private AccountPhoneFragment target;

  /**
   * Save label, kept to clear its click listener.
   */
  private View rightTextView;

  /**
   * Code input view, kept so the same watcher can be removed from it.
   */
  private View passwordView;

  /**
   * The same instance must be passed to removeTextChangedListener, so it is stored here rather
   * than created inline.
   */
  private TextWatcher textWatcher;

  /**
   * Send code label, kept to clear its click listener.
   */
  private View verifyNumView;

  @UiThread
  public AccountPhoneFragment_ViewBinding(final AccountPhoneFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.id_phone, "field 'mPhone'", TextView.class);
    View view;
    // One lookup serves both the mPassword field and the changeBind handler; castView throws if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'changeBind'");
    target.mPassword = Utils.castView(view, R.id.password, "field 'mPassword'", TextView.class);
    passwordView = view;
    // Only onTextChanged forwards to the fragment, so changeBind sees the text as it stands after
    // each edit.
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.changeBind();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.id_send_verify_num, "field 'mVerifyNum' and method 'sendVerifyNum'");
    target.mVerifyNum = Utils.castView(view, R.id.id_send_verify_num, "field 'mVerifyNum'", TextView.class);
    verifyNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendVerifyNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_right_text, "field 'mRightText' and method 'bind'");
    target.mRightText = Utils.castView(view, R.id.id_right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bind();
      }
    });
    // The area code row gets no handler here, because the fragment sets its click listener itself
    // in onChildCreateView.
    target.accountAreaCodeLl = Utils.findRequiredViewAsType(source, R.id.account_area_code_ll, "field 'accountAreaCodeLl'", LinearLayout.class);
    target.accountAreaCodeTv = Utils.findRequiredViewAsType(source, R.id.account_area_code_tv, "field 'accountAreaCodeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call finds null and throws.
    AccountPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPhone = null;
    target.mPassword = null;
    target.mVerifyNum = null;
    target.mRightText = null;
    target.accountAreaCodeLl = null;
    target.accountAreaCodeTv = null;

    ((TextView) passwordView).removeTextChangedListener(textWatcher);
    // The watcher was just removed from the code view; dropping these references releases the
    // fragment captured inside it.
    textWatcher = null;
    passwordView = null;
    verifyNumView.setOnClickListener(null);
    verifyNumView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
