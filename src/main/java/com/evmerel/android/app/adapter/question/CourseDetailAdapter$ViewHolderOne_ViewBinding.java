/*
 * Fills the eight view fields of CourseDetailAdapter.ViewHolderOne, used by the course header row,
 * with views found by id under the source root. It nulls them again on unbind. ButterKnife.bind in
 * the holder's constructor creates it, so the header layout must contain every id used below.
 * After the first successful unbind the target is gone, and any repeat call throws
 * IllegalStateException.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class CourseDetailAdapter$ViewHolderOne_ViewBinding implements Unbinder {
  private CourseDetailAdapter.ViewHolderOne target;

  @UiThread
  public CourseDetailAdapter$ViewHolderOne_ViewBinding(CourseDetailAdapter.ViewHolderOne target,
      View source) {
    this.target = target;

    // A missing id, or a view whose class differs from the requested one, throws
    // IllegalStateException whose message names the quoted field.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.id_course_img, "field 'mImg'", ImageView.class);
    target.mImgMeng = Utils.findRequiredViewAsType(source, R.id.id_course_img_meng, "field 'mImgMeng'", ImageView.class);
    target.mNumRead = Utils.findRequiredViewAsType(source, R.id.id_num_read, "field 'mNumRead'", TextView.class);
    target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.id_course_title, "field 'mCourseTitle'", TextView.class);
    target.mActivityPrice = Utils.findRequiredViewAsType(source, R.id.activity_price, "field 'mActivityPrice'", TextView.class);
    target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'mOriginalPrice'", TextView.class);
    target.mProPrice = Utils.findRequiredViewAsType(source, R.id.pro_price, "field 'mProPrice'", TextView.class);
    target.mRightTag = Utils.findRequiredViewAsType(source, R.id.subscribe_tag, "field 'mRightTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailAdapter.ViewHolderOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later unbind stop at the null check
    // above, before it touches the holder.
    this.target = null;

    target.mImg = null;
    target.mImgMeng = null;
    target.mNumRead = null;
    target.mCourseTitle = null;
    target.mActivityPrice = null;
    target.mOriginalPrice = null;
    target.mProPrice = null;
    target.mRightTag = null;
  }
}
