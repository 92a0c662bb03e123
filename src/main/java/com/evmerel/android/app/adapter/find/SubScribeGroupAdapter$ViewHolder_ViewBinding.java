/*
 * Connects SubScribeGroupAdapter.ViewHolder's annotated fields to the views in its card layout,
 * and clears them again in unbind. The constructor takes the inflated item view as source and runs
 * on the UI thread; unbind can succeed only once.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShadowLayout;

public class SubScribeGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubScribeGroupAdapter.ViewHolder target;

  @UiThread
  public SubScribeGroupAdapter$ViewHolder_ViewBinding(SubScribeGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type throws instead of leaving
    // the field null.
    target.subscriptonLeftIcon = Utils.findRequiredViewAsType(source, R.id.subscripton_left_icon, "field 'subscriptonLeftIcon'", ImageView.class);
    target.subscriptonText = Utils.findRequiredViewAsType(source, R.id.subscripton_text, "field 'subscriptonText'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.subscripiton_title, "field 'title'", TextView.class);
    target.subscriptionRightIcon = Utils.findRequiredViewAsType(source, R.id.subscripiton_right_icon, "field 'subscriptionRightIcon'", ImageView.class);
    target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubScribeGroupAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views.
    target.subscriptonLeftIcon = null;
    target.subscriptonText = null;
    target.recyclerview = null;
    target.title = null;
    target.subscriptionRightIcon = null;
    target.shadowLayout = null;
  }
}
