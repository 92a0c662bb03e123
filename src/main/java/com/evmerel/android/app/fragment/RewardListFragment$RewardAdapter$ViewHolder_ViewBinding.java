/*
 * Copies the four row views of a reward list item into its view holder's fields, and clears them
 * again on unbind. The constructor looks up each view by id and expected type, passing the field
 * name as the description used if the lookup fails. unbind works once only.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RewardListFragment$RewardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardListFragment.RewardAdapter.ViewHolder target;

  @UiThread
  public RewardListFragment$RewardAdapter$ViewHolder_ViewBinding(RewardListFragment.RewardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.avatar, "field 'avatar'", ImageView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.article_title, "field 'articleTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardListFragment.RewardAdapter.ViewHolder target = this.target;
    // The stored target is set to null before the fields are cleared, so a second unbind call
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.articleTitle = null;
    target.name = null;
    target.time = null;
  }
}
