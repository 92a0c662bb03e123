/*
 * Connects ChangePasswordFragment to its layout. The constructor stores the title, the new
 * password field and the save label in the fragment. A TextWatcher on the password field calls
 * change after every edit, and debounced click listeners route save and back to the fragment.
 * unbind, allowed once, removes the watcher and the listeners and nulls every reference.
 */
package com.evmerel.android.app.fragment.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private ChangePasswordFragment target;

  /**
   * Password input view, kept so its watcher can be removed later.
   */
  private View newPasswordView;

  /**
   * Stored because removal needs this same instance.
   */
  private TextWatcher textWatcher;

  /**
   * Save label, kept to clear its click listener.
   */
  private View saveView;

  /**
   * Back button, which has no fragment field; kept only for its listener.
   */
  private View backView;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // One lookup serves both mNewPassword and the change handler; castView throws if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.new_password, "field 'mNewPassword' and method 'change'");
    target.mNewPassword = Utils.castView(view, R.id.new_password, "field 'mNewPassword'", TextView.class);
    newPasswordView = view;
    // Only onTextChanged forwards, so change runs once per edit with the updated text.
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.change();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.id_right_text, "field 'mSave' and method 'save'");
    target.mSave = Utils.castView(view, R.id.id_right_text, "field 'mSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before clearing; a repeated call finds null and throws.
    ChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNewPassword = null;
    target.mSave = null;

    ((TextView) newPasswordView).removeTextChangedListener(textWatcher);
    // The watcher was removed just above, so it no longer calls change on a fragment whose views
    // are null.
    textWatcher = null;
    newPasswordView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
