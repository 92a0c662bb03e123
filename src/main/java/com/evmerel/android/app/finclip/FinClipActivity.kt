/*
 * Acts as a transparent, full-screen host activity whose work is chosen by the intent's "type"
 * extra: WeChat link or mini-program sharing, image sharing in a popup, starting a payment,
 * opening notification settings, or running login verification. Branches close the activity once
 * their work is handed off or a callback reports back. The login branch and the payment events
 * return a result through setResult before finishing. Payment outcomes arrive as PayEvent posts on
 * the main thread, so the activity registers on the event bus in onCreate, before any payment
 * starts, and unregisters in onDestroy.
 */
package com.evmerel.android.app.finclip

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.databinding.ActivityMainBinding
import com.evmerel.android.app.event.PayEvent
import com.evmerel.android.app.payment.OrderPayment
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.callback.DefaultShareCallback
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.socialcomm.platform.WXTimelinePlatform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.SettingsNavigator
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.FinClipShareImageUrlModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.FinClipShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.FullScreeShareModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

public class FinClipActivity : AppCompatActivity() {

    /**
     * 分享类型，分享到微信、微信朋友圈、微信小程序
     */
    private val SHARE_TYPE_WECHAT = "shareWechatSession"
    private val SHARE_TYPE_WECHAT_TIMELINE = "shareWechatTimeline"
    private val SHARE_TYPE_WECHAT_MINI_PROGRAM = "shareWechatMiniProgram"

