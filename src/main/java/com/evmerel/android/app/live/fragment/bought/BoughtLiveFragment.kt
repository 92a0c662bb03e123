/*
 * Shows a paged list of purchased live streams and live-stream albums, with order number, payment
 * time and amount paid, and opens the matching live room when a row is tapped. The fragment builds
 * the query in createRequest, and the base class runs it. onDataLoaded merges each page into the
 * list that onViewReady gave to the adapter. Each row passes through bindData, which reads the
 * item again as JSON to choose the live or album binder. Those binders store a click target as the
 * row's tag, and onItemClick later dispatches on that tag's type.
 */
package com.evmerel.android.app.live.fragment.bought

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithProgress
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.bean.live.LiveAlbum
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ItemBoughtLiveBinding
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.factory.GsonFactory
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solrito.skin.SkinManager

import io.reactivex.rxjava3.core.Observable

import java.text.DecimalFormat

class BoughtLiveFragment() : BaseSwipeRefreshNoContentFragment<Any>() {
    /**
     * Created lazily so that createAdapter and onViewReady both use this one instance; the list
     * and recyclerViewUtil set in onViewReady therefore reach the adapter that is displayed.
     */
    private val adapter: BoughtLiveAdapter by lazy {
        BoughtLiveAdapter()
    }
    override fun createRequest(): Observable<TResultList<Any>>? {
        val hashMap = HashMap<String, String>()
        // The item fields requested here include item_type, order_id, payment_time and
        // actual_price, which bindData, bindLive and bindAlbum read from the raw JSON rather than
        // from the typed beans.
        hashMap["fields"] = "item_type;order_id;payment_time;actual_price"
        hashMap["live_stream_fields"] =
            "title;video_image;cover_image;teaser_time_start;teaser_time_end;general_price;preferential_price;is_buy;available;guid;stream_id"
        hashMap["live_stream_album_fields"] = "title;cover_image;general_price;preferential_price;is_buy;guid;time_created;first_live_stream"
        // The !! throws if no size is returned, and the same size string is sent for both the
        // video image and the cover image.
        val size = ScreenSizeUtil.getImageSize(226, 134)!!
        hashMap["video_image_size"] = size
        hashMap["cover_image_size"] = size
        // page is used as an item offset, not a page index, because onDataLoaded advances it by
        // pageSize; with a pageSize of 20 the offsets are 0, 20, 40.
        hashMap["offset"] = page.toString()
        hashMap["limit"] = pageSize.toString()
        // The unchecked cast lets the response be handled as a list of Any; the concrete type of
        // each element is only inspected later, in bindData.
        @Suppress("UNCHECKED_CAST")
        return Api.createRX(LiveService::class.java).getBoughtLiveStreamList(hashMap) as Observable<TResultList<Any>>
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onDataLoaded(t: TResultList<Any>) {
        val list = t.resultData
        // The first page replaces the contents with a full refresh, and later pages append. With
        // 20 rows shown and 20 new rows, the call is notifyItemRangeInserted(20, 20). The list!!
        // calls throw if resultData is null.
        if (page == 0) {
            this.list.clear()
            this.list.addAll(list!!)
            adapter.notifyDataSetChanged()
        } else {
            val size = this.list.size
            this.list.addAll(list!!)
            adapter.notifyItemRangeInserted(size, list.size)
        }
        // The offset advances after either branch, so the next request asks for the following
        // window, even when this page came back shorter than pageSize.
        page += pageSize
    }

    override fun onViewReady() {
        super.onViewReady()
        // The adapter is given the fragment's list here, and onDataLoaded then changes that list
        // and notifies the adapter.
        adapter.list = list
        adapter.recyclerViewUtil = recyclerViewUtil
        binding?.recyclerview?.addItemDecoration(
            DividerItemDecorationTwo(
                DividerItemDecoration.VERTICAL,
                10F,
                R.color._f9f9f9_night_333,
                true,
                0F
            )
        )
    }


    class BoughtLiveAdapter : BaseRecyclerAdapterWithProgress<Any, BoughtLiveViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): BoughtLiveViewHolder {
            return BoughtLiveViewHolder.newInstance(parent)
        }

