/*
 * Second step of the quick login chain, subscribed to the private-info request. On success it
 * loads the A/B test config and saves the returned user. It then requests public profile fields
 * for logoutUserGuid, and LoginResultSubscriber handles that response. On error it closes the
 * dialog, clears the stored logout info and token, and restarts a full login through
 * VerifyLoginUtil using the dialog's agreement flag and source.
 */
package com.evmerel.android.app.account

import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.UserSettings

import java.util.HashMap

internal class LoginUserFetcher(
    private val logoutUserGuid: String?,
    private val activity: QuickLoginDialogActivity
) : BaseSubscriber<TResult<User>>() {
    override fun onNext(userResult: TResult<User>) {
        super.onNext(userResult)

        AppCommonUtils.loadAbTestConfig()

        UserSettings.getInstance().saveLoginUser(userResult.resultData)
        // The map holds a single "fields" entry whose value is a semicolon-separated list of
        // profile field names.
        val param = HashMap<String, String>(1)
        param.put(
            "fields",
            "username;avatar;signature;mobile;number_of_followers;number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;number_of_feeds;number_of_glance_feeds;number_of_fm_album_feeds;number_of_video_topic_feeds;tmtpro_status;is_liveStream_certification;is_organization_certification;is_personal_certification;certification_name;user_is_ban;user_ban_status;user_group_id;is_weitaidu_certification"
        )

            Api.createRX(LoginService::class.java)
                .getPublicInfo(logoutUserGuid, param)
                .subscribe(LoginResultSubscriber(activity))
    }

    /**
     * The fallback reads agreementChecked and loginSource from the activity after finish, because
     * those fields keep their values.
     */
    override fun onError(e: Throwable?) {
        super.onError(e)
        activity.finish()
        UserSettings.getInstance().clearLogoutInfo()
        UserSettings.getInstance().clearUserToken()
        VerifyLoginUtil.verifyLoginWithListener(activity, activity.agreementChecked, activity.loginSource)
    }
}
