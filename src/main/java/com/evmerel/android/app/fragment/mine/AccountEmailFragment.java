/*
 * Lets the user bind or change an email address and request a verification email. The right-hand
 * header text doubles as a mode switch: labelled save, it submits the typed address through
 * EmailPresenter.bindEmail; otherwise it asks the presenter to resend verification. The presenter
 * reports back through onSuccess with string tags. A successful bind chains into sending
 * verification, and that success closes this screen and opens SendVerifyEmailSuccessFragment.
 */
package com.evmerel.android.app.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.presenter.mine.EmailPresenter;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.ToastUtils2;

import org.greenrobot.eventbus.EventBus;

public class AccountEmailFragment extends BaseFragment implements OperatorView {
  private EmailPresenter presenter;

  @BindView(R.id.input_your_email)
  EditText mEditText;

  @BindView(R.id.notice_junk_email)
  TextView mNoticeJunkEmail;

  @BindView(R.id.id_right_text)
  TextView mRightText;

  @BindView(R.id.title)
  TextView mTitle;

  /**
   * Closes the topmost fragment tracked by the host, so the host activity must be a BaseActivity.
   */
  @OnClick({R.id.back})
  public void back() {
    ((BaseActivity)getActivity()).getLastFragment().dismiss();
  }

  @OnTextChanged({R.id.input_your_email})
  public void changeRightText() {
    if (mEditText.getText().toString().trim().equals(UserSettings.getInstance().getEmail())) {
      mNoticeJunkEmail.setVisibility(View.VISIBLE);
      mRightText.setText(getResources().getString(R.string.send_second));
    } else {
      mNoticeJunkEmail.setVisibility(View.GONE);
      mRightText.setText(getResources().getString(R.string.save));
    }
  }

  @Override
  public void initView() {
    this.mRightText.setVisibility(View.VISIBLE);
    this.mRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    if (TextUtils.isEmpty(UserSettings.getInstance().getEmail())) {
      this.mTitle.setText(getActivity().getResources().getString(R.string.bind_email));
      this.mEditText.setText("");
      this.mNoticeJunkEmail.setVisibility(View.GONE);
    } else {
      this.mTitle.setText(getActivity().getResources().getString(R.string.change_email));
      this.mEditText.setText(UserSettings.getInstance().getEmail());
      // The setText above has already fired changeRightText, which chose resend. This branch runs
      // afterwards and overrides it, so a verified address shows save with no notice.
      if (UserSettings.getInstance().isEmailVerified()) {
        this.mRightText.setText(getResources().getString(R.string.save));
        this.mNoticeJunkEmail.setVisibility(View.GONE);
      } else {
        this.mRightText.setText(getResources().getString(R.string.send_second));
        this.mNoticeJunkEmail.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_account_email, container, false);
    // Binding comes first so that initView finds its fields set. The presenter is created after
    // initView, and the text watcher that initView fires never uses it.
    ButterKnife.bind(this, view);
    initView();
    this.presenter = new EmailPresenter();
    this.presenter.attachView(this, getActivity());
    return view;
  }

  @Override
  public void onSuccess(Object paramObject) {
    // Tags other than these two are ignored.
    if ("send_verify_success".equals(paramObject)) {
      ((BaseActivity)getActivity()).getLastFragment().dismiss();
      (new SendVerifyEmailSuccessFragment()).show(getActivity().getSupportFragmentManager(), SendVerifyEmailSuccessFragment.class.getName());
    } else if ("bind_email_success".equals(paramObject)) {
      ToastUtils2.showShortText2(getActivity().getResources().getString(R.string.bind_success));
      // The trimmed input is saved locally and announced on the event bus before verification is
      // requested.
      UserSettings.getInstance().setEmail(this.mEditText.getText().toString().trim());
      EventBus.getDefault().post(new ActionEvent("bind_email_success"));
      this.presenter.sendVerifyEmail();
    } 
  }

  @OnClick({R.id.id_right_text})
  public void save() {
    String str = this.mEditText.getText().toString().trim();
    if (AppCommonUtils.isNullOrEmpty(str)) {
      ToastUtils2.showShortText2(getActivity().getResources().getString(R.string.email_null));
    } else if (this.mRightText.getText().toString().trim().equals(getResources().getString(R.string.save))) {
      this.presenter.bindEmail(str);
    } else {
      this.presenter.sendVerifyEmail();
    } 
  }
}
