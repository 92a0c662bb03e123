/*
 * Shows an offset-paged list of Word entries for the id given to newInstance, asking the server
 * for extra fields and for a cover image size fitted to a 96 by 72 dp thumbnail. View setup
 * attaches a RecyclerViewUtil helper, resets the offset and requests the first batch. After that,
 * touch and scroll call the helper's autoLoad, which comes back through loadMore to getData. Each
 * reply advances offset by the number of rows it carried, and a reply that no longer matches the
 * current offset is dropped. An EventBus refresh action sets offset to 0, and a failure with no
 * rows loaded shows a no-data message.
 */
package com.evmerel.android.app.stock.market.fragment.board.plate.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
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

class StockWordFragment : BaseNoStatusBarFragment(), LoadFunction {
    lateinit var binding: FragmentRecyclerviewNoContentBinding
    var mRecyclerViewUtil: RecyclerViewUtil? = null

    var id: String? = null
    /**
     * Count of rows already loaded, sent as the next request's offset. After a first reply of 10
     * rows it becomes 10, so the second request starts at row 10.
     */
    var offset = 0
    val adapter by lifecycleAwareLazy { KeguWordAdapter() }
    var mList: MutableList<Article>? = ArrayList()
    var limit = 10

    companion object {
        fun newInstance(id: String): StockWordFragment {
            val fragment = StockWordFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an id argument this stays null and getData's id!! throws, so newInstance must be
        // used to build the fragment.
        id = arguments?.get("id") as String?
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecyclerviewNoContentBinding.inflate(inflater)
        EventBusUtil.register(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager =
            MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        mRecyclerViewUtil= RecyclerViewUtil(null,binding.recyclerView,this)
        // Cast back from the RecyclerView so the adapter holds the same helper instance that the
        // listeners use.
        val recyclerViewAdapter: KeguWordAdapter? =  binding.recyclerView.adapter as KeguWordAdapter?
        recyclerViewAdapter?.recyclerViewUtil = mRecyclerViewUtil

//          设置recyclerview分割线
        context?.let {
            // The divider is added only when the fragment has a context.
            binding.recyclerView.addItemDecoration(
                DividerUtil.getDefaultItemDivider(it, RecyclerView.VERTICAL)
            )
        }
        // Starting from 0 here means a recreated view reloads from the first row, and the offset
        // == 0 branch replaces whatever the adapter held.
        offset = 0
        getData()

        binding.recyclerView.setOnTouchListener(View.OnTouchListener { _: View?, _: MotionEvent? ->
            //触摸到recyclerview后加载手动降低灵敏度
            mRecyclerViewUtil?.autoLoad()
            // Returning false keeps the touch unconsumed, so normal scrolling still happens.
            false
        })
//      判断是否滚动到底
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mRecyclerViewUtil?.autoLoad()
            }
        })
        return binding.root
    }

    fun getData() {
        val map = HashMap<String, String>()
        map["limit"] = "10"
        map["offset"] = offset.toString()
        // Kept so the reply can be checked against the value offset has when the reply arrives.
        val requestOffset = offset
        // Semicolon-separated names of the extra fields to return with each entry.
        val returnFields =
            "number_of_reads;number_of_upvotes;thumb_image;number_of_bookmarks;is_pro_post;stock_list;word_cover_image"
        map["fields"] = returnFields
        //图片尺寸
        val imageSize = ScreenSizeUtil.getImageSize(
            ScreenSizeUtil.Dp2Px(96f), ScreenSizeUtil.Dp2Px(
                72f
            )
        )
        // The size is computed from 96 by 72 dp converted to pixels for this screen.
        map["word_cover_image_size"] = imageSize

        val api = Api.createRX(StockService::class.java)
        api.getBoardWords(id!!, map).to(RxLife.toMain(this)).subscribe(object : BaseSubscriber<TResultList<Word>?>() {
            override fun onNext(response: TResultList<Word>?) {
                super.onNext(response)
                val list = response?.resultData
                // A null list, or one answering a request made before the offset was reset,
                // changes neither the rows nor the offset, but the load is still marked complete.
                if (list != null && requestOffset == offset) {
                    // Brings the list view back if an earlier failure had replaced it with the
                    // no-content layout.
                    if (binding.recyclerView.visibility != View.VISIBLE) {
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.noContentLinear.visibility = View.GONE
                    }
                    if (offset == 0) {
                        // The first batch becomes the adapter's list by reference instead of being
                        // copied into the old list, so later batches are appended to this returned
                        // list.
                        adapter.mList = list
                    } else {
                        adapter.mList.addAll(list)
                    }
                    // Offset grows by the rows that actually arrived, so a short last batch of 4
                    // rows moves it from 20 to 24.
                    offset += list.size
                }
                mRecyclerViewUtil?.stopRefreshing()

                adapter.notifyDataSetChanged()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mRecyclerViewUtil?.stopRefreshing()
                adapter.notifyDataSetChanged()
            }

            override fun onLoadAll(isFromOnError: Boolean) {
                super.onLoadAll(isFromOnError)
                // On the error path the empty message appears only if no rows have been loaded;
                // rows from earlier batches stay shown.
                if (isFromOnError) {
                    mRecyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                    if (adapter.mList.size == 0) {
                        binding.noContentLinear.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                        // The message text comes from the no_data string resource, and the
                        // add-content control is hidden while keeping its space.
                        binding.emptyLayout.setNoContentText(context?.resources?.getString(R.string.no_data))
                        binding.emptyLayout.setAddContentVisibility(View.INVISIBLE)
                    }
                } else {
                    // Without an error, the helper is only told that loading is complete and the
                    // list is redrawn.
                    mRecyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun loadMore() {
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the listeners are cleared and the helper is dropped, later callbacks that use
        // mRecyclerViewUtil?. do nothing.
        binding.recyclerView.setOnTouchListener(null)
        binding.recyclerView.clearOnScrollListeners()
        mRecyclerViewUtil=null
    }

    @Subscribe
    fun refresh(event: ActionEvent) {
        when (event.action) {
            "big_plate_refresh" -> {
                // With offset at 0, the next reply replaces the adapter list, and any reply to a
                // request made at an older offset is ignored.
                offset = 0
                getData()
            }
        }
    }
}
