/*
 * Connects the five view fields of a HowGetWealthAdapter.RuleViewHolder to children of a rule row
 * by id, and nulls them again through ButterKnife's Unbinder contract. The constructor does all
 * the lookups up front. unbind may succeed only once, since a second call finds no target and
 * throws IllegalStateException.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class HowGetWealthAdapter$RuleViewHolder_ViewBinding implements Unbinder {
  private HowGetWealthAdapter.RuleViewHolder target;

  @UiThread
  public HowGetWealthAdapter$RuleViewHolder_ViewBinding(HowGetWealthAdapter.RuleViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and puts the
    // quoted field name in that error. Note that R.id.con fills contributtion and R.id.limit fills
    // level.
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.wealth = Utils.findRequiredViewAsType(source, R.id.wealth, "field 'wealth'", TextView.class);
    target.contributtion = Utils.findRequiredViewAsType(source, R.id.con, "field 'contributtion'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.limit, "field 'level'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.rule, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HowGetWealthAdapter.RuleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind hits the null check above.
    this.target = null;

    target.action = null;
    target.wealth = null;
    target.contributtion = null;
    target.level = null;
    target.layout = null;
  }
}
