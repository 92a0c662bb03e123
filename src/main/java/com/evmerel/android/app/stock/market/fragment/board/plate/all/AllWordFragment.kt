/*
 * Shows a paged vertical list of words for one plate, loaded from StockService.getPlateWords with
 * the plateId taken from the fragment arguments. onChildCreateView sets up the list, resets offset
 * to 0 and loads the first page. Later pages arrive through loadMore when
 * RecyclerViewUtil.autoLoad, fired by touches and scrolls, asks for them. An ActionEvent with
 * action "big_plate_refresh" restarts the list from offset 0. Every load goes through getData,
 * which shares offset with these callers: offset picks the next page and decides whether a
 * response replaces the adapter's list or is appended to it.
 */
package com.evmerel.android.app.stock.market.fragment.board.plate.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.databinding.FragmentRecyclerviewBinding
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

class AllWordFragment : BaseNoStatusBarFragment(), LoadFunction {
    @set:JvmName("setId")
    var plateId: String? = null
    lateinit var binding: FragmentRecyclerviewBinding

    var mRecyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Count of items already received. It is sent as the request offset and grows by the size of
     * each accepted page; 0 means the next accepted response replaces the list.
     */
    var offset = 0
    /**
     * Created on first access through lifecycleAwareLazy; onChildCreateView attaches it to the
     * RecyclerView and hands it the RecyclerViewUtil.
     */
    val adapter: KeguWordAdapter by lifecycleAwareLazy {
        KeguWordAdapter()
    }

    var mList: MutableList<Article>? = mutableListOf()
    var limit = 10//每页的数量

    /**
     * Requests one page of ten words starting at the current offset, with extra fields and a cover
     * image size computed from 96×72 dp.
     */
    fun getData() {
        val map = hashMapOf<String, String>()
        map["limit"] = "10"
        map["offset"] = offset.toString()
        // Keeps the offset this request was sent with. If a refresh resets offset to 0 while a
        // page from offset 20 is still in flight, the late page no longer matches and is dropped.
        val requestOffset = offset
        map["fields"] =
            "number_of_reads;number_of_upvotes;thumb_image;number_of_bookmarks;is_pro_post;stock;word_cover_image"
        val imageSize =
            ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(96F), ScreenSizeUtil.Dp2Px(72F))
        map["word_cover_image_size"] = imageSize
        Api.createRX(StockService::class.java).getPlateWords(plateId!!, map)
            .to(RxLife.toMain<TResultList<Word>>(this))
            .subscribe(object : BaseSubscriber<TResultList<Word>>() {
                override fun onNext(t: TResultList<Word>?) {
                    super.onNext(t)
                    binding.loading.visibility = View.GONE
                    // Only applied while offset is unchanged since the request. At offset 0 the
                    // page replaces the list; otherwise it is appended. Offset then advances by
                    // the page size, e.g. 0 → 10 → 20.
                    t?.resultData?.takeIf { requestOffset == offset }?.let {
                        if (offset == 0) {
                            adapter.mList = it
                        } else {
                            adapter.mList.addAll(it)
                        }
                        offset += it.size
                    }
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.loading.visibility = View.GONE
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                // Called by BaseSubscriber's onLoadAll path; marks loading as complete on
                // RecyclerViewUtil.
                override fun onLoadAll() {
                    super.onLoadAll()
                    mRecyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }
            })
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecyclerviewBinding.inflate(inflater)
        // Registers this fragment so refresh() receives ActionEvent.
        EventBusUtil.register(this)
        binding.loading.visibility = View.VISIBLE
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Receives this fragment as its LoadFunction, whose loadMore it can call.
        mRecyclerViewUtil = RecyclerViewUtil(
            null,
            binding.recyclerView,
            this
        )
        (binding.recyclerView.adapter as KeguWordAdapter?)?.let {
            // The adapter gets the same RecyclerViewUtil instance that the touch and scroll
            // listeners drive.
            it.recyclerViewUtil = mRecyclerViewUtil
        }
        context?.let {
            binding.recyclerView.addItemDecoration(DividerUtil.getDefaultItemDivider(it, RecyclerView.VERTICAL))
        }

        // Reset before the first request, so a recreated view loads from the start rather than
        // appending to old data.
        offset = 0
        getData()

        // Both touching and scrolling call autoLoad. The touch listener returns false, so the
        // RecyclerView still handles the touch itself.
        binding.recyclerView.setOnTouchListener { _, _ ->
            mRecyclerViewUtil?.autoLoad()
            return@setOnTouchListener false
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mRecyclerViewUtil?.autoLoad()
            }
        })

        return binding.root
    }

    override fun loadMore() {
        getData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        plateId = bundle?.get("id") as String?
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listeners that call into mRecyclerViewUtil before that reference is
        // cleared.
        binding.recyclerView.setOnTouchListener(null)
        binding.recyclerView.clearOnScrollListeners()
        mRecyclerViewUtil = null
    }

    @Subscribe
    fun refresh(event: ActionEvent) {
        // Resets offset so the response replaces the list instead of extending it.
        if (event.action == "big_plate_refresh") {
            offset = 0
            getData()
        }
    }

    companion object {
        /**
         * Stores the id under "id", the key onCreate reads back into plateId.
         */
        fun newInstance(id: String): AllWordFragment {
            val bundle = Bundle()
            bundle.putString("id", id)
            val fragment = AllWordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
