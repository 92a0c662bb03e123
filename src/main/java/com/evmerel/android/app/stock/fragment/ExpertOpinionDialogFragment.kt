/*
 * A full-screen dialog that lists expert opinion articles for one big concept plate, using the
 * guid from its arguments. requestExperts fetches pages of 10 by offset and writes them into
 * articles, the list the adapter was given. Swipe-to-refresh restarts at offset 0, and
 * RecyclerViewUtil calls loadMore for the next page. Tapping an item or the root view dismisses
 * the dialog. The fragment is registered on EventBus when its view is created and unregistered in
 * onDestroy.
 */
package com.evmerel.android.app.stock.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.FragmentVideoCommentListBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.adapter.BigConceptPlateRelateDataAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.viewholder.BigConceptPlateRelateDataViewHolder
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import org.greenrobot.eventbus.EventBus

class ExpertOpinionDialogFragment : BaseFullScreenDialogFragment(), View.OnClickListener,
    LoadFunction {

    companion object {
        fun newInstance(guid: String?): ExpertOpinionDialogFragment {
            return ExpertOpinionDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("guid", guid)
                }
            }
        }
    }

    lateinit var binding: FragmentVideoCommentListBinding
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var guid: String? = null
    /**
     * Item offset of the next request. It advances by pageSize after each successful page and is
     * reset only by refreshFromStart.
     */
    private var offset = 0
    private val pageSize = 10

    private val articles = mutableListOf<Article>()
    private val mAdapter: BigConceptPlateRelateDataAdapter<Article> by lazy {
        BigConceptPlateRelateDataAdapter()
    }

    private fun requestExperts() {
        // Nothing is requested when no guid was passed in.
        guid?.let {
            val params = HashMap<String, String>()
            params["big_concept_plate_guid"] = it
            params["limit"] = pageSize.toString()
            params["offset"] = offset.toString()
            params["fields"] = "authors;number_of_reads"
            Api.createRX(StockService::class.java)
                .getBigConceptPlateExpertOpinionList(params)
                .subscribe(object : BaseSubscriberV2<TResultList<Article>>() {
                    override fun onSuccess(t: TResultList<Article>) {
                        super.onSuccess(t)
                        val resultData = t.resultData
                        // Offset 0 means a first load or a refresh, so the list is replaced; later
                        // pages are appended with a range insert. For example, the offsets are 0,
                        // 10 and 20 for the first three pages, after which articles holds up to 30
                        // rows.
                        if (offset == 0) {
                            articles.clear()
                            articles.addAll(resultData)
                            mAdapter.notifyDataSetChanged()
                        } else {
                            val start = articles.size
                            articles.addAll(resultData)
                            mAdapter.notifyItemRangeInserted(start, resultData.size)
                        }
                        offset += pageSize
                        recyclerViewUtil?.stopRefreshing()
                    }

                    override fun onEmpty() {
                        super.onEmpty()
                    }

                    override fun onLoadAll() {
                        super.onLoadAll()
                        recyclerViewUtil?.onLoadComplete()
                        // The position notified is articles.size, the slot just after the last
                        // article, so whatever the adapter shows there is rebound once everything
                        // has loaded.
                        mAdapter.notifyItemChanged(articles.size)
                    }
                })
        }
    }

    private fun refreshFromStart() {
        // The offset is reset before the request so that onSuccess takes the replace branch. The
        // !! relies on onCreateView having created recyclerViewUtil, and the refresh listener that
        // calls this is only set there.
        offset = 0
        recyclerViewUtil!!.resetState()
        requestExperts()
    }

    /**
     * RecyclerViewUtil calls this through LoadFunction; offset already points past the last loaded
     * page.
     */
    override fun loadMore() {
        requestExperts()
    }

    override fun onClick(v: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            guid = it.getString("guid")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentVideoCommentListBinding.inflate(inflater, container, false)
        EventBusHelper.registerSafely(this)

        binding.apply {
            title.text = "专家观点"
            commentBar.visibility = View.GONE
            bottomLayout.visibility = View.GONE
            contentLayout.setPadding(0, 0, 0, DensityUtil.dpToPxInt(30))
            close.visibility = View.GONE
            line.visibility = View.GONE

            recyclerView.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // recyclerViewUtil must exist before it is handed to the adapter below and before
            // attachListeners runs.
            recyclerViewUtil = RecyclerViewUtil(swipeRefresh, recyclerView, this@ExpertOpinionDialogFragment)
            // The list is attached before the first request, so the notify calls in onSuccess
            // refer to rows the adapter can see.
            mAdapter.list = articles
            mAdapter.recyclerViewUtil = recyclerViewUtil
            mAdapter.setItemClickListener(

                object : BigConceptPlateRelateDataViewHolder.ItemClickListener {
                    override fun afterItemClickListener(any: Any) {
                        dismiss()
                    }

                }
            )

            recyclerView.setAdapter(mAdapter)

            // The indicator is switched on by hand for the first load, since that load does not
            // come from a swipe.
            swipeRefresh.isRefreshing = true
            requestExperts()


            swipeRefresh.setOnRefreshListener {
                refreshFromStart()
            }

            recyclerViewUtil?.attachListeners()
            close.setOnClickListener(this@ExpertOpinionDialogFragment)

            // A tap on the root view goes to onClick and dismisses the dialog.
            root.setOnClickListener(this@ExpertOpinionDialogFragment)
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
