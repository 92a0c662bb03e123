/*
 * Shows a paged list of one industry's items, either of the information kind or of the
 * interpretation kind, chosen by a flag read from the arguments. onCreate reads the guid and the
 * two flags, and onContentViewReady sets up the title bar and pull-to-refresh from them.
 * createDataObservable builds each request with the current offset, and onDataLoaded parses the
 * reply into items and moves the offset on. The fragment stays registered on EventBus from view
 * setup until onDestroyView, so it can refresh when told to and announce when a load ends.
 */
package com.evmerel.android.app.industry.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.industry.adapter.IndustryMultiContentAdapter
import com.evmerel.android.app.industry.network.IndustryService
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 产业-包含资讯和解读
 */
class IndustryMultiContentFragment : BaseSmartRefreshNoContentTitleBarFragment<Any>() {

    /**
     * Guid of the industry whose content is listed; while it is null or empty,
     * createDataObservable builds no request.
     */
    private var industryGuid: String? = null

    /**
     * Both flags default to true when absent from the arguments, so a bare instance shows the
     * titled information list.
     */
    private var showTitle: Boolean = true
    private var isInformation: Boolean = true

    private val typeInformation = "information"
    private val typeInterpretation = "interpretation"

    private val adapter by lifecycleLazy { IndustryMultiContentAdapter() }

    /**
     * Parses the raw result data into display items. On the first load (offset 0) the list is
     * replaced; otherwise new items are appended and only their range is announced, e.g. 20 items
     * plus 10 new gives size 30 and an insert of 10 at position 20.
     */
    override fun onDataLoaded(data: TResultList<Any>) {
        val list: List<Any> = HomeDataParser.parseItems(data.resultData)
        if (page == 0) {
            items.clear()
            items.addAll(list)
            adapter.notifyDataSetChanged()
        } else {
            items.addAll(list)
            adapter.notifyItemRangeInserted(items.size - list.size, list.size)
        }
        // page holds an item offset, not a page number: with a pageSize of 20 it runs 0, 20, 40,
        // and it advances by pageSize whatever count was received.
        page += pageSize
    }

    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBusHelper.registerSafely(this)
        if (showTitle) {
            titleBar?.visibility = View.VISIBLE
            titleText?.text = if (isInformation) resources.getString(R.string.industry_information) else resources.getString(R.string.industry_interpretation)
            backButton?.setOnClickListener {
                dismiss()
            }
            refreshLayout?.setEnableRefresh(true)
        } else {
            // Without the title, pull-to-refresh is also turned off, which leaves the refresh
            // event as the shown way to reload.
            titleBar?.visibility = View.GONE
            refreshLayout?.setEnableRefresh(false)
        }
        // The adapter is handed items itself, so the clears and adds in onDataLoaded are what it
        // displays.
        adapter.setList(items)
        adapter.recyclerViewUtil = recyclerViewUtil
        recyclerView?.addItemDecoration(DividerItemDecorationTwo(RecyclerView.VERTICAL, 0.5f, R.color.shape_out, true, 15.0f))
    }

    override fun loadComplete() {
        super.loadComplete()
        // Tells listeners, by message string, that this child page finished loading; the string
        // must match what the receiver checks.
        EventBus.getDefault().post(RefreshPageEvent("refreshIndustryDetailChildPageComplete"))
    }

    /**
     * 请求相关
     */
    override fun createDataObservable(): Observable<TResultList<Any>>? {
        // Returning null means no request is made for this load.
        if (TextUtils.isEmpty(industryGuid)) return null
        val params = HashMap<String, String>()
        if (isInformation) {
            params["type"] = typeInformation
        } else {
            params["type"] = typeInterpretation
        }
        params["limit"] = pageSize.toString()
        // offset is the page field, the running item count advanced in onDataLoaded.
        params["offset"] = page.toString()
        params["guid"] = industryGuid!!
        params["post_fields"] = "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
        params["thumb_image_size"] = DensityUtil.getThumbImageSize(context)
        params["word_fields"] = "stock_list;number_of_reads;word_cover_image;share_miniapp_path"
        params["word_cover_image_size"] = DensityUtil.getThumbImageSize(context)
        params["video_article_fields"] = "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
        val screenWidth = DensityUtil.screenWidth()
        // The banner size keeps a 16:9 ratio with integer math, e.g. a width of 1080 gives a
        // height of 1080 * 9 / 16 = 607.
        params["banner_image_size"] = DensityUtil.buildPairSpecOf(screenWidth, screenWidth * 9 / 16)
        params["cover_image_size"] = DensityUtil.getThumbImageSize(context)
        return Api.createRX(IndustryService::class.java).getIndustryMultiContentList(params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written by Factory.create; absent booleans fall back to
        // true.
        arguments?.let {
            industryGuid = it.getString("guid")
            showTitle = it.getBoolean("hasTitle", true)
            isInformation = it.getBoolean("isInformation", true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregisterSafely(this)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        // Events are ignored unless the fragment is resumed, so when several instances are
        // registered only the resumed one refreshes.
        if (!isResumed) return
        when (event.msg) {
            "refreshIndustryDetailChildPage" -> {
                refresh()
            }
        }
    }

    override fun setStatusBar() {
        // The base status bar setup runs only when this fragment shows its own title bar.
        if (showTitle) {
            super.setStatusBar()
        }
    }

    companion object Factory {

        /**
         * Builds the instance with its arguments and names it through mName after the chosen
         * content kind.
         */
        fun create(industryGuid: String?, hasTitle: Boolean, isInformation: Boolean): IndustryMultiContentFragment {
            val bundle = Bundle().apply {
                putString("guid", industryGuid)
                putBoolean("isInformation", isInformation)
                putBoolean("hasTitle", hasTitle)
            }
            return IndustryMultiContentFragment().apply {
                if (isInformation) {
                    mName = "产业详情页-产业资讯"
                } else {
                    mName = "产业详情页-产业解读"
                }
                arguments = bundle
            }
        }
    }

}
