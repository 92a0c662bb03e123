package com.evmerel.android.app.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.live.polyv.PLVStartActivity
import com.evmerel.android.livedatabridge.LiveDataManager
import com.solrito.router.Router
import com.solrito.router.Rule

object RouterRegister {


    /**
     * 跳转到fragment,作者  login
     */
    @JvmStatic
    fun init(context: Context) {
        Router.getInstance().registerRule(Rule("fragment://author") {
            openAuthorRule(context, it)
        })
        Router.getInstance().registerRule(Rule("fragment://login") {
            openLoginRule(context, it)
        })
        Router.getInstance().registerRule(Rule("fragment://live/official") {
            openOfficialLiveRule(context, it)
        })
        Router.getInstance().registerRule(Rule("fragment://live/personal") {
            openPersonalLiveRule(context, it)
        })
        Router.getInstance().registerRule(Rule("fragment://account_phone") {
            openAccountPhoneRule(it)
        })
    }

    /**
     * params[0] must parse as an integer: "42" opens the screen with "author" and "42", while
     * "abc" throws NumberFormatException and is ignored. Only that exception is caught.
     */
    private fun openAuthorRule(context: Context, params: Array<String>) {
        try {
            Integer.valueOf(params[0])
            PLVStartActivity.startPLVActivity(context, "author", params[0])

        } catch (e: NumberFormatException) {
            // 非数字的作者id，忽略
        }

    }

    private fun openAccountPhoneRule(params: Array<String>) {
    }

    /**
     * The route parameters are not used here.
     */
    private fun openLoginRule(context: Context, params: Array<String>) {
        VerifyLoginUtil.initVerify(context, "")
    }

    private fun openOfficialLiveRule(context: Context, params: Array<String>) {


        // The guid comes from the current value of LiveDataManager's liveMessage, not from the
        // route parameters.
        val liveGuid = LiveDataManager.getInstance().liveMessage
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("androidopen://android?guid=" + liveGuid?.value + "&type=live_stream")
        )
        context.startActivity(intent)

    }

    private fun openPersonalLiveRule(context: Context, params: Array<String>) {


        val liveGuid = LiveDataManager.getInstance().liveMessage
        // This differs from the official rule only in its type query value, personal_live_stream.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("androidopen://android?guid=" + liveGuid?.value + "&type=personal_live_stream")
        )
        context.startActivity(intent)

    }
}
