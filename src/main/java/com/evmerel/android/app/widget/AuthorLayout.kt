/*
 * A header view for an article's author. setAuthorInfoView stores the article and its author,
 * fills in the avatar, name, signature and follow icon, and wires the clicks. Follow taps go
 * through toggleFollow, which asks for login when no access token is saved and otherwise calls the
 * follow or unfollow endpoint. On success, onFocused or onUnfocused flips the icon and the
 * author's following flag, saves the article to the downloaded-article database and posts an
 * ActionEvent. The same update path runs when EventBus delivers author_layout_focus or
 * author_layout_unfocus, so other screens can sync this view. Nothing follow-related happens
 * before setAuthorInfoView is called.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.LayoutArticleAuthorBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.VerifiedBadgeUtil
import com.evmerel.android.app.zhuge.trackAuthorInfoClick
import com.evmerel.android.app.zhuge.trackFollowAuthorClick
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AuthorLayout : FrameLayout {
    /**
     * Both fields stay null until setAuthorInfoView runs. The author is only ever taken from the
     * article, so a non-null author means a non-null article; the !! in onFocused and onUnfocused
     * depends on this.
     */
    private var article: Article? = null
    private var author: User? = null
    lateinit var binding: LayoutArticleAuthorBinding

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
        binding = LayoutArticleAuthorBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        // Registration happens in onAttachedToWindow; the matching unregister is in
        // onDetachedFromWindow.
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun onFocusButtonClick(v: View) {
        toggleFollow()
    }

    private fun onAuthorClick(article: Article, v: View) {
        author?.apply {
            AuthorFragment.openAuthorUserWithSource(context, this, null, "文章详情")
        }
        // Tracking runs even when author is null, using the article captured when the click
        // listener was set.
        trackAuthorInfoClick(article)
    }

    private fun updateTopAuthor() {
        author?.apply {
            VerifiedBadgeUtil.applyProBadgeForUser(binding.topAvatar, this)
            VerifiedBadgeUtil.setAuthorNameSpan(binding.topAuthor, this)
        }
    }

    fun unfocusAuthor(author: User) {
        // Tied to this view through RxLife.to(this). Only onNext is overridden, so on failure the
        // icon and following flag stay as they were and no event is posted.
        Api.createRX(MineService::class.java)
            .unfocusUser(author.user_guid)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                override fun onNext(baseBack: TResult<Any?>?) {
                    super.onNext(baseBack)
                    onUnfocused(author)
                    // This view does not react to article_author_unfocus itself; onFocus listens
                    // only for the author_layout_* actions.
                    EventBus.getDefault().post(ActionEvent("article_author_unfocus"))
                }
            })
    }

    fun toggleFollow() {
        article?.apply {
            author?.apply {
                // Login is judged only by the saved access token. An empty or null token opens
                // login with a source label, and no request is sent.
                if (TextUtils.isEmpty(AppPreferences.getInstance().accessToken)) {
                    VerifyLoginUtil.loginWithSourceAndListener(this@AuthorLayout.context, "关注")
                } else {
                    // The author's current following flag picks the direction. False sends a
                    // follow request and records a tracking event; true sends an unfollow request,
                    // which is not tracked.
                    if (!is_current_user_following) {
                        focusAuthor(this)
                        trackFollowAuthorClick(this@AuthorLayout.article)
                    } else {
                        unfocusAuthor(this)
                    }
                }
            }
        }
    }

    fun focusAuthor(author: User) {
        Api.createRX(MineService::class.java)
            .focusUser(author.user_guid)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                override fun onNext(baseBack: TResult<Any?>?) {
                    super.onNext(baseBack)
                    onFocused(author)
                    EventBus.getDefault().post(ActionEvent("article_author_focus"))
                }
            })
    }

    fun onUnfocused(author: User) {
        binding.focus.setImageResource(R.drawable.ic_focus)
        // The author object is changed in place and set back on the article, so the saved copy
        // carries the new flag.
        author.is_current_user_following = false
        article!!.author = author
        saveArticle(article)
    }

    fun onFocused(author: User) {
        binding.focus.setImageResource(R.drawable.ic_focused)
        author.is_current_user_following = true
        article!!.author = author
        // Both the follow and unfollow paths write the article back to the downloaded-article database.
        saveArticle(article)
    }

    fun saveArticle(article: Article?) {
        if (article == null) {
            return
        }
        // The post guid is turned into a string by concatenation, so a null guid becomes the text
        // "null".
        DBManager.getInstance(context).updateDownloadedArticle("" + article.postGuid, article)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * No thread mode is given, so EventBus uses its default POSTING mode and calls this on the
     * poster's thread, which then sets the image resource.
     */
    @Subscribe
    fun onFocus(event: ActionEvent) {
        if ("author_layout_focus" == event.action) {
            author?.apply {
                onFocused(this)
            }
        } else if ("author_layout_unfocus" == event.action) {
            author?.apply {
                onUnfocused(this)
            }
        }
    }

    fun setAuthorInfoView(article: Article) {
        this.article = article
        this.author = article.author
        // Compares the author's user guid with the last signed-in user's guid. When they match,
        // the follow icon is hidden on that user's own articles.
        if (AppPreferences.getInstance().lastUserGuid.equals(article.author.user_guid)) {
            binding.focus.visibility = View.GONE
        } else {
            binding.focus.visibility = View.VISIBLE
        }
        updateTopAuthor()
        AvatarLoader.loadUserAvatar(binding.topAvatar, this.author, context)
        binding.topDescription.text = this.author?.signature
        if (this.author?.is_current_user_following == true) {
            binding.focus.setImageResource(R.drawable.ic_focused)
        } else {
            binding.focus.setImageResource(R.drawable.ic_focus)
        }
        // Listeners are replaced on each call, so rebinding to another article leaves only the
        // latest article wired to the avatar click.
        binding.focus.setOnClickListener { v -> onFocusButtonClick(v) }
        binding.topAvatar.setOnClickListener { v -> onAuthorClick(article, v) }
    }
}
