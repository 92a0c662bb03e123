/*
 * Shows mixed search results in one RecyclerView list: stocks and stock-search rows of type 0 get
 * a stock row with a follow star, and everything else gets a board row. getItemViewType picks the
 * row kind. onCreateViewHolder builds the row, wires its click handlers and stores the parent
 * view. onBindViewHolder fills the row, highlighting the current keyword in board names. A star
 * tap checks login, then followStock posts the new follow state as JSON, and FollowStockCallback
 * flips the flag and asks for a partial redraw, which the payload overload of onBindViewHolder
 * turns into a star-icon swap. Row taps open a board or stock detail screen and send a tracking
 * event.
 */
package com.evmerel.android.app.stock.market.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.bean.SearchObject
import com.evmerel.android.app.databinding.ItemHotStockBinding
import com.evmerel.android.app.databinding.ItemStockSearchBoardBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.stock.fragment.BigConceptPlateDetailFragment
import com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Locale

class SearchContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View types returned by getItemViewType; TYPE_BOARD is the fallback for any item that
         * does not qualify as a stock row.
         */
        private const val TYPE_STOCK = 0
        private const val TYPE_BOARD = 1
    }

    //设置用户输入框的值  用于标记搜索的值
    var keyword:String?=null
    /**
     * Set to the RecyclerView on each onCreateViewHolder call, so it is null until a row has been
     * created; followStock hands it to RxLife to bind its request to that view.
     */
    var parent:ViewGroup?=null

    /**
     * Positions index this list directly, for view type, binding and clicks alike.
     */
    private var list: ArrayList<Any> = ArrayList()
    /**
     * Board row: the market label is hidden on each bind and only the name is filled.
     */
    class StockSearchBoardViewHolder(val binding: ItemStockSearchBoardBinding): RecyclerView.ViewHolder(binding.root) {

        private val context: Context? = itemView.context

        fun bindData(
            searchResult: BigPlate, searchKeyWord: String?) {

            binding.boardMarket.visibility = View.GONE

            // A null title leaves the board name empty.
            binding.boardName.text = null
            searchResult.title?.let {
                StockDisplayUtil.highlightKeyword(
                    searchKeyWord,
                    binding.boardName,
                    it,
                    context!!
                )
            }
        }
    }


    /**
     * Full bind: the holder type fixes which item classes it accepts, and an item of any other
     * class leaves the row as it was, e.g. a board row holding a SearchObject of type 1 stays
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder ) {
            is StockSearchBoardViewHolder -> {
                val any = list[position]
                if (any is BigPlate) {
                    holder.bindData( any, keyword)
                }
            }
            is OptionalHotStockViewHolder -> {
                val any = list[position]
                if (any is Stock) {
                    holder.bindStock(any,keyword)
                } else if (any is SearchObject) {
                    // The stock search's rows name the stock by code and name.
                    holder.bindStock(Stock(stockcode = any.code, code = any.code, stockname = any.name, leading_ordery = null)
                        .apply { isCurrentUserFollowing = any.currentUserFollowing }, keyword)
                }
            }
        }
    }

    /**
     * Only the first payload is read. "stockUpdate", sent by FollowStockCallback, swaps just the
     * star icon on a Stock row so its text is not redrawn, and any other payload does nothing.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,

    ) {
        // 如果没有指定payloads，直接调用普通的onBindViewHolder方法
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // 获取部分刷新的参数
            val data = payloads.first()
            // 判断部分刷新的数据是否满足，即是否是自己定义的字符串
            if (data == "stockUpdate" && holder is OptionalHotStockViewHolder) {
                // 这里是部分刷新，我们只需要更新一下自选状态的图标就好了
                val any = list[position]

                if (any is Stock) {
                    val ivStarList = if (any.isCurrentUserFollowing) {
                        R.drawable.ic_stock_detail_subscribed
                    } else {
                        R.drawable.ic_stock_detail_subscribe
                    }
                    holder.binding.selectedStatus.setImageResource(ivStarList)
                }
            }

        }
    }







    /**
     * Sends the opposite of the stock's current follow state as a one-key JSON object, e.g. code
     * "AB123" currently followed gives {"ab123":false}. The list item is not changed here; the
     * callback gets the old state and flips the flag once the request succeeds.
     */
    private fun followStock(position: Int) {
        val stock = list[position] as? Stock
        // The first two characters are lowercased and the rest kept. The code must have at least
        // two characters or substring throws, and a null stock or code yields the text "nullnull".
        val stockCode = "${stock?.code?.substring(0,2)?.lowercase(Locale.getDefault())}${stock?.code?.substring(2)}"


        // Null when the item is not a Stock; that case takes the same branch as not followed.
        val isChecked = stock?.isCurrentUserFollowing
        val jsonMap = JSONObject()
        if (isChecked == true) {
            // 取消收藏
            jsonMap.put(stockCode, false)
        } else {// 未被收藏
            jsonMap.put(stockCode, true)
        }
        // 获取json字符串
        val jsonContent = jsonMap.toString()
        val content: RequestBody =
            jsonContent.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // The request is tied to the parent view through RxLife, and a successful reply reaches
        // FollowStockCallback's onNext.
        Api.createRX(StockService::class.java)
            .postStockInterest(content)
            .to(RxLife.to(parent))
            .subscribe(FollowStockCallback(isChecked, stock, this, position))

    }


    /**
     * The position is read at tap time, not at holder creation, so it matches the row after moves.
     * NO_POSITION means the holder has no current adapter position, and the tap is dropped.
     */
    private  fun onBoardClick(
        holder: StockSearchBoardViewHolder,
        searchContentAdapter:SearchContentAdapter,
        parent: ViewGroup,
        view: View
    ) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val any = searchContentAdapter.list[position]
        if (any is BigPlate) {
            val bigPlate = any
            // 查看大盘块
            if (bigPlate.isBigPlate()) {
                BigPlateFragment.createWithTitleAndGuid(bigPlate.title, bigPlate.guid).start(parent.context)
                ZhugeUtil.getInstance()
                    .trackWithAttrs(
                        "【搜索】点击",
                        "位置",
                        "搜索结果",
                        "搜索结果类型",
                        "板块",
                        "搜索结果名称",
                        bigPlate.title,
                        "搜索结果ID",
                        bigPlate.guid
                    )
            } else {
                // Other boards open the concept-plate detail by guid alone; the tracking event is
                // the same in both branches.
                BigConceptPlateDetailFragment.newInstance(
                    bigPlate.guid,true)
                    .start(parent.context)
                ZhugeUtil.getInstance()
                    .trackWithAttrs(
                        "【搜索】点击",
                        "位置",
                        "搜索结果",
                        "搜索结果类型",
                        "板块",
                        "搜索结果名称",
                        bigPlate.title, "搜索结果ID",
                        bigPlate.guid
                    )
            }
        }
    }

    /**
     * Without a stored user key the tap only starts the login check. Otherwise a Stock item goes
     * to followStock, which picks the direction itself, so both branches make the same call; a
     * SearchObject item does nothing here.
     */
    private  fun onFollowClick(
        holder: OptionalHotStockViewHolder,
        parent: ViewGroup,
        searchContentAdapter:SearchContentAdapter,
        view: View
    ) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return

        //未登录跳登录处理
        if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            VerifyLoginUtil.verifyLogin(parent.context)
        } else {
            val stockCode = searchContentAdapter.list[position]

            var stock=stockCode as? Stock
            stock?.let {
                if (it.isCurrentUserFollowing){
                    searchContentAdapter.followStock(position)

                }else{
                    searchContentAdapter.followStock(position)
                }
            }
        }
    }


    /**
     * Both item classes open StockDetailFragment with the same lowercased-prefix code that
     * followStock builds. The tracking name and ID come from stockname and stockcode for a Stock,
     * but from name and code for a SearchObject.
     */
    private  fun onStockItemClick(
        holder: OptionalHotStockViewHolder,
        searchContentAdapter:SearchContentAdapter,
        parent: ViewGroup,
        view: View
    ) {

        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return

        val any = searchContentAdapter.list[position]

            if (any is Stock) {
                val stockCode =
                    "${any.code?.substring(0,2)?.lowercase(Locale.getDefault())}${any.code?.substring(2)}"
                StockDetailFragment.launch(parent.context, stockCode)
                ZhugeUtil.getInstance()
                    .trackWithAttrs(
                        "【搜索】点击",
                        "位置",
                        "搜索结果",
                        "搜索结果类型",
                        "股票",
                        "搜索结果名称",
                        any.stockname,
                        "搜索结果ID",
                        any.stockcode
                    )
            } else if (any is SearchObject) {
                val stockCode =
                    "${any.code?.substring(0,2)?.lowercase(Locale.getDefault())}${any.code?.substring(2)}"
                StockDetailFragment.launch(parent.context, stockCode)
                ZhugeUtil.getInstance()
                    .trackWithAttrs(
                        "【搜索】点击",
                        "位置",
                        "搜索结果",
                        "搜索结果类型",
                        "股票",
                        "搜索结果名称",
                        any.name,
                        "搜索结果ID",
                        any.code
                    )
            }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a Stock or a stock-search row of type 0, null included, gets a board row. onBindViewHolder then
        // binds it only if it is a BigPlate.
        return if (list[position] !is Stock && (list[position] as? SearchObject)?.type != 0) TYPE_BOARD else TYPE_STOCK
    }

    /**
     * Listeners are set once per holder here, not per bind, and look up the item through
     * bindingAdapterPosition at tap time, so recycled holders need no rewiring. A board row has
     * one listener on the whole row; a stock row has separate ones on the star and on the row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int

    ): RecyclerView.ViewHolder {
        this.parent= parent

        return if (viewType == TYPE_BOARD) {
            val binding =
                ItemStockSearchBoardBinding.inflate(LayoutInflater.from(parent.context),parent,false)

            val stockSearchBoardViewHolder = StockSearchBoardViewHolder(binding)
            val searchContentAdapter = this
            stockSearchBoardViewHolder.itemView
                .setOnClickListener { view ->
                    onBoardClick(stockSearchBoardViewHolder, searchContentAdapter, parent,view)
                }
            stockSearchBoardViewHolder
        } else {
            val binding = ItemHotStockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val optionalHotStockViewHolder = OptionalHotStockViewHolder(binding)
            val searchContentAdapter = this
            optionalHotStockViewHolder.binding.selectedStatus.setOnClickListener {
                onFollowClick(
                    optionalHotStockViewHolder,
                    parent,
                    searchContentAdapter,
                    it
                )
            }
            optionalHotStockViewHolder.itemView
                .setOnClickListener { view ->
                    onStockItemClick(optionalHotStockViewHolder, searchContentAdapter, parent,view)
                }


            optionalHotStockViewHolder
        }
    }
    /**
     * The argument must be an ArrayList at runtime or the cast throws. It is kept itself, not
     * copied, and no notify is sent, so the caller must notify the adapter after replacing it.
     */
    fun setList(list: List<Any?>) {
            this.list = list as ArrayList<Any>
    }

}
