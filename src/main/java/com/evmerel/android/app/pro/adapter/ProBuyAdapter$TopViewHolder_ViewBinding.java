/*
 * Connects the eight header fields of a ProBuyAdapter.TopViewHolder to views found by id under the
 * header view. unbind releases them by setting each field to null. The header relies on these
 * fields to switch between the logged-in block and the logged-out prompt, so all eight ids must
 * exist in its layout.
 */
package com.evmerel.android.app.pro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShadowConstraintLayout;
import com.evmerel.android.app.widget.ShadowTextView2;

public class ProBuyAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private ProBuyAdapter.TopViewHolder target;

  @UiThread
  public ProBuyAdapter$TopViewHolder_ViewBinding(ProBuyAdapter.TopViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the id is missing or the view is not of the
    // requested class, such as the custom shadow widgets.
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", ShadowConstraintLayout.class);
    target.loginImmediate = Utils.findRequiredViewAsType(source, R.id.login_immediate, "field 'loginImmediate'", ShadowTextView2.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.unLoginDescription = Utils.findRequiredViewAsType(source, R.id.unlogin_description, "field 'unLoginDescription'", TextView.class);
    target.vipTimeEnd = Utils.findRequiredViewAsType(source, R.id.vip_time_end, "field 'vipTimeEnd'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProBuyAdapter.TopViewHolder target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set above is cleared here, so the holder keeps no view references after
    // unbinding.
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
