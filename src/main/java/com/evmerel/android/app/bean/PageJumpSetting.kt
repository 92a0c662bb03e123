/*
 * Holds a serializable jump target and dispatches it: a listener may take over first, a TMT
 * mini-app type opens through UniAppUtil with appId and pagePath, and a general type is handed
 * back to the listener.
 */
package com.evmerel.android.app.bean

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.uniapp.UniAppUtil
import java.io.Serializable

@Keep
data class PageJumpSetting(
    val pageType: String?,
    val appId: String?,
    val pagePath: String?
) : Serializable {
    interface JumpListener {
        /*返回true时由监听者自行处理跳转*/
        fun selfJump(): Boolean {
            // Defaults to false, so a listener only overrides this to claim the jump.
            return false
        }

        fun jumpGeneral() {}
    }

    /**
     * The TMT branch casts context to both BaseActivity and FragmentActivity, so it needs an
     * activity of both types.
     */
    fun jump(context: Context?, listener: JumpListener? = null) {
        //0、监听者自行跳转的处理
        listener?.let {
            if (it.selfJump()) {
                return
            }
        }
        //1、TMT小程序的处理
        if (jumpTmtMiniApp()) {
            UniAppUtil.getInstance(context as BaseActivity).requestUniAppInfo(
                context as FragmentActivity,
                appId,
                pagePath
            )
        }
        //2、通用类型的处理
        else if (jumpGeneral()) {
            // With a null listener the general type does nothing; any other pageType, including
            // the FinClip one, matches no branch.
            listener?.jumpGeneral()
        }
    }

    //FINClip小程序
    fun jumpFinClipMiniApp(): Boolean {
        return "finclip_mini_app" == pageType
    }

    //通用类型
    fun jumpGeneral(): Boolean {
        return "general" == pageType
    }

    //TMT小程序
    fun jumpTmtMiniApp(): Boolean {
        return "tmt_mini_app" == pageType
    }

    companion object {
        /**
         * Fixed id that Java serialization checks when reading instances of this class.
         */
        private const val serialVersionUID = -265192682L
    }
}
