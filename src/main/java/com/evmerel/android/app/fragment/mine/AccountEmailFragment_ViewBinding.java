/*
 * Connects an AccountEmailFragment to its layout. It fills the title, right-text, email-input and
 * junk-notice fields, routes clicks on the right text to save and clicks on back to back, and
 * calls changeRightText on every change to the email input. The view, watcher and listener
 * references are kept so that unbind can detach them; unbind works once and throws on a repeat.
 */
package com.evmerel.android.app.fragment.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AccountEmailFragment_ViewBinding implements Unbinder {
  private AccountEmailFragment target;
  
  private View viewBack;
  
  private View viewEditText;
  
  private TextWatcher editTextWatcher;
  
  private View viewRightText;
  
  @UiThread
  public AccountEmailFragment_ViewBinding(final AccountEmailFragment target, View source) {
    this.target = target;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // One lookup serves both the field and the click target, so the description names both.
    View view = Utils.findRequiredView(source, R.id.id_right_text, "field 'mRightText' and method 'save'");
    target.mRightText = Utils.castView(view, R.id.id_right_text, "field 'mRightText'", TextView.class);
    this.viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.save();
          }
        });
    view = Utils.findRequiredView(source, R.id.input_your_email, "field 'mEditText' and method 'changeRightText'");
    // castView fails if the view at this id is not an EditText.
    target.mEditText = Utils.castView(view, R.id.input_your_email, "field 'mEditText'", EditText.class);
    this.viewEditText = view;
    // Only onTextChanged acts. The watcher is held in a field because removing it needs the same
    // instance.
    this.editTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {}
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.changeRightText();
        }
      };
    ((TextView)view).addTextChangedListener(this.editTextWatcher);
    target.mNoticeJunkEmail = Utils.findRequiredViewAsType(source, R.id.notice_junk_email, "field 'mNoticeJunkEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    this.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.back();
          }
        });
  }
  
  /**
   * CallSuper requires any overriding subclass to call this; subclassing is possible because the
   * class is not final.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountEmailFragment accountEmailFragment = this.target;
    if (accountEmailFragment != null) {
      this.target = null;
      accountEmailFragment.mTitle = null;
      accountEmailFragment.mRightText = null;
      accountEmailFragment.mEditText = null;
      accountEmailFragment.mNoticeJunkEmail = null;
      // Listeners are detached before references are dropped, and the text watcher is removed
      // using the same instance that the constructor added.
      this.viewRightText.setOnClickListener(null);
      this.viewRightText = null;
      ((TextView)this.viewEditText).removeTextChangedListener(this.editTextWatcher);
      this.editTextWatcher = null;
      this.viewEditText = null;
      this.viewBack.setOnClickListener(null);
      this.viewBack = null;
      return;
    } 
    // Reached only when target is already null from an earlier unbind.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
