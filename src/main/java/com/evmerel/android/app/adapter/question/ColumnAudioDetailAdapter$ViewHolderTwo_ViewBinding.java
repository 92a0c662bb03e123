/*
 * Binds the seven views of ColumnAudioDetailAdapter.ViewHolderTwo by id when constructed and sets
 * them back to null on unbind. The same holder serves both the intro row and the notice rows.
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

public class ColumnAudioDetailAdapter$ViewHolderTwo_ViewBinding implements Unbinder {
  private ColumnAudioDetailAdapter.ViewHolderTwo target;

  @UiThread
  public ColumnAudioDetailAdapter$ViewHolderTwo_ViewBinding(
      ColumnAudioDetailAdapter.ViewHolderTwo target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mCourseSummary = Utils.findRequiredViewAsType(source, R.id.id_course_summary, "field 'mCourseSummary'", TextView.class);
    target.mUnfold = Utils.findRequiredViewAsType(source, R.id.id_unfold, "field 'mUnfold'", TextView.class);
    target.mUnfoldIcon = Utils.findRequiredViewAsType(source, R.id.id_unfold_icon, "field 'mUnfoldIcon'", ImageView.class);
    // mBottomLayout is the tap target for folding the summary and must be a LinearLayout in the
    // layout.
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.id_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    // mBottomLine is looked up as a plain View with no type check, so any widget at that id is
    // accepted.
    target.mBottomLine = Utils.findRequiredView(source, R.id.id_bottom_line, "field 'mBottomLine'");
    // mCourseImg must be an ImageView, and the adapter casts its layout params to
    // LinearLayout.LayoutParams, so its parent must be a LinearLayout.
    target.mCourseImg = Utils.findRequiredViewAsType(source, R.id.id_course_img, "field 'mCourseImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAudioDetailAdapter.ViewHolderTwo target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCourseSummary = null;
    target.mUnfold = null;
    target.mUnfoldIcon = null;
    target.mBottomLayout = null;
    target.mBottomLine = null;
    target.mCourseImg = null;
  }
}
