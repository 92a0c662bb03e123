/*
 * Builds and drives the settings screen, where each row either changes a stored user preference,
 * opens another page or dialog, or starts a network action. Layout setup, initial widget state and
 * all click wiring happen in onChildCreateView. Update checks and logout go through
 * SettingsPresenter and come back through the OperatorView callback onSuccess. The
 * push-notification warning is recalculated in onResume and whenever a "push_change_setting"
 * ActionEvent arrives on EventBus. Registration with EventBus in onChildCreateView is balanced by
 * the unregister in onDestroyView.
 */
package com.evmerel.android.app.fragment.mine.setting.fragment

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.app.NotificationManagerCompat

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.CopyWritingActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.bean.UpdateInfo
import com.evmerel.android.app.bean.course.EntitiesTable
import com.evmerel.android.app.bean.question.Audio
import com.evmerel.android.app.databinding.FragmentSettingBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.mine.AboutUsFragment
import com.evmerel.android.app.fragment.mine.DebugConfigFragment
import com.evmerel.android.app.fragment.mine.UpdateFragment
import com.evmerel.android.app.fragment.mine.push.PushChangeUtil
import com.evmerel.android.app.fragment.mine.push.PushUtil
import com.evmerel.android.app.fragment.nightmode.NightModeSettingFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.presenter.mine.SettingsPresenter
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.LoadingDialogUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.common.UsualDialogFragment
import com.evmerel.android.app.widget.popwindow.common.UsualDialogWithoutImgFragmentTwo
import com.evmerel.android.app.widget.popwindow.share.AppShareService
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ShareAppConfigStrategy
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import com.talrovex.base.util.FileProcessUtil

import java.text.DecimalFormat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the view for SettingsPresenter, as the shared click handler for every row in
 * setClickListeners, and as the listener for the text-size SeekBar.
 */
