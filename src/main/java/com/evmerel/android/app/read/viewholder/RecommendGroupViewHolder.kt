/*
 * Renders one grouped recommendation card: a header image, type icon, title, optional description,
 * a counter or link line, and a nested vertical list of items of type T. Each bindX method fills
 * the shared views for one entity type, and the last thing it does is store that entity on
 * itemView under the R.id.root key. That stored tag is the only state shared with the click
 * handler and with onChangeSkin, which read it to choose a destination screen or header image. So
 * a bind call must come before either of them can act correctly. Skin callbacks are registered
 * only while the holder is attached.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.Auction
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.bean.SpecialColumn
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.industry.Industry
import com.evmerel.android.app.bean.video.VideoTopic
import com.evmerel.android.app.databinding.ItemRecommendGroupBinding
import com.evmerel.android.app.fragment.auction.AuctionFragment2
import com.evmerel.android.app.fragment.recommend.EntityMultiContentFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.industry.fragment.IndustryTabFragment
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment
import com.evmerel.android.app.read.adapter.RecommendGroupAdapter
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.video.fragment.VideoTopicFragment
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

/**
 * The type parameter T only flows through to RecommendGroupAdapter; this holder never inspects the
 * list items.
 */
class RecommendGroupViewHolder<T>(private val binding: ItemRecommendGroupBinding) : LifecycleViewHolder(binding.root), SkinCallback {

    private val context: Context = binding.root.context

    /**
     * The adapter is created lazily but is first touched in init, so in practice it exists from
     * construction and is reused across every rebind.
     */
    private val adapter by lazy {
        RecommendGroupAdapter<T>()
    }


    /**
     * The list setup and the single click listener run once per holder. Rebinding only swaps data
     * and the R.id.root tag, so one listener serves every entity type.
     */
    init {
        binding.articleList.layoutManager = MyLinearLayoutManager(context)
        binding.articleList.adapter = adapter
        // This adds one divider decoration; onChangeSkin relies on it sitting at index 0 when it
        // replaces it.
        binding.articleList.addItemDecoration(DividerItemDecorationTwo(LinearLayout.VERTICAL, 0.5f, false, 15f))
        itemView.setOnClickListener { handleTagClick(it) }
    }

    /**
     * Dispatches on the runtime type of the tag that the last bind call stored. A null tag, an
     * unmatched type, or a String other than the literal checked below opens nothing. The Tag
     * branch comes after TagSpecial and SpecialColumn, so if either is a subtype of Tag, its more
     * specific branch wins.
     */
    private fun handleTagClick(view: View) {
        val tag = itemView.getTag(R.id.root)
        when (tag) {
            is Industry -> {
                val fragment = IndustryTabFragment.newInstance(tag.guid)
                fragment.start(context)
            }
            is PaySpecialColumn -> {
                PaySpecialColumnDetailFragment.newInstance(tag.guid).start(context)
                ZhugeUtil.getInstance().track("【首页聚合样式】进入付费专栏详情")
            }
            is TagSpecial -> {
                AllTagFragment.createForGuid(tag.tag_guid, "", "specialTag").start(context)
                ZhugeUtil.getInstance().track("【首页聚合样式】进入专题详情页")
            }
            is VideoTopic -> {
                // The !! makes a VideoTopic with a null guid throw here instead of opening a
                // screen.
                VideoTopicFragment.start(context, tag.guid!!)
            }
            is Auction -> {
                AuctionFragment2.newInstance(tag.guid).start(context)
            }
            is SpecialColumn -> {
                // Unlike the sibling branches, this one opens the screen without recording a
                // tracking event.
                AllTagFragment.createForGuid(tag.tag_guid, "", "specialColumn").start(context)

            }
            is Tag -> {
                AllTagFragment.createForGuid(tag.tag_guid, "", "tag").start(context)
                ZhugeUtil.getInstance().track("【首页聚合样式】进入话题详情页")
            }
            is String -> {
                // This literal must match the value bindHeader stores, or header cards stop
                // responding to clicks.
                if ("钛度号" == tag) {
                    EntityMultiContentFragment().start(context)
                    ZhugeUtil.getInstance().track("【首页聚合样式】钛度号精选")
                }
            }
        }
    }

    /**
     * A null list becomes an empty one. notifyDataSetChanged redraws all rows because the whole
     * list is replaced at once.
     */
    private fun updateAdapter(list: List<T>?) {
        adapter.setItems(list ?: emptyList())
        adapter.notifyDataSetChanged()
    }

