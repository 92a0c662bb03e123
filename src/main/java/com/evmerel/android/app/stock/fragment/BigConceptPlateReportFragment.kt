/*
 * Shows a paged list of articles for one big concept plate, whose guid comes from the arguments
 * set by newInstance. createDataObservable builds each request from page and pageSize, and
 * onDataLoaded writes the results into items and notifies the adapter. Pull-to-refresh is off. The
 * list reloads only when a "bigConceptPlateDetail" RefreshPageEvent arrives while the fragment is
 * resumed, and each finished load posts "bigConceptPlateDetailComplete". EventBus registration
 * starts once the content view is ready and ends in onDestroy.
 */
package com.evmerel.android.app.stock.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.stock.adapter.BigConceptPlateRelateDataAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.viewholder.BigConceptPlateRelateDataViewHolder
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.zhuge.ZhugeUtil
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BigConceptPlateReportFragment : BaseSmartRefreshNoContentTitleBarFragment<Article>() {

    private val adapter by lifecycleLazy{
        BigConceptPlateRelateDataAdapter<Article>()
    }

    private fun getRelateAdapter(): BigConceptPlateRelateDataAdapter<Article> {
        return adapter
    }

    /**
     * page works as an item offset, not a page number. At 0 the whole list is replaced; any other
     * value appends and notifies only the new range. After each load it grows by pageSize, so with
     * a page size of 10 the offsets run 0, 10, 20.
     */
    override fun onDataLoaded(t: TResultList<Article>) {
        val resultData = t.resultData
        if (page == 0) {
            items.clear()
            items.addAll(resultData)
            getRelateAdapter().notifyDataSetChanged()
        } else {
            val start = items.size
            items.addAll(resultData)
            getRelateAdapter().notifyItemRangeInserted(start, resultData.size)
        }
        page += pageSize
    }

    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        // The root background is handed to the activity's skin handling only when the host is a
        // BaseActivity; other hosts keep the layout's own background.
        val contextBase = context
        if (contextBase is BaseActivity) {
            contextBase.updateSkinItem(
                (view.findViewById(R.id.root)),
                "backgroundColor",
                R.color.f9f9f9_night_1f1c19
            )
        }
        titleBar?.visibility = View.GONE
        // With pull-to-refresh disabled, receiveRefreshPageEvent is the only way this list
        // reloads.
        refreshLayout?.isEnabled = false
        recyclerView?.setPadding(0, DensityUtil.FIVE_DP, 0, 0)
        // With clipToPadding off, rows scroll through the 5dp top padding instead of being cut off
        // at it.
        recyclerView?.clipToPadding = false
        // onDataLoaded changes items and then only notifies, so the adapter has to be given items
        // here, before any data arrives.
        getRelateAdapter().list = items
        getRelateAdapter().recyclerViewUtil = recyclerViewUtil
        getRelateAdapter().setZhugeMarkListener(ZhugeMarkClickHandler())
        recyclerView?.addItemDecoration(
            DividerItemDecorationTwo(
                DividerItemDecoration.VERTICAL,
                0.5f,
                R.color.shape_out,
                true,
                15f
            )
        )
        // The guard stops a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun loadComplete() {
        super.loadComplete()
        EventBus.getDefault().post(RefreshPageEvent("bigConceptPlateDetailComplete"))
    }

    /**
     * Without a guid no request is built and null is returned. The offset and limit match the
     * range that onDataLoaded will then add.
     */
    override fun createDataObservable(): Observable<TResultList<Article>>? {
        bigConceptPlateGuid?.let {
            val params = HashMap<String, String>()
            params["big_concept_plate_guid"] = it
            params["fields"] = "authors;number_of_reads"
            params["limit"] = pageSize.toString()
            params["offset"] = page.toString()

            return Api.createRX(StockService::class.java).getBigConceptPlateReportList(params)
        } ?: return null
    }

    private var bigConceptPlateGuid: String? = null

    override fun setStatusBar() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // This reads the same key that newInstance writes. A missing bundle or key leaves the guid
        // null, and createDataObservable then returns null.
        bigConceptPlateGuid = bundle?.getString("bigConceptPlateGuid")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return getRelateAdapter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        // Only a resumed instance reacts, so paused copies of this fragment do not reload on the
        // shared event.
        if (isResumed && "bigConceptPlateDetail" == event.msg) {
            refresh()
        }
    }

    companion object FACTORY {
        fun newInstance(bigConceptPlateGuid: String?): BigConceptPlateReportFragment {
            val articleDetailFragment = BigConceptPlateReportFragment()
            val bundle = Bundle()
            bundle.putString("bigConceptPlateGuid", bigConceptPlateGuid)
            articleDetailFragment.arguments = bundle
            return articleDetailFragment
        }
    }

    /**
     * Sends an analytics event with the article's title and postGuid; any payload that is not an
     * Article is ignored.
     */
    class ZhugeMarkClickHandler : BigConceptPlateRelateDataViewHolder.ItemClickZhugeMarkListener {

        override fun zhugeMark(any: Any) {
            if (any is Article) {
                ZhugeUtil.getInstance5().trackWithAttrs(
                    "【科股】要闻-概念板块-点击底部分类内容",
                    "名称", any.title,
                    "ID", any.postGuid.toString(),
                    "类型", "文章"
                )
            }
        }
    }
}
