/*
 * Binds the thirteen views of a SectionListAdapter audio row holder from its item view. On unbind
 * it sets them all back to null, so the holder no longer refers to those views. ButterKnife.bind
 * finds this class by the holder's class name.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageViewSet2;

public class SectionListAdapter$ViewHolderTwo_ViewBinding implements Unbinder {
  private SectionListAdapter.ViewHolderTwo target;

  @UiThread
  public SectionListAdapter$ViewHolderTwo_ViewBinding(SectionListAdapter.ViewHolderTwo target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws here with the field
    // named in the message, so the layout and these field types must change together.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.id_header, "field 'mHeader'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.id_line, "field 'mLine'", TextView.class);
    target.mSectionTitle = Utils.findRequiredViewAsType(source, R.id.id_section_title, "field 'mSectionTitle'", TextView.class);
    target.mSectionSummary = Utils.findRequiredViewAsType(source, R.id.id_section_summary, "field 'mSectionSummary'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
    // The avatar strip is a custom widget class, so the view with this id in the layout must be
    // that widget.
    target.mQuestionersAvatar = Utils.findRequiredViewAsType(source, R.id.id_questioners_avatar, "field 'mQuestionersAvatar'", RoundImageViewSet2.class);
    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.id_play_layout, "field 'mPlayLayout'", LinearLayout.class);
    target.mPlayText = Utils.findRequiredViewAsType(source, R.id.id_play_text, "field 'mPlayText'", TextView.class);
    target.mPlayImg = Utils.findRequiredViewAsType(source, R.id.id_play_icon, "field 'mPlayImg'", ImageView.class);
    target.mPlayNum = Utils.findRequiredViewAsType(source, R.id.id_play_num, "field 'mPlayNum'", TextView.class);
    // The field name and the id differ here, and an error message names the field, not the id.
    target.mQuestionLabel = Utils.findRequiredViewAsType(source, R.id.id_questioner, "field 'mQuestionLabel'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.id_bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so its views can still be
    // reset after this binding lets go of the holder.
    SectionListAdapter.ViewHolderTwo target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mTitle = null;
    target.mLine = null;
    target.mSectionTitle = null;
    target.mSectionSummary = null;
    target.mTime = null;
    target.mQuestionersAvatar = null;
    target.mPlayLayout = null;
    target.mPlayText = null;
    target.mPlayImg = null;
    target.mPlayNum = null;
    target.mQuestionLabel = null;
    target.mBottomLayout = null;
  }
}
