/*
 * Lets a user coming from a third-party account (weixin, weibo or qq) finish sign-up by entering a
 * phone number, area code and SMS code. onCreate reads the media key from the newInstance
 * arguments before the view is inflated. Text watchers then keep the submit button enabled only
 * while both phone and code are filled, and a code request through NetworkUtil starts a countdown
 * on success. Submitting hands the inputs and two generated passwords to
 * ThirdPartySignUpPresenter, which reports back through onSuccess with a result string. On a
 * success string the fragment loads private and then public user info, stores both, broadcasts
 * login events and closes the host's last fragment.
 */
package com.evmerel.android.app.account.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.CaptchaActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.AreacodeEntity
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.FragmentSignUpAfterPlatBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.AreaCodeFragment
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.ApiTwo
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.presenter.account.ThirdPartySignUpPresenter
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.util.UiHelper
import com.evmerel.android.app.util.UrlUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.EditTextFontWatcher
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.VerifyCodeTimer
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Acts as the presenter's OperatorView, so the presenter's outcomes arrive in onSuccess. It is
 * also the click listener for the three buttons wired in initListeners.
 */
class PlatAfterSignUpFragment : BaseFragment(), OperatorView ,View.OnClickListener{

    /**
     * Sign-up channel taken from the arguments in onCreate. It is compared with WEIXIN, WEIBO and
     * QQ in submitSignUp and passed to the code request and to RelateAccountFragment; it stays
     * null when no argument was given.
     */
    private var media:String?=null
    private val presenter by lifecycleLazy { ThirdPartySignUpPresenter() }
    /**
     * Both generated passwords are read only in submitSignUp, so repeated submits reuse the same
     * pair.
     */
    private var password: String? = null
    private var prefixedPassword: String? = null
    /**
     * Created on each submit in submitSignUp and dismissed either when the presenter reports
     * "sign_up_error" or when the profile chain ends, with or without an error.
     */
    private var loadingDialog : Dialog? = null
    /**
     * Null until onChildCreateView binds the layout; each helper returns early while it is null.
     */
    private var binding: FragmentSignUpAfterPlatBinding? = null
    companion object{
        const val WEIXIN = "weixin"
        const val WEIBO = "weibo"
        const val QQ = "qq"
        /**
         * Stores the value under "media", the same key onCreate reads back.
         */
        @JvmStatic
        fun newInstance(@MediaArg media: String?): PlatAfterSignUpFragment {
            val signUpAfterPlatFragment = PlatAfterSignUpFragment()
            val bundle = Bundle()
            bundle.putString("media", media)
            signUpAfterPlatFragment.arguments = bundle
            return signUpAfterPlatFragment
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_sign_up_after_plat, container, false)
        binding = FragmentSignUpAfterPlatBinding.bind(rootView!!)
        // initView runs first, so the presenter is attached and the passwords exist before any
        // listener can trigger a submit.
        initView()
        initListeners()
        return rootView
    }

    private fun initListeners() {
        binding ?: return

        binding!!.titlebar.setLeftClickListener(object : TitleBarCommon.LeftClickListener{
            override fun clickLeft() {
                (activity as? BaseActivity)?.lastFragment?.dismiss();
            }
        })
        binding!!.titlebar.setRightClickListener(object : TitleBarCommon.RightClickListener{
            override fun clickRight() {
                showAskForHelp()
            }
        })
        binding!!.loginView.setOnClickListener(this)
        // On an Android View, setOnClickListener also makes the view clickable. This call must
        // therefore come after the login listener is set, so the button is disabled again while
        // the fields are empty.
        refreshButtonState()
        binding!!.signUpAreaCodeText.setOnClickListener(this)
        // Registering a listener likewise marks getVerifyView clickable, which gives the code
        // button its initial enabled state.
        binding!!.getVerifyView.setOnClickListener(this)
    }

