/*
 * Binds the nine views of the audio row's ViewHolderOne from its layout by id, and clears them
 * again on unbind. The constructor runs on the UI thread with the inflated row. Unbind may run
 * once, after which the holder's view fields are null.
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

public class ColumnAudioDetailManuAdapter$ViewHolderOne_ViewBinding implements Unbinder {
  private ColumnAudioDetailManuAdapter.ViewHolderOne target;

  @UiThread
  public ColumnAudioDetailManuAdapter$ViewHolderOne_ViewBinding(
      ColumnAudioDetailManuAdapter.ViewHolderOne target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks that id or the view has
    // another type, so the layout and the holder must stay in step.
    target.mSectionTitle = Utils.findRequiredViewAsType(source, R.id.id_section_title, "field 'mSectionTitle'", TextView.class);
    target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.id_course_title, "field 'mCourseTitle'", TextView.class);
    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.id_play_layout, "field 'mPlayLayout'", RelativeLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
    target.mRespondentImg = Utils.findRequiredViewAsType(source, R.id.id_respondent_img, "field 'mRespondentImg'", ImageView.class);
    target.mAudioPlayBtn = Utils.findRequiredViewAsType(source, R.id.id_audio_play_btn, "field 'mAudioPlayBtn'", ImageView.class);
    target.mAudioPauseBtn = Utils.findRequiredViewAsType(source, R.id.id_audio_pause_btn, "field 'mAudioPauseBtn'", ImageView.class);
    target.mSectionTitleInner = Utils.findRequiredViewAsType(source, R.id.id_section_title_inner, "field 'mSectionTitleInner'", TextView.class);
    target.mAudioDuration = Utils.findRequiredViewAsType(source, R.id.id_audio_duration, "field 'mAudioDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAudioDetailManuAdapter.ViewHolderOne target = this.target;
    // A second unbind finds target already null and throws, so callers unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionTitle = null;
    target.mCourseTitle = null;
    target.mPlayLayout = null;
    target.mTime = null;
    target.mRespondentImg = null;
    target.mAudioPlayBtn = null;
    target.mAudioPauseBtn = null;
    target.mSectionTitleInner = null;
    target.mAudioDuration = null;
  }
}
