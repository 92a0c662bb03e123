/*
 * Looks up the fragment's views in an inflated layout, stores them in the fragment's fields and
 * wires click handlers on five of them; unbind later undoes both. The constructor must run on the
 * UI thread once the layout exists, because every lookup is required and throws if its view is
 * missing. Views that get listeners are also kept in this object's own fields, so unbind can
 * detach those listeners after the fragment's references are cleared.
 */
package com.evmerel.android.app.fragment.word;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewShareCardFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here marks the binding as already cleared.
   */
  private NewShareCardFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the next four fields serve
   * the same purpose.
   */
  private View shareQqView;

  private View savePictureView;

  private View copyLinkView;

  private View moreView;

  private View backView;

  @UiThread
  public NewShareCardFragment_ViewBinding(final NewShareCardFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, holding it between lookup, cast and listener setup.
    View view;
    // A required lookup throws if the id is absent or the view is not a TextView; the quoted text
    // names the field in that error message.
    target.mWeek = Utils.findRequiredViewAsType(source, 2131362621, "field 'mWeek'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, 2131362414, "field 'mDate'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, 2131362594, "field 'mTitle'", TextView.class);
    target.mMain = Utils.findRequiredViewAsType(source, 2131362481, "field 'mMain'", TextView.class);
    target.mCommentEdit = Utils.findRequiredViewAsType(source, 2131362400, "field 'mCommentEdit'", EditText.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, 2131362402, "field 'mCommentLayout'", LinearLayout.class);
    target.mQrcodeLayout = Utils.findRequiredViewAsType(source, 2131362541, "field 'mQrcodeLayout'", LinearLayout.class);
    target.mQrcodeImg = Utils.findRequiredViewAsType(source, 2131362540, "field 'mQrcodeImg'", ImageView.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, 2131362568, "field 'mShareLayout'", LinearLayout.class);
    target.mShareFriends = Utils.findRequiredViewAsType(source, 2131363119, "field 'mShareFriends'", TextView.class);
    target.mShareWechat = Utils.findRequiredViewAsType(source, 2131363125, "field 'mShareWechat'", TextView.class);
    target.mShareWeibo = Utils.findRequiredViewAsType(source, 2131363126, "field 'mShareWeibo'", TextView.class);
    // One lookup serves both the field and the click handler, so its description names both and a
    // failure points at either.
    view = Utils.findRequiredView(source, 2131363122, "field 'mShareQQ' and method 'shareToQQ'");
    target.mShareQQ = Utils.castView(view, 2131363122, "field 'mShareQQ'", TextView.class);
    shareQqView = view;
    // The anonymous listener captures the final target parameter and calls the fragment directly;
    // the debouncing base class stops rapid repeat taps from each firing the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareToQQ();
      }
    });
    view = Utils.findRequiredView(source, 2131363063, "field 'mSavePicture' and method 'savePicture'");
    target.mSavePicture = Utils.castView(view, 2131363063, "field 'mSavePicture'", TextView.class);
    savePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePicture();
      }
    });
    view = Utils.findRequiredView(source, 2131362122, "field 'mCopyLink' and method 'copyLink'");
    target.mCopyLink = Utils.castView(view, 2131362122, "field 'mCopyLink'", TextView.class);
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, 2131362792, "field 'mMore' and method 'more'");
    target.mMore = Utils.castView(view, 2131362792, "field 'mMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, 2131362554, "field 'mScrollView'", ScrollView.class);
    // Kept as a plain View with no type check, unlike the lookups around it.
    target.mEmptyView = Utils.findRequiredView(source, 2131362431, "field 'mEmptyView'");
    target.mContentLayout = Utils.findRequiredViewAsType(source, 2131362407, "field 'mContentLayout'", LinearLayout.class);
    // Uses R.id constants rather than the numeric ids used above.
    target.mFragmentTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mFragmentTitle'", TextView.class);
    // Bound only for its click; no fragment field receives this view, so backView is the only
    // reference to it here.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is nulled, so the clears below still reach the fragment.
    NewShareCardFragment target = this.target;
    // A second unbind call fails here instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view the constructor assigned, so the fragment stops holding the old view
    // hierarchy.
    target.mWeek = null;
    target.mDate = null;
    target.mTitle = null;
    target.mMain = null;
    target.mCommentEdit = null;
    target.mCommentLayout = null;
    target.mQrcodeLayout = null;
    target.mQrcodeImg = null;
    target.mShareLayout = null;
    target.mShareFriends = null;
    target.mShareWechat = null;
    target.mShareWeibo = null;
    target.mShareQQ = null;
    target.mSavePicture = null;
    target.mCopyLink = null;
    target.mMore = null;
    target.mScrollView = null;
    target.mEmptyView = null;
    target.mContentLayout = null;
    target.mFragmentTitle = null;

    // Removing the listeners stops these views from calling into the fragment after unbind.
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    savePictureView.setOnClickListener(null);
    savePictureView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
