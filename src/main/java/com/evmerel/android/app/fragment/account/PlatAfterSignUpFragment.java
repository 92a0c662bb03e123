/*
 * Collects a phone number and an SMS code to finish a sign-up that was started with an external
 * account. The media, country-code and display-code arguments are read in onCreate;
 * onChildCreateView binds the views, creates the presenter and a countdown timer, and generates a
 * random password and username. getVerify requests an SMS code, and login hands the phone, code
 * and generated credentials to the presenter method matching the media value. The presenter
 * reports back through onSuccess with a result string, and a "login_success" result starts a
 * two-step profile fetch that saves the user data and closes the screen.
 */
package com.evmerel.android.app.fragment.account;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import com.evmerel.android.app.R;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.fragment.AreoCodeFragment;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.presenter.findpassword.ThirdPartySignUpPresenter;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.HtmlUtil;
import com.evmerel.android.app.util.LoadingDialogUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.SmsCountDownTimer;
import com.evmerel.android.app.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class PlatAfterSignUpFragment extends BaseFragment implements OperatorView {

  @BindView(R.id.title)
  TextView mTitle;

  /**
   * getVerify compares this button's text with a string resource and sends a request only when
   * they are equal; the countdown timer created with this view changes the text.
   */
  @BindView(2131362442)
  TextView mGetVerify;

  @BindView(2131362522)
  TextView mPhone;

  @BindView(2131362612)
  TextView mVerifyNum;

  @BindView(2131362751)
  TextView mLogin;

  @BindView(2131363141)
  LinearLayout areaCodeLl;

  @BindView(2131363142)
  TextView areaCodeTv;

  @BindView(2131363046)
  ImageView mAskHelp;

  /**
   * Created with a 60000 ms total and 1000 ms ticks, and started only when a code request
   * succeeds.
   */
  private SmsCountDownTimer myCount;
  private ThirdPartySignUpPresenter mPresenter;
  /**
   * Compared against WEIXIN, WEIBO and QQ in login() to choose the presenter call; any other
   * value, null included, matches none of them.
   */
  private String media;
  /**
   * Both generated credentials are made once per view creation, so recreating the view replaces
   * them.
   */
  private String mRandomUserName;
  private String mRandomPassword;
  public static final String WEIXIN = "weixin";
  public static final String WEIBO = "weibo";
  public static final String QQ = "qq";
  /**
   * The server-side code defaults to "86" and the displayed form to "+86"; onCreate replaces
   * either one when the matching argument is present.
   */
  private String country_code = "86";
  /**
   * Loading dialog shown by login(); dismissed on the error and final paths of onSuccess.
   */
  private Dialog dialog;
  private String show_code = "+86";

  @Override
  public void initView() {

  }

  /**
   * Closes the screen by dismissing whatever fragment the activity reports as last.
   */
  @OnClick(R.id.back)
  public void back() {
    ((BaseActivity) getActivity()).getLastFragment().dismiss();
  }

  private void showAreaCode() {
    // Must run after binding, since areaCodeTv is null until ButterKnife.bind; show_code is
    // already set because onCreate runs before view creation.
    areaCodeTv.setText(show_code);
  }

  /**
   * Called from both text watchers. The trimmed values decide the login button's background: both
   * non-empty gives the first drawable; a phone of "  " trims to "" and gives the second.
   * Clickability is not changed here, and login() repeats the checks.
   */
  @OnTextChanged({2131362522, 2131362612})
  public void change() {
    String phone = mPhone.getText().toString().trim();
    String verifyNum = mVerifyNum.getText().toString().trim();
    if (!"".equals(phone) && !"".equals(verifyNum)) {
      Drawable drawable =
          HtmlUtil.getDrawable(getActivity(), 2131231153);
      HtmlUtil.setBackground(mLogin, drawable);
    } else {
      Drawable drawable =
          HtmlUtil.getDrawable(getActivity(), 2131231154);
      HtmlUtil.setBackground(mLogin, drawable);
    }
  }

  @OnClick(2131362442)
  public void getVerify() {
    String phone = mPhone.getText().toString().trim();
    // An empty phone shows a prompt and sends nothing.
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.showShortToast(getActivity().getResources().getString(2131820819));
    } else if (!mGetVerify.getText()
        .toString()
        .equals(getActivity().getResources().getString(2131820763))) {
      // If the button text differs from the expected resource string, a different prompt is shown
      // and no request is made.
      ToastUtils.showShortToast(getActivity().getResources().getString(2131821151));
    } else {
      // The media value and the numeric country code are sent along with the phone.
      NetworkUtil.getMobileCaptcha(getContext(), phone, media, country_code,
          new NetworkUtil.GetCaptchaInterface() {
            @Override
            public void onNetSuccess() {
              // The countdown starts only on success; onCancel and onError do nothing, so the
              // button text stays as it was and the user can ask again.
              myCount.start();
              ToastUtils.showShortToast(getActivity().getResources().getString(2131820625));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError() {
            }
          });
      // This analytics event is reported each time a request is sent, before its outcome is known.
      StatisticsReporter.getInstance()
          .reportEvent("账号－点击获取验证码", "来源页面", "第三方注册");
    }
  }

  @OnClick(2131362751)
  public void login() {
    String phone = mPhone.getText().toString().trim();
    String verifyNum = mVerifyNum.getText().toString().trim();
    // Validation checks the phone first and then the code, and only one prompt is shown per tap.
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.showShortToast(getActivity().getResources().getString(2131820981));
    } else if (TextUtils.isEmpty(verifyNum)) {
      ToastUtils.showShortToast(getActivity().getResources().getString(2131821143));
    } else {
      // The button is made unclickable before the request; onSuccess makes it clickable again on
      // the "login_success" and "sign_up_error" paths.
      mLogin.setClickable(false);
      dialog = LoadingDialogUtil.showLoadingDialog(getContext());
      // The three presenter calls take the same values, but signUpWithSina takes the username
      // before the password while the other two take the password first.
      if (WEIXIN.equals(media)) {
        mPresenter.signUpWithWechat(country_code, phone, mRandomPassword, mRandomUserName,
            verifyNum);
      } else if (WEIBO.equals(media)) {
        mPresenter.signUpWithSina(country_code, phone, mRandomUserName, mRandomPassword,
            verifyNum);
      } else if (QQ.equals(media)) {
        mPresenter.signUpWithQq(country_code, phone, mRandomPassword, mRandomUserName, verifyNum);
      }
    }
  }

  /**
   * Only "media" is put in the arguments, so a fragment made here keeps the default country and
   * display codes.
   */
  public static PlatAfterSignUpFragment newInstance(String media) {
    PlatAfterSignUpFragment fragment = new PlatAfterSignUpFragment();
    Bundle bundle = new Bundle();
    bundle.putString("media", media);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View view = inflater.inflate(2131558629, parent, false);
    ButterKnife.bind(this, view);
    showAreaCode();
    mTitle.setText(getActivity().getResources().getString(2131820607));
    mPresenter = new ThirdPartySignUpPresenter();
    // The presenter is given this fragment as its OperatorView, so its results arrive in
    // onSuccess.
    mPresenter.attachView(this, getActivity());
    // The timer is handed the code button so it can update that button's text while it runs.
    myCount = new SmsCountDownTimer(60000, 1000, mGetVerify);
    // The account is created with a generated password and a separately generated username
    mRandomPassword = AvatarUtil.generateRandomString();
    // The username is the generated string with a fixed one-character prefix; the password is a
    // separate call, so the two differ.
    mRandomUserName = "\u949b" + AvatarUtil.generateRandomString();
    mAskHelp.setVisibility(View.VISIBLE);
    return view;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Each key is copied only when it is non-null, so the field defaults survive missing
    // arguments.
    if (getArguments().getString("media") != null) {
      media = getArguments().getString("media");
    }
    if (getArguments().getString("country_code") != null) {
      country_code = getArguments().getString("country_code");
    }
    if (getArguments().getString("show_code") != null) {
      show_code = getArguments().getString("show_code");
    }
  }

  @Override
  public void onSuccess(Object result) {
    // The three sign-up results show the same toast and leave the dialog and button as they are.
    if ("sign_up_success_sina".equals(result)) {
      ToastUtils.showShortToast(getActivity().getResources().getString(2131821046));
    } else if ("sign_up_success_qq".equals(result)) {
      ToastUtils.showShortToast(getActivity().getResources().getString(2131821046));
    } else if ("sign_up_success_wechat".equals(result)) {
      ToastUtils.showShortToast(getActivity().getResources().getString(2131821046));
    } else if ("login_success".equals(result)) {
      // The guid is read before the chain starts and is used later for the public-info request.
      final String userGuid = AppPreferences.getInstance().getLastUserGuid();
      Map<String, String> options = new HashMap<>(1);
      // The requested fields are one semicolon-separated string under the "fields" key.
      options.put("fields",
          "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;login_mobile;push_setting;wallet;identity");
      LoginService loginService = Api.createApi(LoginService.class);

      // The private-info request runs on the io scheduler, and its result is saved inside flatMap
      // before the public-info request for the same guid is made; only the final result is
      // observed on the main thread.
      loginService.getPrivateInfo(options)
          .subscribeOn(rx.schedulers.Schedulers.io())
          .flatMap(Func -> {
            AppPreferences.getInstance().saveUserInfo(Func.getResultData());
            Map<String, String> options1 = new HashMap<>(1);
            options1.put("fields",
                "username;avatar;signature;mobile;number_of_followers;number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;number_of_feeds;number_of_fm_album_feeds;number_of_video_topic_feeds;tmtpro_status");
            LoginService service = Api.createApi(LoginService.class);
            return service.getPublicInfo(userGuid, options1);
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseSubscriber<Result<User>>() {
            @Override
            public void onError(Throwable e) {
              // A failure in either request lands here, and the dialog and button are restored so
              // the user can retry.
              super.onError(e);
              if (dialog != null) {
                dialog.dismiss();
              }
              mLogin.setClickable(true);
            }

            @Override
            public void onNext(Result<User> userResult) {
              super.onNext(userResult);
              // Stats are saved before the screen is dismissed and the "login_success" event is
              // posted, so listeners of that event can read the saved data.
              AppPreferences.getInstance().saveUserStats(userResult.getResultData());
              ((BaseActivity) getActivity()).getLastFragment().dismiss();
              org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("login_success"));
              ToastUtils.showShortToast("登录成功");
              if (dialog != null) {
                dialog.dismiss();
              }
              mLogin.setClickable(true);
            }
          });
      // This call runs right after subscribing, without waiting for the profile requests to
      // finish.
      NetworkUtil.bindCidAndAccount(getContext());
    } else if ("sign_up_error".equals(result)) {
      // A sign-up error restores the dialog and button state without a message here.
      if (dialog != null) {
        dialog.dismiss();
      }
      mLogin.setClickable(true);
    }
  }

  @OnClick(2131362547)
  public void relate() {
    // The related-account screen gets the same media value, and this fragment is removed after the
    // new one is started.
    RelateAccountFragment fragment = new RelateAccountFragment();
    fragment.setMedia(media);
    ((BaseActivity) getActivity()).startFragment(fragment, RelateAccountFragment.class.getName());
    ((BaseActivity) getActivity()).removeSubFragment(this);
    StatisticsReporter.getInstance().sendEvent("账号－点击关联账号", new JSONObject());
  }

  @OnClick(2131363046)
  public void showAskDialogFragment() {
    AskForHelpFragment fragment = new AskForHelpFragment();
    fragment.show(getFragmentManager(), AskForHelpFragment.class.getName());
  }

  /**
   * The area-code screen receives this class's name and the media value in its arguments, and this
   * fragment is removed after that screen is started.
   */
  @OnClick(2131363141)
  public void toAreaCodeFragment() {
    AreoCodeFragment fragment = new AreoCodeFragment();
    Bundle bundle = new Bundle();
    bundle.putString("name", PlatAfterSignUpFragment.class.getName());
    bundle.putString("media", media);
    fragment.setArguments(bundle);
    ((BaseActivity) getActivity()).startFragment(fragment, AreoCodeFragment.class.getName());
    ((BaseActivity) getActivity()).removeFragment(this);
  }
}