    /**
     * A null or empty description hides the signature view entirely, so it takes no space.
     * Otherwise it is shown, which undoes a GONE left by an earlier binding of this recycled
     * holder.
     */
    private fun setDescription(description: String?) {
        if (TextUtils.isEmpty(description)) {
            binding.signature.visibility = View.GONE
        } else {
            binding.signature.visibility = View.VISIBLE
            binding.signature.text = description
        }
    }

    /**
     * The skin callback is added here and removed in handleDetach, so only attached holders get
     * onChangeSkin.
     */
    override fun handleAttach() {
        super.handleAttach()
        SkinManager.getInstance().addCallback(this)
    }

    override fun handleDetach() {
        super.handleDetach()
        SkinManager.getInstance().removeCallback(this)
    }

    /**
     * The auction card always shows the fixed "watch more" link in black with the grey arrow and
     * never a counter. The title uses item_title when it is non-empty and falls back to title.
     */
    fun bindAuction(list: List<T>?, auction: Auction) {
        binding.headerImage.setImageResource(R.drawable.recommend_top_bg_0084ea)
        binding.tag.setImageResource(R.drawable.ic_group_auction)
        val title = if (!TextUtils.isEmpty(auction.item_title)) auction.item_title else auction.title
        binding.title.text = title
        setDescription(auction.description)
        //先显示写死的数据
        binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        binding.numberOfReads.text = context.getString(R.string.watch_more)
        binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_d_333_n_cecece)
        // Every bind method toggles the list's visibility on each call, because a recycled holder
        // may still show the list from a previous card. Example: a null or empty list hides it
        // without touching the adapter.
        if (!list.isNullOrEmpty()) {
            binding.articleList.visibility = View.VISIBLE
            updateAdapter(list)
        } else {
            binding.articleList.visibility = View.GONE
        }
        itemView.setTag(R.id.root, auction)
    }

    /**
     * Removes the decoration at index 0 and adds a fresh divider, so repeated skin changes keep
     * the count at one instead of stacking dividers. The header image is chosen again from the
     * stored tag. Only a PaySpecialColumn gets the de9639 background, which matches the bind
     * methods, where every other type uses 0084ea.
     */
    override fun onChangeSkin() {
        if (binding.articleList.itemDecorationCount > 0) {
            binding.articleList.removeItemDecorationAt(0)
        }
        binding.articleList.addItemDecoration(DividerItemDecorationTwo(LinearLayout.VERTICAL, 0.5f, false, 15f))
        val tag = itemView.getTag(R.id.root)
        if (tag is PaySpecialColumn) {
            binding.headerImage.setImageResource(R.drawable.recommend_top_bg_de9639)
        } else {
            binding.headerImage.setImageResource(R.drawable.recommend_top_bg_0084ea)
        }
    }

    /**
     * The paid-column card uses share_description rather than description for the subtitle.
     */
    fun bindPaySpecialColumn(list: List<T>?, paySpecialColumn: PaySpecialColumn) {
        binding.headerImage.setImageResource(R.drawable.recommend_top_bg_de9639)
        binding.tag.setImageResource(R.drawable.ic_group_pay_special_column)
        if (!TextUtils.isEmpty(paySpecialColumn.item_title)) {
            binding.title.text = paySpecialColumn.item_title
        } else {
            binding.title.text = paySpecialColumn.title
        }

        setDescription(paySpecialColumn.share_description)
        // A positive student count shows the formatted study-number string in the _cb8b45 colour
        // with the yellow arrow. A count of zero or less falls back to "watch more" in black with
        // the grey arrow. Colour and arrow are set in both branches so no styling from a previous
        // binding remains.
        if (paySpecialColumn.number_of_students > 0) {
            binding.numberOfReads.text = String.format(context.resources.getString(R.string.study_number), NumberFormatUtil.formatWanCount(paySpecialColumn.number_of_students.toLong()))
            binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color._cb8b45))
            binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_right_yellow)
        } else {
            binding.numberOfReads.text = context.getString(R.string.watch_more)
            binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_d_333_n_cecece)
        }

        if (!list.isNullOrEmpty()) {
            binding.articleList.visibility = View.VISIBLE
            updateAdapter(list)
        } else {
            binding.articleList.visibility = View.GONE
        }
        itemView.setTag(R.id.root, paySpecialColumn)
    }

    fun bindSpecialColumn(list: List<T>?, specialColumn: SpecialColumn) {
        binding.headerImage.setImageResource(R.drawable.recommend_top_bg_0084ea)
        binding.tag.setImageResource(R.drawable.ic_group_tag_special_column)
        if (!TextUtils.isEmpty(specialColumn.item_title)) {
            binding.title.text = specialColumn.item_title
        } else {
            binding.title.text = specialColumn.title
        }

        setDescription(specialColumn.description)
        // The follower count follows the same rule as the paid column but uses the subscribe
        // string, the _008CE7 colour and the blue arrow. A count of 0 shows "watch more".
        if (specialColumn.number_of_followers > 0) {
            binding.numberOfReads.text = String.format(context.resources.getString(R.string.subscribe_number), NumberFormatUtil.formatWanCount(specialColumn.number_of_followers.toLong()))
            binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color._008CE7))
            binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_right_blue)
        } else {
            binding.numberOfReads.text = context.getString(R.string.watch_more)
            binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_d_333_n_cecece)
        }

        if (!list.isNullOrEmpty()) {
            binding.articleList.visibility = View.VISIBLE
            updateAdapter(list)
        } else {
            binding.articleList.visibility = View.GONE
        }
        itemView.setTag(R.id.root, specialColumn)
    }

    /**
     * Here the fallback title is the tag field, not title, when item_title is empty.
     */
    fun bindTag(list: List<T>?, tag: Tag) {
        binding.headerImage.setImageResource(R.drawable.recommend_top_bg_0084ea)
        binding.tag.setImageResource(R.drawable.ic_group_tag)
        val title = if (!TextUtils.isEmpty(tag.item_title)) tag.item_title else tag.tag
        binding.title.text = title
        setDescription(tag.description)
        if (tag.number_of_followers > 0) {
            binding.numberOfReads.text = String.format(context.resources.getString(R.string.subscribe_number), NumberFormatUtil.formatWanCount(tag.number_of_followers.toLong()))
            binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color._008CE7))
            binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_right_blue)
        } else {
            binding.numberOfReads.text = context.getString(R.string.watch_more)
            binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_d_333_n_cecece)
        }

        if (!list.isNullOrEmpty()) {
            binding.articleList.visibility = View.VISIBLE
            updateAdapter(list)
        } else {
            binding.articleList.visibility = View.GONE
        }

        itemView.setTag(R.id.root, tag)
    }

    /**
     * This card stores the TagSpecial under R.id.root, so a click opens AllTagFragment with the
     * specialTag type instead of the tag type.
     */
    fun bindTagSpecial(list: List<T>?, specialTag: TagSpecial) {

        binding.headerImage.setImageResource(R.drawable.recommend_top_bg_0084ea)
        binding.tag.setImageResource(R.drawable.ic_group_tag_special)
        if (!TextUtils.isEmpty(specialTag.item_title)) {
            binding.title.text = specialTag.item_title
        } else {
            binding.title.text = specialTag.tag
        }

        setDescription(specialTag.description)
        if (specialTag.number_of_followers > 0) {
            binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color._008CE7))
            binding.numberOfReads.text = String.format(context.resources.getString(R.string.subscribe_number), NumberFormatUtil.formatWanCount(specialTag.number_of_followers.toLong()))
            binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_right_blue)
        } else {
            binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            binding.numberOfReads.text = context.getString(R.string.watch_more)
            binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_d_333_n_cecece)
        }

        if (!list.isNullOrEmpty()) {
            binding.articleList.visibility = View.VISIBLE
            updateAdapter(list)
        } else {
            binding.articleList.visibility = View.GONE
        }
        itemView.setTag(R.id.root, specialTag)
    }

    /**
     * Instead of a follower count, the industry card can show its concept plate's name and price
     * change. This happens only when concept_plate is non-null and its id is non-empty. Otherwise
     * it shows the black "watch more" link.
     */
    fun bindIndustry(list: List<T>?, industry: Industry) {

        binding.headerImage.setImageResource(R.drawable.recommend_top_bg_0084ea)
        binding.tag.setImageResource(R.drawable.ic_group_industry)
        binding.title.text = if (!TextUtils.isEmpty(industry.item_title)) industry.item_title else industry.title
        setDescription(industry.description)
        if (industry.concept_plate != null) {
            val conceptPlate = industry.concept_plate
            if (conceptPlate == null || TextUtils.isEmpty(conceptPlate.id)) {
                binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                binding.numberOfReads.text = context.getString(R.string.watch_more)
                binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_d_333_n_cecece)
            } else {
                // This branch sets no text colour on the view; the two spans below supply all the
                // colouring.
                val name = industry.concept_plate!!.name
                val priceLimit = industry.concept_plate!!.priceLimit

                // Plate name in gray, followed by the price change in its rise/fall colour
                val builder = SpannableStringBuilder()
                builder.append(name)
                // The gray span covers only the name. SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends
                // outside it. Example: a 4-character name gets a gray span over 0 to 4, the space
                // at index 4 stays uncoloured, and the percent text starts at index 5.
                builder.setSpan(ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.text_gray)), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(" ")
                val start = builder.length
                builder.append(StockStyleUtil.withSignedPercent(priceLimit))
                // The colour comes from StockStyleUtil for this same priceLimit, so the sign text
                // and its colour are derived from one value.
                builder.setSpan(ForegroundColorSpan(SkinManager.getInstance().getColor(StockStyleUtil.getChangeColorRes(priceLimit))), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.numberOfReads.text = builder

                // The arrow is the grey one even when the coloured plate text is shown.
                binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_d_333_n_cecece)
            }
        } else {
            binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            binding.numberOfReads.text = context.getString(R.string.watch_more)
            binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_d_333_n_cecece)
        }
        if (!list.isNullOrEmpty()) {
            binding.articleList.visibility = View.VISIBLE
            updateAdapter(list)
        } else {
            binding.articleList.visibility = View.GONE
        }
        itemView.setTag(R.id.root, industry)
    }

    /**
     * The explicit title parameter takes priority over topic.topic when it is non-empty. When
     * topic is null, the title, description and counter views are not updated at all; only the
     * header, icon and list are refreshed.
     */
    fun bindVideoTopic(list: List<T>?, topic: VideoTopic?, title: String?) {
        binding.headerImage.setImageResource(R.drawable.recommend_top_bg_0084ea)
        binding.tag.setImageResource(R.drawable.ic_group_video_topic)
        if (topic != null) {
            if (!TextUtils.isEmpty(title)) {
                binding.title.text = title
            } else {
                binding.title.text = topic.topic
            }
            setDescription(topic.description)
            if (topic.number_of_followers > 0) {
                binding.numberOfReads.text = String.format(context.resources.getString(R.string.subscribe_number), NumberFormatUtil.formatWanCount(topic.number_of_followers.toLong()))
                binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color._008CE7))
                binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_right_blue)
            } else {
                binding.numberOfReads.text = context.getString(R.string.watch_more)
                binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_d_333_n_cecece)
            }
        }

        if (!list.isNullOrEmpty()) {
            binding.articleList.visibility = View.VISIBLE
            updateAdapter(list)
        } else {
            binding.articleList.visibility = View.GONE
        }

        // A null topic stores a null tag, so handleTagClick matches no branch, and onChangeSkin
        // picks the 0084ea header.
        itemView.setTag(R.id.root, topic)
    }

    /**
     * The header card hides the description outright instead of going through setDescription, and
     * always shows the black "watch more" link.
     */
    fun bindHeader(list: List<T>?, headerTitle: String) {
        binding.headerImage.setImageResource(R.drawable.recommend_top_bg_0084ea)
        binding.tag.setImageResource(R.drawable.ic_group_choice)
        binding.title.text = headerTitle
        binding.signature.visibility = View.GONE
        binding.numberOfReads.text = context.getString(R.string.watch_more)
        binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_d_333_n_cecece)
        binding.numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        if (!list.isNullOrEmpty()) {
            binding.articleList.visibility = View.VISIBLE
            updateAdapter(list)
        } else {
            binding.articleList.visibility = View.GONE
        }
        // The stored value is a String, not an entity, and handleTagClick matches it by exact
        // equality.
        itemView.setTag(R.id.root, "钛度号")
    }

    companion object {

        @JvmStatic
        fun <T> create(parent: ViewGroup): RecommendGroupViewHolder<T> {
            // The layout is inflated with attachToRoot false, so the RecyclerView can attach the
            // row itself. bind then wraps the inflated view.
            val binding = ItemRecommendGroupBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_group, parent, false))
            return RecommendGroupViewHolder(binding)
        }
    }
}
