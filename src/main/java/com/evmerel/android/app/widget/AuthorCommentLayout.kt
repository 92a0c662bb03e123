/*
 * A comment-bar view that shows the current user's avatar. Avatar taps open the user's own author
 * page when logged in, or start login otherwise. The avatar reloads when login or logout events
 * arrive over EventBus. It subscribes only while attached to a window, so events sent while it is
 * detached are missed, and the avatar is refreshed again only on the next matching event.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.databinding.LayoutAuthorCommentBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuthorCommentLayout : FrameLayout {

    lateinit var binding: LayoutAuthorCommentBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // Inflated without a parent, so the root has to be added with addView below. The binding
        // exists before any event handler can touch it.
        binding = LayoutAuthorCommentBinding.inflate(LayoutInflater.from(context))

        AvatarLoader.loadCurrentUserAvatar(binding.bottomAvatar, context)
        binding.bottomAvatar.setOnClickListener { v ->
            if (AppCommonUtils.isLoggedIn()) {
                AuthorFragment.openSelfAuthor(context)
            } else {
                // When logged out, no page opens; a login flow starts with a source label instead.
                VerifyLoginUtil.loginWithSourceAndListener(context, "评论")
            }
        }
        addView(binding.root)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.registerSafely(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregisterSafely(this)
    }

    /**
     * Delivered on the main thread, so the avatar view can be touched directly. Actions other than
     * these two are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActionEvent) {
        when (event.action) {
            "login_success", "logout_success" -> {
                AvatarLoader.loadCurrentUserAvatar(binding.bottomAvatar, context)
                invalidate()
            }
        }
    }
}
