/*
 * Links an account to the identity in openId: the user enters a username and password, and the
 * presenter's loginAndBindMedia call reports back through onSuccess with "ok" or "error". The
 * finish button is disabled while either field is blank and during a request, and it is re-enabled
 * when the request ends. On "ok", login status is synced, the private profile is fetched, and
 * loadPublicInfo saves it and chains the public-profile request. The result is saved,
 * login_success is broadcast on EventBus and LiveData, and the top fragment is closed.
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
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.RelateAccountFragmentBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.ApiTwo
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.presenter.account.LoginPresenter
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.util.UiHelper
import com.evmerel.android.app.util.UrlUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.EditTextFontWatcher
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class RelateAccountFragment : BaseFragment(), OperatorView, View.OnClickListener {

    private var binding: RelateAccountFragmentBinding? = null
    /**
     * Set by the caller before the user taps finish; passed to the presenter unchanged, even when
     * null.
     */
    var openId: String? = null
    private val presenter: LoginPresenter by lifecycleLazy {
        LoginPresenter()
    }

    /**
     * Created in finish() and dismissed in every branch that re-enables the finish button.
     */
    private var loadingDialog: Dialog? = null
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.relate_account_fragment, container, false)
        binding = RelateAccountFragmentBinding.bind(view)
        // Attaching this fragment as the view is what routes the presenter's "ok" or "error"
        // result into onSuccess.
        presenter.attachView(this, activity)
        initView()
        initListeners()
        return view
    }

    private fun back(){
        val operatorFragment = activity as? BaseActivity
        operatorFragment?.lastFragment?.dismiss()
    }

    private fun initListeners() {
        binding?.let {
            with(it){
                finish.setOnClickListener(this@RelateAccountFragment)
                // Sets the initial enabled state; with both fields empty, the button starts
                // disabled.
                refreshButtonState()
                titlebar.setRightClickListener(object :TitleBarCommon.RightClickListener{
                    override fun clickRight() {
                        showAskForHelp()
                    }
                })

                titlebar.setLeftClickListener(object :TitleBarCommon.LeftClickListener{
                    override fun clickLeft() {
                        back()
                    }
                })
            }
        }
    }

    private fun showAskForHelp() {
        AskForHelpFragment().show(childFragmentManager,AskForHelpFragment::class.java.name)
    }

    override fun initView() {
        binding?.let { it ->
            with(it){
                // Each edit to either field recomputes the finish button's state, so it tracks the
                // trimmed contents live.
                username.addTextChangedListener(object : EditTextFontWatcher(username){
                    override fun afterTextChanged(s: Editable?) {
                        super.afterTextChanged(s)
                        refreshButtonState()
                    }
                })
                password.addTextChangedListener(object : EditTextFontWatcher(password){
                    override fun afterTextChanged(s: Editable?) {
                        super.afterTextChanged(s)
                        refreshButtonState()
                    }
                })
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.finish -> {
                finish()
            }
        }
    }

    /**
     * The button is made unclickable before the request so repeated taps cannot send duplicate
     * bind calls; onSuccess restores it.
     */
    private fun finish() {
        binding?.apply {
            loadingDialog = LoadingDialogHelper.createLoadingDialog(context)
            finish.isClickable = false
            // Both values are trimmed, so "  bob " is sent as "bob".
            var userName = this.username.text.toString().trim()
            val password = this.password.text.toString().trim()
            presenter.loginAndBindMedia(userName,password,openId)
        }
    }

    /**
     * Only the exact strings "ok" and "error" are handled; any other value leaves the dialog and
     * button untouched.
     */
    override fun onSuccess(response: Any) {
        if ("ok" == response) {
            UrlUtil.syncLoginStatus(context, SyncLoginListener())
            AppCommonUtils.loadAbTestConfig()
            // Captured before the chain starts so the public-profile request targets this user id.
            val mLastGuid = UserSettings.getInstance().getLastUserGuid()
            var map = HashMap<String, String>(1)
            map["fields"] =
                "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;login_mobile;push_setting;wallet;identity;liveStream_certification_info;personal_certification_info;organization_certification_info;logoff_status";
            // The private info is requested on the io scheduler. flatMap then saves it and
            // requests public info, and onNext runs on the main thread. RxLife.to(this) ties the
            // subscription to this fragment's lifecycle.
            ApiTwo.createApi(LoginService::class.java).getPrivateInfo(map)
                .subscribeOn(Schedulers.io())
                .flatMap { loadPublicInfo(mLastGuid, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this)).subscribe(object :BaseSubscriber<TResult<User>>(){
                    override fun onNext(t: TResult<User>) {
                        super.onNext(t)
                        // Stores the public-profile User returned by the second request.
                        UserSettings.getInstance().saveUserProfile(t.resultData)
                        (activity as? BaseActivity)?.lastFragment?.dismiss()
                        EventBus.getDefault().post(ActionEvent("login_success"))
                        LiveDataUtils.post("login_success")
                        ToastUtils2.showShortText2(activity!!.resources.getString(R.string.bind_success))
                        loadingDialog?.dismiss()
                        binding?.finish?.isClickable = true
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        loadingDialog?.dismiss()
                        binding?.finish?.isClickable = true
                    }

                })
            // This and the next call run right after subscribing, without waiting for the profile
            // requests to finish.
            ZhugeUtil.getInstance().sendEvent("账号－关联成功", JSONObject())
            NetworkUtil.bindCidAndAccount(context)
        } else if (("error" == response)) {
            //恢复button
            loadingDialog?.dismiss()
            binding?.finish?.isClickable = true
        }
    }


    /**
     * The button is enabled with the solid drawable only when both trimmed fields are non-empty;
     * whitespace-only input counts as empty. Nothing changes while the fragment has no context.
     */
    private fun refreshButtonState(){
        binding?.apply {
            val username = this.username.text.toString().trim()
            val password = this.password.text.toString().trim()
            context?.let{
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) ){
                    UiHelper.setBackground(finish,UiHelper.getDrawable(it,R.drawable.ic_red_solid_circle_login_light))
                    finish.isClickable = false
                }else{
                    UiHelper.setBackground(finish,UiHelper.getDrawable(it,R.drawable.ic_red_solid_circle_login))
                    finish.isClickable = true
                }
            }

        }
    }

   /**
    * Posts syncLoginStatusFinished once the login-status sync reports its page finished.
    */
   private class SyncLoginListener : UrlUtil.SyncLoginStatusListener {
        override fun pageFinished() {
            EventBus.getDefault().post(ActionEvent("syncLoginStatusFinished"))
        }
    }

}

// Saves the private profile, then requests the public profile of the given user
private fun loadPublicInfo(guid: String, loadPrivateInfoResult: TResult<out Any>): ObservableSource<TResult<User>> {
    // The cast assumes the private-info result carries a User; this user is saved before the
    // public request goes out.
    UserSettings.getInstance().saveLoginUser(loadPrivateInfoResult.resultData as User)
    var map = HashMap<String, String>(1)
    map["fields"] =
        "username;avatar;signature;mobile;number_of_followers;number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;number_of_feeds;number_of_glance_feeds;number_of_fm_album_feeds;number_of_video_topic_feeds;tmtpro_status;is_liveStream_certification;is_organization_certification;is_personal_certification;certification_name;user_is_ban;user_ban_status;user_group_id;is_weitaidu_certification"
    // The public profile is requested through Api, while the private one went through ApiTwo.
    return Api.createApi(LoginService::class.java).getPublicInfo(guid, map)
}
