/*
 * Connects each @BindView field of TalkDetailFragment to its view in the inflated layout, and
 * clears them again later. ButterKnife.bind in the fragment reaches this constructor, which finds
 * every id under the source view and casts it to the field's type. unbind sets the same fields and
 * the stored target to null, and it can succeed only once.
 */
package com.evmerel.android.app.fragment.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class TalkDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, whose null check on it detects a second call.
   */
  private TalkDetailFragment target;

  @UiThread
  public TalkDetailFragment_ViewBinding(TalkDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // so a layout that drops any of these ids fails at bind time.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mBack'", ImageView.class);
    target.mUserPhoto = Utils.findRequiredViewAsType(source, R.id.id_photo, "field 'mUserPhoto'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'mUserName'", TextView.class);
    target.mFocus = Utils.findRequiredViewAsType(source, R.id.id_focus, "field 'mFocus'", ImageView.class);
    target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.id_comment_time, "field 'mCommentTime'", TextView.class);
    target.mCommentConnent = Utils.findRequiredViewAsType(source, R.id.id_comment_content, "field 'mCommentConnent'", TextView.class);
    target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.id_like_layout, "field 'mLikeLayout'", RelativeLayout.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.id_like_num, "field 'mLikeNum'", TextView.class);
    target.mLikeImg = Utils.findRequiredViewAsType(source, R.id.id_like, "field 'mLikeImg'", ImageView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.id_comment_layout, "field 'mCommentLayout'", RelativeLayout.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.id_comment_num, "field 'mCommentNum'", TextView.class);
    target.mCommentImg = Utils.findRequiredViewAsType(source, R.id.id_comment, "field 'mCommentImg'", ImageView.class);
    target.mWriteComment = Utils.findRequiredViewAsType(source, R.id.id_write_comment, "field 'mWriteComment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkDetailFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references lets the views be released while the fragment object lives on.
    target.mBack = null;
    target.mUserPhoto = null;
    target.mUserName = null;
    target.mFocus = null;
    target.mCommentTime = null;
    target.mCommentConnent = null;
    target.mLikeLayout = null;
    target.mLikeNum = null;
    target.mLikeImg = null;
    target.mCommentLayout = null;
    target.mCommentNum = null;
    target.mCommentImg = null;
    target.mWriteComment = null;
  }
}
