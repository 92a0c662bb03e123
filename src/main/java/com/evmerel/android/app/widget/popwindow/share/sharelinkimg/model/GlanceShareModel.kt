/*
 * Builds a full-width share card for a Glance and supplies its share metadata. getShareContentView
 * inflates the card, and bindHeader fills it from top to bottom: the signed-in user's avatar and
 * quoted name, a share title with a fallback, the glance image and title, and a QR code of the
 * glance's share_link. It then calls bindShareList, which shows share_content_list as titles in a
 * RecyclerView that setupRecyclerView fixes in place. The title, image, link and summary getters
 * read straight from the glance. Of the click callbacks, only channel, copy-link and more pass a
 * label to zhugeShareClickChannelEvent.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.databinding.ItemSpecialTagShareArticleBinding
import com.evmerel.android.app.databinding.ViewGlanceShareBinding
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.Utils
import com.evmerel.android.app.widget.DividerItemDecoration
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.MatchWidthShareModel
import com.evmerel.android.app.zhuge.zhugeShareClickChannelEvent
import com.solrito.skin.SkinManager
import java.io.Serializable

@SuppressLint("SetTextI18n")
class GlanceShareModel(val glance: Glance, val context: Context) : MatchWidthShareModel(),
    OnClickActionListener {


    /**
     * Shows one title row per item of a mixed list. setList only swaps the reference and does not
     * notify, so it has to be called before the adapter is attached.
     */
    class GlanceShareAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var list: List<Any> = ArrayList()
        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * The cast holds because onCreateViewHolder only creates GlanceShareViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as GlanceShareViewHolder).setData(list[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return GlanceShareViewHolder.newInstance(parent);
        }

        fun setList(list: List<Any>) {
            this.list = list;
        }

        class GlanceShareViewHolder(val binding: ItemSpecialTagShareArticleBinding) :
            RecyclerView.ViewHolder(binding.root) {
            companion object {
                fun newInstance(parent: ViewGroup): GlanceShareViewHolder {
                    val binding = ItemSpecialTagShareArticleBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_special_tag_share_article, parent, false)
                    )
                    return GlanceShareViewHolder(binding)
                }
            }

            /**
             * Only Article, Word, Atlas and Video set the title; any other item type leaves the
             * row's text as it was.
             */
            fun setData(data: Any) {
                if (data is Article) {
                    binding.postTitle.text = data.title
                } else if (data is Word) {
                    binding.postTitle.text = data.title
                } else if (data is Atlas) {
                    binding.postTitle.text = data.title
                } else if (data is Video) {
                    binding.postTitle.text = data.title
                }
            }
        }
    }

    /**
     * Each model has one adapter, created on first use in setupRecyclerView.
     */
    private val adapter by lazy {
        GlanceShareAdapter()
    }

    override fun getEntity(): Serializable {
        return glance
    }


    override fun getShareContentGuid(): String {
        return glance.itemId
    }


    override fun getShareContentView(viewGroup: ViewGroup): View? {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.view_glance_share, viewGroup, false)
        // The return inside run exits getShareContentView itself and hands back the inflated root
        // after binding.
        ViewGlanceShareBinding.bind(view).run {
            bindHeader(this, glance)
            return view
        }
    }

    private fun bindHeader(binding: ViewGlanceShareBinding, glance: Glance) {
        // 头部用户信息
        if (!Utils.isLogin()) {
            binding.avatar.setImageResource(R.drawable.mine_unlogin)
            binding.username.text = "\"粉丝\""
        } else {
            var avatarUrl = SharedPMananger.getInstance().my_avatar
            // An empty stored avatar falls back to a URL derived from the user guid.
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl =
                    Utils.getAvatarUrl(SharedPMananger.getInstance().userGuid)
            }
            GlideUtil.loadCirclePic(context, avatarUrl, binding.avatar)
            var userName: String? = SharedPMananger.getInstance().userName
            // Names over 30 characters are cut: a 35-character name becomes its first 30
            // characters plus three dots, 33 in all. A null name ends up as an empty pair of
            // quotes.
            userName = userName?.let {
                if (it.length > 30) {
                    it.substring(0, 30) + "..."
                } else {
                    it
                }
            }
            binding.username.text = "\"" + (userName ?: "") + "\""
        }
        // A null or empty img_share_title falls back to the fixed title text.
        binding.shareTitle.text = if (!glance.img_share_title.isNullOrEmpty()) {
            glance.img_share_title
        } else "分享了一个热点专题"
        //Picture of the special
        getShareImgUrl()?.let {
            // The load is skipped when getShareImgUrl is null, leaving the image view as inflated.
            GlideUtil.loadTopRoundPic(context, it, binding.specialTagImg, 10)
        }
        //Title
        binding.specialTitle.text = glance.title

        val content_body_data = glance.share_link
        // The QR code encodes the share_link field at 90dp and is drawn with white and the skin's
        // current accent color.
        binding.viewSpecialShareBottom.qrCodeImg.setImageBitmap(
            QRCode.createQRCode(
                content_body_data,
                ScreenSizeUtil.Dp2Px(90), 0, Color.WHITE, SkinManager.getInstance().getColor(R.color.colorAccent)
            )
        )
        binding.viewSpecialShareBottom.qrCodeText.text = "扫码了解\n更多精彩"
        bindShareList(glance, binding)
    }

    private fun bindShareList(glance: Glance, binding: ViewGlanceShareBinding) {
        if (TextUtils.isEmpty(glance.guid)) {
            binding.slash.visibility = View.GONE
        }
        // Every branch below sets both slash and list visibility, so an empty or null list hides
        // both.
        glance.share_content_list?.let {
            if (it.isNotEmpty()) {
                binding.slash.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                setupRecyclerView(it, binding)
            } else {
                binding.slash.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
            }
        } ?: let {
            binding.slash.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
        }

    }

    private fun setupRecyclerView(list: List<Any>, binding: ViewGlanceShareBinding) {
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(
            context,
            LinearLayoutManager.VERTICAL,
            R.color.white_always,
            false
        )
        // Rows are spaced by a 20dp line from this decoration.
        dividerItemDecoration.setLineWidth(ScreenSizeUtil.Dp2Px(20f))
        binding.recyclerView.addItemDecoration(
            dividerItemDecoration
        )

        // The list is set before the adapter is attached, so the first layout already sees it
        // without a notify call.
        adapter.setList(list)
        binding.recyclerView.adapter = adapter
        // suppressLayout(true) blocks later layout requests and scrolling, so the rows stay as
        // first laid out in the card.
        binding.recyclerView.suppressLayout(true)
    }


    /**
     * The share metadata getters return the glance fields as they are, null included.
     */
    override fun getShareTitle(): String? {
        return glance.shareTitle
    }

    override fun getShareImgUrl(): String? {
        return glance.shareImgUrl
    }

    override fun getShareLink(): String? {
        return glance.shareLink
    }

    override fun getShareSummary(): String? {
        return glance.shareSummary
    }


    private fun zhugeShare(way: String) {
        zhugeShareClickChannelEvent(glance, way)
    }

    override fun onClickBrowserOpen() {
        super.onClickBrowserOpen()
    }

    /**
     * Unlike copy-link and more, channel clicks do not call super; they only pass the channel
     * label on.
     */
    override fun onClickChannel(clazz: Class<out Platform?>, way: String) {
        zhugeShare(way)
    }

    override fun onClickCopyLink() {
        super.onClickCopyLink()
        zhugeShare("复制链接")
    }

    override fun onClickForwardToAttitude() {
        super.onClickForwardToAttitude()
    }

    override fun onClickMore() {
        super.onClickMore()
        zhugeShare("更多")
    }

    override fun onClickOther(way: String) {
        super.onClickOther(way)
    }

    override fun onClickRefresh() {
        super.onClickRefresh()
    }

    override fun onClickSaveImg() {
        super.onClickSaveImg()
    }
}