        /**
         * A holder of any other type is left unbound.
         */
        override fun bindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val contentHolder = holder as? BoughtLiveViewHolder ?: return
            contentHolder.bindData(list[position])
        }
    }

    class BoughtLiveViewHolder(private val binding: ItemBoughtLiveBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun newInstance(parent: ViewGroup): BoughtLiveViewHolder {
                // The view is inflated with attachToRoot set to false because RecyclerView
                // attaches item views itself.
                val binding = ItemBoughtLiveBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_bought_live, parent, false)
                )

                return BoughtLiveViewHolder(binding)
            }

            /**
             * 封装点击逻辑：点击商品后直接进入直播间。
             * 绑定时会兼容 OfficialLive / LiveAlbum，分别找到对应直播 guid 和 stream_type。
             */
            private fun onItemClick(view: View) {
                // The tag is written by bindClickTarget under R.id.root. A null tag matches no
                // branch, so the tap does nothing.
                val tag = view.getTag(R.id.root)
                val context = view.context

                when (tag) {
                    is OfficialLive -> {
                        OfficialLive.getDetailAndOpenOfficialByGuid(tag.guid, context)
                    }
                    is PersonalLive -> {
                        PersonalLive.getDetailAndStartPersonalLive(tag.guid, context)
                    }
                    is LiveClickInfo -> {
                        val liveClickInfo = tag
                        when {
                            // A present channelId, or a stream_type of "personal" in any letter
                            // case, opens a personal live. Every other case, including a null
                            // stream type, opens an official live.
                            liveClickInfo.hasChannelId || liveClickInfo.streamType.equals("personal", ignoreCase = true) -> {
                                PersonalLive.getDetailAndStartPersonalLive(liveClickInfo.guid, context)
                            }
                            else -> {
                                OfficialLive.getDetailAndOpenOfficialByGuid(liveClickInfo.guid, context)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Fills an album row. The price and click target come from the order JSON and from the
         * album's first_live_stream object.
         */
        private fun bindAlbum(album: LiveAlbum, jsonObject: JsonObject) {
            val context = binding.root.context
            GlideUtil.loadPic(context, album.getImageUrl(), binding.cover)
            binding.title.text = album.title
            binding.goodsType.text = "商品类型：直播专辑"
            // A missing order_id is shown as an empty order number.
            val orderId = jsonObject.get("order_id")?.asString.orEmpty()
            binding.orderNumber.text = "订单号：$orderId"
            
            // payment_time 是秒级时间戳，需要转换为毫秒
            val paymentTimeSeconds = jsonObject.get("payment_time")?.asLong ?: 0L
            TLog.e("BoughtLive", "专辑购买时间 - order_id: $orderId, payment_time: $paymentTimeSeconds")
            // A missing, zero or negative payment_time is shown as "--". A value of 1700000000
            // seconds becomes 1700000000000 ms before it is formatted.
            val buyTimeText = if (paymentTimeSeconds > 0) {
                TimeUtil.LongToFullStringFormatWithSecond(paymentTimeSeconds * 1000)
            } else {
                "--"
            }
            binding.buyTime.text = "交易时间：$buyTimeText"
            
            // 价格显示：使用 actual_price 字段
            val actualPrice = jsonObject.get("actual_price")?.asDouble 
                ?: album.preferential_price ?: album.general_price
            setActualPrice(binding.actualPrice, actualPrice)
            val firstLiveStreamElement = album.first_live_stream
            // Without a JSON object for the first stream there is no room to open, so the row is
            // given a null target and a tap does nothing.
            if (firstLiveStreamElement == null || !firstLiveStreamElement.isJsonObject) {
                bindClickTarget(null)
                return
            }
            val first = firstLiveStreamElement.asJsonObject
            val guid = first.get("guid")?.asString
            val streamType = first.get("stream_type")?.asString
            // Only the presence of a non-null channelId counts; its value is ignored.
            val hasChannelId = first.get("channelId")?.let { !it.isJsonNull } ?: false
            if (guid.isNullOrEmpty()) {
                bindClickTarget(null)
            } else {
                bindClickTarget(LiveClickInfo(guid, streamType, hasChannelId))
            }
        }

        private fun bindLive(live: OfficialLive, jsonObject: JsonObject) {
            // Uses the bean's video image if it has one. Otherwise the raw cover_image JSON is
            // parsed into a generic object and resolved through GsonUtil. A missing cover_image
            // leaves the URL null.
            val imageUrl = live.videoImageString
                ?: Gson().fromJson(
                    jsonObject.get("cover_image"),
                    Any::class.java
                )?.let { GsonUtil.getImageUrl(it) }
            GlideUtil.loadPic(
                GlideOptions()
                    .context(binding.root.context)
                    .url(imageUrl)
                    .imageView(binding.cover)
            )
            binding.title.text = live.title
            binding.goodsType.text = "商品类型：直播"
            val orderId = jsonObject.get("order_id")?.asString.orEmpty()
            binding.orderNumber.text = "订单号：$orderId"
            
            // payment_time 是秒级时间戳，需要转换为毫秒
            val paymentTimeSeconds = jsonObject.get("payment_time")?.asLong ?: 0L
            TLog.e("BoughtLive", "直播购买时间 - order_id: $orderId, payment_time: $paymentTimeSeconds")
            val buyTimeText = if (paymentTimeSeconds > 0) {
                TimeUtil.LongToFullStringFormatWithSecond(paymentTimeSeconds * 1000)
            } else {
                "--"
            }
            binding.buyTime.text = "交易时间：$buyTimeText"
            
            // 价格显示：使用 actual_price 字段
            val actualPrice = jsonObject.get("actual_price")?.asDouble 
                ?: live.preferential_price ?: live.general_price
            setActualPrice(binding.actualPrice, actualPrice)
            // The live bean itself is the target, so onItemClick takes the OfficialLive branch.
            bindClickTarget(live)
        }

        private fun formatPrice(price: Double): String {
            // Whole amounts drop the decimals, so 99.0 becomes "99". Other amounts keep at most
            // two decimals, so 9.5 becomes "9.5" and 9.999 rounds to "10".
            return if (price % 1.0 == 0.0) {
                price.toInt().toString()
            } else {
                DecimalFormat("0.##").format(price)
            }
        }

        private fun setActualPrice(textView: TextView, actualPrice: Double) {
            // The label is three characters, so in "实付：¥9.5" indices 0 to 3 take the black span
            // and the rest, from "¥" onward, takes the accent span.
            val priceText = "实付：¥${formatPrice(actualPrice)}"
            val spannable = android.text.SpannableString(priceText)
            val skinManager = SkinManager.getInstance()
            // Black is read through SkinManager, while the accent color is read directly from the
            // view's context.
            val blackColor = skinManager.getColor(R.color.black)
            val accentColor = ContextCompat.getColor(textView.context, R.color.colorAccent)
            // "实付：" 用 @color/black
            spannable.setSpan(
                android.text.style.ForegroundColorSpan(blackColor),
                0,
                "实付：".length,
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // "¥" 和价格用 @color/colorAccent
            spannable.setSpan(
                android.text.style.ForegroundColorSpan(accentColor),
                "实付：".length,
                priceText.length,
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = spannable
        }

        /**
         * 绑定点击目标。
         */
        private fun bindClickTarget(target: Any?) {
            // 保存实际绑定到当前商品上的目标数据，点击时在 onItemClick 中统一消费
            itemView.setTag(R.id.root, target)
            // The listener is set again on every bind and reads the tag only at click time, so a
            // recycled row always opens its latest target.
            itemView.setOnClickListener { onItemClick(it) }
        }

        /**
         * Each item is serialized and re-read as a JsonObject because the order fields item_type,
         * order_id, payment_time and actual_price are read from JSON, not from the typed beans.
         * The branches are tried in order: item_type "live_stream" or an OfficialLive instance
         * goes to bindLive first. Any other item_type is parsed as OfficialLive, and a parse
         * failure is logged and clears the row's title, price and click target.
         */
        fun bindData(item: Any) {
            val gsonFactory = GsonFactory.getSingletonGson()
            val jsonString = gsonFactory.toJson(item)
            // The item is serialized and parsed back so that order fields outside the bean types
            // can be read from a single JsonObject.
            val jsonObject = gsonFactory.fromJson(jsonString, JsonObject::class.java)
            val itemType = jsonObject.get("item_type")?.asString.orEmpty()

            TLog.e("BoughtLive", "解析已购项 - item_type: $itemType")
            TLog.e("BoughtLive", "完整数据: $jsonString")

            when {
                // An OfficialLive instance takes this branch even when item_type names an album.
                itemType == "live_stream" || item is OfficialLive -> {
                    // When the item is not already the bean, it is rebuilt from the serialized
                    // JSON.
                    val live = item as? OfficialLive
                        ?: gsonFactory.fromJson(jsonString, OfficialLive::class.java)
                    bindLive(live, jsonObject)
                }
                itemType == "live_stream_album" || item is LiveAlbum -> {
                    val album = item as? LiveAlbum
                        ?: gsonFactory.fromJson(jsonString, LiveAlbum::class.java)
                    bindAlbum(album, jsonObject)
                }
                else -> {
                    // 兜底分支：按 OfficialLive 容错解析
                    try {
                        // Only this fallback branch catches parse errors; a failure in the first
                        // two branches propagates to the caller.
                        val live = gsonFactory.fromJson(jsonString, OfficialLive::class.java)
                        bindLive(live, jsonObject)
                    } catch (e: Exception) {
                        TLog.e("BoughtLive", "解析失败: ${e.message}")
                        // Only the title, price and click target are reset in this branch.
                        binding.title.text = ""
                        binding.actualPrice.text = ""
                        bindClickTarget(null)
                    }
                }
            }
        }

        /**
         * Holds what onItemClick needs to choose between a personal and an official room for an
         * album's first stream.
         */
        private data class LiveClickInfo(
            val guid: String,
            val streamType: String?,
            val hasChannelId: Boolean
        )
    }
}
