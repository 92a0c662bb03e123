/*
 * Binds the seven views of a product row to a LiveProductAdapter.ViewHolder by id, and clears them
 * again. The constructor looks up each view in the row's root and assigns it to the holder's
 * matching field. unbind nulls every field and the holder reference, and it works only once.
 */
package com.evmerel.android.app.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class LiveProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveProductAdapter.ViewHolder holder;

  @UiThread
  public LiveProductAdapter$ViewHolder_ViewBinding(LiveProductAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Throws if the id is not found under source or the view is not of the given type, and names
    // the field in the message.
    holder.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    holder.idNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'idNumber'", TextView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.proPricePre = Utils.findRequiredViewAsType(source, R.id.pro_price_pre, "field 'proPricePre'", TextView.class);
    holder.proPrice = Utils.findRequiredViewAsType(source, R.id.pro_price, "field 'proPrice'", TextView.class);
    holder.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    holder.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    LiveProductAdapter.ViewHolder holder = this.holder;
    // A second unbind call finds the reference already null and fails here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind hits the check above.
    this.holder = null;

    holder.avatar = null;
    holder.idNumber = null;
    holder.title = null;
    holder.proPricePre = null;
    holder.proPrice = null;
    holder.originalPrice = null;
    holder.buy = null;
  }
}
