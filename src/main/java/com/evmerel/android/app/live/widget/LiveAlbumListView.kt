/*
 * Shows a panel for one live room with a horizontal strip of album tabs, the selected album's
 * stream list and a bottom price bar. `setLifecycleOwner` must be called first; `loadAlbumList`
 * then fetches the albums, settles `selectedAlbumIndex`, builds the tabs and calls
 * `loadLiveStreams`, whose result `renderAlbumContent` turns into a fresh list adapter while
 * `updatePriceBar` fills the bar. Tab clicks, pull-to-refresh and an EventBus refresh action all
 * re-enter that same path, sharing `albums`, `selectedAlbumIndex` and `liveGuid`. The panel's
 * height is capped once, at construction, to the space left below a 16:9 player and a fixed strip,
 * and `onMeasure` enforces that cap.
 */
package com.evmerel.android.app.live.widget

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.LiveAlbum
import com.evmerel.android.app.databinding.ItemLiveAlbumStreamBinding
import com.evmerel.android.app.databinding.ViewLiveAlbumListBinding
import com.evmerel.android.app.databinding.ViewLiveAlbumListTopBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.live.adapter.LiveAlbumTabAdapter
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.recyclerview.SimpleListBuilder
import com.evmerel.android.app.recyclerview.SimpleListItem
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.event.LiveSubscribeStatusEvent
import com.evmerel.android.app.widget.BtToast
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class LiveAlbumListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    /**
     * Implemented by the hosting context, which `onAttachedToWindow` picks up by casting
     * `context`; it is told only about this view's own visibility changes.
     */
    interface VisibilityCallback {
        fun onLiveAlbumListVisibilityChanged(isVisible: Boolean)
    }

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private val binding: ViewLiveAlbumListBinding
    /**
     * Both loaders check `isInitialized` and return without a request if this is unset; it binds
     * each Rx subscription to the owner's lifecycle and delivers results on the main thread.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    /**
     * Never reassigned; it is cleared and refilled on each non-null album response, and the tab
     * adapter is built from it.
     */
    private val albums = mutableListOf<LiveAlbum>()
    /**
     * Index into `albums`; a reload can leave it out of range, so `loadAlbumList` resets it to 0
     * and `getSelectedAlbum` falls back to the first album.
     */
    private var selectedAlbumIndex = 0 // 索引
    
    private var closeClickListener: (() -> Unit)? = null
    private var priceBarClickListener: ((LiveAlbum) -> Unit)? = null
    private var liveItemClickListener: ((Live) -> Unit)? = null
    private var visibilityCallback: VisibilityCallback? = null
    
    /**
     * Set once in `adjustLayoutHeight`; a value of 0 or below turns off the height cap both there
     * and in `onMeasure`.
     */
    private var maxListHeight: Int = 0
    /**
     * Last guid given to `loadAlbumList`; pull-to-refresh and the refresh event reuse it and do
     * nothing while it is null.
     */
    private var liveGuid: String? = null


    init {
        binding = ViewLiveAlbumListBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.view_live_album_list,
                this,
                true
            )
        )
        
        // Listeners are wired before sizing; at this point the view may have no parent yet, which
        // `adjustLayoutHeight` handles by creating new layout params when none exist.
        setupViews()
        // 调整布局高度（在初始化时）
        adjustLayoutHeight()

    }
    

    /**
     * `Locale.CHINA` keeps '.' as the decimal separator, so 12.5 becomes "¥12.50" whatever the
     * device locale.
     */
    private fun formatPrice(price: Double): String {
        return String.format(Locale.CHINA, "¥%.2f", price)
    }
    

    /**
     * On API 30+ this is the window bounds height minus the status and navigation bar insets, e.g.
     * 2400 - 80 - 48 = 2272. It uses `ScreenSizeUtil.getScreenHeight()` when the metrics are null.
     * Older versions subtract only the status bar height.
     */
    private fun getSafeWindowHeight(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 (API 30) 及以上版本
            val windowManager = context.getSystemService(WindowManager::class.java)
            val windowMetrics = windowManager?.currentWindowMetrics
            // Ignoring visibility means hidden bars are still subtracted, so the result does not
            // change when the bars are toggled.
            val insets = windowMetrics?.windowInsets?.getInsetsIgnoringVisibility(
                WindowInsets.Type.statusBars() or 
                WindowInsets.Type.navigationBars()
            )
            
            val totalHeight = windowMetrics?.bounds?.height() ?: com.evmerel.android.app.util.ScreenSizeUtil.getScreenHeight()
            val statusBarHeight = insets?.top ?: 0
            val navigationBarHeight = insets?.bottom ?: 0
            
            totalHeight - statusBarHeight - navigationBarHeight
        } else {
            // Android 10 及以下使用现有方法
            com.evmerel.android.app.util.ScreenSizeUtil.getScreenHeight() - 
            com.evmerel.android.app.util.ScreenSizeUtil.getStatusBarHeight(context)
        }
    }

    /**
     * Example: a screen width of 1080 gives a player height of 607, and with 110dp converting to
     * 330px and a window height of 2272, `maxListHeight` = 2272 - 330 - 607 = 1335. Both this view
     * and `swipeRefresh` get that height, and it is not recomputed later.
     */
    private fun adjustLayoutHeight() {
        val windowHeight = getSafeWindowHeight()
        
        // 元素高度（使用固定dp，避免依赖view size）
        val liveVideoHeight = com.evmerel.android.app.util.ScreenSizeUtil.Dp2Px(110f) // 固定
        // 获取视频直播控件 ，16:9
        val dw = com.evmerel.android.app.util.ScreenSizeUtil.SCREEN_WIDTH
        // Integer division truncates: 1080 * 9 / 16 = 607.5 becomes 607.
        val dh = (dw * 9) / 16
        val player_height = dh
        
        // 初始化时固定计算，不会每次改变
        maxListHeight = windowHeight - liveVideoHeight - player_height
        TLog.e("LiveAlbumListView", "固定计算最大高度: $maxListHeight (windowHeight:$windowHeight, 参考顶部:${liveVideoHeight + player_height}, 可用高度:${windowHeight - liveVideoHeight - player_height})")
        
        // 设置listview的高度
        if (maxListHeight > 0 && layoutParams != null) {
            layoutParams.height = maxListHeight
            // Reassigning the same params object makes the view request a new layout, so the
            // changed height takes effect.
            layoutParams = layoutParams
        } else if (maxListHeight > 0) {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                maxListHeight
            )
        }
        // 设置listview的高度
        if (maxListHeight > 0 && binding.swipeRefresh.layoutParams != null) {
            binding.swipeRefresh.layoutParams.height = maxListHeight
            binding.swipeRefresh.layoutParams = binding.swipeRefresh.layoutParams
        } else if (maxListHeight > 0) {
            binding.swipeRefresh.layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                maxListHeight
            )
        }
    }
    
    /**
     * Requests up to 100 streams of one album and turns each raw item into a `Live`. Only the
     * currently selected album's response is rendered; loading, empty and error states are
     * resolved here as well.
     */
    private fun loadLiveStreams(albumGuid: String) {
        if (!::lifecycleOwner.isInitialized) return
        TLog.e("LiveAlbum", "开始加载专辑直播列表, albumGuid=$albumGuid")
        
        val params = mutableMapOf<String, Any?>()
        // This field list must cover what `renderLiveStream` reads: title, subtitle, status,
        // teaser times, cover, price flags and the following flag.
        params["fields"] = "subtitle;guid;title;description;live_status;video_image;is_free;general_price;preferential_price;teaser_time_start;teaser_time_end;user;item_type;is_current_user_following"
        params["video_image_size"] = ScreenSizeUtil.getImageSize(234, 132)
        params["limit"] = 100
        Api.createRX(LiveService::class.java)
            .getLiveAlbumStreamList(albumGuid, params)
            .map { res: TResultList<Any> ->
                // item 原本 Any 类型，解析成 Live
                val livesObj = res.resultData
                // `mapNotNull` drops items that `Live.analysisData` returns null for, and a null
                // `resultData` becomes an empty list, which later shows the empty state.
                val lives = livesObj?.mapNotNull { Live.analysisData(it) } ?: emptyList()
                val finalResult = TResultList<Live>()
                finalResult.resultData = lives
                finalResult
            }
            .to(RxLife.toMain(lifecycleOwner))
            .subscribe(object : BaseSubscriber<TResultList<Live>>() {
                override fun onNext(t: TResultList<Live>) {
                    super.onNext(t)
                    // Drops a response that arrives after the user has switched tabs; e.g. with
                    // tab A then B tapped quickly, A's late response is ignored once B is
                    // selected.
                    if (albums.getOrNull(selectedAlbumIndex)?.guid != albumGuid) return
                    t?.let { result ->
                        // 最终真正解析出来的数据
                        TLog.e("LiveAlbum", "最终数据: ${result.resultData?.size}")

                        result.resultData?.let { lives ->
                            // 滴滴回弹动画
                            binding.swipeRefresh.isRefreshing = false

                            // An empty list goes to `showEmptyState`, which also hides a price bar
                            // that `updatePriceBar` may just have shown.
                            if (lives.isNotEmpty()) {
                                // 获取当前 Tab 对应的专辑，用于显示简介
                                val currentAlbum = albums.getOrNull(selectedAlbumIndex)
                                if (currentAlbum != null) {
                                    renderAlbumContent(currentAlbum, lives)
                                } else {
                                    // 如果没有专辑信息，降级处理（理论上不应该发生）
                                    showEmptyState()
                                }
                            } else {
                                showEmptyState()
                            }
                        } ?: run {
                            showEmptyState()
                        }
                    }
                }
                
                // On failure the empty state stays up until the user refreshes or switches tabs;
                // there is no automatic retry.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    TLog.e("LiveAlbum", "加载失败: ${e?.message}")
                    e?.printStackTrace()
                    showLoading(false)
                    showEmptyState()
                    binding.swipeRefresh.isRefreshing = false
                }
            })
    }

    /**
     * 渲染专辑内容（包含专辑简介和直播流列表）
     * @param album 当前选中的专辑
     * @param lives 直播流列表
     */
    private fun renderAlbumContent(album: LiveAlbum, lives: List<Live>) {
        // Replaces the whole adapter on every call: position 0 is the album summary, then one row
        // per stream, then a footer, so 3 streams make 5 items. The empty and loading views are
        // hidden here because earlier states may have left them visible.
        showLoading(false)
        // 隐藏所有状态视图
        binding.emptyContainer.visibility = GONE
        binding.loadingContainer.visibility = GONE
        binding.recyclerView.visibility = VISIBLE
        
        val recyclerView = binding.recyclerView
        val builder = SimpleListBuilder()

        // 1. 添加专辑简介头部（仅一次）
        builder.items.add(SimpleListItem.BindingItem(ViewLiveAlbumListTopBinding::inflate) { itemBinding ->
            renderAlbumSummary(itemBinding as ViewLiveAlbumListTopBinding, album)
        })

        // 2. 添加直播流列表
        lives.forEach { live ->
            builder.items.add(SimpleListItem.BindingItem(ItemLiveAlbumStreamBinding::inflate) { itemBinding ->
                renderLiveStream(itemBinding as ItemLiveAlbumStreamBinding, live)
            })
        }

        // 3. 添加列表尾部（仅一次）
        builder.item(R.layout.view_live_album_list_footer) {
            // 尾部为空View
        }

        // Assigning a new adapter drops every row of the previous album.
        recyclerView.adapter = builder.build()

        // 确保 RecyclerView 显示在顶部
        recyclerView.scrollToPosition(0)
    }

    /**
     * 渲染专辑简介
     */
    private fun renderAlbumSummary(binding: ViewLiveAlbumListTopBinding, liveAlbum: LiveAlbum) {
        // A null or empty summary collapses the description to height 0 instead of removing the
        // header row.
        val val_str = liveAlbum.summary ?: ""
        val valTextTV = binding.liveAlbumsDescription
        valTextTV.text = val_str

        // 有简介时自适应高度，否则高度为 0
        if (val_str.isNotEmpty()) {
            val layoutParams = valTextTV.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            valTextTV.layoutParams = layoutParams
        }else{
            val layoutParams = valTextTV.layoutParams
            layoutParams.height = ScreenSizeUtil.Dp2Px(0f)
            valTextTV.layoutParams = layoutParams
        }
    }

    /**
     * Binds one stream row: time range, status label and colour, text, cover, paid tag, subscribe
     * button and row click.
     */
    private fun renderLiveStream(binding: ItemLiveAlbumStreamBinding, live: Live) {
        // The teaser times are multiplied by 1000 before formatting, so they are read as seconds
        // and passed on as milliseconds.
        binding.tvTime.text = com.evmerel.android.app.util.TimeUtil.getLiveStartEndTime(
            live.teaser_time_start * 1000,
            live.teaser_time_end * 1000
        )
        
        // 状态显示
        val (statusText, statusColor) = when (live.live_status) {
            "living" -> "直播中" to ContextCompat.getColor(binding.root.context, R.color.live_status_living)
            "coming_soon" -> "即将开始" to ContextCompat.getColor(binding.root.context, R.color.live_status_coming_soon)
            "live_teaser" -> "直播预告" to ContextCompat.getColor(binding.root.context, R.color.live_status_teaser)
            "live_replay" -> "回放" to ContextCompat.getColor(binding.root.context, R.color.live_status_replay)
            "end", "generate_replay" -> "已结束" to ContextCompat.getColor(binding.root.context, R.color.live_status_end)
            else -> "" to ContextCompat.getColor(binding.root.context, R.color.transparent)
        }
        binding.tvStatus.text = statusText
        binding.tvStatus.setTextColor(statusColor)
        
        // 标题和描述绑定
        binding.liveTitle.text = live.title
        binding.liveDesc.text = live.subtitle
        
        Glide.with(binding.liveCover.context)
            .load(live.videoImageString)
            .into(binding.liveCover)

        // 付费标签显示
        binding.paidTag.visibility = if (live.isPaidLive()) VISIBLE else GONE
        
        // 预约按钮
        if (live.live_status == "live_teaser" || live.live_status == "coming_soon") {
            binding.tvSubscribe.visibility = VISIBLE
            if(live.is_current_user_following){
                binding.tvSubscribe.text = "已预约"
                binding.tvSubscribe.alpha = 0.6f // 稍微透明一点
                binding.tvSubscribe.isEnabled = false
            }else{
                binding.tvSubscribe.text = "立即预约"
                binding.tvSubscribe.alpha = 1.0f
                binding.tvSubscribe.isEnabled = true
            }

            // Does nothing once the stream is followed. With no stored user key it starts login
            // verification and does not subscribe. Otherwise the success callback marks the `Live`
            // as followed, so a later re-render keeps the booked state, updates the button and
            // posts `LiveSubscribeStatusEvent` for other listeners. The callback's number and flag
            // arguments are not used.
            binding.tvSubscribe.setOnClickListener { v: View ->
                if (!live.is_current_user_following) {
                     if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                        VerifyLoginUtil.initVerify(binding.root.context)
                    } else {
                        UsuallyServiceUtil.postSubscribe(live.guid, 0,object : UsuallyServiceUtil.Callback {
                            override fun callback(newNumber: Long, isLike: Boolean) {
                                // 更新UI为已预约状态
                                live.is_current_user_following = true
                                
                                binding.tvSubscribe.text = "已预约"
                                binding.tvSubscribe.alpha = 0.6f
                                binding.tvSubscribe.isEnabled = false
                                
                                // 发送预约状态变化事件
                                EventBus.getDefault().post(
                                    LiveSubscribeStatusEvent(live.guid, true)
                                )
                                
                                BtToast.makeText("直播开始时将提醒你")
                            }
                        })
                    }
                }
            }
        } else {
            binding.tvSubscribe.visibility = GONE
            binding.tvSubscribe.setOnClickListener(null)
        }
        
        // Forwards the tapped stream to the host; with no listener set, a tap does nothing.
        binding.root.setOnClickListener {
            liveItemClickListener?.invoke(live)
        }
    }

    /**
     * Rebuilds the tab adapter on each album load, starting at the current `selectedAlbumIndex`,
     * and hides the strip when there are no albums.
     */
    private fun setupAlbumTabs() {
        if (albums.size < 1) {
            binding.liveAlbumsTab.visibility = View.GONE
            return
        }
        
        binding.liveAlbumsTab.visibility = View.VISIBLE
        binding.liveAlbumsTab.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        
        val adapter = LiveAlbumTabAdapter(albums, selectedAlbumIndex) { album, position ->
            if (selectedAlbumIndex != position) {
                selectedAlbumIndex = position
                (binding.liveAlbumsTab.adapter as? LiveAlbumTabAdapter)?.let { adapter ->
                    adapter.setSelectedPosition(position)  // 使用 Adapter 内部提供的 setSelectedPosition
                }
                TLog.e("LiveAlbum", "切换专辑Tab: ${album.title}, index=$position")
                
                // 加载新专辑的直播列表
                loadLiveStreams(album.guid!!)
                // 更新底部价格条
                updatePriceBar(album)

                // 通知专辑切换
                albumSelectionListener?.invoke(album)
            }
        }
        
        binding.liveAlbumsTab.adapter = adapter
    }
    
    /**
     * Called after every successful album load, even when the selection did not change, and on
     * every tab switch.
     */
    private var albumSelectionListener: ((LiveAlbum) -> Unit)? = null
    
    /**
     * If albums are already loaded, the new listener gets the current selection at once, so a late
     * listener still starts with that state; passing null clears it.
     */
    fun setOnAlbumSelectionChangedListener(listener: ((LiveAlbum) -> Unit)?) {
        this.albumSelectionListener = listener
        // 如果当前已有选中项，立即回调一次
        getSelectedAlbum()?.let { listener?.invoke(it) }
    }

    private fun setupViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        
        // Reloads the album list, which in turn reloads the selected album's streams. Because
        // `isRefreshing` is true at that point, `loadAlbumList` skips the full-screen loading
        // view.
        binding.swipeRefresh.setOnRefreshListener {
            liveGuid?.let { guid ->
                loadAlbumList(guid)
            } ?: run {
                binding.swipeRefresh.isRefreshing = false
            }
        }
        
        binding.ivClose.setOnClickListener {
            closeClickListener?.invoke()
        }
    }

    /**
     * Also hides the price bar; only a later album load or tab switch can show it again through
     * `updatePriceBar`.
     */
    private fun showEmptyState() {
        // 隐藏正常的 RecyclerView
        binding.recyclerView.visibility = GONE
        binding.emptyContainer.visibility = VISIBLE
        binding.loadingContainer.visibility = GONE
        // 隐藏下订单区域
        binding.llPriceBar.visibility = GONE
        binding.swipeRefresh.isRefreshing = false
    }
    
    /**
     * Hiding the loading view leaves the empty view as it was; showing it hides the empty view.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            binding.loadingContainer.visibility = VISIBLE
            binding.emptyContainer.visibility = GONE
        } else {
            binding.loadingContainer.visibility = GONE
        }
    }

    /**
     * The full-screen loading view shows only when no pull-to-refresh is in progress and the
     * current adapter has no items. For example, the first call (no adapter, count 0) shows it,
     * while a pull-to-refresh over a filled list does not. `defaultAlbum` is matched by guid only.
     */
    fun loadAlbumList(liveGuid: String, defaultAlbum: LiveAlbum? = null) {
        if (!::lifecycleOwner.isInitialized) {
            TLog.e("LiveAlbumListView", "LifecycleOwner 未设置")
            return
        }
        
        this.liveGuid = liveGuid
        TLog.e("LiveAlbum", "开始加载专辑列表, liveGuid=$liveGuid")
        
        // 只有当不是 SwipeRefresh 拉动且列表为空时，才显示全屏 Loading
        // 或者是第一次加载
        val isListEmpty = (binding.recyclerView.adapter?.itemCount ?: 0) <= 0
        val shouldShowLoading = !binding.swipeRefresh.isRefreshing && isListEmpty
        
        showLoading(shouldShowLoading)
        binding.emptyContainer.visibility = GONE
        // 如果是 Loading，先隐藏 RecyclerView (防止旧数据闪烁)
        if (shouldShowLoading) {
            binding.recyclerView.visibility = GONE
        }
        
        val params = mutableMapOf<String, Any?>()
        params["fields"] = "guid;title;summary;cover_image;general_price;preferential_price;time_created;is_buy;first_live_stream"
        params["limit"] = 100
        
        Api.createRX(LiveService::class.java)
            .getLiveAlbumList(liveGuid, params)
            .to(RxLife.toMain(lifecycleOwner))
            .subscribe(object : BaseSubscriber<TResultList<LiveAlbum>>() {
                override fun onNext(t: TResultList<LiveAlbum>) {
                    super.onNext(t)
                    // The refresh spinner is stopped on every response, before the result is
                    // checked.
                    binding.swipeRefresh.isRefreshing = false
                    
                    val albumList = t.resultData
                    if (albumList != null) {
                        TLog.e("LiveAlbum", "获取到专辑列表，数量: ${albumList.size}")
                        showLoading(false)
                        
                        // 刷新数据
                        albums.clear()
                        albums.addAll(albumList)
                        
                        // 如果有默认专辑，尝试定位
                        defaultAlbum?.let { target ->
                            val index = albums.indexOfFirst { album -> album.guid == target.guid }
                            // selectedAlbumIndex moves only when defaultAlbum matches by guid;
                            // otherwise the previous index is kept while it is still in range.
                            if (index != -1) {
                                selectedAlbumIndex = index
                                TLog.e("LiveAlbum", "默认选中专辑: ${target.title}, index=$selectedAlbumIndex")
                            }
                        }
                        
                        if (albums.isNotEmpty()) {
                            // Example: index 4 from the old list against 3 new albums becomes 0.
                            if (selectedAlbumIndex >= albums.size) selectedAlbumIndex = 0
                            setupAlbumTabs()
                            // `guid!!` throws if the selected album arrives without a guid.
                            loadLiveStreams(albums[selectedAlbumIndex].guid!!)
                            updatePriceBar(albums[selectedAlbumIndex])
                            
                            // 触发回调
                            albumSelectionListener?.invoke(albums[selectedAlbumIndex])
                        } else {
                            binding.recyclerView.visibility = GONE
                            showLoading(false)
                            TLog.e("LiveAlbum", "专辑列表为空")
                            showEmptyState()
                        }
                    } else {
                        binding.recyclerView.visibility = GONE
                        showLoading(false)
                        TLog.e("LiveAlbum", "专辑列表resultData为null")
                        showEmptyState()
                    }
                }
                
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    TLog.e("LiveAlbum", "加载专辑列表失败: ${e?.message}")
                    e?.printStackTrace()
                    showLoading(false)
                    showEmptyState()
                    binding.swipeRefresh.isRefreshing = false
                }
            })
    }
    
    /**
     * Rules: a bought album hides the bar; a null preferential price counts as 0; both prices at
     * or below 0 hide the bar; a positive preferential price is shown, with the general price
     * struck through next to it only when it is higher; otherwise the general price is shown
     * alone. Example: 59 and 99 give "¥59.00" beside a struck "¥99.00", and 0 and 99 give "¥99.00"
     * alone. The title is set before any early return, so it updates even when the bar stays
     * hidden.
     */
    private fun updatePriceBar(album: LiveAlbum) {
        // 更新专辑标题
        binding.tvAlbumTitle.text = album.title

        
        if(album.is_buy){
            TLog.e("LiveAlbum", "专辑已购买，隐藏价格条: is_buy=${album.is_buy}")
            binding.llPriceBar.visibility = GONE
            return
        }
        
        val preferentialPrice = album.preferential_price ?: 0.0
        val generalPrice = album.general_price
        
        if (preferentialPrice <= 0 && generalPrice <= 0) {
            binding.llPriceBar.visibility = GONE
            return
        }
        
        binding.llPriceBar.visibility = VISIBLE
        if (preferentialPrice > 0) {
            // 如果有优惠价，显示优惠价，原价去掉
            binding.tvPreferentialPrice.text = formatPrice(preferentialPrice)
            binding.tvPreferentialPrice.visibility = VISIBLE
            if(generalPrice > preferentialPrice) {
                binding.tvGeneralPrice.text = formatPrice(generalPrice)
                binding.tvGeneralPrice.visibility = VISIBLE
                // The strike-through flag is never cleared, but this view is hidden in every
                // branch where it should not show.
                binding.tvGeneralPrice.paint.isStrikeThruText = true
            } else {
                binding.tvGeneralPrice.visibility = GONE
            }
        } else {
            // 如果没有优惠价，显示原价
            binding.tvPreferentialPrice.text = formatPrice(generalPrice)
            binding.tvPreferentialPrice.visibility = VISIBLE
            binding.tvGeneralPrice.visibility = GONE
        }
        // The listener is replaced on each call, so it always acts on the album shown. `invoke`
        // returns Unit, so the fallback runs only when no `priceBarClickListener` is set; it opens
        // the order page after a 300 ms delay.
        binding.llPriceBar.setOnClickListener {
            priceBarClickListener?.invoke(album) ?: run {
                // 如果外部未提供处理函数，默认打开课程订单页面
                binding.llPriceBar.postDelayed({
                    openPayOrderPage(album)
                }, 300)
            }
        }
    }

    /**
     * 默认打开课程订单页面
     */
    private fun openPayOrderPage(album: LiveAlbum) {
        // The default order page opens only when the hosting context is
        // `LiveRoomVerticalActivity`; otherwise the tap only logs.
        val activity = context as? LiveRoomVerticalActivity
        if (activity != null) {
            activity.openLiveAlbumPayOrder(null, album)
        } else {
            TLog.e("LiveAlbumListView", "上下文不是 LiveRoomVerticalActivity，无法默认打开订单页: ${context.javaClass.simpleName}")
        }
    }

    /**
     * A view can be attached several times, so the callback is read from the context only when
     * unset, and registration is skipped if already done. Together with the unregister on detach,
     * refresh events arrive only while attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        
        // 手动获取 VisibilityCallback
        if (visibilityCallback == null) {
            visibilityCallback = context as? VisibilityCallback
        }
        
        // 注册 EventBus（如果还未注册）
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            TLog.e("LiveAlbumListView", "EventBus 已注册")
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        
        // 注销 EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
            TLog.e("LiveAlbumListView", "EventBus 已注销")
        }
        
        // 清理回调引用
        visibilityCallback = null
    }
    
    /**
     * With `maxListHeight` 1335: a parent spec of EXACTLY 2000 becomes AT_MOST 1335, UNSPECIFIED
     * becomes AT_MOST 1335, and AT_MOST 1000 passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 如果布局参数设置了最大高度，限制测量高度（使用初始化时计算的固定高度）
        val actualHeightMeasureSpec = if (maxListHeight > 0) {
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            val size = MeasureSpec.getSize(heightMeasureSpec)
            
            // 如果测量模式是 UNSPECIFIED 或者测量尺寸超过最大高度，使用固定计算的高度
            if (mode == MeasureSpec.UNSPECIFIED || size > maxListHeight) {
                MeasureSpec.makeMeasureSpec(maxListHeight, MeasureSpec.AT_MOST)
            } else {
                heightMeasureSpec
            }
        } else {
            heightMeasureSpec
        }
        
        super.onMeasure(widthMeasureSpec, actualHeightMeasureSpec)
    }
    
    /**
     * Runs on the main thread for every `ActionEvent` posted while attached, but only the
     * "refresh_live_album_list" action reloads, and only once a `liveGuid` is known.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: ActionEvent) {
        if (event.action == "refresh_live_album_list") {
            TLog.e("LiveAlbumListView", "收到刷新事件，重新加载专辑列表")
            liveGuid?.let { guid ->
                loadAlbumList(guid)
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This callback also fires when an ancestor's visibility changes; the identity check
        // limits notification to this view's own visibility, with INVISIBLE and GONE both reported
        // as false.
        if (changedView === this) {
            // 通知外部父容器自身的可见性变化
            visibilityCallback?.onLiveAlbumListVisibilityChanged(visibility == VISIBLE)
        }
    }
    
    // ========== 对外暴露的方法 ==========
    
    /**
     * 设置生命周期 Owner（用于 RxLife）
     */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        // Must be set before `loadAlbumList`, or nothing is ever requested.
        lifecycleOwner = owner
    }
    
    /**
     * 设置关闭按钮点击监听器
     */
    fun setOnCloseClickListener(listener: () -> Unit) {
        closeClickListener = listener
    }

    /**
     * 设置直播条目点击监听器
     */
    fun setOnLiveItemClickListener(listener: (Live) -> Unit) {
        liveItemClickListener = listener
    }
    
    // ========== 对外暴露的获取方法 ==========
    
    /**
     * 获取当前选中的专辑
     * @return 当前选中的专辑，如果未选中则返回 null
     */
    fun getSelectedAlbum(): LiveAlbum? {
        // Returns null only when no albums are loaded; an out-of-range index falls back to the
        // first album.
        return if (albums.isNotEmpty()) {
            albums.getOrNull(selectedAlbumIndex) ?: albums.firstOrNull()
        } else {
            null
        }
    }

}
