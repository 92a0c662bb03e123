/*
 * Builds a full-height share card for a tag special topic and supplies the data for sharing it.
 * getShareContentView inflates the layout, and bindSpecialTag fills in the current user, the
 * title, the background image, the description and the QR code. bindSpecialTag then starts
 * loadRelatedArticles, which fetches related articles in the background; on a non-empty result it
 * refills the articles list and passes it to the lazily made adapter through
 * configureRecyclerView. The request is tied to the context's lifecycle, so the context must be a
 * LifecycleOwner. Click callbacks report a channel label with the tag special, but only while
 * config is non-null.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.share.style.FullStyleShareLinkImg
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.tag.SpecialTagShareAdapter
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.databinding.ViewSpecialShareBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.DividerItemDecoration
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.zhuge.trackSpecialShareDialog
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import java.io.Serializable

class TagSpecialShareModel(
        val tagSpecial: TagSpecial,
        val context: Context
) : FullStyleShareLinkImg() ,OnClickActionListener{
    /**
     * Shared by the request callback and the adapter; it is cleared and refilled on each non-empty
     * result.
     */
    private val articles = ArrayList<Article>()
    /**
     * Created on first use and then reused, so every inflated card binds the same adapter
     * instance.
     */
    private val adapter by lazy { SpecialTagShareAdapter() }

    private fun loadRelatedArticles(tagSpecial: TagSpecial, binding: ViewSpecialShareBinding) {
        // The initial capacity of 7 matches the seven fixed query parameters set below.
        val params: MutableMap<String, String> = HashMap(7)
        params["fields"] = "number_of_reads;number_of_bookmarks"
        params["is_tag_guid"] = "true"
        params["orderby"] = "time_published"
        params["later_orderby"] = "score"
        params["limit"] = "10"
        params["later_limit"] = "3"
        params["offset"] = "0"
        // The query is fixed: offset 0, with a primary order and limit plus a later order and
        // limit, for this special's tag_guid.
        val observable = Api.createRX(MineService::class.java).getTagRelateArticle(tagSpecial.tag_guid, params)
        // The cast throws ClassCastException if the context is not a LifecycleOwner; the
        // subscription follows that owner's lifecycle.
        observable.to(RxLife.to(context as LifecycleOwner))
                .subscribe(object : BaseSubscriber<TResultList<Article>>() {
                    override fun onNext(listResult: TResultList<Article>) {
                        super.onNext(listResult)
                        listResult.resultData.let {
                            // An empty result hides both the list group and its title, so no empty
                            // section shows on the card.
                            if (it.isNotEmpty()) {
                                articles.clear()
                                articles.addAll(it)
                                configureRecyclerView(binding)
                            } else {
                                binding.recyclerGroup.visibility = View.GONE
                                binding.recyclerTitle.visibility = View.GONE
                            }
                        }
                    }

                    override fun onLoadAll(loadAll: Boolean) {
                        super.onLoadAll(loadAll)
                        // configureRecyclerView also makes this layout visible, so its final state
                        // depends on which callback runs last.
                        if (loadAll) {
                            binding.recyclerTitleLayout.visibility = View.GONE
                        } else {
                            binding.recyclerTitleLayout.visibility = View.VISIBLE
                        }
                    }
                })
    }

    private fun configureRecyclerView(binding: ViewSpecialShareBinding) {
        binding.recyclerTitleLayout.visibility = View.VISIBLE
        // Each call adds another item decoration: a white divider 20dp wide.
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(
                DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.color.white_always, false).apply {
                    setLineWidth(ScreenUtils2.dpToPx(20f))
                })
        adapter.setList(articles)
        binding.recyclerView.adapter = adapter
        // Set after the adapter is attached; while set, the RecyclerView holds back layout
        // requests and ignores scrolling.
        binding.recyclerView.suppressLayout(true)
    }

    private fun bindSpecialTag(binding: ViewSpecialShareBinding, tagSpecial: TagSpecial) {
        // A logged-out user gets a placeholder avatar and a fixed name in quotes.
        if (!AppCommonUtils.isLoggedIn()) {
            binding.avatar.setImageResource(R.drawable.mine_unlogin)
            binding.username.text = "\"粉丝\""
        } else {
            var avatar = AppPreferences.getInstance().avatar
            if (TextUtils.isEmpty(avatar)) {
                // With no stored avatar, the URL is derived from the last user guid.
                avatar = AppCommonUtils.getAvatarUrl(AppPreferences.getInstance().lastUserGuid)
            }
            GlideUtil.loadCirclePic(context, avatar, binding.avatar)
            var userName = AppPreferences.getInstance().userName
            // Names longer than 30 characters are cut to 30 plus "...", so a 35-character name
            // shows as 33 characters.
            if (userName != null && userName.length > 30) {
                userName = userName.substring(0, 30) + "..."
            }

            binding.username.text = "\"$userName\""
        }

        // A fixed default title is used when imgShareTitle is null or empty.
        binding.shareTitle.text =
                if (tagSpecial.imgShareTitle.isNullOrEmpty()) "分享了一个热点专题"
                else tagSpecial.imgShareTitle

        // The background is loaded with top corners rounded at 10 and the special's own width and
        // height, and only when a URL exists.
        getShareImgUrl()?.let {
            GlideUtil.loadTopRoundPic(context, it, binding.specialTagImg, 10,
                    tagSpecial.tagSpecialBackgroundImageWidth, tagSpecial.tagSpecialBackgroundImageHeight)
        }
        binding.specialTitle.text = tagSpecial.tag
        if (TextUtils.isEmpty(tagSpecial.description)) {
            binding.specialDescription.visibility = View.GONE
        } else {
            binding.specialDescription.visibility = View.VISIBLE
            binding.specialDescription.text = tagSpecial.description
        }
        // A 90dp QR code of the share link, drawn with white and the current skin's accent colour.
        binding.viewSpecialShareBottom.qrCodeImg.setImageBitmap(QRCode.createQRCode(tagSpecial.share_link, ScreenUtils2.dpToPxInt(90), 0, Color.WHITE, SkinManager.getInstance().getColor(R.color.colorAccent)))
        binding.viewSpecialShareBottom.qrCodeText.text = "扫码了解\n更多精彩"
        // The fetch starts last, so the card can be shown with its static content before the
        // related list arrives.
        loadRelatedArticles(tagSpecial, binding)
    }

    override fun getEntity(): Serializable {
        return tagSpecial
    }

    override fun getShareContentGuid(): String? {
        return tagSpecial.tag_guid

    }

    override fun getShareContentView(viewGroup: ViewGroup): View {
        // Inflated with the parent's context, while the image loads and the request use the
        // model's own context.
        val shareView = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_special_share, viewGroup, false)
        val binding = ViewSpecialShareBinding.bind(shareView)
        bindSpecialTag(binding, tagSpecial)

        return shareView
    }

    override fun getShareImgUrl(): String? {
        return tagSpecial.tagSpecialBackgroundImageUrl
    }

    override fun getShareLink(): String? {
        return tagSpecial.share_link
    }

    /**
     * This content type offers no mini-app data, so both mini-app accessors return null.
     */
    override fun getShareMiniAppUrl(): String? {
        return null
    }

    override fun getShareMiniImgUrl(): String? {
        return null
    }

    override fun getShareSummary(): String? {
        return tagSpecial.shareSummary
    }

    override fun getShareTitle(): String {
        // A null share title becomes an empty string, matching the non-null return type.
        return tagSpecial.shareTitle ?: ""
    }

    override fun onClickBrowserOpen() {
        super.onClickBrowserOpen()
    }

    override fun onClickChannel(clazz: Class<out Platform>, channel: String) {
        // The platform class is ignored; the channel string is the tracking label.
        config?.let { trackSpecialShareDialog(channel, it,tagSpecial) }
    }

     override fun onClickCopyLink() {
         config?.let { trackSpecialShareDialog("复制链接", it,tagSpecial) }
     }

    override fun onClickForwardToAttitude() {
        // Forwarding runs only the base behaviour, with no tracking event.
        super.onClickForwardToAttitude()
    }

    override fun onClickMore() {
        config?.let { trackSpecialShareDialog("更多", it,tagSpecial) }
    }

    override fun onClickOther(name: String, view: View) {
        super.onClickOther(name, view)
    }

    override fun onClickRefresh() {
        super.onClickRefresh()
    }

    override fun onClickSaveImg() {
        super.onClickSaveImg()
        // The image is saved by the base class first, then the fixed label is tracked.
        config?.let { trackSpecialShareDialog("保存图片", it,tagSpecial) }
    }
}
