package com.evmerel.android.app.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.live.polyv.PLVStartActivity
import com.evmerel.android.livedatabridge.LiveDataManager
import com.solrito.router.Router
import com.solrito.router.Rule

/**
 * 注册路由的地方写在这里
 */
object RouteRegistry {

    @JvmStatic
    fun registerRoutes(context: Context) {
        registerRoute("fragment://author") { handleAuthorRoute(context, it) }
        registerRoute("fragment://login") { handleLoginRoute(context, it) }
        registerRoute("fragment://live/official") { handleOfficialLiveRoute(context, it) }
        registerRoute("fragment://live/personal") { handlePersonalLiveRoute(context, it) }
        registerRoute("fragment://account_phone") { handleAccountPhoneRoute(it) }

    }

    /**
     * Wraps the handler in a Rule and adds it to the Router singleton.
     */
    private fun registerRoute(path: String, handler: (Array<out String?>) -> Unit) {
        Router.getInstance().registerRule(Rule(path, handler))
    }

    private fun handleAuthorRoute(context: Context, params: Array<out String?>) {
        // The id is only checked with toInt; "123" opens the author page and "abc" is silently
        // dropped.
        params[0]?.let { arg ->
            try {
                // only numeric author ids are routed
                arg.toInt()
                PLVStartActivity.startPLVActivity(context, "author", arg)
            } catch (e: NumberFormatException) {
            }
        }
    }

    private fun handleLoginRoute(context: Context, params: Array<out String?>) {
        // Route parameters are not used; quick login always gets an empty second argument.
        VerifyLoginUtil.quickLogin(context, "")
    }

    private fun handleOfficialLiveRoute(context: Context, params: Array<out String?>) {
        // The guid comes from the current value of LiveDataManager's live message, not from the
        // route parameters.
        val parse = Uri.parse("androidopen://android?guid=" + LiveDataManager.getInstance().liveMessage?.value + "&type=live_stream")
        val intent = Intent(Intent.ACTION_VIEW, parse)
        context.startActivity(intent)
    }

    private fun handlePersonalLiveRoute(context: Context, params: Array<out String?>) {
        val parse = Uri.parse("androidopen://android?guid=" + LiveDataManager.getInstance().liveMessage?.value + "&type=personal_live_stream")
        val intent = Intent(Intent.ACTION_VIEW, parse)
        context.startActivity(intent)
    }

    private fun handleAccountPhoneRoute(evenArgArr: Array<out String?>) {

    }


}
