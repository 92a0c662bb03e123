/*
 * Finds the six views of one course row inside the inflated item and assigns them to the matching
 * AudioViewHolder fields; unbind nulls them again. The binding holds the holder in target only
 * until unbind, which clears that reference first so a second call throws IllegalStateException.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class FirstCourseItemAdapter$AudioViewHolder_ViewBinding implements Unbinder {
  private FirstCourseItemAdapter.AudioViewHolder target;

  @UiThread
  public FirstCourseItemAdapter$AudioViewHolder_ViewBinding(
      FirstCourseItemAdapter.AudioViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing or the view has a
    // different class, so the row layout must keep all six ids with these types.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.id_header, "field 'mHeader'", LinearLayout.class);
    target.mCourse = Utils.findRequiredViewAsType(source, R.id.id_course, "field 'mCourse'", TextView.class);
    target.mSection = Utils.findRequiredViewAsType(source, R.id.id_section, "field 'mSection'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'mMore'", TextView.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'mLine'", ImageView.class);
    target.isAudioRecommend = Utils.findRequiredViewAsType(source, R.id.id_audio_play, "field 'isAudioRecommend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstCourseItemAdapter.AudioViewHolder target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mCourse = null;
    target.mSection = null;
    target.mMore = null;
    target.mLine = null;
    target.isAudioRecommend = null;
  }
}
