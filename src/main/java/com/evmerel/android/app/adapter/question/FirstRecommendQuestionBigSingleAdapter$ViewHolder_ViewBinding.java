/*
 * Connects each field of the big single adapter's ViewHolder to its view in the card layout, and
 * clears those fields again. The constructor looks up eleven views by id under source and casts
 * each one to the type of its field. unbind nulls the same eleven fields and can run only once for
 * each binding.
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

public class FirstRecommendQuestionBigSingleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the ViewHolder whose fields were filled, and becomes null as soon as unbind starts.
   */
  private FirstRecommendQuestionBigSingleAdapter.ViewHolder target;

  @UiThread
  public FirstRecommendQuestionBigSingleAdapter$ViewHolder_ViewBinding(
      FirstRecommendQuestionBigSingleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is absent or has another view
    // type. item_question_72_group_big must therefore contain all eleven ids.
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
    FirstRecommendQuestionBigSingleAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so a binding can be cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the card's views be released while the holder object stays
    // reachable.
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
