/*
 * Builds the share card for a tag special and supplies its share metadata. getShareContentView
 * inflates the card. fillShareView then fills in the sharer's avatar and name, the special's
 * header and description, and a coloured QR code of its share link, and finally starts
 * loadArticles. loadArticles fills a related-article list on the same binding once the request
 * answers. The fetched articles are kept in the data list, which is handed to the lazily created
 * adapter. The class also acts as the pop window's supply-operation listener: it reports the
 * chosen channel to analytics and leaves the extra actions empty.
 */
package com.evmerel.android.app.widget.popwindow.share

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.evmerel.android.app.util.Analytics
import com.evmerel.android.app.util.AvatarUtil
import com.evmerel.android.app.util.Preferences
import com.evmerel.android.app.util.QrCodeUtil
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.widget.DividerItemDecoration

class TagSpecialImageLinkShareFactory(private val tagSpecial: TagSpecial, private val context: Context) : BtNewShareLinkImagePopWindow.ImageLinkShareFactory, BtNewShareLinkImagePopWindow.OnSupplyOperationListener {

    /**
     * The adapter is created on first use in setupRecycler and reused afterwards; it is given the
     * data list on each successful load.
     */
    private val adapter: SpecialTagShareAdapter by lazy { SpecialTagShareAdapter() }
    private val data: ArrayList<Article> = ArrayList()

    private fun loadArticles(special: TagSpecial, binding: ViewSpecialShareBinding) {
        // The initial capacity of 7 matches the seven parameters put below. The numbers and the
        // boolean are sent as their string forms.
        val params: MutableMap<String, String> = HashMap(7)
        params["fields"] = "number_of_reads;number_of_bookmarks"
        params["is_tag_guid"] = java.lang.Boolean.toString(true)
        params["orderby"] = "time_published"
        params["later_orderby"] = "score"
        params["limit"] = Integer.toString(10)
        params["later_limit"] = Integer.toString(3)
        params["offset"] = Integer.toString(0)
        Api.createRX(MineService::class.java).getTagRelateArticle(
            special.guid,
            params
        ).subscribe(object : BaseSubscriber<TResultList<Article>>() {
            override fun onNext(listResult: TResultList<Article>) {
                super.onNext(listResult)
                val l = listResult.resultData
                // An empty result leaves data and the list unchanged. A non-empty result replaces
                // the contents of data entirely before the list is set up.
                if (l.isNotEmpty()) {
                    data.clear()
                    data.addAll(l)

                    setupRecycler(binding)
                }
            }

            // The list group is also shown in this callback, whether or not any article arrived.
            override fun onLoadAll() {
                super.onLoadAll()
                binding.recyclerGroup.apply { visibility = View.VISIBLE }
            }
        })
    }

    /**
     * Each call sets a fresh layout manager and adds one more divider decoration to the
     * RecyclerView, then hands the shared data list to the adapter.
     */
    private fun setupRecycler(binding: ViewSpecialShareBinding) {
        binding.recyclerGroup.apply { visibility = View.VISIBLE }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val divider = DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.color.white_333, false)
        divider.setLineWidth(ScreenUtils.dpToPx(20f))
        binding.recyclerView.addItemDecoration(divider)
        adapter.setList(data)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isFocusable = false
    }

    private fun fillShareView(binding: ViewSpecialShareBinding, special: TagSpecial) {
        val pref = Preferences.getInstance()
        // An empty userUniqueKey is treated as logged out, which shows a placeholder avatar and a
        // fixed name. Otherwise the stored avatar is used, or one built from lastUserGuid when
        // none is stored, along with the stored user name in quotes.
        if (TextUtils.isEmpty(pref.userUniqueKey)) {
            binding.avatar.setImageResource(R.drawable.mine_unlogin)
            binding.username.text = "\"星河粉\""
        } else {
            val pref = Preferences.getInstance()
            var avatar = pref.avatar
            if (TextUtils.isEmpty(avatar)) {
                val pref = Preferences.getInstance()
                avatar = AvatarUtil.getAvatarUrl(pref.lastUserGuid)

            }
            GlideUtil.loadCirclePic(context, avatar, binding.avatar)
            binding.username.text = "\"" + Preferences.getInstance().userName + "\""
        }
        // TextUtils.isEmpty covers both null and empty, so either case falls back to the default
        // title.
        if (TextUtils.isEmpty(special.imgShareTitle)) binding.shareTitle.text = "分享了一个热点专题"
        else binding.shareTitle.text = special.imgShareTitle
        // Only a null URL skips the image. An empty string would still be passed to the loader,
        // together with the stored width and height.
        if (special.tagSpecialBackgroundImageUrl != null) {
            GlideUtil.loadTopRoundPic(
                context,
                special.tagSpecialBackgroundImageUrl,
                binding.specialTagImg,
                10,
                special.tagSpecialBackgroundImageWidth,
                special.tagSpecialBackgroundImageHeight
            )
        }
        binding.specialTitle.text = special.tag
        binding.numOfSubscribes.text = special.numberOfFollowers.toString() + "人已订阅"
        // The description view is hidden when the description is null or empty, and shown with the
        // text otherwise.
        if (TextUtils.isEmpty(special.description)) {
            binding.specialDescription.visibility = View.GONE
        } else {
            binding.specialDescription.visibility = View.VISIBLE
            binding.specialDescription.text = special.description
        }

        // The QR code encodes the same shareLink that getShareLink returns.
        val link = special.shareLink

        binding.viewSpecialShareBottom.qrCodeImg.setImageBitmap(
            QrCodeUtil.createColoredQrCode(
                link,
                ScreenUtils.dpToPx(75f),
                Color.WHITE,
                ContextCompat.getColor(context, R.color.font_color_black)
            )
        )
        binding.viewSpecialShareBottom.qrCodeText.text = "扫码了解\n更多精彩"
        // loadArticles runs last and asynchronously, so the view is returned before the articles
        // arrive and the list is filled later through this binding. Every call of
        // getShareContentView sends a new request.
        loadArticles(special, binding)
    }

    /**
     * The platform class is instantiated by reflection only to read its platformName, so it needs
     * an accessible no-argument constructor. Otherwise the declared exceptions propagate to the
     * caller.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun channelShareZhugeMark(clazz: Class<out Platform?>) {
        Analytics.getInstance().reportEvent(
            "专题－分享渠道",
            "渠道",
            clazz.newInstance()?.platformName
        )
    }

    override fun getShareContentView(viewGroup: ViewGroup): View {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_special_share, viewGroup, false)
        val binding = ViewSpecialShareBinding.bind(view)
        fillShareView(binding, tagSpecial)
        return view
    }

    override fun getShareLink(): String? = tagSpecial.shareLink

    override fun getShareImgUrl(): String? = tagSpecial.tagSpecialBackgroundImageUrl

    override fun getShareContentGuid(): String? = tagSpecial.guid

    override fun getShareTitle(): String = "【星河资讯专题】${tagSpecial.tag}"

    override fun getShareSummary(): String? = tagSpecial.description
    /**
     * Both supply operations do nothing for this share.
     */
    override fun supplyMore() {}
    override fun supplyCopyLink() {}
}
