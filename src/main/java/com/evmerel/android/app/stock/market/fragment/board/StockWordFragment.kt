/*
 * Shows a paged, vertical list of words for one board, keyed by the id that newInstance stores in
 * the arguments. onChildCreateView builds the list and loads the first page. After that, touches
 * and scrolls ask RecyclerViewUtil to auto-load, which calls back into loadMore and so into
 * loadWords. Each page response is checked against the shared offset counter before it is used. A
 * "big_plate_refresh" ActionEvent from the event bus resets offset to zero and reloads from the
 * start.
 */
package com.evmerel.android.app.stock.market.fragment.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.databinding.FragmentRecyclerviewNoContentBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.adapter.KeguWordAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.widget.DividerFactory
import com.rxjava.rxlife.RxLife

import org.greenrobot.eventbus.Subscribe

class StockWordFragment : BaseNoStatusBarFragment(), LoadFunction {
    /**
     * Set in onCreate from the "id" argument; loadWords dereferences it with !!, so a fragment
     * created without that argument throws on its first load.
     */
    var boardId: String? = null
    /**
     * Count of words already shown, sent as the next request's offset; zero means the next
     * accepted response replaces the list instead of appending to it.
     */
    var offset = 0
    val adapter: KeguWordAdapter by lifecycleLazy { KeguWordAdapter() }
    lateinit var binding: FragmentRecyclerviewNoContentBinding
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecyclerviewNoContentBinding.inflate(inflater)
        // Registered here so refresh can receive events.
        EventBusHelper.registerSafely(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Built with no refresh layout, so this list has only load-more behaviour; the adapter
        // gets the same instance.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)
        (binding.recyclerView.adapter as KeguWordAdapter?)?.recyclerViewUtil = recyclerViewUtil
        // The divider is added only when a context is available.
        context?.apply {
            binding.recyclerView.addItemDecoration(
                DividerFactory.createDividerWithPosition(
                    this,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        // Reset before the first request so its response replaces the adapter's list.
        offset = 0
        loadWords()
        // Returns false so the touch is not consumed and scrolling still works; it only gives
        // RecyclerViewUtil a chance to trigger a load.
        binding.recyclerView.setOnTouchListener { _, _ ->
            recyclerViewUtil?.let {
                it.autoLoad()
            }
            false
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.let {
                    it.autoLoad()
                }
            }
        })
        return binding.root
    }

    var recyclerViewUtil: RecyclerViewUtil? = null
    var articles: List<Article>? = ArrayList<Article>()
        set(articles) {
            field = articles
        }
    var pageSize = 10
    /**
     * Requests ten words starting at offset and asks for 96x72 dp cover images.
     */
    fun loadWords() {
        val params: HashMap<String, String> = HashMap<String, String>()
        params["limit"] = "10"
        params["offset"] = offset.toString()
        // Captured so the response can tell whether offset moved while the request was in flight.
        val requestOffset = offset
        params["fields"] = "number_of_reads;number_of_upvotes;thumb_image;number_of_bookmarks;is_pro_post;stock_list;word_cover_image"
        val width = ScreenUtils2.dpToPx(96f)
        val height = ScreenUtils2.dpToPx(72f)
        val sizePair = ScreenUtils2.buildPairSpecOf(width, height)
        params["word_cover_image_size"] = sizePair
        val mService = Api.createRX(StockService::class.java)
        val id: String = boardId!!
        mService.getBoardWords(id, params).to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResultList<Word>>() {
            override fun onNext(response: TResultList<Word>?) {
                super.onNext(response)
                val list = response?.resultData
                // A response is used only if offset still equals its request offset. If a refresh
                // reset offset from 20 to 0 meanwhile, the old page at 20 is dropped, and only the
                // refresh response fills the list.
                if (list != null && requestOffset == offset) {
                    if (binding.recyclerView.visibility != View.VISIBLE) {
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.noContentLinear.visibility = View.GONE
                    }
                    if (offset == 0) {
                        // The first page replaces the list object outright; later pages are
                        // appended to it.
                        adapter.mList = list
                    } else {
                        adapter.mList.addAll(list)
                    }
                    // For example, offset 10 plus a page of 10 words gives 20 for the next
                    // request.
                    offset += list.size
                }
                // Runs even for dropped or empty responses, so the loading indicator always stops.
                recyclerViewUtil?.let {
                    it.stopRefreshing()
                }
                adapter.notifyDataSetChanged()
            }

            // Offset is unchanged on error, so the next loadMore retries the same page.
            override fun onError(t: Throwable?) {
                super.onError(t)
                recyclerViewUtil?.let {
                    it.stopRefreshing()
                }
                adapter.notifyDataSetChanged()
            }

            // When everything is loaded and the adapter holds nothing, the list is hidden and the
            // empty layout shows the no-data text.
            override fun onLoadAll(isLoadAll: Boolean) {
                super.onLoadAll(isLoadAll)
                if (isLoadAll) {
                    recyclerViewUtil?.let {
                        it.onLoadComplete()
                    }
                    adapter.notifyDataSetChanged()
                    if (adapter.mList.size == 0) {
                        binding.noContentLinear.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                        binding.emptyLayout.setNoContentText(context?.resources?.getString(R.string.no_data))
                        binding.emptyLayout.setAddContentVisibility(View.INVISIBLE)
                    }
                } else {
                    recyclerViewUtil?.let {
                        it.onLoadComplete()
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun loadMore() {
        loadWords()
    }

    /**
     * Reads the board id that newInstance put in the arguments; a missing argument leaves boardId
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        boardId = arguments?.get("id") as String?
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listeners and nulls the util, so late callbacks reach only the ?.let guards
        // and do nothing.
        binding.recyclerView.setOnTouchListener(null)
        binding.recyclerView.clearOnScrollListeners()
        recyclerViewUtil = null
    }

    @Subscribe
    fun refresh(event: ActionEvent) {
        if ("big_plate_refresh" == event.action) {
            offset = 0
            loadWords()
        }
    }

    companion object {
        /**
         * The id is stored under "id", the key onCreate reads back.
         */
        fun newInstance(id: String): StockWordFragment {
            val args = Bundle()
            args.putString("id", id)
            val fragment = StockWordFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
