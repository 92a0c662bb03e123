/*
 * Shows the detail page for one industry, named by a guid taken from the fragment arguments, as a
 * list of sections above a pager with up to two tabs. onCreate reads the guid and
 * onChildCreateView binds the views and registers for events. onResume starts the first load;
 * later loads come from pull-to-refresh. refresh fetches the detail, rebuilds dataList for the
 * list adapter and the titles that drive the pager. When the titles are unchanged it asks the
 * child pages to reload and waits for their completion event before stopping the spinner;
 * otherwise it rebuilds the tabs and stops the spinner itself.
 */
package com.evmerel.android.app.industry.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.industry.Industry
import com.evmerel.android.app.databinding.FragmentIndustryDetailBinding
import com.evmerel.android.app.industry.adapter.IndustryInfoAdapter
import com.evmerel.android.app.industry.network.IndustryService
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.recyclerview.LoadFunction

import io.reactivex.rxjava3.core.Observable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 产业详情页
 */
class IndustryDetailFragment : BaseFragment(), LoadFunction {

    /**
     * Null or empty when the fragment was built without a guid; requestIndustryDetail then returns
     * null and refresh only ends the spinner.
     */
    private var guid: String? = null
    /**
     * Set in onChildCreateView; every later access is null-safe, so a callback arriving with no
     * binding skips the view updates.
     */
    private var binding: FragmentIndustryDetailBinding? = null

    /**
     * Stays null until the first successful response, which is what makes onResume start a load;
     * new chain pages receive this value when they are created.
     */
    private var industry: Industry? = null
    private val infoAdapter: IndustryInfoAdapter by lifecycleLazy { IndustryInfoAdapter() }
    /**
     * Each entry is a one-key map whose key names the section type; refresh clears and refills
     * this list on every response.
     */
    private val dataList = mutableListOf<Any>()
    /**
     * 产业资讯、产业链标题列表
     */
    private val titles = mutableListOf<String>()
    /**
     * Lazy, so one adapter instance is reused and reassigned to the pager whenever the tab titles
     * change.
     */
    private val viewPagerAdapter by lazy {
        object : FragmentStateAdapter(this@IndustryDetailFragment) {
            override fun getItemCount(): Int = titles.size

            // Pages are keyed by title, not position, so a refresh that adds or drops a tab never
            // hands one page's fragment or saved state to the other page type.
            override fun getItemId(position: Int): Long = titles[position].hashCode().toLong()

            /**
             * Uses the same title hash as getItemId, so FragmentStateAdapter can tell which kept
             * fragments still belong to a current tab.
             */
            override fun containsItem(itemId: Long): Boolean = titles.any { it.hashCode().toLong() == itemId }

            override fun createFragment(position: Int): Fragment {
                // Any title other than the information title gets the chain page; refresh only
                // ever produces these two titles.
                return if (titles[position] == "产业资讯") {
                    IndustryMultiContentFragment.create(guid, false, true)
                } else {
                    IndustryChainTotalFragment.newInstance(industry)
                }
            }
        }
    }

    /**
     * Returns null when there is no guid, and the caller treats that as nothing to load.
     */
    private fun requestIndustryDetail(): Observable<TResult<Industry>>? {
        return if (TextUtils.isEmpty(guid)) {
            null
        } else {
            val params = HashMap<String, String>()

            // The semicolon-separated field names include the existence flags that refresh uses to
            // decide which tabs to show.
            params["fields"] = "stock_list;concept_plate;" +
                    "interpretation_multi_content_list;" +
                    "industry_information_exists;" +
                    "industry_chain_exists;" +
                    "up_industry_chain_exists;" +
                    "mid_industry_chain_exists;" +
                    "down_industry_chain_exists"

            params["concept_plate_fields"] = "stock_hexmFloatRate_abs_list;share_link;description"

            params["post_fields"] = "available;address;post_type;access;limited_time;is_paid_special_column_post;" +
                    "paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;" +
                    "number_of_bookmarks;content_tag_cn;recommend_entry_data"
            params["thumb_image_size"] = DensityUtil.getThumbImageSize(context)

            params["word_fields"] = "stock_list;number_of_reads;word_cover_image;share_miniapp_path"
            params["word_cover_image_size"] = DensityUtil.getThumbImageSize(context)

            params["video_article_fields"] = "user;address;first_frame_image;first_frame_image_with_size;" +
                    "number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;" +
                    "number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;" +
                    "banner;duration;share_title;share_description;share_image;share_link;reject_msg;" +
                    "time_created;video_link;status;timing_publish_time;authors;" +
                    "main;title;link_url;link_title"
            // Banner size is full screen width by 9/16 of it, using integer division; a width of
            // 1080 gives 1080 * 9 / 16 = 607.
            params["banner_image_size"] = DensityUtil.buildPairSpecOf(DensityUtil.screenWidth(), DensityUtil.screenWidth() * 9 / 16)
            params["cover_image_size"] = DensityUtil.getThumbImageSize(context)

            params["stock_fields"] = "hexmFloatRate;hexmCurprice"

            // guid is non-null here, because TextUtils.isEmpty returns true for null.
            Api.createRX(IndustryService::class.java).getIndustryDetail(guid!!, params)
        }
    }

