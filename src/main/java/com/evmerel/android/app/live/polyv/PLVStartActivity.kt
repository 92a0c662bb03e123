/*
 * Hosts one content screen chosen from the Serializable "data" extra, with optional "param" and
 * "param2" strings. The static starters build the Intent. onCreate passes the extra to
 * dispatchData, which picks a fragment by the data's type or by a string key and hands it to
 * addMainFragment. A "login_success" ActionEvent delivered on the main thread closes the activity.
 * onDestroy unregisters it from EventBus if it is registered.
 */
package com.evmerel.android.app.live.polyv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.evmerel.android.app.R
import com.evmerel.android.app.account.fragment.ChargeMoneyFragment
import com.evmerel.android.app.account.fragment.LoginFragment
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.isBeforeLiving
import com.evmerel.android.app.bean.live.isEndOrJustEnd
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fm.view.FmAudioDetailFragment
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailFragment
import com.evmerel.android.app.live.fragment.LiveNoPlayFragment
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.livedatabridge.LiveDataManager

import com.evmerel.android.app.widget.urltooriginal.ToOriginalListener
import app.router.UrlRouter

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PLVStartActivity : BaseActivity() {

    interface GetLoginFragmentListener {
        fun startLoginFragment()
    }

    interface GetChargeFragmentListener {
        fun startChargeFragment()
    }

    companion object {

        /**
         * Stores data under "data". A null context returns silently and nothing is launched. A
         * String key such as "login" or "charge" works as data because String is Serializable.
         */
        @JvmStatic
        fun startPLVActivity(context: Context?, data: Serializable) {
            LogUtils.logError("PLVStartActivity", "data:$data")
            if (context == null) return
            val intent = Intent(context, PLVStartActivity::class.java)
            intent.putExtra("data", data)
            context?.startActivity(intent)
        }

        @JvmStatic
        fun startPLVActivity(context: Context?, data: Serializable, param: String) {
            LogUtils.logError("PLVStartActivity", "data:$data" + ",param:" + param)
            if (context == null) return
            val intent = Intent(context, PLVStartActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("param", param)
            context?.startActivity(intent)
        }

        @JvmStatic
        fun startPLVActivity(context: Context?, data: Serializable, param: String, param2: String) {
            LogUtils.logError("PLVStartActivity", "data:$data" + ",param:" + param)
            if (context == null) return
            val intent = Intent(context, PLVStartActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("param", param)
            intent.putExtra("param2", param2)
            context?.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // If the "data" extra is missing, nothing is dispatched and the activity shows only its
        // base layout.
        intent.getSerializableExtra("data")?.let {
            dispatchData(it, intent)
        }
    }

    /**
     * Type checks and string keys are tested from top to bottom. Data that matches no branch, such
     * as an unknown string, adds no fragment. For example, "web" with param "/path" sends the link
     * to UrlRouter.
     */
    private fun dispatchData(data: Any?, intent: Intent) {
        when (data) {
            is Video -> {
                // The detail loads asynchronously, and the fragment is added only when the
                // callback runs. The callback's own data parameter hides the outer Video, so the
                // callback result is what gets added.
                VideoActions.loadVideoDetail(data.guid) { data ->
                    addMainFragment(data)
                }
            }
            is Word -> {
                addMainFragment(ShunYanDetailFragment.newInstance(data))
            }
            is FmAudio -> {
                addMainFragment(FmAudioDetailFragment.newInstance(data.guid))
            }
            is Atlas -> {
                addMainFragment(AtlasDetailFragment.newInstance(data.guid))
            }
            is Article -> {
                addMainFragment(ArticleContentFragment.newInstance(data.postGuid))
            }
            "login" -> {
                addMainFragment(LoginFragment())
            }
            "charge" -> {
                addMainFragment(ChargeMoneyFragment.newInstance("buy"))
            }
            "web" -> {
                // When "param" is absent, a toast is shown and the method returns without adding
                // any fragment.
                val link = intent.getStringExtra("param")
                if (link == null) {
                    ToastUtils2.showShortText2("url不能为空")
                    return
                }
                // If UrlRouter matches the link to a native screen, that fragment is added.
                // Otherwise the link opens in a full web view.
                UrlRouter.handleOriginalLink(this, link, object : ToOriginalListener {
                    override fun handleMatchOriginalFragment(fragment: BaseFragment?) {
                        addMainFragment(fragment)
                    }

                    override fun handleNoMatchOriginalFragment(link: String?) {
                        //跳转webviw打开该原始链接
                        addMainFragment(WebViewFragmentNew.newInstanceFull(link))
                    }
                })
            }
            "author" -> {
                val userId = intent.getStringExtra("param")
                val userId2 = intent.getStringExtra("param2")
                // An empty or missing "param2" selects the single-id form. userId itself is passed
                // as read and may be null if "param" was not supplied.
                if (TextUtils.isEmpty(userId2)) {
                    addMainFragment(AuthorFragment.newInstance(userId))
                } else {
                    addMainFragment(AuthorFragment.newInstance(userId, userId2))
                }
            }
            is Live -> {
                if (data is OfficialLive) {
                    if (data.isEndOrJustEnd() || data.isBeforeLiving()) {
                        addMainFragment(
                            if (LiveDataManager.getInstance().sensitiveChecking) {
                                LiveNoPlayFragment.newInstance(false, data.guid, true)
                            } else {
                                LiveNoPlayFragment.newInstance(false, data.guid)
                            }
                        )
                    }
                } else if (data is PersonalLive) {
                    if (data.isEndOrJustEnd() || data.isBeforeLiving()) {
                        addMainFragment(
                            if (LiveDataManager.getInstance().sensitiveChecking) {
                                LiveNoPlayFragment.newInstance(true, data.guid, true)
                            } else {
                                LiveNoPlayFragment.newInstance(true, data.guid)
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistration happens only when this instance is registered, so the call is skipped if
        // it was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: ActionEvent) {
        // Only the "login_success" action finishes the activity, which closes the login screen
        // hosted here after a successful login. All other actions are ignored.
        if ("login_success" == event.action) {
            this.finish()
        }
    }
}
