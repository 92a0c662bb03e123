/*
 * Fills the eight view fields of CourseDetailAdapter.ViewHolderThree, used by the section rows,
 * with views found by id under the source root. It nulls them on unbind. ButterKnife.bind in the
 * holder's constructor creates this object. Only the first unbind succeeds; after it the target
 * reference is null and a second call throws IllegalStateException.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageViewSet2;

public class CourseDetailAdapter$ViewHolderThree_ViewBinding implements Unbinder {
  private CourseDetailAdapter.ViewHolderThree target;

  @UiThread
  public CourseDetailAdapter$ViewHolderThree_ViewBinding(CourseDetailAdapter.ViewHolderThree target,
      View source) {
    this.target = target;

    // Every lookup is required: an absent id or a view of another class throws
    // IllegalStateException naming the quoted field.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.id_header, "field 'mHeader'", LinearLayout.class);
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mHeaderTitle'", TextView.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.id_line, "field 'mLine'", TextView.class);
    target.mSectionTitle = Utils.findRequiredViewAsType(source, R.id.id_section_title, "field 'mSectionTitle'", TextView.class);
    target.mSectionSummary = Utils.findRequiredViewAsType(source, R.id.id_section_summary, "field 'mSectionSummary'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
    // This lookup asks for the custom RoundImageViewSet2 class, so the layout view under this id
    // must be of that type or the lookup fails.
    target.roundImageViewSet2 = Utils.findRequiredViewAsType(source, R.id.id_questioners_avatar, "field 'roundImageViewSet2'", RoundImageViewSet2.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.id_bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailAdapter.ViewHolderThree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mHeaderTitle = null;
    target.mLine = null;
    target.mSectionTitle = null;
    target.mSectionSummary = null;
    target.mTime = null;
    target.roundImageViewSet2 = null;
    target.mBottomLayout = null;
  }
}
