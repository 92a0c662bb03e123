/*
 * Fills the six view fields of CourseDetailAdapter.ViewHolderTwo, used by the text and image
 * notice rows, with views found by id under the source root. It nulls them again on unbind.
 * ButterKnife.bind in the holder's constructor creates this object, and a second unbind throws
 * IllegalStateException.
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

public class CourseDetailAdapter$ViewHolderTwo_ViewBinding implements Unbinder {
  private CourseDetailAdapter.ViewHolderTwo target;

  @UiThread
  public CourseDetailAdapter$ViewHolderTwo_ViewBinding(CourseDetailAdapter.ViewHolderTwo target,
      View source) {
    this.target = target;

    // A missing id, or a view whose class does not match, throws IllegalStateException with the
    // quoted field name.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mCourseSummary = Utils.findRequiredViewAsType(source, R.id.id_course_summary, "field 'mCourseSummary'", TextView.class);
    target.mUnfold = Utils.findRequiredViewAsType(source, R.id.id_unfold, "field 'mUnfold'", TextView.class);
    target.mUnfoldIcon = Utils.findRequiredViewAsType(source, R.id.id_unfold_icon, "field 'mUnfoldIcon'", ImageView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.id_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mCourseImg = Utils.findRequiredViewAsType(source, R.id.id_course_img, "field 'mCourseImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailAdapter.ViewHolderTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind fail fast at the check above.
    this.target = null;

    target.mTitle = null;
    target.mCourseSummary = null;
    target.mUnfold = null;
    target.mUnfoldIcon = null;
    target.mBottomLayout = null;
    target.mCourseImg = null;
  }
}
