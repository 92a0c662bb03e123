/*
 * Connects FindPasswordByEmailFragment to its inflated layout. The constructor looks up each view
 * by id, stores it in the fragment's fields, and attaches listeners that forward to back, help,
 * change and submit. It also keeps its own reference to each view that received a listener, so
 * unbind can detach exactly those listeners. unbind then nulls the fragment's fields. unbind works
 * only once; a second call throws.
 */
package com.evmerel.android.app.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ClearEditText;

public class FindPasswordByEmailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that bindings were already cleared.
   */
  private FindPasswordByEmailFragment target;

  /**
   * The view references below are kept only so unbind can reach them to remove their listeners.
   */
  private View viewBack;

  private View viewHelp;

  private View viewEmail;

  /**
   * The same watcher instance must be held, because removeTextChangedListener only removes the
   * exact object that was added.
   */
  private TextWatcher emailTextWatcher;

  private View viewSubmit;

  /**
   * Expects source to be the layout inflated for target. Each lookup below throws if an id is
   * missing, and the message names the field and method that needed it.
   */
  @UiThread
  public FindPasswordByEmailFragment_ViewBinding(final FindPasswordByEmailFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails fast with that description if R.id.back is absent from the layout.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    // castView checks that the found view really is an ImageView before it is assigned to the
    // field.
    target.mBack = butterknife.internal.Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap does not call back() twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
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
    // mTitle has no handler, so it is looked up and typed in one step and no separate view
    // reference is kept.
    target.mTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.email, "field 'mEmail' and method 'change'");
    target.mEmail = butterknife.internal.Utils.castView(view, R.id.email, "field 'mEmail'", ClearEditText.class);
    viewEmail = view;
    // Only onTextChanged forwards to the fragment. The new text is already in the field at that
    // point, so change() reads the updated value on every keystroke.
    emailTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    // Submit is wired the same debounced way, which limits duplicate reset requests from quick
    // double taps.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = butterknife.internal.Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  /**
   * Releases everything the constructor attached. It must be called on an instance that has not
   * been unbound yet.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindPasswordByEmailFragment target = this.target;
    // A second unbind fails loudly instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after its layout is gone.
    target.mBack = null;
    target.mHelp = null;
    target.mTitle = null;
    target.mEmail = null;
    target.mSubmit = null;

    // Listeners are removed from the stored views themselves, since the fragment's fields are
    // already null at this point.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    ((TextView) viewEmail).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    viewEmail = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
