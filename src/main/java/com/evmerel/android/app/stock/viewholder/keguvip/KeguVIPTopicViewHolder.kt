/*
 * Shows a group of topics as a titled horizontal pager: a tab strip above a ViewPager2 whose pages
 * are stacked cards. The front page sits on top, and up to two following pages are shrunk and
 * pulled back behind it. bindData keeps only topics with a title and a first post, then builds the
 * tab titles from them. It binds the tabs to the pager and hands the topics to the article
 * adapter. The bound Item is stored as a tag under R.id.root, and a click on the item view reads
 * it to follow its page_jump_setting when one is present.
 */
package com.evmerel.android.app.stock.viewholder.keguvip

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PageJumpSetting
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.bean.stock.KeguTopic
import com.evmerel.android.app.databinding.ItemKeguVipTopicBinding
import com.evmerel.android.app.stock.adapter.keguvip.KeguVIPTopicArticleAdapter
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil

import kotlin.math.pow

class KeguVIPTopicViewHolder(private val binding: ItemKeguVipTopicBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    /**
     * One adapter per holder, reused across binds and attached to the pager in init.
     */
    private val adapter: KeguVIPTopicArticleAdapter by lazy { KeguVIPTopicArticleAdapter() }

    /**
     * A field that is cleared on each bind, so tab titles don't pile up when the holder is
     * recycled.
     */
    private val titles = mutableListOf<String>()

    init {
        // Same 3:7 height as the article cards: the screen width less 52dp, times 3/7.
        val layoutHeight = (ScreenSizeUtil.SCREEN_WIDTH - ScreenSizeUtil.Dp2Px(52)) * 3 / 7
        val layoutParams = binding.viewPager.layoutParams
        layoutParams.height = layoutHeight
        binding.viewPager.layoutParams = layoutParams

        binding.viewPager.adapter = adapter
        // Three pages stay attached off screen, so the stacked pages behind the current one are
        // laid out and visible.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.setPageTransformer { page, position ->
            if (position <= 0) {
                page.translationX = 0f
                page.translationZ = 2f
            } else if (position < 3) {
                val width = page.width.toFloat()
                // Each step back shrinks the page by a factor of 0.8: position 1 gives 0.8 and
                // position 2 gives 0.64.
                val scaleFactor = 0.80.pow(position.toDouble()).toFloat()
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
                val offset = ScreenSizeUtil.Dp2Px(20f)
                // The first term cancels the page's normal offset so it stacks under the front
                // page. The second centres the shrunken page, and the third pushes it right by a
                // share of 20dp. For width w at position 1 this gives -w + 0.1w + 0.2 × 20dp.
                page.translationX =
                    -width * position + (width - width * scaleFactor) / 2 + offset * (1 - scaleFactor)
                // Pages further back get a lower Z, so they draw behind nearer ones.
                page.translationZ = -position
            } else {
                // Pages three or more positions away return to normal size with no extra offset.
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
        }

        itemView.setOnClickListener { view ->
            val tag = view.getTag(R.id.root)
            if (tag is Item) {
                val itemData = tag.itemData
                // itemData is turned into a JSON object so page_jump_setting can be read without
                // knowing its type. That field is then parsed into a PageJumpSetting and run with
                // the view's context.
                val jsonObject = GsonUtil.ObjectToJSONObject(itemData)
                if (jsonObject.has("page_jump_setting")) {
                    val pageJumpSettingObject =
                        jsonObject.optJSONObject("page_jump_setting")
                    if (pageJumpSettingObject != null) {
                        val pageJumpSetting = GsonUtil.getInstance()
                            .fromJson(pageJumpSettingObject.toString(), PageJumpSetting::class.java)
                        pageJumpSetting.jump(view.context)
                    }
                }
            }
        }
    }

    fun bindData(
        data: List<KeguTopic>,
        item: Item
    ) {
        binding.groupTitle.text = item.itemTitle
        val articles = mutableListOf<Article>()
        val topics = mutableListOf<KeguTopic>()
        data.forEach {
            // Topics lacking a title or first post are dropped, so the tab titles and the pages
            // stay in the same count and order.
            if (!TextUtils.isEmpty(it.title) && it.first_post != null) {
                topics.add(it)
            }
        }
        titles.clear()
        topics.forEach {
            titles.add(it.title)
            // first_post was already checked for null by the filter above.
            articles.add(it.first_post!!)
        }
        IndicatorGenerator.bindScrollingTabsToViewPager2(
            context,
            titles,
            binding.magicIndicator,
            binding.viewPager
        )
        adapter.list = topics
        // Set again after the list changes, so the pager rebuilds its pages from the new topics.
        binding.viewPager.adapter = adapter
        itemView.setTag(R.id.root, item)
    }

    companion object {
        fun newInstance(parent: ViewGroup): KeguVIPTopicViewHolder {
            val binding = ItemKeguVipTopicBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
            return KeguVIPTopicViewHolder(binding)
        }
    }
}
