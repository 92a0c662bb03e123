/*
 * Handles the private-info reply in the quick-login chain. On success it stores the private user
 * data, then requests the public info for the same guid and passes that reply to
 * PublicInfoSubscriber along with the same activity. On error it closes the dialog activity,
 * clears the stored logout and recover user data, and falls back to verification without quick
 * login.
 */
package com.evmerel.android.app.account

import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.Utils

class PrivateInfoSubscriber(private val guid: String?, private val activity: QuickLoginDialogActivity) : BaseSubscriber<TResult<User>>() {
    override fun onNext(userResult: TResult<User>) {
        super.onNext(userResult)

        Utils.getAbTestStrategy()
        SharedPMananger.getInstance().addPrivateMessage(userResult.resultData)
        val params: MutableMap<String, String> = HashMap(1)
        // The whole field list is one semicolon-separated string, so requesting another public
        // field means adding its name to this string.
        params["fields"] = "username;avatar;signature;mobile;number_of_followers;number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;number_of_feeds;number_of_glance_feeds;number_of_fm_album_feeds;number_of_video_topic_feeds;tmtpro_status;is_liveStream_certification;is_organization_certification;is_personal_certification;certification_name;user_is_ban;user_ban_status;user_group_id;is_weitaidu_certification"
        Api.createRX(LoginService::class.java).getPublicInfo(guid, params).subscribe(PublicInfoSubscriber(activity))
    }

    override fun onError(e: Throwable?) {
        super.onError(e)
        activity.finish()
        SharedPMananger.getInstance().deleteLogoutUserInfo()
        SharedPMananger.getInstance().deleteRecoverUserMessage()
        // The activity's agreed and loginSourceZhuge values are still read here after finish() has
        // been called on it.
        VerifyLoginUtil.initVerifyWithoutQuickLogin(activity, activity.agreed, activity.loginSourceZhuge)
    }

}
