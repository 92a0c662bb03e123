/*
 * Shows a live album as one RecyclerView list: a header with the album summary, one row per live
 * stream, and a closing footer. setData expects the album as the first element with Live objects
 * after it. The adapter adds one extra position for the footer, which has no entry in items.
 * Stream rows turn the live status into a colored label. For upcoming lives they also offer a
 * subscribe button that posts the subscription, marks the shared Live object as followed and
 * broadcasts a LiveSubscribeStatusEvent.
 */
package com.evmerel.android.app.live.adapter

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.LiveAlbum
import com.evmerel.android.app.databinding.ItemLiveAlbumStreamBinding
import com.evmerel.android.app.databinding.ViewLiveAlbumListTopBinding
import com.evmerel.android.app.event.LiveSubscribeStatusEvent
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.widget.BtToast

import org.greenrobot.eventbus.EventBus

/**
 * LiveAlbum 列表页面的直播流适配器
 */
class LiveAlbumStreamAdapter(
    private val onItemClick: (Live) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type comes only from the position, never from the class of the item.
     */
    companion object {
        private const val TYPE_STREAM = 1
        private const val TYPE_FOOTER = 2
        private const val TYPE_TOP = 0
    }

    /**
     * Index 0 holds the album and later indices hold Live items; the footer has no entry here.
     */
    private val items = mutableListOf<Any>()

    override fun getItemViewType(position: Int): Int {
        // With items [album, liveA, liveB], itemCount is 4: position 0 is the top, 1 and 2 are
        // streams, and 3 is the footer. With only the album, position 1 is already the footer.
        return when (position) {
            0 -> TYPE_TOP
            itemCount - 1 -> TYPE_FOOTER
            else -> TYPE_STREAM
        }
    }

    /**
     * An empty list shows nothing at all, not even the header or the footer; otherwise one slot is
     * added for the footer.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TOP -> TopInfoViewHolder(
                ViewLiveAlbumListTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            TYPE_FOOTER -> FooterViewHolder(LayoutInflater.from(parent.context), parent)
            else -> LiveStreamViewHolder(
                ItemLiveAlbumStreamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_STREAM -> {
                // The cast throws if setData put anything other than a Live at a middle position,
                // or anything other than a LiveAlbum first.
                val live = items[position] as Live
                (holder as LiveStreamViewHolder).bind(live, onItemClick)
            }
            TYPE_TOP -> {
                val liveAlbum = items[position] as LiveAlbum
                (holder as TopInfoViewHolder).bind(liveAlbum)
            }
            else -> {
                (holder as FooterViewHolder).showAllLoaded()
            }
        }
    }

    /**
     * Replaces the whole list and rebinds every row; no diffing is done.
     */
    fun setData(data: List<Any>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 直播流 ViewHolder
     */
    class LiveStreamViewHolder(
        private val binding: ItemLiveAlbumStreamBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Remembers which Live this reused holder shows now, so a subscribe result that arrives
         * later can tell whether the row still belongs to the same item.
         */
        private var boundLive: Live? = null

        fun bind(live: Live, onItemClick: (Live) -> Unit) {
            boundLive = live
            // 显示时间
            binding.tvTime.text = TimeUtil.getLiveStartEndTime(
                live.teaser_time_start * 1000L,
                live.teaser_time_end * 1000L
            )

            // 显示直播状态
            val (statusColor, statusText) = when (live.live_status) {
                "living" -> Pair(
                    ContextCompat.getColor(binding.root.context, R.color.live_status_living),
                    "直播中"
                )
                "coming_soon" -> Pair(
                    ContextCompat.getColor(binding.root.context, R.color.live_status_coming_soon),
                    "即将开始"
                )
                "live_teaser" -> Pair(
                    ContextCompat.getColor(binding.root.context, R.color.live_status_teaser),
                    "直播预告"
                )
                "live_replay" -> Pair(
                    ContextCompat.getColor(binding.root.context, R.color.live_status_replay),
                    "回放"
                )
                "end", "generate_replay" -> Pair(
                    ContextCompat.getColor(binding.root.context, R.color.live_status_end),
                    "已结束"
                )
                else -> Pair(
                    ContextCompat.getColor(binding.root.context, R.color.transparent),
                    ""
                )
            }
            // Any status not listed above gets a transparent color and empty text, which leaves
            // the label blank.
            binding.tvStatus.setTextColor(statusColor)
            binding.tvStatus.text = statusText

            // 显示标题和副标题
            binding.liveTitle.text = live.title
            binding.liveDesc.text = live.subtitle

            // 加载封面图
            Glide.with(binding.liveCover.context)
                .load(live.videoImageString)
                .into(binding.liveCover)

            // 付费直播显示付费标签
            binding.paidTag.visibility = if (live.isPaidLive()) View.VISIBLE else View.GONE

            // 仅预告和即将开始状态显示预约按钮
            when (live.live_status) {
                "live_teaser", "coming_soon" -> {
                    // Visibility, text, enabled state and alpha are all set again on each bind,
                    // because holders are reused across items.
                    binding.tvSubscribe.visibility = View.VISIBLE
                    binding.tvSubscribe.text = "立即预约"
                    
                    // 设置预约状态
                    binding.tvSubscribe.isEnabled = !live.is_current_user_following
                    // A followed live shows a dimmed, disabled 已预约 button; otherwise full opacity
                    // is restored, undoing dimming left from an earlier item.
                    if (live.is_current_user_following) {
                        binding.tvSubscribe.text = "已预约"
                        binding.tvSubscribe.alpha = 0.6f
                    } else {
                        binding.tvSubscribe.alpha = 1.0f
                    }

                    binding.tvSubscribe.setOnClickListener {
                        // Checked again at click time, since the flag can change after bind.
                        if (!live.is_current_user_following) {
                            // An empty user key is treated as not logged in, so the click opens
                            // login verification instead of subscribing.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().userUniqueKey)) {
                                VerifyLoginUtil.initVerify(binding.root.context)
                            } else {
                                UsuallyServiceUtil.postSubscribe(
                                    live.guid,
                                    0,
                                    object : UsuallyServiceUtil.Callback {
                                        override fun callback(newNumber: Long, isLike: Boolean) {
                                            // Changes the shared Live object, so any later bind of
                                            // this item shows the subscribed state even if this
                                            // holder now shows another item.
                                            live.is_current_user_following = true
                                            // Identity check: if the holder has since been bound
                                            // to another Live, its button is left alone.
                                            if (boundLive === live) {
                                                binding.tvSubscribe.text = "已预约"
                                                binding.tvSubscribe.alpha = 0.6f
                                                binding.tvSubscribe.isEnabled = false
                                            }
                                            
                                            // 发送订阅状态变化事件
                                            EventBus.getDefault().post(
                                                LiveSubscribeStatusEvent(live.guid, true)
                                            )
                                            
                                            // The event and this toast run even when the row was
                                            // reused, because only the button update depends on
                                            // the identity check.
                                            BtToast.makeText("直播开始时将提醒你")
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
                else -> {
                    // 其他状态：不显示预约按钮
                    binding.tvSubscribe.visibility = View.GONE
                    // Removes any listener left from an earlier teaser item bound to this holder.
                    binding.tvSubscribe.setOnClickListener(null)
                }
            }

            // Set again on every bind, so a click always reports the Live this holder shows now.
            binding.root.setOnClickListener {
                onItemClick(live)
            }
        }
    }

    /**
     * Footer ViewHolder
     */
    private class FooterViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_live_album_list_footer, parent, false)) {

        private val hintView: TextView = itemView.findViewById(R.id.tv_footer_hint)

        fun showAllLoaded() {
            // The footer has only this one state: every bind shows the all-loaded hint in fixed
            // gray 14sp text.
            hintView.text = "已加载全部"
            hintView.setTextColor(Color.parseColor("#9C9C9C"))
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
    }

    /**
     * Top Info ViewHolder
     */
    class TopInfoViewHolder(
        private val binding: ViewLiveAlbumListTopBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(liveAlbum: LiveAlbum) {
            // A non-empty summary lets the description grow to fit its text. Otherwise the view
            // gets a fixed height from ScreenSizeUtil.Dp2Px(10).
            if (!TextUtils.isEmpty(liveAlbum.summary)) {
                binding.liveAlbumsDescription.text = liveAlbum.summary
                binding.liveAlbumsDescription.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                binding.liveAlbumsDescription.layoutParams.height = ScreenSizeUtil.Dp2Px(10)
            }
        }
    }
}
