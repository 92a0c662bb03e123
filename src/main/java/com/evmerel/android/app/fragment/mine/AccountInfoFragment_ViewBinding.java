/*
 * Connects an AccountInfoFragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's fields, and attaches debounced click listeners that call the
 * fragment's email, back, accoutInfo and changePassword methods. Views that only carry a click
 * handler are kept in private fields so that unbind can detach their listeners. unbind may run
 * once after construction. It nulls the fragment's view fields and listeners, so the fragment no
 * longer references the destroyed view hierarchy.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShSwitchView;
import com.evmerel.android.app.widget.TextBarView;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private AccountInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener from the email row.
   */
  private View emailView;

  /**
   * Back button view, kept only to clear its listener in unbind; the fragment has no field for it.
   */
  private View backView;

  /**
   * Account info row, kept so unbind can clear its listener.
   */
  private View accountInfoView;

  /**
   * Change password row, kept so unbind can clear its listener.
   */
  private View changePasswordView;

  /**
   * Must run on the UI thread. Each findRequired call throws if the id is missing from source, so
   * a layout without any of these ids fails here instead of leaving a null field. The quoted
   * description strings only go into that exception message.
   */
  @UiThread
  public AccountInfoFragment_ViewBinding(final AccountInfoFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAccountLevel = Utils.findRequiredViewAsType(source, R.id.id_account_level, "field 'mAccountLevel'", TextView.class);
    target.mWechatShs = Utils.findRequiredViewAsType(source, R.id.id_wechat_shs, "field 'mWechatShs'", ShSwitchView.class);
    target.mQQShs = Utils.findRequiredViewAsType(source, R.id.id_qq_shs, "field 'mQQShs'", ShSwitchView.class);
    target.mSinaShs = Utils.findRequiredViewAsType(source, R.id.id_sina_shs, "field 'mSinaShs'", ShSwitchView.class);
    View view;
    // The email row is both stored in mEmail and given a handler, so it is looked up once and then
    // cast to RelativeLayout; castView throws if the view has a different type.
    view = Utils.findRequiredView(source, R.id.id_email, "field 'mEmail' and method 'email'");
    target.mEmail = Utils.castView(view, R.id.id_email, "field 'mEmail'", RelativeLayout.class);
    emailView = view;
    // DebouncingOnClickListener routes clicks to doClick and drops a click that arrives before the
    // previous one was handled, so quick double taps call email only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.email();
      }
    });
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.id_phone, "field 'mPhone'", RelativeLayout.class);
    target.mEmailVerify = Utils.findRequiredViewAsType(source, R.id.id_email_verify, "field 'mEmailVerify'", TextView.class);
    target.mEmailDetail = Utils.findRequiredViewAsType(source, R.id.id_email_detail, "field 'mEmailDetail'", TextView.class);
    target.mPhoneDetail = Utils.findRequiredViewAsType(source, R.id.id_phone_detail, "field 'mPhoneDetail'", TextView.class);
    target.mSinaText = Utils.findRequiredViewAsType(source, R.id.id_icon_sina, "field 'mSinaText'", TextView.class);
    target.mWechatText = Utils.findRequiredViewAsType(source, R.id.id_icon_wechat, "field 'mWechatText'", TextView.class);
    target.mQQText = Utils.findRequiredViewAsType(source, R.id.id_icon_qq, "field 'mQQText'", TextView.class);
    target.mLiveCertification = Utils.findRequiredViewAsType(source, R.id.live_certification, "field 'mLiveCertification'", TextBarView.class);
    target.mPersonalCertification = Utils.findRequiredViewAsType(source, R.id.personal_certification, "field 'mPersonalCertification'", TextBarView.class);
    target.mOrganizationCertification = Utils.findRequiredViewAsType(source, R.id.organization_certification, "field 'mOrganizationCertification'", TextBarView.class);
    // Back, account info and change password have no matching fragment field, so only the local
    // reference and the listener are kept.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_account_info_linear, "method 'accoutInfo'");
    accountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accoutInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_change_password, "method 'changePassword'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fragment's fields can
    // still be nulled below; a repeated call finds null and throws.
    AccountInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAccountLevel = null;
    target.mWechatShs = null;
    target.mQQShs = null;
    target.mSinaShs = null;
    target.mEmail = null;
    target.mPhone = null;
    target.mEmailVerify = null;
    target.mEmailDetail = null;
    target.mPhoneDetail = null;
    target.mSinaText = null;
    target.mWechatText = null;
    target.mQQText = null;
    target.mLiveCertification = null;
    target.mPersonalCertification = null;
    target.mOrganizationCertification = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the fragment and would keep it reachable from the views.
    emailView.setOnClickListener(null);
    emailView = null;
    backView.setOnClickListener(null);
    backView = null;
    accountInfoView.setOnClickListener(null);
    accountInfoView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
