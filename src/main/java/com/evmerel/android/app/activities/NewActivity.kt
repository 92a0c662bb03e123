/*
 * Acts as a generic container that turns a Serializable "data" extra, plus optional "param" and
 * "param2" strings, into a single main fragment. The static startActivity helpers build that
 * intent, except for live-stream keys, which go straight to the live helpers and never open this
 * activity. dispatchData picks the fragment by content type or by string key and falls back to
 * PageRouter for any other string. If the activity is paused without a main fragment, it finishes
 * itself.
 */
package com.evmerel.android.app.activities

import android.content.Context
import app.router.UrlRouter
import android.content.Intent
import android.os.Bundle
import com.evmerel.android.app.R
import com.evmerel.android.app.account.fragment.ChargeMoneyFragment
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.fm.view.FmAudioDetailFragment
import com.evmerel.android.app.fragment.ErrorTypeFragment
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailFragment
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.PageRouter
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.urltooriginal.ToOriginalListener
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

class NewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // When the extra is missing nothing is dispatched, and onPause then closes the empty
        // activity.
        intent.getSerializableExtra("data")?.let { dispatchData(it, intent) }
    }

    private fun dispatchData(data: Any, intent: Intent) {
        // String keys are matched by equality and bean types with is. For example, data "charge"
        // opens ChargeMoneyFragment with "buy".
        when (data) {
            "video" -> {
                // For the "video" key the guid comes from the param extra, not from data.
                VideoActions.showVideoDetail(intent.getStringExtra("param"), this)
            }
            is Video -> {
                VideoActions.showVideoDetail(data.guid, this)
            }
            is Word -> {
                addMainFragment(ShunYanDetailFragment.newInstanceByGuid(data.guid))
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
            "charge" -> {
                addMainFragment(ChargeMoneyFragment.newInstance("buy"))
            }
            "web" -> {
                val url = intent.getStringExtra("param")
                // Without a URL no fragment is added, so the activity closes on its next pause.
                if (url == null) {
                    ToastUtils2.showShortText2("url不能为空")
                    return
                }
                // UrlRouter either supplies a native fragment for the link or falls through to a
                // full-screen web fragment.
                UrlRouter.handleOriginalLink(
                        this,
                        url,
                        object : ToOriginalListener {
                            override fun handleMatchOriginalFragment(fragment: BaseFragment?) {
                                addMainFragment(fragment)
                            }

                            override fun handleNoMatchOriginalFragment(url: String?) {
                                val fragment = WebViewFragmentNew.newInstanceFull(url)

                                addMainFragment(fragment)
                            }
                        }
                )
            }
            else -> {
                val param = intent.getStringExtra("param")

                val param2 = intent.getStringExtra("param2")
                // param2 "auto_click_pay" selects the PageRouter variant that sets up automatic
                // payment.
                val fragment = when {
                    param2 == "auto_click_pay" -> PageRouter.createFragmentWithAutoPay(data as String, param, "", true, this)
                    else -> PageRouter.createFragment(data as String, param, "", this)
                }
                // When the router returns its error fragment the activity is finished, although
                // the fragment is still added just after.
                if (fragment is ErrorTypeFragment) {
                    finish()
                }

                addMainFragment(fragment)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if this instance is currently registered with the default bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    companion object {
        @JvmStatic
        fun startActivity(context: Context?, data: Serializable) {
            startActivity(context, data, null)
        }

        @JvmStatic
        fun startActivity(context: Context?, data: Serializable, param: String? = null) {
            // These keys open live streams with param as the guid; a null context makes the call
            // do nothing.
            if (data == "personal_live_stream" || data == "watch_p") {
                context?.run {
                    PersonalLive.getDetailAndStartPersonalLive(param, this)
                }
            } else if (data == "watch_o" || data == "live_stream") {
                context?.run {
                    OfficialLive.getDetailAndOpenOfficial(param, this)
                }
            } else {
                Logger.logError("PLVStartActivity", "data:$data,param:$param")
                val intent = Intent(context, NewActivity::class.java)
                intent.putExtra("data", data)
                // The param extra is written only when non-null, so dispatchData may read null for
                // it.
                param?.let {
                    intent.putExtra("param", param)
                }

                context?.startActivity(intent)
            }
        }

        @JvmStatic
        fun startActivity(context: Context?, data: Serializable, param: String, param2: String) {
            Logger.logError("PLVStartActivity", "data:$data,param:$param")
            val intent = Intent(context, NewActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("param", param)
            intent.putExtra("param2", param2)
            context?.startActivity(intent)
        }

    }

    override fun onPause() {
        super.onPause()
        // When paused with no main fragment, for example after the video path hands off to another
        // screen, the activity closes rather than stay empty.
        if (mainFragment == null) {
            finish()
        }
    }

}