    private fun requestVerifyCode() {
        val bindingRef = binding?:return
        val phoneNum = bindingRef.phoneInput.text.toString().trim()
        // substring(1) drops the first character of the shown area code, so "+86" becomes "86".
        val country_code = bindingRef.signUpAreaCodeText.text.toString().trim().substring(1)
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils2.showShortText2(resources.getString(R.string.input_your_phone))
        } else {
            // Blocks repeat taps. Each callback path below re-enables the button, the success path
            // only after its countdown ends.
            bindingRef.getVerifyView.isClickable = false
            NetworkUtil.getMobileCaptcha(context, phoneNum, media, country_code, object : CaptchaActivity.GetCaptchaInterface {
                override fun onCancel() {
                    bindingRef.getVerifyView.isClickable = true
                }

                override fun onError() {
                    bindingRef.getVerifyView.isClickable = true
                }

                override fun onSuccess() {
                    ToastUtils2.showShortText2(resources.getString(R.string.captcha_success))
                    // 60000 ms in 1000 ms ticks gives a 60-step countdown on getVerifyView. The
                    // button becomes clickable again only in onFinish.
                    object : VerifyCodeTimer(60000, 1000, bindingRef.getVerifyView) {
                        override fun onFinish(){
                            super.onFinish()
                            bindingRef.getVerifyView.isClickable = true
                        }
                    }.start()
                }
            })
            // The analytics event is sent as soon as the request starts, whatever its outcome.
            ZhugeUtil.getInstance().trackWithAttrs("账号－点击获取验证码", "来源页面", "第三方注册")
        }
    }

    private fun submitSignUp() {
        val bindingRef = binding?:return
        // The button stays disabled until onSuccess receives either "sign_up_error" or the end of
        // the profile chain.
        bindingRef.loginView.isClickable = false
        val phone = bindingRef.phoneInput.text.toString().trim()
        val verifyCode = bindingRef.verifyNumInput.text.toString().trim()
        val countryCode = bindingRef.signUpAreaCodeText.text.toString().trim().substring(1)
        loadingDialog = LoadingDialogHelper.createLoadingDialog(context)
        // Only the three known channels call the presenter; when media matches none of them, no
        // sign-up request is made.
        if (WEIBO == media) {
            presenter.signUpWithWeibo(countryCode, phone, prefixedPassword, password, verifyCode)
        } else if (QQ == media) {
            presenter.signUpWithQq(countryCode, phone, password, prefixedPassword, verifyCode)
        } else if (WEIXIN == media) {
            presenter.signUpWithWechat(countryCode, phone, password, prefixedPassword, verifyCode)
        }
    }

    override fun initView() {
        // Registers this fragment, together with the host activity, as the receiver of presenter
        // results.
        presenter.attachView(this, activity)
        // A new random 10-character password is made each time the view is built. It and a
        // username of "钛" and another 10 random characters are both passed to sign-up.
        password = AppCommonUtils.generatePassword(10)
        prefixedPassword = "钛" + AppCommonUtils.generatePassword(10)
        val bindingRef = binding?:return
        // Each watcher calls the base class first and then re-evaluates the submit button on every
        // edit.
        bindingRef.phoneInput.addTextChangedListener(object :EditTextFontWatcher(bindingRef.phoneInput){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                refreshButtonState()
            }
        })
        bindingRef.verifyNumInput.addTextChangedListener(object :EditTextFontWatcher(bindingRef.verifyNumInput){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                refreshButtonState()
            }
        })
    }

    /**
     * The button is enabled only when both trimmed fields are non-empty. The trim with it <= ' '
     * strips spaces and control characters from both ends, so a phone of "   " becomes empty and
     * gives the light background with the button not clickable.
     */
    private fun refreshButtonState() {
        val bindingRef = binding?:return
        val phone =bindingRef.phoneInput.text.toString().trim { it <= ' ' }
        val verifyCode = bindingRef.verifyNumInput.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
            val solidCircle = UiHelper.getDrawable(activity, R.drawable.ic_red_solid_circle_login_light)
            UiHelper.setBackground(bindingRef.loginView, solidCircle)
            bindingRef.loginView.isClickable = false
        } else {
            val solidCircle = UiHelper.getDrawable(activity, R.drawable.ic_red_solid_circle_login)
            UiHelper.setBackground(bindingRef.loginView, solidCircle)
            bindingRef.loginView.isClickable = true
        }
    }


    /**
     * Result strings come from the presenter; any string other than the three success values and
     * "sign_up_error" is ignored here.
     */
    override fun onSuccess(`object`: Any) {
        if ("sign_up_success_sina" == `object` || "sign_up_success_qq" == `object` || "sign_up_success_wechat" == `object`) {
            ToastUtils2.showShortText2(resources.getString(R.string.bind_success))

            AppCommonUtils.loadAbTestConfig()
            // Read before either request is made; it is the guid passed to getPublicInfo in
            // fetchPublicInfo.
            val old_guid = UserSettings.getInstance().lastUserGuid
            val field_param = HashMap<String, String>(1)
            field_param["fields"] = "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;login_mobile;push_setting;wallet;identity;liveStream_certification_info;personal_certification_info;organization_certification_info;logoff_status"
            // Private info is fetched on an io thread, then flatMap moves on to public info.
            // Results are delivered on the main thread, and RxLife disposes the chain together
            // with this fragment.
            ApiTwo.createApi(LoginService::class.java).getPrivateInfo(field_param)
                    .subscribeOn(Schedulers.io())
                    .flatMap { userApiBaseResult -> fetchPublicInfo(old_guid, userApiBaseResult) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriber<TResult<User>>() {
                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            // If either request fails, the dialog is closed and the button is
                            // freed so the user can submit again.
                            loadingDialog?.dismiss()
                            binding?.loginView?.isClickable = true
                        }

                        override fun onNext(t: TResult<User>) {
                            super.onNext(t)
                            // The public-info result is saved as the profile; the private-info
                            // result was already saved as the login user in fetchPublicInfo.
                            UserSettings.getInstance().saveUserProfile(t.resultData)
                            UrlUtil.syncLoginStatus(context, object : UrlUtil.SyncLoginStatusListener {
                                override fun pageFinished() {
                                    EventBus.getDefault().post(ActionEvent("syncLoginStatusFinished"))
                                }
                            })
                            (activity as? BaseActivity)?.lastFragment?.dismiss();
                            EventBus.getDefault().post(ActionEvent("login_success"))
                            LiveDataUtils.post("login_success")
                            loadingDialog?.dismiss()
                            binding?.loginView?.isClickable = true
                        }
                    })
            // Runs right after the chain is subscribed, not after it finishes.
            NetworkUtil.bindCidAndAccount(context)
        } else if ("sign_up_error" == `object`) {
             loadingDialog?.dismiss()
            binding?.loginView?.isClickable = true
        }
    }

    private fun fetchPublicInfo(old_guid: String?, userApiBaseResult: TResult<User>): ObservableSource<TResult<User>> {
        // Runs on the io thread inside flatMap, storing the private-info user before the
        // public-info request is built.
        UserSettings.getInstance().saveLoginUser(userApiBaseResult.resultData)
        val params = HashMap<String, String>(1)
        params["fields"] = "username;avatar;signature;mobile;number_of_followers;number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;number_of_feeds;number_of_glance_feeds;number_of_fm_album_feeds;number_of_video_topic_feeds;tmtpro_status;is_liveStream_certification;is_organization_certification;is_personal_certification;certification_name;user_is_ban;user_ban_status;user_group_id;is_weitaidu_certification"
        return Api.createApi(LoginService::class.java).getPublicInfo(old_guid, params)
    }

    private fun goToRelateAccount() {
        // Hands media to RelateAccountFragment as openId, opens it on the host and removes this
        // fragment. The cast requires the host to be a BaseActivity.
        val fragment = RelateAccountFragment()
        fragment.openId = media
        val baseActivity = activity as BaseActivity
        baseActivity.startFragment(fragment, RelateAccountFragment::class.java.getName())
        baseActivity.removeSubFragment(this)
        ZhugeUtil.getInstance().sendEvent("账号－点击关联账号", JSONObject())
    }

    private fun showAskForHelp() {
        // Shown through childFragmentManager, so the dialog belongs to this fragment's own
        // fragment manager.
        AskForHelpFragment().show(childFragmentManager,AskForHelpFragment::class.java.getName())
    }

    override fun onClick(v: View?) {
        // Dispatches by view id; a null view or an unknown id does nothing.
        when (v?.id) {
            R.id.login -> submitSignUp()
            R.id.sign_up_area_code_tv -> showAreaCodePicker()
            R.id.id_get_verify -> requestVerifyCode()
        }
    }

    private fun showAreaCodePicker() {
        AreaCodeFragment.newInstance(object : AreaCodeFragment.ItemClickListener {
            override fun clickItem(area: AreacodeEntity.AllBean?) {
               val bindingRef = binding?:return
                // show_code replaces the whole text, including the leading character that
                // substring(1) later removes; a null selection sets the text to null.
                bindingRef.signUpAreaCodeText.text = area?.show_code
            }
        }).start(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // media keeps its null default when the argument is missing.
            if (arguments!!.getString("media") != null) {
                media = arguments!!.getString("media")
            }
        }
    }

    /**
     * Retained at runtime and applied to the media parameter of newInstance.
     */
    @Retention(AnnotationRetention.RUNTIME)
    private annotation class MediaArg

}
