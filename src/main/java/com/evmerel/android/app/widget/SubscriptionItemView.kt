/*
 * SubscriptionItemView inflates a list-row layout into itself and fills it with an avatar image or
 * first-letter fallback, a title, an optional summary and a subscribe icon. bindData fills the
 * views and stores the guid, the subscription state and the callbacks in fields; the row click and
 * the icon click are wired only when a guid is given. A tap on the icon goes to
 * handleSubscribeClick, which checks login and then sends a delete or post request chosen by the
 * stored state. The companion bindDataToView applies the same filling to any view holding the same
 * ids, keeping the state in a variable captured by the click listener. changeAvatarSize resizes
 * the avatar container.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.uniapp.UniAppUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.Utils
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 订阅列表项自定义View
 */
class SubscriptionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true adds the layout as a child of this view and returns this
     * view. Property initializers run in order, so every findViewById field below depends on this
     * one running first.
     */
    private val avatarView: RoundedImageView = LayoutInflater.from(context)
        .inflate(R.layout.bt_list_agent_item, this, true)
        .findViewById(R.id.author_photo)
    /**
     * These lookups find their views only because avatarView's initializer has already inflated
     * the layout; placed above it they would find nothing.
     */
    private val nameView: TextView = findViewById(R.id.author_name)
    private val signatureView: TextView = findViewById(R.id.author_signature)
    private val focusIcon: ImageView = findViewById(R.id.id_focus_iv)
    private val initialView: TextView = findViewById(R.id.id_photo_text)
    private val authorLayout: RelativeLayout = findViewById(R.id.author_layout)

    /**
     * A null guid means the row has no subscribe actions, and handleSubscribeClick returns at
     * once. The response callbacks also compare against this field to detect that the row was
     * rebound.
     */
    private var guid: String? = null
    private var onSubscribeStateChanged: ((Boolean) -> Unit)? = null
    private var onItemClick: ((String) -> Unit)? = null
    /**
     * Decides which request the next icon tap sends. bindData sets it, and a successful response
     * flips it, but only while guid still matches.
     */
    private var isSubscribed: Boolean = false // 内部维护的订阅状态

    /**
     * The radius is set once here, so bindData does not repeat it; the companion bindDataToView
     * sets it on every image bind instead.
     */
    init {
        // 设置头像圆形
        avatarView.setCornerRadius(200f)
    }

    /**
     * 绑定数据到View
     * @param title 标题
     * @param summary 简介/签名
     * @param coverImageUrl 封面图片URL
     * @param isSubscribed 是否已订阅
     * @param guid 唯一标识（agent的guid），如果为null则隐藏订阅操作
     * @param onSubscribeStateChanged 订阅状态变化回调（用于通知外部），参数为新的订阅状态
     * @param onItemClick 点击回调
     */
    fun bindData(
        title: String,
        summary: String? = null,
        coverImageUrl: String? = null,
        isSubscribed: Boolean = false,
        guid: String? = null,
        onSubscribeStateChanged: ((Boolean) -> Unit)? = null,
        onItemClick: ((String) -> Unit)? = null,
    ) {
        // 设置头像或文字头像
        if (TextUtils.isEmpty(coverImageUrl)) {
            // TextUtils.isEmpty treats null and "" alike. For example, title "Alice" with no URL
            // shows "A" on the circle background, and an empty title shows an empty circle.
            avatarView.visibility = GONE
            initialView.visibility = VISIBLE
            val firstChar = if (title.isNotEmpty()) title[0].toString() else ""
            initialView.text = firstChar
            initialView.setBackgroundResource(R.drawable.red_solid_circle2)
        } else {
            avatarView.visibility = VISIBLE
            initialView.visibility = GONE
            context?.let {
                GlideUtil.loadCirclePic(it, coverImageUrl, avatarView)
            }
        }

        // 设置标题
        nameView.text = title

        // 设置简介
        if (TextUtils.isEmpty(summary)) {
            // Both branches set visibility because a reused view may still carry the state of its
            // previous bind.
            signatureView.visibility = GONE
        } else {
            signatureView.visibility = VISIBLE
            signatureView.text = summary
        }

        // 保存订阅状态和guid，供内部逻辑使用
        this.isSubscribed = isSubscribed
        // handleSubscribeClick reads these fields later. Storing a new guid here makes pending
        // responses from an earlier bind skip their icon update.
        this.guid = guid
        this.onSubscribeStateChanged = onSubscribeStateChanged
        this.onItemClick = onItemClick

        // 设置整个View的点击事件，未传入 onItemClick 时跳转到uniapp
        if (guid != null) {
            // The listener captures this call's guid and onItemClick parameters, not the fields.
            // Without onItemClick, the detail page opens only when the context is a BaseActivity;
            // otherwise the tap does nothing. For example, guid "a1" requests
            // "agent/detail?id=a1".
            setOnClickListener {
                if (onItemClick != null) {
                    onItemClick.invoke(guid)
                } else {
                    val activity = context as? BaseActivity
                    activity?.let {
                        UniAppUtil.getInstance(context).requestUniAppInfo(
                            it,
                            Constants.getAIAgentUniAppId(),
                            "agent/detail?id=$guid"
                        )
                    }
                }
            }
        } else {
            // setOnClickListener marks a view clickable even when given null, so isClickable must
            // be cleared afterwards. Otherwise a reused row would stay tappable.
            setOnClickListener(null)
            isClickable = false
        }

        // 设置订阅状态图标
        if (guid != null) {
            // 有 guid：显示可点击的订阅/取消订阅图标（基础能力）
            focusIcon.visibility = VISIBLE
            // Clickable and focusable are set again because an earlier bind without a guid may
            // have turned them off.
            focusIcon.isClickable = true
            focusIcon.isFocusable = true
            val iconRes = if (isSubscribed) R.drawable.ic_subscribed else R.drawable.ic_subscribe
            focusIcon.setImageResource(iconRes)
            // The icon's own listener consumes the tap, so touching the icon does not also fire
            // the row click.
            focusIcon.setOnClickListener {
                // ✅ View 内部处理订阅逻辑（基础能力）
                handleSubscribeClick()
            }
        } else {
            // 无 guid：只显示状态，不可点击（静态展示）
            if (isSubscribed) {
                // 已订阅状态：显示已订阅图标
                focusIcon.visibility = VISIBLE
                // Without a guid the icon is shown only for the subscribed state, as a static
                // marker.
                focusIcon.setImageResource(R.drawable.ic_subscribed)
                focusIcon.isClickable = false
                focusIcon.isFocusable = false
            } else {
                // 未订阅状态：隐藏图标
                focusIcon.visibility = GONE
            }
        }
    }

    /**
     * 处理订阅按钮点击事件（基础能力）
     * 在 View 内部处理订阅/取消订阅逻辑，然后调用回调通知外部
     */
    private fun handleSubscribeClick() {
        // The guid and callback are copied at tap time, so the response acts on this tap's values
        // even if bindData runs again before it arrives.
        val currentGuid = guid ?: return
        val stateCallback = onSubscribeStateChanged
        TLog.d("SubscriptionItemView", "handleSubscribeClick: guid=$currentGuid, currentSubscribedState=$isSubscribed")
        
        // 验证是否登录
        if (!Utils.isLogin()) {
            // When logged out, this starts login verification and sends no request; the state and
            // icon stay as they were.
            VerifyLoginUtil.initVerify(context, "订阅")
            return
        }

        // Example: a row bound with isSubscribed true sends deleteSubscribe. On success the state
        // becomes false, so the next tap sends postSubscribe.
        if (isSubscribed) {
            // 取消订阅
            TLog.d("SubscriptionItemView", "取消订阅: guid=$currentGuid")
            // Only this callback changes the state. Until it runs, further taps send the same
            // request again. Its newNumber and isLike arguments are not used.
            UsuallyServiceUtil.deleteSubscribe(currentGuid, 0, object : UsuallyServiceUtil.Callback {
                override fun callback(newNumber: Long, isLike: Boolean) {
                    TLog.d("SubscriptionItemView", "取消订阅成功: guid=$currentGuid")
                    // If the row was rebound to another guid while the request was pending, the
                    // state and icon are left alone. The toast and the captured callback still run
                    // for the earlier bind.
                    if (guid == currentGuid) {
                        isSubscribed = false
                        focusIcon.setImageResource(R.drawable.ic_subscribe)
                    }
                    BtToast.makeText("已取消订阅")
                    // 通知外部状态变化
                    stateCallback?.invoke(false)
                }
            })
        } else {
            // 订阅
            TLog.d("SubscriptionItemView", "订阅: guid=$currentGuid")
            UsuallyServiceUtil.postSubscribe(currentGuid, 0, object : UsuallyServiceUtil.Callback {
                override fun callback(newNumber: Long, isLike: Boolean) {
                    TLog.d("SubscriptionItemView", "订阅成功: guid=$currentGuid")
                    // The same guid check as in the delete branch keeps a late response from
                    // marking a different agent as subscribed.
                    if (guid == currentGuid) {
                        isSubscribed = true
                        focusIcon.setImageResource(R.drawable.ic_subscribed)
                    }
                    BtToast.makeText("订阅成功")
                    // 通知外部状态变化
                    stateCallback?.invoke(true)
                }
            })
        }
    }

    /**
     * 修改头像大小
     * @param size 头像大小（dp）
     */
    fun changeAvatarSize(size: Int) {
        // The same dp size goes to both width and height, so the container stays square; for
        // example, size 48 sets each to Dp2Px(48). Assigning layoutParams back makes the new size
        // take effect on the next layout.
        val layoutParams: ViewGroup.LayoutParams = authorLayout.layoutParams
        layoutParams.width = ScreenSizeUtil.Dp2Px(size)
        layoutParams.height = ScreenSizeUtil.Dp2Px(size)
        authorLayout.layoutParams = layoutParams
    }

    /**
     * These functions keep no fields. They work on any view holding the same ids, and the
     * subscription state lives in the click listener's closure.
     */
    companion object {
        /**
         * 静态方法，直接将数据绑定到目标view
         * @param view 目标view（可以是任意包含bt_list_agent_item布局的View）
         * @param title 标题
         * @param summary 简介/签名
         * @param coverImageUrl 封面图片URL
         * @param isSubscribed 是否已订阅
         * @param guid 唯一标识（agent的guid），如果为null则隐藏订阅操作
         * @param onSubscribeStateChanged 订阅状态变化回调（可选，用于通知外部状态变化），参数为新的订阅状态
         */
        @JvmStatic
        fun bindDataToView(
            view: View,
            title: String,
            summary: String? = null,
            coverImageUrl: String? = null,
            isSubscribed: Boolean = false,
            guid: String? = null,
            onSubscribeStateChanged: ((Boolean) -> Unit)? = null,
        ) {
            // The view must contain all five ids; a missing one leaves a null that fails on first
            // use.
            val avatarView = view.findViewById<RoundedImageView>(R.id.author_photo)
            val initialView = view.findViewById<TextView>(R.id.id_photo_text)
            val nameView = view.findViewById<TextView>(R.id.author_name)
            val signatureView = view.findViewById<TextView>(R.id.author_signature)
            val focusIcon = view.findViewById<ImageView>(R.id.id_focus_iv)

            // 设置头像或文字头像
            if (TextUtils.isEmpty(coverImageUrl)) {
                avatarView.visibility = GONE
                initialView.visibility = VISIBLE
                val firstChar = if (title.isNotEmpty()) title[0].toString() else ""
                initialView.text = firstChar
                initialView.setBackgroundResource(R.drawable.red_solid_circle2)
            } else {
                avatarView.visibility = VISIBLE
                initialView.visibility = GONE
                view.context?.let {
                    GlideUtil.loadCirclePic(it, coverImageUrl, avatarView)
                }
                // There is no init block on this path, so the round corners are applied on each
                // image bind.
                avatarView.setCornerRadius(200f)
            }

            // 设置标题
            nameView.text = title

            // 设置简介
            if (TextUtils.isEmpty(summary)) {
                signatureView.visibility = GONE
            } else {
                signatureView.visibility = VISIBLE
                signatureView.text = summary
            }

            // 设置订阅状态图标
            val iconRes = R.drawable.ic_subscribed
            if (guid != null) {
                // 有 guid：显示可点击的订阅/取消订阅图标（基础能力）
                focusIcon.visibility = VISIBLE
                focusIcon.isClickable = true
                focusIcon.isFocusable = true
                val focusIconRes = if (isSubscribed) R.drawable.ic_subscribed else R.drawable.ic_subscribe
                focusIcon.setImageResource(focusIconRes)
                // Each click sends the request chosen by the state kept in this listener, which
                // starts from the isSubscribed passed to this bind and follows each success.
                var currentState = isSubscribed
                // Each bind replaces the listener, so a fresh currentState starts from the new
                // isSubscribed. Example: bound false, a tap subscribes, and success sets
                // currentState to true, so the next tap unsubscribes.
                focusIcon.setOnClickListener {
                    // ✅ View 内部处理订阅逻辑（基础能力）
                    handleSubscribeClickForView(view, guid, currentState) { newState ->
                        currentState = newState
                        // The external callback runs after the captured state has already been
                        // updated.
                        onSubscribeStateChanged?.invoke(newState)
                    }
                }
            } else {
                // 无 guid：只显示状态，不可点击（静态展示）
                if (isSubscribed) {
                    // 已订阅状态：显示已订阅图标
                    focusIcon.visibility = VISIBLE
                    focusIcon.setImageResource(iconRes)
                    focusIcon.isClickable = false
                    focusIcon.isFocusable = false
                } else {
                    // 未订阅状态：隐藏图标
                    focusIcon.visibility = GONE
                }
            }
        }

        /**
         * 处理订阅按钮点击事件（静态方法版本，基础能力）
         * 在 View 内部处理订阅/取消订阅逻辑，然后调用回调通知外部
         */
        @JvmStatic
        private fun handleSubscribeClickForView(
            view: View,
            guid: String,
            currentIsSubscribed: Boolean,
            onSubscribeStateChanged: ((Boolean) -> Unit)?,
        ) {
            // The icon is looked up again on every tap, and the response callbacks below set its
            // image directly.
            val focusIcon = view.findViewById<ImageView>(R.id.id_focus_iv)
            
            // 验证是否登录
            if (!Utils.isLogin()) {
                // When logged out, this asks for verification and returns without a request, so
                // the captured state stays unchanged.
                VerifyLoginUtil.initVerify(view.context, "订阅")
                return
            }

            // The captured state from the listener, not any field, decides between deleteSubscribe
            // and postSubscribe.
            if (currentIsSubscribed) {
                // 取消订阅
                UsuallyServiceUtil.deleteSubscribe(guid, 0, object : UsuallyServiceUtil.Callback {
                    override fun callback(newNumber: Long, isLike: Boolean) {
                        // The new state reaches the listener's closure only through
                        // onSubscribeStateChanged, so the icon and the captured state change
                        // together.
                        focusIcon.setImageResource(R.drawable.ic_subscribe)
                        BtToast.makeText("已取消订阅")
                        // 通知外部状态变化
                        onSubscribeStateChanged?.invoke(false)
                    }
                })
            } else {
                // 订阅
                UsuallyServiceUtil.postSubscribe(guid, 0, object : UsuallyServiceUtil.Callback {
                    override fun callback(newNumber: Long, isLike: Boolean) {
                        focusIcon.setImageResource(R.drawable.ic_subscribed)
                        BtToast.makeText("订阅成功")
                        // 通知外部状态变化
                        onSubscribeStateChanged?.invoke(true)
                    }
                })
            }
        }
    }
}
