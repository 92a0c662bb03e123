// ButterKnife 10 binding of IdentityAdapter.IdentityViewHolder, written for this project in the form the ButterKnife
// annotation processor gives: it finds the @BindView views and wires the @OnClick methods.
package com.evmerel.android.app.adapter.identityandinterest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.IdentityLinearLayout;

/**
 * Binds the image, the custom linear layout and the title of an IdentityAdapter.IdentityViewHolder
 * from its item view, and releases them in unbind.
 */
public class IdentityAdapter$IdentityViewHolder_ViewBinding implements Unbinder {
  private IdentityAdapter.IdentityViewHolder target;

  @UiThread
  public IdentityAdapter$IdentityViewHolder_ViewBinding(final IdentityAdapter.IdentityViewHolder target, View source) {
    this.target = target;

    target.identityImg = Utils.findRequiredViewAsType(source, R.id.identity_img, "field 'identityImg'", ImageView.class);
    // The view at this id must be the project's IdentityLinearLayout or a subclass of it. Any
    // other class makes the required lookup throw, and the error names the field.
    target.identityLinear = Utils.findRequiredViewAsType(source, R.id.identity_linear, "field 'identityLinear'", IdentityLinearLayout.class);
    target.identityTitle = Utils.findRequiredViewAsType(source, R.id.identity_title, "field 'identityTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAdapter.IdentityViewHolder target = this.target;
    // A repeated unbind throws. The target reference is dropped first, so after one call the
    // binding no longer points at the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.identityImg = null;
    target.identityLinear = null;
    target.identityTitle = null;
  }
}
