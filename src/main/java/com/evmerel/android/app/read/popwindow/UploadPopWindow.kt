/*
 * Shows a focusable popup for choosing what to publish: an article, a video or an attitude post.
 * Building it dims the host window to 0.75 alpha and registers a dismiss listener that restores
 * full alpha, so the context must be an Activity. Each click checks login and phone binding.
 * Article and video clicks then ask the server for the matching permission info before opening
 * either the editor or the creator application web page. The popup is dismissed right after the
 * request is issued, so the callbacks reach the screen through the stored context rather than
 * through the popup itself.
 */
package com.evmerel.android.app.read.popwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.PopWindowUploadBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.read.fragment.PostArticleFragment
import com.evmerel.android.app.square.fragment.PublishAttitudeActivity
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.PermissionUtil
import com.evmerel.android.app.video.fragment.SelectedVideoFragment
import com.evmerel.android.app.zhuge.HomeTracker
import com.evmerel.android.app.zhuge.ZhugeUtil

class UploadPopWindow(private val context: Context) : PopupWindow(context),
    View.OnClickListener {
    /**
     * Set in init once the layout is inflated; all visibility and listener calls go through it.
     */
    private var binding: PopWindowUploadBinding? = null

    /**
     * Undoes the 0.75 dim applied in init by setting the window back to full opacity.
     */
    private fun resetAlpha(popWindow: UploadPopWindow) {
        popWindow.setWindowAlpha(popWindow.context, 1f)
    }

    /**
     * Used from the anonymous listener objects, where this refers to the listener and not to the
     * popup.
     */
    private fun getContext(popWindow: UploadPopWindow): Context {
        return popWindow.context
    }

    /**
     * Throws if the context is not an Activity or if bgcolor is null. The attributes are read,
     * changed and written back through setAttributes, because the alpha change only takes effect
     * once they are written.
     */
    private fun setWindowAlpha(context: Context, bgcolor: Float?) {
        val lp = (context as Activity).window.attributes
        lp.alpha = bgcolor!!
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.getWindow().setAttributes(lp)
    }

    init {
        isFocusable = true
        setBackgroundDrawable(ColorDrawable())
        setWindowAlpha(context, 0.75f)
        // This fires on every way the popup closes, including the dismiss() calls in onClick, so
        // the window is always brightened again.
        setOnDismissListener {
            resetAlpha(
                this
            )
        }

        // 加载布局xml
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null root, so the layout params of the XML root are not resolved against
        // any parent.
        val contentView = inflater.inflate(R.layout.pop_window_upload, null)
        contentView.also { contentView ->
            setContentView(contentView)
            binding = PopWindowUploadBinding.bind(contentView)

            // Logged in and certified: the attitude entry is shown. Logged in but not certified:
            // it is hidden. Logged out: it is shown, and a click on it leads to quick login.
            if (AppCommonUtils.isLoggedIn()) {
                if (AppPreferences.getInstance().isWeitaiduCertified) {
                    binding?.postAttitudeText?.visibility = View.VISIBLE
                    binding?.attitudeDivider?.visibility = View.VISIBLE
                } else {
                    binding?.postAttitudeText?.visibility = View.GONE
                    binding?.attitudeDivider?.visibility = View.GONE
                }
            } else {
                binding?.postAttitudeText?.visibility = View.VISIBLE
                binding?.attitudeDivider?.visibility = View.VISIBLE
            }
            // onClick switches on the view id, so these views need the ids post_article,
            // post_video and post_attitude in the layout for a click to do anything.
            binding?.postArticleText?.setOnClickListener(this)
            binding?.postVideoText?.setOnClickListener(this)
            binding?.postAttitudeText?.setOnClickListener(this)
        }
    }

    /**
     * Every handled branch dismisses the popup whatever the login or phone-binding result. Article
     * and video clicks are also tracked with their type label.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.post_article       -> {
                if (AppCommonUtils.isLoggedIn()) {
                    // When this returns false no request is made, but the popup is still dismissed
                    // and the click is still tracked below.
                    if (AppCommonUtils.checkBindPhone(context)) {
                        // Both an error and a missing or false permission lead to the same creator
                        // application page for posts.
                        NetworkUtil.getUserPrivateInfo(
                            "post_article_permission_info",
                            object : NetworkUtil.GetUserInfoListener {
                                override fun onError(e: Throwable?) {
                                    // Keeps the listener's default error handling, then falls back
                                    // to the application page.
                                    super.onError(e)
                                    WebViewFragmentNew.newInstance(
                                        Constants.getWebSiteUrl() + "creator_auth/apply/post",
                                        false,
                                        false,
                                        null
                                    ).start(getContext(this@UploadPopWindow))
                                }

                                override fun onSuccess(user: User?) {
                                    val postArticlePermissionInfo =
                                        user?.post_article_permission_info
                                    // A null info object counts as having no permission.
                                    if (postArticlePermissionInfo != null && postArticlePermissionInfo.is_permission) {
                                        PostArticleFragment().start(
                                            getContext(
                                                this@UploadPopWindow
                                            )
                                        )
                                    } else {
                                        WebViewFragmentNew.newInstance(
                                            Constants.getWebSiteUrl() + "creator_auth/apply/post",
                                            false,
                                            false,
                                            null
                                        ).start(getContext(this@UploadPopWindow))
                                    }
                                }
                            }
                        )
                    }
                } else {
                    // After quick login this code does not go on to open the editor; the user has
                    // to tap again.
                    VerifyLoginUtil.quickLogin(context, "投稿文章")
                }
                this.dismiss()
                HomeTracker.trackPublishTypeClick("文章")
            }

            R.id.post_video    -> {
                if (AppCommonUtils.isLoggedIn()) {
                    if (AppCommonUtils.checkBindPhone(context)) {
                        NetworkUtil.getUserPrivateInfo(
                            "post_video_permission_info",
                            object : NetworkUtil.GetUserInfoListener {
                                override fun onError(e: Throwable?) {
                                    super.onError(e)
                                    WebViewFragmentNew.newInstance(
                                        Constants.getWebSiteUrl() + "creator_auth/apply/video",
                                        false,
                                        false,
                                        null
                                    ).start(getContext(this@UploadPopWindow))
                                }

                                override fun onSuccess(user: User?) {
                                    val postVideoPermissionInfo =
                                        user?.post_video_permission_info
                                    if (postVideoPermissionInfo != null && postVideoPermissionInfo.is_permission) {
                                        // Video needs a media permission grant as well. A context
                                        // that is not a BaseActivity is passed as null, and only
                                        // onRequestSuccess is overridden, so the video picker
                                        // opens only when the grant succeeds.
                                        PermissionUtil.requestMediaPermission(
                                            context as? BaseActivity,
                                            false,
                                            object : PermissionUtil.OnRequestPermissionListener {
                                                override fun onRequestSuccess() {
                                                    SelectedVideoFragment().start(
                                                        getContext(
                                                            this@UploadPopWindow
                                                        )
                                                    )
                                                }
                                            }
                                        )
                                    } else {
                                        WebViewFragmentNew.newInstance(
                                            Constants.getWebSiteUrl() + "creator_auth/apply/video",
                                            false,
                                            false,
                                            null
                                        ).start(getContext(this@UploadPopWindow))
                                    }
                                }
                            }
                        )
                    }
                } else {
                    VerifyLoginUtil.quickLogin(context, "发布视频")
                }
                this.dismiss()
                HomeTracker.trackPublishTypeClick("视频")
            }

            // No server permission check is made here. The tracking event is sent only when the
            // publish screen is actually started, and quick login gets an empty label.
            R.id.post_attitude -> {
                if (AppCommonUtils.isLoggedIn()) {
                    if (AppCommonUtils.checkBindPhone(context)) {
                        PublishAttitudeActivity.start(context)
                        ZhugeUtil.getInstance().trackEvent("【首页】点击发微钛度")
                    }
                } else {
                    VerifyLoginUtil.quickLogin(context, "")
                }
                // Unlike the article and video branches, no publish-type tracking call follows
                // this dismiss.
                this.dismiss()
            }
            else                   -> {}
        }
    }
}
