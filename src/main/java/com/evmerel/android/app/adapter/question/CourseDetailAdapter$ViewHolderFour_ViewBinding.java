/*
 * Fills the six view fields of CourseDetailAdapter.ViewHolderFour with views found by id under the
 * source root, and clears them again on unbind. ButterKnife.bind in the holder's constructor
 * creates this object. unbind can succeed only once, because the first call drops the target
 * reference and any later call throws IllegalStateException.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

public class CourseDetailAdapter$ViewHolderFour_ViewBinding implements Unbinder {
  private CourseDetailAdapter.ViewHolderFour target;

  @UiThread
  public CourseDetailAdapter$ViewHolderFour_ViewBinding(CourseDetailAdapter.ViewHolderFour target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when its id is absent from
    // the layout, or, for the typed lookups, when the view has another class.
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mHeaderTitle'", TextView.class);
    target.mAuthorAvatar = Utils.findRequiredViewAsType(source, R.id.id_avatar, "field 'mAuthorAvatar'", RoundImageView.class);
    target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'mAuthorName'", TextView.class);
    target.mAuthorSummary = Utils.findRequiredViewAsType(source, R.id.id_author_summary, "field 'mAuthorSummary'", TextView.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.id_bottom_line, "field 'mBottomLine'");
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.id_header_layout, "field 'mHeaderLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailAdapter.ViewHolderFour target = this.target;
    // A null target here means an earlier unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTitle = null;
    target.mAuthorAvatar = null;
    target.mAuthorName = null;
    target.mAuthorSummary = null;
    target.mBottomLine = null;
    target.mHeaderLayout = null;
  }
}
