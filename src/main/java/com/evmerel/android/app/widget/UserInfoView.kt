/*
 * Shows a user's avatar, name, signature, verification badge and follow button, lets the user
 * toggle follow, and keeps the follow button in step with other views through EventBus. Every
 * public bind method calls bindUserFull, which stores the user, the outside callback, the
 * login-aware follow mode, the tracking source and the focus flag. onClick and
 * receiveFocusUserEventOne read these stored fields later. EventBus and SkinManager registration
 * happens in onAttachedToWindow and is removed in onDetachedFromWindow. The name colour follows
 * the skin, except when setUserLight sets it.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.ViewUserLayoutBinding
import com.evmerel.android.app.event.UserFocusEvent
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, SkinCallback {
    val binding: ViewUserLayoutBinding
    private var user: User? = null
    private val labelMap: Map<String, String> = mapOf(TYPE_ATTITUDE to "微钛度")
    private var sourceMap: String? = null
    private var focusStatusCallback: UsuallyServiceUtil.Callback? = null
    var itemOnClickListener: OnClickListener? = null

    /**
     * Organization certification comes first and shows the blue badge. Otherwise a verification
     * type of "inside" or "outside", or personal certification, shows the red badge. In every
     * other case the badge is hidden.
     */
    private fun setVIcon(authorBean: User) {
        val type = authorBean.getType_of_verification()
        if (authorBean.is_organization_certification) {
            binding.userV.setVisibility(VISIBLE)
            binding.userV.setImageResource(R.drawable.ic_live_blue_v)
        } else if ("inside" == type || "outside" == type || authorBean.is_personal_certification) {
            binding.userV.setVisibility(VISIBLE)
            binding.userV.setImageResource(R.drawable.ic_live_red_v)
        } else {
            binding.userV.setVisibility(GONE)
        }
    }

    /**
     * Uses the same rules as setFocusState, but takes the follow status from an event instead of
     * the User. In login-aware mode a logged-out viewer sees the button with whatever image it
     * already had. For example, when the mode is off and followStatus is true, the button becomes
     * GONE.
     */
    fun updateFocusByGuid(userGuid: String, followStatus: Boolean) {
        if (focusEnableLogin) {
            if (AppCommonUtils.isLoggedIn()) {
                if (AppPreferences.getInstance().lastUserGuid == userGuid) {
                    binding.focus.setVisibility(GONE)
                } else {
                    if (followStatus) {
                        binding.focus.setVisibility(VISIBLE)
                        binding.focus.setImageResource(R.drawable.ic_focused)
                    } else {
                        binding.focus.setVisibility(VISIBLE)
                        binding.focus.setImageResource(R.drawable.ic_focus)
                    }
                }
            } else {
                binding.focus.setVisibility(VISIBLE)
            }
        } else {
            if (AppCommonUtils.isLoggedIn() && AppPreferences.getInstance().lastUserGuid == userGuid) {
                binding.focus.setVisibility(GONE)
            } else {
                if (followStatus) {
                    binding.focus.setVisibility(GONE)
                } else {
                    binding.focus.setVisibility(VISIBLE)
                    binding.focus.setImageResource(R.drawable.ic_focus)
                }
            }
        }
    }

    /**
     * Chooses which branch setFocusState and updateFocusByGuid take; bindUserFull sets it on each
     * bind.
     */
    private var focusEnableLogin = false
    /**
     * Copied from isFocus in bindUserFull. When false, receiveFocusUserEventOne ignores follow
     * events.
     */
    private var focusEnabled = true

    @JvmOverloads
    fun setUser(authorBean: User?, signature: String? = null) {
        // Shows the follow button, but not in login-aware mode.
        bindUserFull(authorBean, signature, focusEnableLogin = false, isFocus = true, null, null)
    }

    /**
     * 带关注角标，并且根据关注情况显示状态
     */
    fun setUserWithFocus(authorBean: User?, signature: String?, isLogin: Boolean) {
        bindUserFull(authorBean, signature, isLogin, isFocus = true, null, null)
    }

    fun setUserDetail(authorBean: User?, signature: String?, isLogin: Boolean, isFocus: Boolean) {
        bindUserFull(authorBean, signature, isLogin, isFocus, null, null)
    }

    /**
     * 设置关注点击监听
     */
    fun setUserDetail(authorBean: User?, signature: String?, isLoginFocus: Boolean, isFocus: Boolean,
                      callback: UsuallyServiceUtil.Callback?) {
        bindUserFull(authorBean, signature, isLoginFocus, isFocus, callback, null)
    }

    /**
     * 设置关注点击埋点监听
     */
    fun setUserDetail(authorBean: User?, signature: String?, isLoginFocus: Boolean, isFocus: Boolean,
                      callback: UsuallyServiceUtil.Callback?, sourceMap: String?) {
        bindUserFull(authorBean, signature, isLoginFocus, isFocus, callback, sourceMap)
    }

    /**
     * A null user hides the whole view and returns before any field changes, so the earlier user,
     * callback and flags stay in place. The fields are stored before setFocusState runs because it
     * reads focusEnableLogin. An empty or null signature argument falls back to the user's own
     * signature.
     */
    private fun bindUserFull(authorBean: User?, signature: String?, focusEnableLogin: Boolean,
                             isFocus: Boolean, callback: UsuallyServiceUtil.Callback?, sourceMap: String?) {
        if (authorBean == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        user = authorBean
        focusStatusCallback = callback
        this.focusEnableLogin = focusEnableLogin
        this.sourceMap = sourceMap
        this.focusEnabled = isFocus
        AvatarLoader.loadUserAvatar(binding.userAvatar, authorBean, context)
        binding.userName.setText(authorBean.username)
        if (authorBean.isPro) {
            binding.userPro.setVisibility(VISIBLE)
        } else {
            binding.userPro.setVisibility(GONE)
        }
        if (TextUtils.isEmpty(signature)) {
            binding.userSignature.setText(authorBean.signature)
        } else {
            binding.userSignature.setText(signature)
        }
        if (isFocus) {
            binding.focus.setVisibility(VISIBLE)
            // Can hide the button that was just made visible, for example when the bound user is
            // the logged-in user.
            setFocusState(authorBean)
            //设置关注点击监听
            binding.focus.setOnClickListener(this)
        } else {
            binding.focus.setVisibility(GONE)
        }
        setVIcon(authorBean)
        binding.userAvatar.setOnClickListener(this)
        binding.userName.setOnClickListener(this)
        binding.userSignature.setOnClickListener(this)
        // The skin colour is applied again on every bind, so a black_always colour left by an
        // earlier setUserLight does not carry over.
        binding.userName.setTextColor(SkinManager.getInstance().getColor(R.color.black))
    }

    val signatureText: TextView
        get() = binding.userSignature

    /**
     * 用户名使用不随皮肤变化的黑色
     */
    fun setUserLight(authorBean: User?, signature: String?) {
        bindUserFull(authorBean, signature, focusEnableLogin = false, isFocus = false, null, null)
        // Runs after bindUserFull so that this colour replaces the skin colour set there.
        binding.userName.setTextColor(ContextCompat.getColor(context, R.color.black_always))
    }

    /**
     * Paired with onDetachedFromWindow, so events and skin changes reach this view only while it
     * is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 注册消息
        EventBus.getDefault().register(this)
        SkinManager.getInstance().addCallback(this)
    }

    override fun onChangeSkin() {
        binding.userName.setTextColor(SkinManager.getInstance().getColor(R.color.black))
    }

    /**
     * Name, signature and avatar clicks open the author page and then tell itemOnClickListener,
     * passing the root view. A follow click with no bound user does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_name,
            R.id.user_signature,
            R.id.user_avatar -> {
                user?.let { author ->
                    AuthorFragment.newInstance(author.user_guid).start(context)
                    itemOnClickListener?.onClick(binding.root)
                }
            }
            R.id.focus -> {
                val item = user ?: return
                if (AppCommonUtils.isLoggedIn()) {
                    UsuallyServiceUtil.toggleFollow(item, object : UsuallyServiceUtil.Callback {
                        override fun callback(toAuthorId: Long, isFollow: Boolean) {
                            // A visible button only swaps its icon. A hidden one is worked out
                            // again from item through setFocusState.
                            if (binding.focus.getVisibility() == VISIBLE) {
                                if (isFollow) {
                                    binding.focus.setImageResource(R.drawable.ic_focused)
                                } else {
                                    binding.focus.setImageResource(R.drawable.ic_focus)
                                }
                            } else {
                                setFocusState(item)
                            }
                            // The outside callback runs first, then the event is posted. Other
                            // views showing the same user guid update from it, and so does this
                            // view through receiveFocusUserEventOne.
                            focusStatusCallback?.callback(toAuthorId, isFollow)
                            EventBus.getDefault().post(item.user_guid?.let { UserFocusEvent(isFollow, it) })
                        }
                    })
                    // Tracking happens only when the stored source equals TYPE_ATTITUDE's value.
                    if ("attitude" == sourceMap) {
                        ZhugeUtil.getInstance().trackWithAttrs("【微钛度】关注用户")
                    }
                } else {
                    // A logged-out viewer is sent to quick login and no follow request is made.
                    VerifyLoginUtil.quickLogin(context, "")
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        SkinManager.getInstance().removeCallback(this)
    }

    /**
     * 收到关注状态变化事件时，更新对应用户的关注按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFocusUserEventOne(event: UserFocusEvent) {
        // Acts only when follow display is enabled and the event's guid matches the bound user's
        // non-null guid.
        if (focusEnabled && user != null && null != user?.user_guid &&
                user?.user_guid == event.userGuid) {
            updateFocusByGuid(event.userGuid, event.isFocused)
        }
    }

    /**
     * Login-aware mode: own profile hides the button, and otherwise it shows the focused or
     * unfocused icon. Other mode: the button is shown, with the follow icon, only when the viewer
     * is not already following and the user is not the viewer.
     */
    fun setFocusState(authorBean: User) {
        if (focusEnableLogin) {
            if (AppCommonUtils.isLoggedIn()) {
                if (AppPreferences.getInstance().lastUserGuid == authorBean.user_guid) {
                    binding.focus.setVisibility(GONE)
                } else {
                    if (authorBean.is_current_user_following) {
                        binding.focus.setVisibility(VISIBLE)
                        binding.focus.setImageResource(R.drawable.ic_focused)
                    } else {
                        binding.focus.setVisibility(VISIBLE)
                        binding.focus.setImageResource(R.drawable.ic_focus)
                    }
                }
            } else {
                binding.focus.setVisibility(VISIBLE)
            }
        } else {
            if (AppCommonUtils.isLoggedIn() && AppPreferences.getInstance().lastUserGuid == authorBean.user_guid) {
                binding.focus.setVisibility(GONE)
            } else {
                if (authorBean.is_current_user_following) {
                    binding.focus.setVisibility(GONE)
                } else {
                    binding.focus.setVisibility(VISIBLE)
                    binding.focus.setImageResource(R.drawable.ic_focus)
                }
            }
        }
    }

    /**
     * Replaces the outside callback without binding again.
     */
    fun setFocusStatusCallback(callback: UsuallyServiceUtil.Callback?) {
        focusStatusCallback = callback
    }

    fun setSignature(signature: String?) {
        // Sets the text directly, with no fallback to the user's signature.
        binding.userSignature.text = signature
    }

    companion object {
        /**
         * Matches the sourceMap value checked in onClick and is the only key in labelMap.
         */
        const val TYPE_ATTITUDE: String = "attitude"
    }

    init {
        // Inflates with this view as parent, so the layout's children are attached here.
        binding = ViewUserLayoutBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_user_layout, this)
        )
        // Set before any bind. onClick returns early on focus clicks until a user is bound.
        binding.focus.setOnClickListener(this)
    }
}
