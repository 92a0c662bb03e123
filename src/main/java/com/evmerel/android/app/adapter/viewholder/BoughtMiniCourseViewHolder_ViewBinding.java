/*
 * Connects a BoughtMiniCourseViewHolder to its item layout. The constructor finds each of the
 * eight views by id, including author_name, and assigns it to the holder's field, and unbind sets
 * them back to null.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BoughtMiniCourseViewHolder_ViewBinding implements Unbinder {
  private BoughtMiniCourseViewHolder target;

  @UiThread
  public BoughtMiniCourseViewHolder_ViewBinding(BoughtMiniCourseViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is of another
    // class. The quoted field name is used in that error.
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    target.mHeaderGroup = Utils.findRequiredViewAsType(source, R.id.header_group, "field 'mHeaderGroup'", Group.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'mAuthorName'", TextView.class);
    target.mTagUpdate = Utils.findRequiredViewAsType(source, R.id.tag_update, "field 'mTagUpdate'", TextView.class);
    target.mTagBuyOrExpired = Utils.findRequiredViewAsType(source, R.id.tag_buy_or_expired, "field 'mTagBuyOrExpired'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoughtMiniCourseViewHolder target = this.target;
    // After the first unbind, target is null, so any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first ensures the fields are cleared only once.
    this.target = null;

    target.mHeaderTitle = null;
    target.mHeaderGroup = null;
    target.mImage = null;
    target.mTitle = null;
    target.mAuthorName = null;
    target.mTagUpdate = null;
    target.mTagBuyOrExpired = null;
    target.mTime = null;
  }
}
