/*
 * Shows a paged list of announcements for one big concept plate, fetched by that plate's guid from
 * the stock service and shown through a related-data adapter. The guid comes in through
 * newInstance's arguments and is read in onCreate. onContentViewReady wires up the adapter, its
 * click and tracking listeners and the EventBus registration. requestData fetches the page held in
 * page3, then either replaces items or appends to them, and advances page3 after any response with
 * a non-zero total. A RefreshPageEvent carrying the detail message resets paging and reloads, and
 * responses and errors post a completion RefreshPageEvent back out.
 */
package com.evmerel.android.app.stock.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.stock.adapter.BigConceptPlateRelateDataAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.viewholder.BigConceptPlateRelateDataViewHolder
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BigConceptPlateAnnouncementFragment : BaseSmartRefreshNoContentTitleBarFragment<Announcement>() {
    /**
     * This adapter is what createAdapter hands to the base class, and it is also the one this
     * class notifies directly after changing items.
     */
    private val relateAdapter by lifecycleLazy { BigConceptPlateRelateDataAdapter<Announcement>() }

    /**
     * Set from the fragment arguments in onCreate; while it is null, requestData builds no
     * request.
     */
    private var conceptPlateGuid: String? = null

    /**
     * Next page number to request, starting at 1. For example, with a pageSize of 20 and a total
     * of 45, pages 1, 2 and 3 are fetched, and after page 3 the check 3 * 20 >= 45 ends paging.
     */
    private var page3 = 1

    companion object factory {
        /**
         * The guid is stored under the same key that onCreate reads back; a null guid is stored as
         * null.
         */
        fun newInstance(bigConceptPlateGuid: String?): BigConceptPlateAnnouncementFragment {
            val bundle = Bundle()
            bundle.putString("bigConceptPlateGuid", bigConceptPlateGuid)
            val fragment = BigConceptPlateAnnouncementFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Left empty because requestData handles its responses inside its own subscriber.
     */
    override fun onDataLoaded(result: TResultList<Announcement>) {
    }

    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        (context as? BaseActivity)?.updateSkinItem(
            view.findViewById<View>(R.id.root),
            "backgroundColor",
            R.color.f9f9f9_night_1f1c19
        )
        // The title bar and pull-to-refresh are turned off here, and reloads arrive through
        // receiveRefreshPageEvent instead.
        titleBar?.isVisible = false
        refreshLayout?.isEnabled = false
        // The five dp top padding, together with clipToPadding turned off, lets rows scroll up
        // into the padded area.
        recyclerView?.setPadding(0, DensityUtil.FIVE_DP, 0, 0)
        recyclerView?.clipToPadding = false
        // The adapter shares the base class's items list, so the clear and addAll calls in
        // requestData change what it shows, and each change is followed by a notify call.
        relateAdapter.list = items
        relateAdapter.recyclerViewUtil = recyclerViewUtil
        relateAdapter.setItemClickListener(object : BigConceptPlateRelateDataViewHolder.ItemClickListener {
            override fun afterItemClickListener(mType: Any) {
                super.afterItemClickListener(mType)
            }

            override fun clickTagListener(mType: Any) {
                super.clickTagListener(mType)
                // A tag click opens the announcement list for the item's classify id, passing the
                // item's title; a null classify gives a null id. Items that are not Announcement
                // are ignored.
                if (mType is Announcement) {
                    val announcement = mType
                    AnnouncementClassifyAnnouncementListFragment.newInstance(
                        announcement.classify?.id,
                        true,
                        announcement.title
                    ).start(
                        context
                    )
                }
            }
        })
        relateAdapter.setZhugeMarkListener(object : BigConceptPlateRelateDataViewHolder.ItemClickZhugeMarkListener {
            override fun zhugeMark(mType: Any) {
                // Records the click with the item's title, its id (null-safe) and a fixed type
                // value; items of any other type are not tracked.
                if (mType is Announcement) {
                    ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-概念板块-点击底部分类内容",
                        "名称", mType.title,
                        "ID", mType.id?.toString(),
                        "类型", "公告"
                    )
                }
            }
        })
        recyclerView?.addItemDecoration(
            DividerItemDecorationTwo(
                1,
                0.5f,
                R.color.shape_out,
                true,
                15.0f
            )
        )
        // EventBus throws if the same subscriber registers twice, so this check guards repeat
        // calls; onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Returns null because requestData is overridden to make its own service call.
     */
    override fun createDataObservable(): Observable<TResultList<Announcement>>? {
        return null
    }

    @SuppressLint("CheckResult")
    override fun requestData() {
        // The loading flag stops overlapping requests; onNext and onError clear it.
        if (loading) {
            return
        }
        loading = true
        val map = hashMapOf<String, String>()
        // The query map carries the plate guid, the page3 number and pageSize, and is only sent
        // when the guid is set.
        conceptPlateGuid?.let {
            map["fields"] = "classify"
            map["bigConceptPlateGuid"] = it
            map["page"] = page3.toString()
            map["size"] = pageSize.toString()
            StockApi.create(StockService::class.java).getBigConceptPlateAnnouncementList(map)
                .subscribe(object : StockSubscriber<StockResult<Any>>() {
                    override fun onNext(result: StockResult<Any>) {
                        super.onNext(result)
                        loading = false
                        // The untyped resultData is turned into a JSON object so that total and
                        // list can be read from it.
                        val jsonObject = JsonUtil.toJsonObject(result.resultData)
                        val total = jsonObject.getInt("total")
                        // A total of zero swaps in the empty view and leaves page3 unchanged.
                        if (total == 0) {
                            showEmptyView()
                            refreshLayout?.finishRefresh()
                            EventBus.getDefault().post(RefreshPageEvent("bigConceptPlateDetailComplete"))
                        } else {
                            val array = jsonObject.optJSONArray("list")
                            val returnAnnouncementList =
                                JsonUtil.getGson().fromJson<List<Announcement>>(
                                    array?.toString(),
                                    object : TypeToken<List<Announcement>>() {}.type
                                )
                            // Only a page3 of 1 replaces the list and redraws the whole adapter;
                            // any other value appends the new rows and notifies just the inserted
                            // range.
                            if (page3 == 1) {
                                items.clear()
                                items.addAll(returnAnnouncementList)
                                relateAdapter.notifyDataSetChanged()
                                EventBus.getDefault().post(RefreshPageEvent("bigConceptPlateDetailComplete"))
                            } else {
                                // The old size is taken before addAll so that the inserted range
                                // starts at the first new row; for example, 20 existing rows plus
                                // 20 new ones notify positions 20 to 39.
                                val size = items.size
                                items.addAll(returnAnnouncementList)
                                relateAdapter.notifyItemRangeInserted(size, returnAnnouncementList.size)
                            }
                            // Every page up to the total has been loaded
                            if (page3 * pageSize >= total) {
                                updateFooter()
                            } else {
                                recyclerViewUtil?.stopRefreshing()
                                // Visibility is only changed when the list is not already showing
                                // with the no-content layout hidden.
                                if (!(recyclerView?.isVisible == true && noContentLayout?.visibility != View.VISIBLE)) {
                                    recyclerView?.isVisible = true
                                    noContentLayout?.visibility = View.GONE
                                }
                            }
                            // page3 advances after both the replace and the append path, so the
                            // next request asks for the following page.
                            page3++
                            refreshLayout?.finishRefresh()
                            EventBus.getDefault().post(RefreshPageEvent("bigConceptPlateDetailComplete"))
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        loading = false
                        refreshLayout?.finishRefresh()
                        EventBus.getDefault().post(RefreshPageEvent("bigConceptPlateDetailComplete"))
                    }

                    // With no rows loaded, the full network-error view replaces the list, and its
                    // reload uses the custom reload listener if one is set, or refresh otherwise.
                    // With rows already present, the list stays visible and the base class's
                    // net-error handling runs.
                    override fun onNetError() {
                        recyclerViewUtil?.stopRefreshing()
                        if (items.isEmpty()) {
                            noContentLayout?.isVisible = true
                            recyclerView?.visibility = View.GONE
                            emptyView?.showNetErrorFull(
                                View.GONE,
                                object : EmptyOrNetErrorView.ReloadListener {
                                    override fun onReload() {
                                        if (getReloadListener() == null) {
                                            refresh()
                                        } else {
                                            getReloadListener()?.onReload()
                                        }
                                    }
                                }
                            )
                        } else {
                            recyclerView?.isVisible = true
                            noContentLayout?.visibility = View.GONE
                            super.onNetError()
                        }
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, which runs before onContentViewReady, so the guid is set by the time
        // the view is built.
        conceptPlateGuid = arguments?.getString("bigConceptPlateGuid")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Overridden as empty so this fragment leaves the status bar untouched.
     */
    override fun setStatusBar() {}

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = relateAdapter

    /**
     * Ends the load state and swaps the list for the no-content view, using the base class's text
     * and image and hiding the refresh button.
     */
    private fun showEmptyView() {
        recyclerViewUtil?.onLoadComplete()
        noContentLayout?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        emptyView?.applyOptions(
            EmptyOrNetErrorView.Builder()
                .withNoContentText(getNoContentText())
                .withNoContentSrcRes(getNoContentDrawable())
                .withAddContentText(getAddContentText())
                .withRefreshVisible(View.GONE)
        )
    }

    /**
     * Used when the last page is reached: it ends the load state and makes sure the list is shown.
     */
    private fun updateFooter() {
        recyclerViewUtil?.onLoadComplete()
        if (recyclerView?.visibility != View.VISIBLE) {
            recyclerView?.visibility = View.VISIBLE
            noContentLayout?.visibility = View.GONE
        }
        // If the adapter reports a row past the last item, that extra row is rebound so it
        // reflects the finished state.
        if (relateAdapter.itemCount > items.size) {
            relateAdapter.notifyItemChanged(items.size)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        // Only acts while resumed and for the detail message, and page3 is not reset while a
        // request is still in flight.
        if (isResumed && "bigConceptPlateDetail" == event.msg) {
            if (!loading) page3 = 1
            refresh()
        }
    }
}
