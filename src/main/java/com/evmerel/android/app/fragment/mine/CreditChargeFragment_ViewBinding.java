/*
 * Binds a CreditChargeFragment to an inflated view. The constructor fills mEditText from the view
 * tree and wires the confirm button to target.confirm(). unbind() later clears both, so the
 * fragment no longer references those views.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ClearEditText;

public class CreditChargeFragment_ViewBinding implements Unbinder {
  private CreditChargeFragment target;

  @UiThread
  public CreditChargeFragment_ViewBinding(final CreditChargeFragment target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.id_edit, "field 'mEditText'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_confirm, "method 'confirm'");
    // The clicked view is kept in a field so that unbind() can detach its listener.
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View finderView) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditChargeFragment target = this.target;
    // unbind() works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;

    view.setOnClickListener(null);
    view = null;
  }

  private View view;
}
