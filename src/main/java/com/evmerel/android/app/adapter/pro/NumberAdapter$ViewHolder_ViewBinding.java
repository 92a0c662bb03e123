// ButterKnife 10 binding of NumberAdapter.ViewHolder, written for this project in the form the ButterKnife
// annotation processor gives: it finds the @BindView views and wires the @OnClick methods.
package com.evmerel.android.app.adapter.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NumberAnimTextView;

/**
 * Binds the icon, animated number, title and increment views of a NumberAdapter.ViewHolder from
 * its item view, and clears them in unbind.
 */
public class NumberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NumberAdapter.ViewHolder target;

  @UiThread
  public NumberAdapter$ViewHolder_ViewBinding(final NumberAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // number is looked up as NumberAnimTextView, so the layout's view at this id must be that
    // widget or a subclass. Otherwise the required lookup throws.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", NumberAnimTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.increment = Utils.findRequiredViewAsType(source, R.id.increment, "field 'increment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberAdapter.ViewHolder target = this.target;
    // Once target is null the bindings count as cleared, so calling unbind a second time throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.number = null;
    target.title = null;
    target.increment = null;
  }
}
