/*
 * Butter Knife binding that fills the audio header holder's view fields from its inflated layout
 * and clears them again. The constructor looks up each view by id and expected type and assigns it
 * to the holder. unbind drops the holder reference and nulls every field, and it can run only
 * once. ViewHolderOne's constructor reaches this class through ButterKnife.bind.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyMKLoader;

public class SectionDetailAdapter$ViewHolderOne_ViewBinding implements Unbinder {
  private SectionDetailAdapter.ViewHolderOne holder;

  @UiThread
  public SectionDetailAdapter$ViewHolderOne_ViewBinding(SectionDetailAdapter.ViewHolderOne holder,
      View source) {
    this.holder = holder;

    // The description string names the holder field in the error raised when the id is absent from
    // the layout or the view has another type, so a layout change surfaces here at creation time.
    holder.mSectionTitle = Utils.findRequiredViewAsType(source, R.id.id_section_title, "field 'mSectionTitle'", TextView.class);
    holder.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.id_course_title, "field 'mCourseTitle'", TextView.class);
    holder.mTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
    holder.mRespondentImg = Utils.findRequiredViewAsType(source, R.id.id_respondent_img, "field 'mRespondentImg'", ImageView.class);
    holder.mAudioPlayBtn = Utils.findRequiredViewAsType(source, R.id.id_audio_play_btn, "field 'mAudioPlayBtn'", ImageView.class);
    holder.mAudioPauseBtn = Utils.findRequiredViewAsType(source, R.id.id_audio_pause_btn, "field 'mAudioPauseBtn'", ImageView.class);
    holder.mMkLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mMkLoader'", MyMKLoader.class);
    holder.mSectionTitleInner = Utils.findRequiredViewAsType(source, R.id.id_section_title_inner, "field 'mSectionTitleInner'", TextView.class);
    holder.mAudioDuration = Utils.findRequiredViewAsType(source, R.id.id_audio_duration, "field 'mAudioDuration'", TextView.class);
    holder.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.id_play_layout, "field 'mPlayLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionDetailAdapter.ViewHolderOne holder = this.holder;
    // A second call finds the reference already null and throws instead of clearing twice.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, which is what lets the check above
    // detect repeated calls.
    this.holder = null;

    holder.mSectionTitle = null;
    holder.mCourseTitle = null;
    holder.mTime = null;
    holder.mRespondentImg = null;
    holder.mAudioPlayBtn = null;
    holder.mAudioPauseBtn = null;
    holder.mMkLoader = null;
    holder.mSectionTitleInner = null;
    holder.mAudioDuration = null;
    holder.mPlayLayout = null;
  }
}
