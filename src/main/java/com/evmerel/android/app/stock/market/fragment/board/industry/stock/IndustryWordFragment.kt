/*
 * Shows a paged list of Word articles for one industry plate, sending the "id" argument as a
 * request parameter. getData sends limit, offset, a field list and a cover image size derived from
 * a 96 by 72 dp box. onNext replaces adapter.mList on offset 0 and otherwise appends, moving
 * offset forward by the rows received. loadMore, the LoadFunction hook given to RecyclerViewUtil,
 * fetches later pages, and an ActionEvent "big_plate_refresh" restarts from offset 0. The
 * no-content layout replaces the list only when loading is marked complete with an empty adapter.
 */
package com.evmerel.android.app.stock.market.fragment.board.industry.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.databinding.FragmentRecyclerviewNoContentBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleAwareLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.adapter.KeguWordAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

import org.greenrobot.eventbus.Subscribe

class IndustryWordFragment() : BaseNoStatusBarFragment(), LoadFunction {

    /**
     * Must be non-null before getData runs because of id!!, so the fragment has to carry an "id"
     * argument, as newInstance sets.
     */
    var id: String? = null

    lateinit var binding: FragmentRecyclerviewNoContentBinding
    var mRecyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Advanced by the rows actually received: from 20, a page of 7 words moves it to 27.
     */
    var offset = 0
    val adapter by lifecycleAwareLazy { KeguWordAdapter() }
    var mList: List<Article>? = ArrayList()
    var limit: Int = 20


    fun getData() {
        val options: MutableMap<String, String> = java.util.HashMap()

        options["limit"] = limit.toString() + ""
        options["offset"] = offset.toString() + ""
        // Snapshot compared in onNext, so a reply that arrives after a refresh reset the offset is
        // ignored.
        val requestOffset = offset
        options["fields"] = "number_of_reads;number_of_upvotes;thumb_image;number_of_bookmarks;is_pro_post;stock_list;word_cover_image"


        //图片大小
        val width = ScreenSizeUtil.Dp2Px(96f)
        val height = ScreenSizeUtil.Dp2Px(72f)
        // The 96 by 72 dp cover box is turned into pixels and passed to getImageSize, and the
        // result is sent as word_cover_image_size.
        val path = ScreenSizeUtil.getImageSize(width, height)
        options["word_cover_image_size"] = path

        // Throws a NullPointerException here if id was never set.
        Api.createRX(StockService::class.java).getIndustryBoardWordList(id!!, options)
            .to(RxLife.toMain(this)).subscribe(object :
                BaseSubscriber<TResultList<Word>?>() {

                // A failed request leaves the list and offset unchanged and only ends the refresh
                // indicator.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                override fun onNext(t: TResultList<Word>?) {
                    super.onNext(t)
                    val words = t?.resultData

                    // A null or empty page, or one answering a request made before the offset
                    // was reset, leaves the list and offset unchanged, but loading is still
                    // marked complete.
                    if (words != null && words.size > 0 && requestOffset == offset) {

                        // The list becomes visible, and the no-content view hidden, on the first
                        // accepted non-empty page.
                        if (binding?.recyclerView!!.visibility != View.VISIBLE) {
                            binding?.recyclerView!!.visibility =
                                View.VISIBLE
                            binding?.noContentLinear!!.visibility =
                                View.GONE
                        }

                        // On offset 0 the adapter takes the received list itself instead of a
                        // copy; later pages are added to it.
                        if (offset == 0) {
                            adapter.mList=(words)
                        } else {
                            adapter.mList.addAll(words)
                        }
                        offset += words.size

                    }
                    // Runs for every reply, including empty or stale ones, so the refresh
                    // indicator always stops.
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()

                }

                // Decides the empty state here rather than in onNext, once the adapter has been
                // told that loading is complete.
                override fun onLoadAll(isFromOnError: Boolean) {
                    super.onLoadAll(isFromOnError)
                    mRecyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                    // No-content is shown only if nothing was ever loaded; an empty later page
                    // keeps the existing rows.
                    if (adapter.mList!!.size == 0) {
                        binding?.noContentLinear!!.visibility = View.VISIBLE
                        binding?.recyclerView!!.visibility = View.GONE
                    }
                }

            })
    }


    override fun loadMore() {
        getData()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecyclerviewNoContentBinding.inflate(inflater)


        EventBusUtil.register(this)

        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRecyclerViewUtil = RecyclerViewUtil(null, binding!!.recyclerView, this)
        mRecyclerViewUtil!!.attachListeners()

        (binding!!.recyclerView.adapter as KeguWordAdapter?)?.recyclerViewUtil = mRecyclerViewUtil

        // The one-pixel divider is added only when the fragment is attached to a context.
        context?.apply {
            binding!!.recyclerView.addItemDecoration(DividerUtil.getDefaultItemDivider(this, 1))
        }

        // Each newly created view starts from the first page, so the first reply replaces any rows
        // kept in the adapter.
        offset = 0
        getData()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Left null when there are no arguments, which makes getData fail at id!!.
        id = arguments?.get("id")?.let { it as String }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listener removal and dropping mRecyclerViewUtil make later replies skip the
        // RecyclerViewUtil calls.
        binding.recyclerView.setOnTouchListener(null)

        binding!!.recyclerView.clearOnScrollListeners()
        mRecyclerViewUtil = null
    }


    @Subscribe
    fun refresh(event: ActionEvent) {
        // Resetting offset makes the next reply replace the list, and any reply still pending from
        // the old offset is ignored.
        if ("big_plate_refresh" == event.action) {
            offset = 0
            getData()
        }
    }


    companion object {
        fun newInstance(id: String): IndustryWordFragment {
            val args = Bundle()
            args.putString("id", id)
            val fragment = IndustryWordFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
