/*
 * Connects the QuestionHorizontalAdapter row holder to its row layout. The constructor finds
 * eleven views by id under source and assigns each, cast to its field type, to the holder. unbind
 * releases them again. The ids listed here must match both the holder's @BindView fields and the
 * inflated layout, or binding fails.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class QuestionHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views. It is non-null between construction and the first unbind, and that
   * null is what marks the bindings as cleared.
   */
  private QuestionHorizontalAdapter.ViewHolder target;

  @UiThread
  public QuestionHorizontalAdapter$ViewHolder_ViewBinding(QuestionHorizontalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of an unexpected class makes the lookup throw with the field name in
    // the message. Layout mismatches therefore fail when the row is bound.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.proPrice = Utils.findRequiredViewAsType(source, R.id.pro_price, "field 'proPrice'", TextView.class);
    target.priceTag = Utils.findRequiredViewAsType(source, R.id.price_tag, "field 'priceTag'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    target.bought = Utils.findRequiredViewAsType(source, R.id.bought, "field 'bought'", ImageView.class);
    target.leftLine = Utils.findRequiredViewAsType(source, R.id.left_line, "field 'leftLine'", TextView.class);
    target.rightLine = Utils.findRequiredViewAsType(source, R.id.right_line, "field 'rightLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionHorizontalAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the holder with no references to the row's views.
    target.image = null;
    target.title = null;
    target.time = null;
    target.price = null;
    target.originalPrice = null;
    target.proPrice = null;
    target.priceTag = null;
    target.priceLayout = null;
    target.bought = null;
    target.leftLine = null;
    target.rightLine = null;
  }
}