    /**
     * Set in onCreate and non-null from then on, which the delayed image-share runnable relies on
     * when it reads it with !!.
     */
    private var binding: ActivityMainBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        // Registered before any branch runs, so a PayEvent posted while a payment is in progress
        // reaches receiveChargeResult.
        EventBusUtil.register(this)
        setContentView(binding!!.root)
        // Together with the transparent root background below, the activity covers the whole
        // screen but draws nothing of its own.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        binding?.rootLayout?.setBackgroundColor(resources.getColor(android.R.color.transparent))
        // A missing or unrecognised type matches no branch, and the activity stays open with
        // nothing shown.
        when (intent?.getStringExtra("type")) {
            "menu_share" -> {
                // Every value here is null when the bundle or its key is missing; the nulls are
                // passed on unchanged into ShareContent and the Glide load.
                val share = intent?.getBundleExtra("share")
                val shareTitle = share?.getString("shareTitle")
                val shareDescription = share?.getString("shareDescription")
                val shareImage = share?.getString("shareImage")
                val shareLink = share?.getString("shareLink")
                val shareMiniProgramPath = share?.getString("shareWXMiniProgramPath")
                val shareType = share?.getString("menuItemId")
                // Sharing starts only once the bitmap is ready. If the load fails, nothing here is
                // shared and the activity finishes.
                Glide.with(this).asBitmap().load(shareImage)
                    .apply(RequestOptions().skipMemoryCache(true))
                    .into(object : CustomTarget<Bitmap?>() {
                        // Called with the decoded bitmap, which becomes both the big image and the
                        // thumbnail. Because of skipMemoryCache, the bitmap is neither taken from
                        // nor kept in Glide's memory cache.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            //封装的分享内容
                            val shareContent = ShareContent(
                                shareTitle,
                                shareDescription,
                                "",
                                shareLink,
                                null
                            )
                            shareContent.bigImage = resource
                            shareContent.thumb_image = resource
                            shareContent.type = ShareContent.WEB_PAGE
                            // Inside the anonymous target, this refers to the CustomTarget itself,
                            // not the activity, so addition holds the Glide target.
                            shareContent.addition = this
                            //微信
                            var platFormClass: Class<out WeChatPlatform>? = null
                            // Session and mini-program map to WeChatPlatform and timeline maps to
                            // WXTimelinePlatform. A null or unknown shareType leaves platFormClass
                            // null.
                            if (shareType != null) {
                                when (shareType) {
                                    SHARE_TYPE_WECHAT, SHARE_TYPE_WECHAT_MINI_PROGRAM -> //微信好友
                                        platFormClass = WeChatPlatform::class.java
                                    SHARE_TYPE_WECHAT_TIMELINE ->  //微信朋友圈
                                        platFormClass = WXTimelinePlatform::class.java
                                }
                            }
                            var shareCallback: DefaultShareCallback? = null
                            // For any other shareType the callback stays null, and the when below
                            // only finishes.
                            if (platFormClass != null) {
                                shareCallback = object :
                                    DefaultShareCallback(shareContent.shareable, platFormClass) {
                                    @Throws(IllegalAccessException::class, InstantiationException::class)
                                    override fun onCallback(errCode: Platform.ErrCode?, msg: String?) {
                                        super.onCallback(errCode, msg)
                                    }
                                }
                            }
                            // finish() follows each share call directly rather than waiting for
                            // the share callback. If getPlatform returns null, the ?. skips the
                            // share but the activity still finishes.
                            when (shareType) {
                                SHARE_TYPE_WECHAT -> {
                                    //微信好友会话分享
                                    SocialComm.getPlatform(this@FinClipActivity, WeChatPlatform::class.java)
                                        ?.share(shareContent, shareCallback)
                                        finish()
                                }
                                // Adds the mini-program path and reuses the same loaded bitmap as
                                // the mini-program image before calling shareMiniProgram.
                                SHARE_TYPE_WECHAT_MINI_PROGRAM -> {
                                    //微信小程序
                                    shareContent.miniAppPath = shareMiniProgramPath
                                    shareContent.miniAppImgBitmap = resource
                                    SocialComm.getPlatform(this@FinClipActivity, WeChatPlatform::class.java)
                                        ?.shareMiniProgram(shareContent, shareCallback)
                                        finish()
                                }
                                SHARE_TYPE_WECHAT_TIMELINE -> {
                                    //微信朋友圈
                                    SocialComm.getPlatform(this@FinClipActivity, WXTimelinePlatform::class.java)
                                        ?.share(shareContent, shareCallback)
                                    finish()
                                }
                                else -> finish()
                            }
                        }

                        // No setResult call precedes this finish, so the caller receives the
                        // activity's default canceled result.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            finish()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
            "pay" -> {
                val bundle = intent?.getBundleExtra("bundle")
                var payMethod = bundle?.getString("pay_method")
                val productId = bundle?.getString("goods_guid")
                val params = bundle?.getString("pay_params")
                // Payment starts only when both pay_method and goods_guid are non-empty. Otherwise
                // nothing happens here and the activity stays open.
                if (!TextUtils.isEmpty(payMethod) && !TextUtils.isEmpty(productId)) {
                    // Example: goods_guid "g1" with pay_params "p" gives {goods_guid=g1,
                    // goods_num=1, params=p}. Without pay_params, the params key is left out.
                    val map: MutableMap<String, String> = HashMap(4)
                    map["goods_guid"] = productId!!
                    // 支付数量默认传递1
                    map["goods_num"] = "1"
                    if (!TextUtils.isEmpty(params)) {
                        // 增加额外的参数
                        map["params"] = params!!
                    }
                    val pay = OrderPayment(this, "")
                    pay.addParams(map)
                    // An unknown pay method starts no payment, so no PayEvent comes back and
                    // nothing finishes the activity.
                    when (payMethod) {
                        "wallet" -> pay.payByWallet() // 虚拟货币支付
                        "weixin_app" -> pay.payByWeChat() // 微信支付
                        "mobile_alipay" -> pay.payByAlipay() // 支付宝支付
                        else -> {}
                    }
                }
            }
            "image_share" -> {
                val imagePath = intent.getStringExtra("imagePath")
                val imageUrl = intent.getStringExtra("imageUrl")
                // Runs 500 ms after being posted on the root view, which also serves as the anchor
                // for showAtLocation.
                binding?.root?.postDelayed({
                    // The popup is built only once per activity, and later runs reuse the stored
                    // window.
                    if (sharePopWindow == null) {
                        // 构造分享数据
                        val model: FullScreeShareModel = if (!TextUtils.isEmpty(imagePath)) {
                            FinClipShareModel(this, imagePath)
                        } else {
                            FinClipShareImageUrlModel(this, imageUrl)
                        }
                        sharePopWindow = BtNewShareLinkImagePopWindow(this)
                        sharePopWindow!!.show(this, OnlyImageConfigStrategy(this, sharePopWindow!!, model))
                        // Dismissing the popup closes the activity, so the activity lives only as
                        // long as the share UI.
                        sharePopWindow!!.setOnChildDismissListener {
                            finish()
                        }
                    }
                    // This check also runs right after the popup is built, so a window that show()
                    // left hidden is placed at the root's top-left corner.
                    if (sharePopWindow != null && !(sharePopWindow!!.isShowing)) {
                        sharePopWindow!!.showAtLocation(binding!!.root, Gravity.NO_GRAVITY, 0, 0)
                    }
                }, 500)
            }

            "openSystemPush" -> {
                // Opens the system notification settings and finishes at once, without setting a
                // result.
                SettingsNavigator.NavigatorHolder.openNotificationSettings(this)
                finish()
            }
            "login" -> {
                // Each of the three listener methods sets a result and finishes, and only the
                // success path adds extras to the result intent.
                VerifyLoginUtil.initVerify(this,
                    listener = object : VerifyLoginUtil.LoginOperationListener {
                        override fun loginCancel() {
                            // Cancel and error both return RESULT_CANCELED with an empty intent,
                            // so the caller cannot tell them apart.
                            val intent = Intent()
                            setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                            TLog.e("tmtFinClip","loginCancel")
                        }

                        override fun loginError() {
                            val intent = Intent()
                            setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                            TLog.e("tmtFinClip","loginError")
                        }

                        override fun loginSuccess() {
                            Log.e("FinClipActivity","login_success")
                            val intent = Intent()
                            // Each value is read from SharedPMananger after login and added only
                            // when non-empty, so the caller has to treat every extra as optional.
                            val access_token = SharedPMananger.getInstance().getAccessToken()
                            val user_unique_key = SharedPMananger.getInstance().getUserUniqueKey()
                            val user_id = SharedPMananger.getInstance().getUserGuid()
                            val user_name = SharedPMananger.getInstance().getUserName()
                            if (!TextUtils.isEmpty(access_token)) {
                                intent.putExtra("access_token", access_token)
                                Log.e("FinClipActivity","access_token")
                            }
                            if (!TextUtils.isEmpty(user_unique_key)) {
                                intent.putExtra("user_unique_key", user_unique_key)
                                Log.e("FinClipActivity","user_unique_key"+user_unique_key)
                            }
                            if (!TextUtils.isEmpty(user_id)) {
                                intent.putExtra("user_id", user_id)
                                Log.e("FinClipActivity","user_id"+user_id)
                            }
                            if (!TextUtils.isEmpty(user_name)) {
                                intent.putExtra("user_name", user_name)
                                Log.e("FinClipActivity","user_name"+user_name)
                            }
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                )
            }
         }
    }

    /**
     * Holds the popup so the delayed runnable creates it only once; it is assigned only in the
     * image_share branch.
     */
    private var sharePopWindow: BtNewShareLinkImagePopWindow? = null

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    /**
     * Delivered on the main thread. Type 0 returns RESULT_OK, types 2 and 4 return
     * RESULT_CANCELED, and any other type is ignored, which leaves the activity open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveChargeResult(payEvent: PayEvent) {
        when (payEvent.type) {
            0 -> {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
            2, 4 -> {
                setResult(Activity.RESULT_CANCELED, Intent())
                finish()
            }
        }
    }
}