class SettingFragment : BaseFragment(), OperatorView, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Created and attached in onChildCreateView; checkUpdate and logout dereference it with !!, so
     * they rely on that setup having run first.
     */
    private var presenter: SettingsPresenter? = null
    /**
     * Set once from the inflated layout and not cleared in onDestroyView, so late async callbacks
     * write to the detached views rather than crashing.
     */
    private var binding: FragmentSettingBinding? = null
    /**
     * Loading dialog shown by logout; it is dismissed in both the success and the error callback
     * of the user-info refresh inside onSuccess.
     */
    private var dialog: Dialog? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setStatusBar()
    }

    override fun initView() {}
    /**
     * Registers with EventBus here rather than in onCreate, so the unregister in onDestroyView
     * keeps registrations paired one per created view.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mContentView: View = LayoutInflater.from(context).inflate(R.layout.fragment_setting, container, false)
        binding = FragmentSettingBinding.bind(mContentView)
        EventBus.getDefault().register(this)
        binding?.let { binding ->
            binding.titlebar.title.text = resources.getString(R.string.mine_setting)
            // seekbar for text size
            val textSize = UserSettings.getInstance().textSize
            // Maps the stored size onto the three snap points used by onStopTrackingTouch: "small"
            // gives 0, "normal" gives 50, and anything else, including "big" or an unknown value,
            // gives 100.
            if (textSize == "small") {
                binding.seekBar.progress = 0
            } else if (textSize == "normal") {
                binding.seekBar.progress = 50
            } else {
                binding.seekBar.progress = 100
            }
            binding.seekBar.setOnSeekBarChangeListener(this@SettingFragment)

            // only wifi load image switcher
            val onlyWifi = UserSettings.getInstance().isOnlyWifiLoadImg
            binding.isOnlyWifiLoadImg.setIsOn(onlyWifi)
            binding.isOnlyWifiLoadImg.setSwitchListener { isOn -> setWifiImageEnabled(isOn) }
            binding.floatWindowSetting.setIsOn(UserSettings.getInstance().isAutoFloatWindow)
            binding.floatWindowSetting.setSwitchListener { isOn -> setFloatWindowEnabled(isOn) }

            // check user login status
            if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
                binding.quit.visibility = View.GONE
                binding.dividerAccountWriteOff.visibility = View.GONE
                binding.accountWriteOff.visibility = View.GONE
                binding.divider9.visibility = View.GONE
            } else {
                binding.quit.visibility = View.VISIBLE
                binding.dividerAccountWriteOff.visibility = View.VISIBLE
                binding.accountWriteOff.visibility = View.VISIBLE
                binding.divider9.visibility = View.VISIBLE
            }
            updateCacheSize()
            // The presenter is attached before setClickListeners runs, so no click can reach
            // checkUpdate or logout while presenter is still null.
            presenter = SettingsPresenter()
            presenter?.attachView(this@SettingFragment, activity)
            // Row captions for the privacy policy and user agreement come from the same
            // copy-writing keys that openPrivacyPolicy and openUserAgreement later open.
            binding.userPrivacy.text = AppCommonUtils.loadCopyWriting(activity, "user_privacy_policy").title
            binding.userAgreement.text = AppCommonUtils.loadCopyWriting(activity, "user_agreement").title
            setClickListeners(binding)
        }
        return mContentView
    }

    /**
     * Measures only the app cache directory in bytes and shows it with two decimals: below 1 GiB
     * in megabytes, otherwise in gigabytes. For example, 5,242,880 bytes shows "5.00M" and
     * 1,610,612,736 bytes shows "1.50G".
     */
    private fun updateCacheSize() {
        context?.let {
            val filesDir = it.cacheDir
            val fileSize = FileProcessUtil.getFolderSize(filesDir) // bytes
            val df = DecimalFormat("0.00")
            if (fileSize < 1024 * 1024 * 1024) {
                val fileSizeInM = fileSize.toDouble() / (1024 * 1024)
                binding?.cleanCatheData?.text = df.format(fileSizeInM) + "M"
            } else {
                val fileSizeInM = fileSize.toDouble() / (1024 * 1024 * 1024)
                binding?.cleanCatheData?.text = df.format(fileSizeInM) + "G"
            }
        }
    }

    /**
     * Every row shares this fragment as its listener, and onClick tells them apart by view id, so
     * a new row needs both a line here and a branch there.
     */
    private fun setClickListeners(binding: FragmentSettingBinding) {
        binding.infoSettingLayout.setOnClickListener(this)
        binding.cleanCache.setOnClickListener(this)
        binding.scoreForUs.setOnClickListener(this)
        binding.recommendToFriends.setOnClickListener(this)
        binding.privacySetting.setOnClickListener(this)
        binding.nightMode.setOnClickListener(this)
        binding.aboutUs.setOnClickListener(this)
        binding.updateLayout.setOnClickListener(this)
        binding.updateError.setOnClickListener(this)
        binding.quit.setOnClickListener(this)
        binding.userAgreement.setOnClickListener(this)
        binding.userPrivacy.setOnClickListener(this)
        binding.titlebar.back.setOnClickListener(this)
        binding.accountWriteOff.setOnClickListener(this)
        binding.userConvention.setOnClickListener(this)
    }

    /**
     * A null view or an id with no branch falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.update_layout -> {
                checkUpdate()
            }
            R.id.back -> {
                back()
            }
            R.id.score_for_us -> {
                rateApp()
            }
            R.id.info_setting_layout -> {
                openPushSettings()
            }
            R.id.clean_cache -> {
                clearCache()
            }
            R.id.about_us -> {
                openAboutUs()
            }
            R.id.user_privacy -> {
                openPrivacyPolicy()
            }
            R.id.user_agreement -> {
                openUserAgreement()
            }
            R.id.recommend_to_friends -> {
                shareApp()
            }
            R.id.quit -> logout()
            R.id.account_write_off -> {
                cancelAccount()
            }
            R.id.user_convention -> {
                context?.let {
                    CopyWritingActivity.startCopyWritingActivity(it, "community_convention")
                }
            }
            R.id.update_error -> {
                // The failure prompt text is fetched asynchronously; showUpdateFailurePrompt then
                // decides whether anything is shown at all.
                NetworkUtil.getCopyWriting("update_failure_prompt") { showUpdateFailurePrompt(it) }
                ZhugeUtil.getInstance().trackWithAttrs("【设置】点击", "位置", "无法更新")
            }
            R.id.night_mode -> {
                openNightMode()
            }
            R.id.privacy_setting -> {
                openPrivacySettings()
            }
        }
    }

    private fun openPushSettings() {
        PushUtil.openPushSettingPage(context)
        ZhugeUtil.getInstance().trackWithAttrs("【设置】点击", "位置", "推送设置")
    }

    /**
     * Closes the page by dismissing the host activity's lastFragment; the host activity must be a
     * BaseActivity and must be attached, otherwise the !! throws.
     */
    fun back() {
        (activity as BaseActivity?)!!.lastFragment.dismiss()
    }

    fun checkUpdate() {
        // The result does not return here; when the presenter reports an UpdateInfo through
        // onSuccess, the update dialog is opened there.
        presenter!!.checkUpdate()
        ZhugeUtil.getInstance().trackWithAttrs("【设置】点击", "位置", "检查更新")
    }

    private fun clearCache() {
        // Deletes more than updateCacheSize measures (the cache directory, the external "text"
        // files directory and the download records), then writes "0.00M" directly instead of
        // measuring again.
        AppCommonUtils.deleteRecursively(activity?.cacheDir)
        AppCommonUtils.deleteRecursively(activity?.getExternalFilesDir("text"))
        DBManager.getInstance(context).clearDownloads()
        binding?.cleanCatheData?.text = "0.00M"
        ZhugeUtil.getInstance().trackWithAttrs("【设置】点击", "位置", "清除缓存")
    }

    private fun openAboutUs() {
        AboutUsFragment().start(context)
        ZhugeUtil.getInstance().trackWithAttrs("【设置】点击", "位置", "关于我们")
    }

    private fun openPrivacyPolicy() {
        activity?.let { CopyWritingActivity.startCopyWritingActivity(it, "user_privacy_policy") }
    }

    private fun openUserAgreement() {
        activity?.let { CopyWritingActivity.startCopyWritingActivity(it, "user_agreement") }
    }

    private fun logout() {
        // Shows the loading dialog before the presenter call; the presenter reports
        // "logout_success" through onSuccess, and the dialog is closed only from the user-info
        // callbacks there.
        dialog = LoadingDialogUtil.showLoadingDialog(context)
        presenter!!.logout()
        ZhugeUtil.getInstance().trackWithAttrs("【设置】点击", "位置", "退出登录")
    }

    private fun shareApp() {
        // The subscription is tied to this fragment's lifecycle through RxLife, so a response that
        // arrives after the fragment is gone does not reach onNext.
        Api.createRX(AppShareService::class.java)
            .appShareEntity
            .to(RxLife.to<TResult<ShareEntity>>(this))
            .subscribe(object : BaseSubscriber<TResult<ShareEntity>>() {
                override fun onNext(shareEntityTResult: TResult<ShareEntity>) {
                    super.onNext(shareEntityTResult)
                    val resultData = shareEntityTResult.resultData
                    // Tags the share data with this screen's position before it is turned into a
                    // share model.
                    resultData.share_position = "推荐App给朋友"
                    context?.also {
                        val window = BtNewShareLinkImagePopWindow(it)
                        val model = ShareEntity.createShareModel(resultData)
                        // The pop-up is anchored at the bottom of the fragment's root view, and
                        // nothing is shown if the context has already been detached.
                        window
                            .applyBuilder(ShareLinkImageBuilder(it).withConfig(ShareAppConfigStrategy(it, window, model)))
                            .showAtBottom(view)
                    }
                }
            })
    }

    private fun openDebugConfig() {
        DebugConfigFragment().start(context)
    }

    private fun openNightMode() {
        NightModeSettingFragment().start(context)
        ZhugeUtil.getInstance().trackWithAttrs("【设置】点击", "位置", "深色模式")
    }

    private fun openPrivacySettings() {
        PrivacySettingFragment().start(context)
        ZhugeUtil.getInstance().trackWithAttrs("【设置】点击", "位置", "隐私设置")
    }

    private fun setWifiImageEnabled(enable: Boolean) {
        UserSettings.getInstance().setOnlyWifiLoadImg(enable)
        ZhugeUtil.getInstance().trackWithAttrs("【设置】点击", "位置", "wifi下显示图片", "开关", enable.toString())
    }

    private fun setFloatWindowEnabled(enable: Boolean) {
        UserSettings.getInstance().setAutoFloatWindow(enable)
        ZhugeUtil.getInstance().trackWithAttrs("【设置】点击", "位置", "应用外小窗开关", "状态", enable.toString())
    }

    /**
     * A null copy-writing object or an empty main text shows nothing; otherwise a dismissible
     * dialog with a single close button shows that text, left-aligned.
     */
    private fun showUpdateFailurePrompt(copyWriting: CopyWriting?) {
        if (!TextUtils.isEmpty(copyWriting?.getMain())) {
            val fragment = UsualDialogWithoutImgFragmentTwo.DialogBuilder()
                .setTitle("无法更新")
                .setCanDismiss(true, null)
                .setTextCenter(false)
                .setSubmit("关闭", object : UsualDialogWithoutImgFragmentTwo.OnClickListener {
                    override fun onClick(dialogFragment: UsualDialogWithoutImgFragmentTwo?) {
                        dialogFragment?.dismiss()
                    }
                }).setMessage(copyWriting?.getMain()).build()
            fragment.show(childFragmentManager, UsualDialogFragment::class.java.name)

        }
    }

    /**
     * Handles the presenter's success results by type: an UpdateInfo opens UpdateFragment on the
     * activity's fragment manager, and the string "logout_success" runs the local logout sequence.
     * Any other value is ignored.
     */
    override fun onSuccess(t: Any?) {
        if (t is UpdateInfo) {
            activity?.let { activity ->
                val fragment = UpdateFragment()
                fragment.updateInfo = t
                fragment.show(activity.supportFragmentManager, UpdateFragment::class.java.name)
            }
        } else if ("logout_success" == t) {
            ToastUtils2.showShortText2(activity?.getString(R.string.logout_success))
            binding?.quit?.visibility = View.GONE
            binding?.dividerAccountWriteOff?.visibility = View.GONE
            binding?.accountWriteOff?.visibility = View.GONE
            binding?.divider9?.visibility = View.GONE
            // Local login state is cleared only after the server-side logout succeeded, and before
            // the user-info refresh below runs.
            UserSettings.getInstance().logout()
            // Playback is stopped, and the audio service with it, only when the currently loaded
            // id resolves to an Audio entity; other kinds of media keep playing.
            if (EntitiesTable.findAudioById(BackgroundAudioManager.getInstance(context).currentAudioId) is Audio) {
                BackgroundAudioManager.getInstance(context).stop()
                BackgroundAudioManager.getInstance(context).stopService()
            }
            NetworkUtil.getUserInfos(object : NetworkUtil.GetUserInfos {
                override fun onSuccess() {
                    // Other screens learn about the logout through both EventBus and
                    // LiveDataUtils, but only when the user-info refresh succeeds; onError just
                    // closes the dialog and broadcasts nothing.
                    EventBus.getDefault().post(ActionEvent("logout_success"))
                    LiveDataUtils.post("logout_success")
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    // After a one-second delay the settings page closes itself by dismissing the
                    // activity's lastFragment; the safe cast means nothing happens if the fragment
                    // has been detached by then.
                    Handler().postDelayed({
                        val fragment = (context as? BaseActivity)?.lastFragment
                        fragment?.dismiss()
                    }, 1000)
                }

                override fun onError() {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            })
        }
    }

    private fun cancelAccount() {
        ZhugeUtil.getInstance().trackWithAttrs("【设置】点击", "位置", "账号注销")
        // Builds the account cancellation page from the configured site base plus a fixed path,
        // and passes no_nav=1 in the query.
        val mURL = Constants.getWebSiteUrl() + "account/account_cancel?no_nav=1"
        WebViewFragmentNew.newInstanceFull(mURL, true, title = "账号注销").start(context)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    /**
     * The size snaps only when the thumb is released, into three bands: 75 and above goes to 100
     * ("big"), 26 to 74 goes to 50 ("normal"), and 25 and below goes to 0 ("small"). For example,
     * releasing at 30 snaps to 50. Setting progress here calls onProgressChanged with fromUser
     * false, which does nothing.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val progress = seekBar.progress
        if (progress >= 75) {
            seekBar.progress = 100
            UserSettings.getInstance().setTextSize("big")
            ZhugeUtil.getInstance().trackWithAttrs("【字体调节】", "字号", "大", "位置", "设置")
        } else if (progress >= 26 && progress < 75) {
            seekBar.progress = 50
            UserSettings.getInstance().setTextSize("normal")
            ZhugeUtil.getInstance().trackWithAttrs("【字体调节】", "字号", "中", "位置", "设置")
        } else {
            seekBar.progress = 0
            UserSettings.getInstance().setTextSize("small")
            ZhugeUtil.getInstance().trackWithAttrs("【字体调节】", "字号", "小", "位置", "设置")
        }
    }

    /**
     * Receives events only while the view exists, between the EventBus register in
     * onChildCreateView and the unregister in onDestroyView.
     */
    @Subscribe
    fun onEvent(event: ActionEvent) {
        if (event.getAction() == "push_change_setting") {
            refreshPushPrompt()
        }
    }

    /**
     * The check runs asynchronously; the warning is hidden only when PushChangeUtil reports that
     * every push type is on, and shown otherwise.
     */
    private fun refreshPushPrompt() {
        context?.let {
            PushChangeUtil.isAllPushOpen(it) { isAllOpen ->
                if (isAllOpen) {
                    binding?.mayMissImportantMessage?.visibility = View.GONE
                } else {
                    binding?.mayMissImportantMessage?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Shows the warning in three cases: for a logged-out user, when system notifications are off,
     * or when the per-type check finds a push type off. A missing context is treated as
     * notifications enabled, so the decision is left to refreshPushPrompt.
     */
    override fun onResume() {
        super.onResume()
        if (!AppCommonUtils.isLoggedIn()) {
            binding?.mayMissImportantMessage?.visibility = View.VISIBLE
        } else {
            val areNotificationsEnabled = context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: true
            if (!areNotificationsEnabled) {
                binding?.mayMissImportantMessage?.visibility = View.VISIBLE
            } else {
                refreshPushPrompt()
            }
        }
    }

    /**
     * Tries the store's market: URI first. If no activity handles it, the thrown
     * ActivityNotFoundException switches to a web details page, which is opened only when some
     * activity resolves it; otherwise nothing happens.
     */
    private fun rateApp() {
        ZhugeUtil.getInstance().trackWithAttrs("【设置】点击", "位置", "给我们评分")
        try {
            val uri = Uri.parse("market://details?id=" + context?.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // The new-task flag is added because the launch may go through a context that is not
            // an activity.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            val packageName = context?.packageName
            val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=$packageName"))
            var isIntentSafe = false
            context?.let {
                isIntentSafe = goToMarket.resolveActivity(it.getPackageManager()) != null

            }
            if (isIntentSafe) {
                context?.startActivity(goToMarket)
            }
        }
    }

}
