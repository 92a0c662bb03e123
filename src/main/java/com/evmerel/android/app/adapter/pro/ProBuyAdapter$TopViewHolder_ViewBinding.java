/*
 * Connects the eight view fields of ProBuyAdapter.TopViewHolder to views found under its item
 * view, and later releases them. ButterKnife.bind in the holder's constructor finds this class by
 * the holder's class name plus _ViewBinding, so the two names must stay in step. The ids used here
 * must match the holder's @BindView annotations.
 */
package com.evmerel.android.app.adapter.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.widget.ShadowConstraintLayout;
import com.evmerel.android.app.widget.ShadowTextView2;

public class ProBuyAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private ProBuyAdapter.TopViewHolder target;

  @UiThread
  public ProBuyAdapter$TopViewHolder_ViewBinding(ProBuyAdapter.TopViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view has another type, and the
    // quoted field name is used in that error message.
    target.loginLayout = Utils.findRequiredViewAsType(source, 2131362753, "field 'loginLayout'", ShadowConstraintLayout.class);
    target.loginImmediate = Utils.findRequiredViewAsType(source, 2131362752, "field 'loginImmediate'", ShadowTextView2.class);
    target.userName = Utils.findRequiredViewAsType(source, 2131363374, "field 'userName'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, 2131361967, "field 'avatar'", ImageView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, 2131362934, "field 'phoneNumber'", TextView.class);
    target.unLoginDescription = Utils.findRequiredViewAsType(source, 2131363359, "field 'unLoginDescription'", TextView.class);
    target.vipTimeEnd = Utils.findRequiredViewAsType(source, 2131363418, "field 'vipTimeEnd'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, 2131363416, "field 'vipIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProBuyAdapter.TopViewHolder target = this.target;
    // Binding can be undone only once, and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first drops this object's hold on the holder before its fields are nulled.
    this.target = null;

    target.loginLayout = null;
    target.loginImmediate = null;
    target.userName = null;
    target.avatar = null;
    target.phoneNumber = null;
    target.unLoginDescription = null;
    target.vipTimeEnd = null;
    target.vipIcon = null;
  }
}
