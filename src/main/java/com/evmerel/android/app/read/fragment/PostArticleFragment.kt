/*
 * Lets the user paste an article link and submit it. The post button stays clickable only while
 * the link field has text, and its background follows the same rule. Submitting turns the button
 * off, shows a loading dialog and sends the URL via postWeChatArticle, with the subscription bound
 * to the fragment's lifecycle by RxLife. PostSubscriber then closes the dialog. On success it
 * shows a toast and starts a 3-second timer that closes the activity's lastFragment and turns the
 * button back on. On error it turns the button back on at once.
 */
package com.evmerel.android.app.read.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentPostArticleBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.read.network.ReadService
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.ClipboardUtils
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.widget.SimpleCountDownTimer
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.widget.ToastUtils2
import com.rxjava.rxlife.RxLife
import org.jetbrains.anko.backgroundResource

class PostArticleFragment : BaseFragment(), View.OnClickListener {

    private var binding: FragmentPostArticleBinding? = null

    /**
     * Holds the dialog, fragment and binding directly, so its callbacks can close the dialog and
     * change the button after the request finishes.
     */
    class PostSubscriber(
        private val dialog: Dialog,
        private val fragment: PostArticleFragment,
        private val binding: FragmentPostArticleBinding
    ) : BaseSubscriber<TResult<Any>>() {

        override fun needShowDeviceBannedDialog(): Boolean {
            return true
        }

        override fun onNext(t: TResult<Any>?) {
            super.onNext(t)
            dialog.dismiss()
            ToastUtils2.showShortText2("投稿成功！稍后请在【我的】-【我的文章】中查看")
            PostCountDownTimer(fragment, binding).start()
        }

        override fun onError(t: Throwable?) {
            super.onError(t)
            dialog.dismiss()
            // Turns the button back on so the user can try again after a failure.
            binding.post.isClickable = true
        }

        /**
         * Runs 3000 ms with 1000 ms ticks. Only onFinish has work to do: it closes the page
         * through the activity and turns the button back on.
         */
        class PostCountDownTimer(
            private val fragment: PostArticleFragment,
            private val binding: FragmentPostArticleBinding
        ) : SimpleCountDownTimer(3 * 1000, 1 * 1000) {
            override fun onFinish() {
                super.onFinish()
                (fragment.context as? BaseActivity)?.run {
                    lastFragment?.dismiss()
                }
                binding.post.isClickable = true
            }
        }
    }

    /**
     * Re-runs updatePostButton after a skin change, so the button background again matches whether
     * the field is empty.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        updatePostButton()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_post_article, container, false)
        binding = FragmentPostArticleBinding.bind(root).apply {
            postLinkEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Returns if the fragment has no context, because the font loading below needs
                    // one.
                    context ?: return
                    // An empty field gets one font and an unclickable button, and any text gets
                    // the other font and a clickable button.
                    if (s == null || TextUtils.isEmpty(s.toString())) {
                        postLinkEdit.typeface = StockFontUtil.loadFontRes(context, R.font.tmt_r)
                        post.isClickable = false
                    } else {
                        postLinkEdit.typeface = StockFontUtil.loadFontRes(context, R.font.tmt_m)
                        post.isClickable = true
                    }
                    updatePostButton()
                }
            })
            copyLink.setOnClickListener(this@PostArticleFragment)
            post.setOnClickListener(this@PostArticleFragment)
            // Must come after setOnClickListener, because on Android that call makes the view
            // clickable again.
            post.isClickable = false
            titlebar.setLeftClickListener(object : TitleBarCommon.LeftClickListener {
                override fun clickLeft() {
                    (context as? BaseActivity)?.run {
                        lastFragment?.dismiss()
                    }
                }
            })
        }
        return root
    }

    /**
     * Only the background is set here. Clickability is handled by the text watcher and the submit
     * flow.
     */
    private fun updatePostButton() {
        binding?.run {
            if (TextUtils.isEmpty(postLinkEdit.text.toString())) {
                post.backgroundResource = R.drawable.video_publish_bg_gray
            } else {
                post.backgroundResource = R.drawable.report_submit_bg
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.copy_link -> {
                binding?.run {
                    // Copies the text of the link view, not the text the user typed.
                    val url = link.text.toString()
                    context?.let {
                        ClipboardUtils.copyToClipboard(it, url)
                        ToastUtils2.showShortText2("复制链接成功")
                    }
                }
            }
            R.id.post -> {
                binding?.run {
                    val url = postLinkEdit.text.toString()
                    // Empty input is checked again here, even though the button is normally
                    // unclickable when the field is empty.
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils2.showShortText2("url不能为空")
                    } else {
                        // Turned off before the request, so a second tap cannot send the link
                        // twice. PostSubscriber turns it back on when the request ends.
                        post.isClickable = false
                        val loadingDialog = LoadingDialogHelper.createLoadingDialog(context)
                        Api.createRX(ReadService::class.java)
                            .postWeChatArticle(url)
                            .to(RxLife.to(this@PostArticleFragment))
                            .subscribe(PostSubscriber(loadingDialog, this@PostArticleFragment, this))
                    }
                }
            }
        }
    }
}