    /**
     * Overrides BaseFragment's hook with an empty body, so this fragment leaves the status bar as
     * it is.
     */
    override fun setStatusBar() {
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_industry_detail, container, false)

        // Registers for RefreshPageEvent, which child pages use to report that their reload has
        // finished.
        EventBusHelper.registerSafely(this)
        binding = FragmentIndustryDetailBinding.bind(rootView)
        binding?.run {
            recyclerView.layoutManager = LinearLayoutManager(context)
            infoAdapter.setList(dataList)
            recyclerView.adapter = infoAdapter

            viewPager.adapter = viewPagerAdapter
            // The user cannot swipe between the pages.
            viewPager.isUserInputEnabled = false

            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Adds a 10 dp gap below every item in the section list.
                    outRect.bottom = DensityUtil.dpToPxInt(10)
                }
            })

            swipeRefresh.setHeaderMaxDragRate(2f)
            swipeRefresh.setReboundDuration(500)
            swipeRefresh.setHeaderHeight(40f)
            // Each pull-down runs the same refresh as the first load.
            swipeRefresh.setOnRefreshListener {
                refresh()
            }
        }

        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mName = "产业详情页"

        guid = arguments?.getString("guid")
    }

    override fun onResume() {
        super.onResume()
        // Loads automatically only until one response has succeeded; returning to the page
        // afterwards does not reload it.
        if (industry == null) {
            binding?.swipeRefresh?.autoRefresh(0, 300, 1f, true)
            refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        // Stops the spinner for the unchanged-tabs path, where onNext leaves it running; the
        // checks ignore the event while paused, for other messages, or when no refresh is in
        // progress.
        if (isResumed && event.msg == "refreshIndustryDetailChildPageComplete" && binding?.swipeRefresh?.isRefreshing == true) {
            binding?.swipeRefresh?.finishRefresh(500, true, false)
        }
    }

    override fun refresh() {
        // The explicit qualifier calls LoadFunction's own refresh rather than any version from the
        // superclass.
        super<LoadFunction>.refresh()

        // Remembers the tab title selected before the rebuild, so the same page can be selected
        // again even if its position changes.
        var selectedTitle: String? = null
        // If requestIndustryDetail returns null, the safe call is skipped and the elvis operator
        // ends the spinner at once.
        requestIndustryDetail()?.subscribe(object : BaseSubscriber<TResult<Industry>>() {
            override fun onNext(t: TResult<Industry>) {
                super.onNext(t)
                val content = t.resultData
                // Replaces the raw list with items from HomeDataParser; an empty or null list is
                // left as it is, and that section is then skipped.
                content.interpretation_multi_content_list?.let {
                    if (it.isNotEmpty()) {
                        val parsedList = mutableListOf<Any>()
                        parsedList.addAll(HomeDataParser.parseItems(it))
                        content.interpretation_multi_content_list = parsedList
                    }
                }

                // Stored before the tabs are rebuilt, so any chain page created afterwards gets
                // the new data.
                industry = content
                // Sections are added in a fixed order: description, concept plate, stock list,
                // multi-content list. Each one is added only when its data is present.
                dataList.clear()
                // description
                if (!TextUtils.isEmpty(content.description)) {
                    dataList.add(mutableMapOf("description" to content.description))
                }

                // smallConceptPlate
                if (content.concept_plate != null && !TextUtils.isEmpty(content.concept_plate?.id)) {
                    dataList.add(mutableMapOf("smallConceptPlate" to content.concept_plate))
                }

                // stockList
                if (!content.stock_list.isNullOrEmpty()) {
                    dataList.add(mutableMapOf("stockList" to content))
                }

                // multiContentList
                if (!content.interpretation_multi_content_list.isNullOrEmpty()) {
                    dataList.add(mutableMapOf("multiContentList" to content))
                }

                infoAdapter.notifyDataSetChanged()

                //产业资讯、产业链标题列表
                val newlyTitles = mutableListOf<String>()
                // For example, information present and only the mid chain flag set gives both
                // tabs; no flags set gives an empty list and hides the tab bar.
                if (content.industry_information_exists) {
                    newlyTitles.add("产业资讯")
                }
                if (content.up_industry_chain_exists || content.mid_industry_chain_exists || content.down_industry_chain_exists) {
                    newlyTitles.add("产业链")
                }

                // When the old titles are non-empty and compareLists returns true for old and new,
                // the pager is kept and child pages are told to reload. The spinner then waits for
                // their completion event.
                if (titles.isNotEmpty() && AppCommonUtils.compareLists(titles, newlyTitles, true)) {
                    EventBus.getDefault().post(
                        RefreshPageEvent(
                            "refreshIndustryDetailChildPage",
                            this@IndustryDetailFragment::class.java.simpleName,
                            binding?.viewPager?.currentItem
                        )
                    )
                } else {
                    binding?.viewPager?.let {
                        if (titles.size > 0) {
                            // Read before titles is cleared, because currentItem indexes the old
                            // list.
                            selectedTitle = titles[it.currentItem]
                        }
                    }

                    titles.clear()
                    titles.addAll(newlyTitles)

                    // 更新ViewPager Adapter and MagicIndicator
                    if (titles.isNotEmpty()) {
                        binding?.run {
                            magicIndicator.visibility = View.VISIBLE
                            topDivider.visibility = View.VISIBLE
                            // Reassigning the adapter makes the pager reread its pages from the
                            // new titles.
                            viewPager.adapter = viewPagerAdapter
                            if (titles.size > 1) {
                                // With two tabs, the selected tab is drawn in the accent colour;
                                // the indicator options are built from the current titles and the
                                // pager.
                                IndicatorGenerator.generate(IndicatorGenerator.IndicatorOptions.build {
                                    context { this@IndustryDetailFragment.context }
                                    titles { this@IndustryDetailFragment.titles }
                                    magicIndicator { this@run.magicIndicator }
                                    viewPager2 { this@run.viewPager }
                                    normalColor { R.color.black }
                                    selectedColor { R.color.colorAccent }
                                    typeface { this@IndustryDetailFragment.activity?.let { StockFontUtil.loadFontRes(it, R.font.tmt_m) } }
                                    isAdjustMode { false }
                                    padding { DensityUtil.defaultPadding }
                                    yOffsetIndicator { 3 + 4 }
                                    padding { 30 }
                                })
                                // Restores the selection by title; for example, old tabs
                                // containing only the chain tab and new tabs holding both select
                                // index 1.
                                if (!TextUtils.isEmpty(selectedTitle)) {
                                    for ((index, text) in titles.withIndex()) {
                                        if (selectedTitle == text) {
                                            viewPager.setCurrentItem(index)
                                        }
                                    }
                                }
                            } else {
                                // With a single tab, the normal and selected colours are both
                                // black and the white indicator drawable is used.
                                IndicatorGenerator.generate(IndicatorGenerator.IndicatorOptions.build {
                                    context { this@IndustryDetailFragment.context }
                                    titles { this@IndustryDetailFragment.titles }
                                    magicIndicator { this@run.magicIndicator }
                                    viewPager2 { this@run.viewPager }
                                    normalColor { R.color.black }
                                    selectedColor { R.color.black }
                                    typeface { this@IndustryDetailFragment.activity?.let { StockFontUtil.loadFontRes(it, R.font.tmt_m) } }
                                    isAdjustMode { false }
                                    padding { DensityUtil.defaultPadding }
                                    indicatorDrawableRes { R.drawable.indicator_white }
                                    padding { 30 }
                                })
                            }
                        }
                    } else {
                        binding?.run {
                            // With no tabs, the tab bar and its divider are hidden, though the
                            // adapter is still reassigned with zero items.
                            magicIndicator.visibility = View.GONE
                            topDivider.visibility = View.GONE
                            viewPager.adapter = viewPagerAdapter
                        }
                    }
                    // On the rebuild path no child completion event is expected, so the spinner is
                    // stopped here.
                    binding?.swipeRefresh?.finishRefresh(500, true, false)
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // A failed request still ends the spinner, and the current list and tabs are left
                // unchanged.
                binding?.swipeRefresh?.finishRefresh(500, true, false)
            }
        }) ?: binding?.swipeRefresh?.finishRefresh(500, true, false)
    }

    companion object {

        /**
         * Arguments are attached only for a non-empty guid; otherwise the fragment has no guid and
         * never loads.
         */
        fun newInstance(industryGuid: String?): IndustryDetailFragment {
            val fragment = IndustryDetailFragment()
            if (!TextUtils.isEmpty(industryGuid)) {
                val args = Bundle()
                args.putString("guid", industryGuid)
                fragment.arguments = args
            }
            return fragment
        }
    }
}
