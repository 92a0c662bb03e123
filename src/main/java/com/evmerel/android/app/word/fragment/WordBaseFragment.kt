/*
 * Base class for word-feed list fragments. It turns raw feed items into typed beans, draws
 * time-group headers through a decoration, and adds a floating strip with play-all, body-fold and
 * calendar buttons. A fragment owns playback when BackgroundAudioManager's sourceUrl equals
 * getAudioSourceGuid(). The owning fragment keeps audioList and EntitiesTable in step, registers
 * audioListener to repaint the playing row, and loads the next page as playback nears the end of
 * the queue; addAudioItems then appends that page. Calendar, refresh and update-count requests
 * arrive over EventBus, which is registered in onContentViewReady and unregistered in onDestroy,
 * and all instances share one RecycledViewPool counted in the companion.
 */
package com.evmerel.android.app.word.fragment

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtils
import com.evmerel.android.app.AppLevelViewUtil
import com.evmerel.android.app.R
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Event
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.course.EntitiesTable
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.CalendarEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.TextSizeManager
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.CalendarPopWindow
import com.evmerel.android.app.word.IChildren
import com.evmerel.android.app.word.IParent
import com.evmerel.android.app.word.adapter.WordAllAdapter
import com.evmerel.android.app.word.adapter.WordBaseAdapter
import com.evmerel.android.app.word.adapter.WordImportantAdapter
import com.evmerel.android.app.word.network.WordService
import com.evmerel.android.app.word.widget.WordAllDecoration
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.evmerel.android.app.zhuge.stopPlayReport
import com.evmerel.android.app.zhuge.trackBodyCollapse
import com.evmerel.android.app.zhuge.trackBodyExpand
import com.evmerel.android.app.zhuge.trackPlayAllClick
import com.evmerel.android.app.zhuge.trackPlayReport
import com.google.gson.Gson
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

abstract class WordBaseFragment<T> : BaseSmartRefreshNoContentTitleBarFragment<T>(), SkinCallback, IChildren, TextSizeManager.OnTextSizeChangeListener {
    /**
     * Set to null in onDestroy, so after that it must not be registered again with the audio
     * manager.
     */
    protected var audioListener: BackgroundAudioManager.AudioListener? = object : BackgroundAudioManager.AudioListener {
        override fun onGetAudioName(title: String?) {
            if (title != null) {
                // Prefetch trigger: when the track that starts is the second-to-last in audioList,
                // or the list has fewer than two entries, more items are needed. For example, with
                // five queued words, starting the fourth one (index 3) sets awaitingAudioList and
                // calls loadMore, and addAudioItems appends the new page.
                if (audioList.size < 2 || title == audioList[audioList.size - 2].title) {
                    awaitingAudioList = true
                    if (reachedEnd) ToastUtils2.showShortText2("当前无可播放的音频")
                    else loadMore()
                }
            }

            // Runs on every track change. The first fragment to get here supplies its own pool as
            // the shared one, and each fragment increments instanceCount once, the first time it
            // adopts the pool. Later calls see alreadyShared and do nothing, which keeps
            // instanceCount in step with the decrement in onDestroy.
            if (recyclerView != null) {
                val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager
                layoutManager.setRecycleChildrenOnDetach(true)
                // share one RecycledViewPool between all word list fragments
                val alreadyShared = sharedRecycledViewPool != null && recyclerView!!.recycledViewPool === sharedRecycledViewPool
                if (sharedRecycledViewPool == null) {
                    sharedRecycledViewPool = recyclerView!!.recycledViewPool
                }
                if (sharedRecycledViewPool != null && !alreadyShared) {
                    instanceCount++
                    recyclerView!!.setRecycledViewPool(sharedRecycledViewPool)
                }
            }

            if (recyclerView != null) {
                val adapter = recyclerView!!.adapter

                // Both adapter types keep their own copy of the playing guid, so this must be set
                // before the rows are rebound.
                if (adapter is WordAllAdapter) adapter.setPlayingGuid(BackgroundAudioManager.getInstance(recyclerView!!.context).currentAudioId.toString())
                else if (adapter is WordImportantAdapter) adapter.playingGuid = BackgroundAudioManager.getInstance(recyclerView!!.context).currentAudioId.toString()

                // The previous guid is kept so that its row can be repainted as no longer playing.
                val oldGuid: String? = audioGuid
                audioGuid = BackgroundAudioManager.getInstance(recyclerView!!.context).currentAudioId.toString()
                var i = 0
                val itemCount = recyclerView!!.childCount
                // Scans only the attached child views, not all items, and redraws with the
                // "playing" payload for a partial rebind. The loop stops once the new track's row
                // has been refreshed.
                while (i < itemCount) {
                    val pos = recyclerView!!.getChildAdapterPosition(recyclerView!!.getChildAt(i))
                    // getChildAdapterPosition returns -1 for views that are being removed, and the
                    // bound check guards against items shrinking under a stale layout.
                    if (pos != -1 && pos < items.size) {
                        val itemData = items[pos]

                        if (itemData != null && itemData is Word && itemData.audio != null && !TextUtils.isEmpty(itemData.audio) && itemData.duration != 0L) {
                            if (itemData.guid == oldGuid && oldGuid != null) {
                                adapter?.notifyItemChanged(pos, "playing")
                            } else if (itemData.guid == audioGuid && audioGuid != null) {
                                adapter?.notifyItemChanged(pos, "playing")
                                break
                            }
                        }
                    }
                    ++i
                }
            }
        }

        override fun onAudioStateChange(audioState: BackgroundAudioManager.AudioState?) {

            // State changes from another fragment's queue only reset the icon, so each fragment's
            // play button reflects its own source.
            if (BackgroundAudioManager.getInstance(context).sourceUrl == getAudioSourceGuid()) {
                if (audioState === BackgroundAudioManager.AudioState.PLAYING) playIcon?.setImageResource(R.drawable.ic_pause_shunyan)
                else playIcon?.setImageResource(R.drawable.ic_audio_play_red_15)

                // The value is copied into a local before the let block so that the guid compared
                // stays fixed while the rows are scanned.
                val guid = audioGuid
                guid?.let {
                    if (recyclerView != null) {
                        var i = 0
                        val itemCount = recyclerView!!.childCount
                        while (i < itemCount) {
                            val pos = recyclerView!!.getChildAdapterPosition(recyclerView!!.getChildAt(i))
                            if (pos != -1 && pos < items.size) {
                                val itemData = items[pos]
                                if (itemData != null && itemData is Word && itemData.audio != null && !TextUtils.isEmpty(itemData.audio) && itemData.duration != 0L) {
                                    if (itemData.guid == guid) {
                                        val adapter = recyclerView!!.adapter
                                        adapter?.notifyItemChanged(pos, "playing")
                                        break
                                    }
                                }
                            }
                            ++i
                        }
                    }
                }

            } else {
                playIcon?.setImageResource(R.drawable.ic_audio_play_red_15)
            }
        }

        override fun onProgressChange(progress: Float) {

        }

        override fun onGetAudioDuration(duration: Long) {

        }

    }
    private var playIcon: ImageView? = null
    private var foldIcon: ImageView? = null

    /**
     * Set when play-all finds no playable word yet, so that addAudioItems starts playback once
     * audio arrives.
     */
    private var pendingPlay = false
    /**
     * True while a page is being loaded to extend the queue. addAudioItems ignores pages that
     * arrive while this is false.
     */
    private var awaitingAudioList = false
    /**
     * Guid of the track currently shown as playing in this list, or null when this list does not
     * own playback.
     */
    var audioGuid: String? = null
    var decorationCallback: WordAllDecoration.WordAllDecorationCallback? = null
    /**
     * Queue of playable words for this fragment. It is mirrored into EntitiesTable, which holds
     * the playlist the audio manager uses.
     */
    protected val audioList: MutableList<Word> = ArrayList()
    val textSizeManager = TextSizeManager()
    /**
     * Start and end of the calendar filter in epoch seconds. Zero means no day filter, and the
     * group-header fallback text uses startTime.
     */
    var startTime = 0L
    var endTime = 0L
    /**
     * Set when the user picks a day in the future. filterByDay never clears it.
     */
    var futureEvent = false
    /**
     * Mirrors the pager's load-complete flag. While it is true, reaching the end of the queue
     * shows a toast instead of loading more.
     */
    var reachedEnd = false

    var foldLayout: LinearLayout? = null

    var rightLayout: LinearLayout? = null

    var decoration: WordAllDecoration? = null

    /**
     * True means feed bodies are shown. It is read from user settings when the strip is built and
     * applied to each parsed word through feed_state.
     */
    protected var expanded: Boolean = true

    var wordParent: IParent? = null

    /**
     * Compared with the audio manager's sourceUrl to decide whether this list owns the current
     * playback.
     */
    abstract fun getAudioSourceGuid(): String

    abstract fun initHeaderView(contentView: View)


    /**
     * get the layout id for your fragment
     *
     * @return layout id
     */
    override fun getLayoutId(): Int = R.layout.fragment_recyclerview_no_content

    /**
     * Subclasses can override this to use a different sticky header layout.
     */
    open fun getDrawOverGroupLayoutId(): Int {
        return R.layout.decoration_word_drawover_group_view
    }


    override fun loadComplete() {
        super.loadComplete()
        // Lets listeners such as the parent page know that a channel refresh has finished.
        EventBus.getDefault().post(RefreshPageEvent("channelRefreshComplete"))
    }

    override fun onChangeSkin() {
        super<BaseSmartRefreshNoContentTitleBarFragment>.onChangeSkin();

    }

    override fun setStatusBar() {
    }

    override fun getParent(): IParent? {
        return wordParent
    }

    override fun onLoadingChanged(loading: Boolean) {
        super.onLoadingChanged(loading)
        // A fresh load into an empty list hides the play strip. Once loading stops, the
        // end-of-data state is captured so that audio prefetch knows whether more pages exist.
        if (loading && items.isEmpty()) {
            val rlContainer = recyclerView?.parent as? ViewGroup?
            val playLayoutView = rlContainer?.findViewById<LinearLayout>(R.id.play_layout)
            playLayoutView?.visibility = View.GONE
        } else reachedEnd = recyclerViewUtil?.getLoadComplete() == true
    }

    override fun onContentViewReady(contentView: View) {

        decorationCallback = object : WordAllDecoration.WordAllDecorationCallback {
            // Indices outside the data range, including -1 for removed views, return null instead
            // of throwing.
            override fun getPositionObject(dataPosition: Int): Any? {
                return if (dataPosition >= items.size || dataPosition == -1) {
                    null
                } else items[dataPosition]
            }

            override fun getGroupText(dataPosition: Int): String {
                // Out-of-range positions and non-word items fall back to the filter start time.
                // Both values are epoch seconds and are multiplied by 1000 to get the milliseconds
                // DateUtils expects, for example 1700000000 becomes 1700000000000.
                if (dataPosition >= items.size || dataPosition == -1) {
                    return DateUtils.formatDateDot(startTime * 1000L) + " " + DateUtils.formatShortTime(startTime * 1000L)
                }
                val obj = items[dataPosition]
                if (obj != null && obj is Word) {
                    return DateUtils.formatDateDot(obj.time_published * 1000L) + " " + DateUtils.formatShortTime(obj.time_published * 1000L)
                } else {
                    return DateUtils.formatDateDot(startTime * 1000L) + " " + DateUtils.formatShortTime(startTime * 1000L)
                }
            }

            override val dividerHeight: Int get() {
                return ScreenUtils2.HALF_DP
            }

            override val dividerPadding: Int get() {
                return ScreenUtils2.FIFTEEN_DP
            }

            override val dividerColor: Int get() {
                return R.color.shape_out
            }

            override val groupView: Int get() {
                return R.layout.decoration_word_group_view
            }

            override val drawOverGroupView: Int get() {
                return getDrawOverGroupLayoutId()
            }
        }

        decoration = WordAllDecoration(context, decorationCallback as WordAllDecoration.WordAllDecorationCallback)
        decoration?.let { recyclerView?.addItemDecoration(it) }
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER

        val parent: ViewParent? = recyclerView?.parent
        val location = IntArray(2)
        // The floating strip is built only when the parent is a WordHomeFragment that exposes a
        // tab indicator, because the calendar popup is placed below that indicator.
        val magicIndicator = (wordParent as? WordHomeFragment)?.indicatorBinding?.magicIndicator

        if (magicIndicator != null) {
            // ALIGN_TOP is a RelativeLayout rule, so the strip is added only when the list sits in
            // a RelativeLayout.
            if (parent is RelativeLayout) {
                val rightLayout = createRightPlayView(magicIndicator, location)
                parent.addView(rightLayout)
                val param = rightLayout.layoutParams
                if (param is RelativeLayout.LayoutParams) {
                    param.addRule(RelativeLayout.ALIGN_TOP, R.id.recyclerview)
                }
            }

        }


        // Reattaches to playback that this source started earlier, for example after the fragment
        // was recreated. It restores the listener, the playing guid and the queue from
        // EntitiesTable, but only when no listener is registered yet, so the queue is not
        // duplicated.
        if (BackgroundAudioManager.getInstance(context).sourceUrl == getAudioSourceGuid()) {
            if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
                audioGuid = BackgroundAudioManager.getInstance(context).currentAudioId.toString()
                val playList = EntitiesTable.getAudioList()
                for (itemData in playList) {
                    if (itemData is Word) {
                        audioList.add(itemData)
                    }
                }
                if (BackgroundAudioManager.getInstance(context).isPlaying) {
                    playIcon?.setImageResource(R.drawable.ic_pause_shunyan)
                    // The delay gives the first page time to bind before the list scrolls to the
                    // top.
                    recyclerView?.let { list -> list.postDelayed({ RecyclerViewUtils.scrollToPosition(list, 0) }, 1000) }
                } else {
                    playIcon?.setImageResource(R.drawable.ic_audio_play_red_15)
                }
            }
        }
        initHeaderView(contentView)
        // Listens for text-size changes so that rows can be rebound. EventBus registration comes
        // last, after the views and state it touches exist.
        textSizeManager.setOnTextSizeChangeListener(this)
        EventBusHelper.registerSafely(this)
    }

    private fun createRightPlayView(magicIndicator: MagicIndicator, location: IntArray): View {
        val rightPlayView = LayoutInflater.from(context).inflate(R.layout.view_word_list_right_play, null)
        val playLayout = rightPlayView.findViewById<LinearLayout>(R.id.play_layout)
        foldLayout = rightPlayView.findViewById(R.id.fold_layout)
        rightLayout = rightPlayView.findViewById(R.id.right_layout)
        val dateLayout = rightPlayView.findViewById<FrameLayout>(R.id.date_layout)
        // Scrolls the feed to the top first, then after 20 ms reads the indicator's on-screen
        // position. The calendar popup opens just below the indicator, and only when the
        // decoration has a group time and the indicator is on screen (y > 0).
        dateLayout.setOnClickListener(View.OnClickListener {
            val currentContext = context
            if (currentContext != null) {
                EventBus.getDefault().post(ActionEvent("scroll_to_top"))
                recyclerView?.postDelayed({
                    magicIndicator.getLocationInWindow(location)
                    if (decoration!!.groupTime != 0L && location[1] > 0) {
                        val height = magicIndicator.height
                        val pop = CalendarPopWindow(currentContext, decoration!!.groupTime)
                        pop.showAtLocation(it, Gravity.TOP, 0, location[1] + height)
                    }
                }, 20)

                // Analytics event for opening the calendar.
                ZhugeUtil.getInstance().trackWithAttrs("【快报】点击", "页面", "快报列表页", "位置", "快报日历")
            }
        })


        playIcon = rightPlayView.findViewById(R.id.play_icon)
        foldIcon = rightPlayView.findViewById(R.id.fold_icon)
        val foldText = rightPlayView.findViewById<TextView>(R.id.fold_text)

        // The label and icon show the action a tap will take, so the expanded state shows the
        // expand icon and text.
        expanded = UserSettings.getInstance().isWordFeedStatusDefault()
        if (expanded) {
            foldIcon?.setImageResource(R.drawable.ic_word_expand)
            foldText.text = "展开正文"
        } else {
            foldIcon?.setImageResource(R.drawable.ic_word_collapsed)
            foldText.text = "收起正文"
        }

        // Captured by the click lambda, so each strip has its own debounce. Taps within 300 ms of
        // the previous one are ignored.
        var lastClickTime: Long = 0
        playLayout.setOnClickListener(View.OnClickListener {

            if (System.currentTimeMillis() - lastClickTime <= 300) {
                return@OnClickListener
            }
            lastClickTime = System.currentTimeMillis()

            if (items.size > 0) {
                // If this list already owns playback, the tap goes to the current player: play()
                // while playing, resume() while paused.
                if (getAudioSourceGuid() == BackgroundAudioManager.getInstance(context).sourceUrl) {

                    if (BackgroundAudioManager.getInstance(context).isPlaying) {
                        BackgroundAudioManager.getInstance(context).play()
                        trackPlayReport()
                    } else if (BackgroundAudioManager.getInstance(context).isPaused) {
                        BackgroundAudioManager.getInstance(context).resume()
                        stopPlayReport()
                    }
                } else {
                    // Otherwise this list takes over: it builds a new queue from the loaded words
                    // that have non-empty audio and a non-zero duration, publishes it to
                    // EntitiesTable and starts listening.
                    if (!audioList.isEmpty()) {
                        audioList.clear()
                    }

                    for (item in items) {
                        if (item != null && item is Word && item.audio != null && !TextUtils.isEmpty(item.audio) && item.duration != 0L) {
                            audioList.add(item)
                        }
                    }

                    EntitiesTable.setAudioList(audioList)
                    BackgroundAudioManager.getInstance(context).addAudioListener(audioListener);

                    // Nothing is playable yet, so playback is deferred until addAudioItems
                    // receives a page with audio.
                    if (audioList.isEmpty()) {
                        pendingPlay = true
                        ToastUtils2.showShortText2("当前无可播放的音频")
                    } else {
                        // The source is claimed before playback starts, so that listener callbacks
                        // see this fragment as the owner.
                        BackgroundAudioManager.getInstance(context).sourceUrl = getAudioSourceGuid()
                        BackgroundAudioManager.getInstance(context).playAudio(audioList[0].audioObject)
                        clearPlayingState()
                        stopPlayReport()
                        AppLevelViewUtil.showAudioPlayer(requireActivity())
                    }
                }

                // Reports the play-all tap together with the manager's playing state after the tap
                // was handled.
                trackPlayAllClick(BackgroundAudioManager.getInstance(context).isPlaying)
            }
        })

        foldLayout?.setOnClickListener(View.OnClickListener {
            // Folding works only with adapters that read feed_state, that is, WordBaseAdapter
            // subclasses.
            if (createAdapter() is WordBaseAdapter<*>) {
                expanded = !expanded

                if (expanded) {
                    foldIcon?.setImageResource(R.drawable.ic_word_expand)
                    foldText.text = "展开正文"
                    // The choice is saved as 0 for expanded and 1 for collapsed, the same values
                    // parseItems writes to feed_state.
                    UserSettings.getInstance().setWordFeedStatus(0)
                    trackBodyCollapse()
                } else {
                    foldIcon?.setImageResource(R.drawable.ic_word_collapsed)
                    foldText.text = "收起正文"
                    UserSettings.getInstance().setWordFeedStatus(1)
                    trackBodyExpand()
                }

                val layoutManager = layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
                    // Only rows from the first visible word downward are changed, so content above
                    // the viewport keeps its state and does not jump. For example, if the first
                    // visible position is 3, the first word is at 4 and there are 20 items, rows 4
                    // to 19 are updated (16 items).
                    if (firstVisibleItemPos >= 0) {
                        var firstPos = firstVisibleItemPos
                        for (i in firstVisibleItemPos until items.size) {
                            val item = items[i]
                            if (item is Word) {
                                firstPos = i
                                break
                            }
                        }
                        for (i in firstPos until items.size) {
                            val item = items[i]
                            if (item is Word) {
                                if (expanded) {
                                    item.feed_state = 0
                                } else {
                                    item.feed_state = 1
                                }
                            }
                        }
                        createAdapter().notifyItemRangeChanged(firstPos, items.size - firstPos)
                    }
                }

            }
        })
        return rightPlayView
    }

    /**
     * The hosting subclass is expected to call this with each newly loaded page. Only playable
     * words are taken, and only while a prefetch is pending.
     */
    fun addAudioItems(itemList: List<T>) {
        if (awaitingAudioList) {
            for (item in itemList) {
                if (item != null && item is Word && item.audio != null && !TextUtils.isEmpty(item.audio) && item.duration != 0L) {
                    audioList.add(item)
                    EntitiesTable.addAudio(item)
                }
            }

            awaitingAudioList = false

            // A deferred play-all with still no audio asks for yet another page. Otherwise it
            // starts the first queued track and clears the deferral.
            if (pendingPlay) {
                if (audioList.isEmpty()) {
                    awaitingAudioList = true
                    loadMore()
                } else {
                    BackgroundAudioManager.getInstance(context).playAudio(audioList[0].audioObject)
                    stopPlayReport()
                    pendingPlay = false
                }
            }
        }
    }

    /**
     * Runs only when another source has taken playback and this fragment is still listening. It
     * detaches the listener and clears the playing marker on its row.
     */
    fun clearPlayingState() {
        if (!(BackgroundAudioManager.getInstance(context).sourceUrl == getAudioSourceGuid())) {
            if (BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
                if (audioGuid != null) {
                    val itemCount = items.size
                    var i = 0
                    while (i < itemCount) {
                        val pos = i
                        val itemData = items[pos]
                        if (itemData!= null && itemData is Word && itemData.audio != null && !TextUtils.isEmpty(itemData.audio) && itemData.duration != 0L) {
                            if (itemData.guid == audioGuid) {
                                // audioGuid is cleared on the first match, so at most one row is
                                // reset.
                                audioGuid = null
                                if (recyclerView != null) {
                                    val wordAdapter = recyclerView!!.adapter
                                    if (wordAdapter != null) {
                                        if (wordAdapter is WordAllAdapter) {
                                            wordAdapter.setPlayingGuid(null)
                                        } else if (wordAdapter is WordImportantAdapter) {
                                            wordAdapter.playingGuid = null
                                        }
                                    }
                                }

                                recyclerView?.adapter?.notifyItemChanged(pos, "playing")
                            }
                        }
                        ++i
                    }
                }
            }
        }
    }

    /**
     * Converts raw feed entries into typed beans according to "item_type". getString throws a
     * JSONException when the key is missing. Unknown types are dropped, because itemData is reset
     * to null for them and not left holding the previous item.
     */
    fun parseItems(itemList: List<T>): List<Any> {
        val allDataList = ArrayList<Any>()
        var jsonObjectItem: JSONObject
        var itemData: Any? = null
        for (item: T in itemList) {
            jsonObjectItem = JsonUtil.toJsonObject(item)
            val itemType = jsonObjectItem.getString("item_type")
            when (itemType) {
                "event" -> {
                    itemData = Gson().fromJson(JsonUtil.toJson(item), Event::class.java)
                }
                "word" -> {
                    val word = Gson().fromJson(JsonUtil.toJson(item), Word::class.java)
                    itemData = word
                    // Only words with audio and a non-zero duration get an audio object, the same
                    // rule the queue builders use.
                    if (!TextUtils.isEmpty(word.audio) && word.duration != 0L) {
                        word.generateAudioObject()
                    }

                    // New words follow the current fold state so that loaded pages match what is
                    // already on screen.
                    if (expanded) {
                        word.feed_state = 0
                    } else {
                        word.feed_state = 1
                    }

                }
                "ad", "video_ad" -> {
                    itemData = Gson().fromJson(JsonUtil.toJson(item), Ad::class.java)
                }

                "video_article" -> {
                    itemData = Gson().fromJson(JsonUtil.toJson(item), Video::class.java)
                }
                "focus-post" -> {
                    itemData = Gson().fromJson(JsonUtil.toJson(item), Article::class.java)
                }
                "live_stream" -> {
                    itemData = Gson().fromJson(JsonUtil.toJson(item), OfficialLive::class.java)
                }
                "video_topic_video_list" -> {
                    // A topic block is flattened into one RecommendData holding its nested videos.
                    // getJSONArray throws a JSONException if "items" is missing.
                    val jsonArray: JSONArray = jsonObjectItem.getJSONArray("items")
                    val list = ArrayList<Video>()
                    for (i in 0 until jsonArray.length()) {
                        val jo: JSONObject = jsonArray.get(i) as JSONObject
                        val video = Gson().fromJson(jo.toString(), Video::class.java)
                        list.add(video)
                    }
                    itemData = RecommendData().apply {
                        this.items = list
                        this.item_type = jsonObjectItem.getString("item_type")
                        this.item_title = jsonObjectItem.getString("item_title")
                        this.item_data = jsonObjectItem.optJSONObject("item_data")
                    }
                }
                "tag-special" -> {
                    itemData = Gson().fromJson(JsonUtil.toJson(item), TagSpecial::class.java)
                }
                else -> {
                    itemData = null
                }
            }

            if (itemData != null) {
                allDataList.add(itemData)
            }
        }
        return allDataList;
    }

    override fun onDestroy() {
        super.onDestroy()
        if (decoration != null && recyclerView != null) {
            recyclerView?.removeItemDecoration(decoration!!)
        }
        decoration = null

        // Counterpart of registerSafely in onContentViewReady.
        EventBus.getDefault().unregister(this)
        decorationCallback = null
        // The listener is removed before the field is set to null; otherwise the manager would
        // keep calling a destroyed fragment.
        if (BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
        }

        audioListener = null


        // The last instance to be destroyed (count 1 or less) drops the shared pool, so that the
        // next fragment starts a new one.
        if (instanceCount > 1) {
            --instanceCount
        } else {
            sharedRecycledViewPool = null
        }
    }

    override fun onResume() {
        super.onResume()
        if (BackgroundAudioManager.getInstance(context).isPlaying && getAudioSourceGuid() == BackgroundAudioManager.getInstance(context).sourceUrl) {
            playIcon?.setImageResource(R.drawable.ic_pause_shunyan)
        } else {
            playIcon?.setImageResource(R.drawable.ic_audio_play_red_15)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the icon is reset, and playback continues in the background.
        if (BackgroundAudioManager.getInstance(context).isPlaying && getAudioSourceGuid() == BackgroundAudioManager.getInstance(context).sourceUrl) {
            playIcon?.setImageResource(R.drawable.ic_audio_play_red_15)
        }
    }

    override fun onTextSizeChange(textSize: TextSizeManager.TextSize?) {
        // Text size affects every row, so the whole adapter is rebound.
        createAdapter().notifyDataSetChanged()
    }

    /**
     * Only the resumed, visible fragment reacts. The two auto-refresh triggers scroll to the top
     * and reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun autoRefresh(actionEvent: ActionEvent) {
        if (!isResumed) {
            return
        }
        val skip = "AUTO_REFRESH_CATEGORY_SWITCH" == actionEvent.data
                || "AUTO_REFRESH_BACKGROUND_SWITCH" == actionEvent.data
        if (skip) {
            recyclerView?.scrollToPosition(0)
            refresh()
        }
    }

    /**
     * Every fragment receives the event, but only the one that matches the parent's current child
     * applies it. Times are epoch seconds. A future day sets futureEvent and, like a day starting
     * today, clears the range, so the request is made without a time filter.
     */
    @Subscribe
    fun filterByDay(calendarEvent: CalendarEvent) {
        Logger.logError("parent", "parentFragment.getChildName():" + wordParent?.getChildName() + ",IChildren.getName():" + getName())
        if (wordParent?.getChildName() == getName()) {
            startTime = calendarEvent.timeStartStamp
            endTime = calendarEvent.timeEndStamp
            if (calendarEvent.timeStartStamp > System.currentTimeMillis() / 1000) {
                startTime = 0
                endTime = 0
                futureEvent = true
            } else if (calendarEvent.timeStartStamp >= DateUtils.todayStartSeconds()) {
                startTime = 0
                endTime = 0
            }
            refresh()
        }
    }

    /**
     * After the refresh starts, the list scrolls smoothly to the top unless it is already there.
     * -1 (no visible item) also triggers the scroll.
     */
    override fun refresh() {
        super.refresh()
        val layoutManager = recyclerView?.layoutManager
        var firstVisibleItemPosition: Int? = null
        if (layoutManager is LinearLayoutManager) {
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        }
        firstVisibleItemPosition?.let {
            if (it != 0) {
                recyclerView?.smoothScrollToPosition(0)
            }
        }
    }


    /**
     * "channelRefresh" clears any day filter and reloads. "getUpdateNum" asks the server for the
     * new-item count, only when the request parameters carry a guid that is not null and not "0".
     * The request is bound to this fragment's lifecycle through RxLife, and UpdateNumSubscriber
     * posts the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(refreshPageEvent: RefreshPageEvent) {
        if (!isResumed) {
            return
        }
        if ("channelRefresh" == refreshPageEvent.msg) {
            startTime = 0
            endTime = 0
            refresh()
        } else if ("getUpdateNum" == refreshPageEvent.msg) {
            val requestParams = getRequestParams()
            if (requestParams != null && requestParams["guid"] != "0" && requestParams["guid"] != null) {
                Api.createRX(WordService::class.java)
                        .getWordUpdateNum(requestParams)
                        .to(RxLife.to(this))
                        .subscribe(UpdateNumSubscriber())
            }

        }
    }

    /**
     * The same parameters serve the update-count request. Returning null skips that request.
     */
    abstract fun getRequestParams(): HashMap<String, Any>?

    companion object {

        // Kept in the companion, so one pool and one counter are shared by every instance of every
        // subclass.
        var sharedRecycledViewPool: RecyclerView.RecycledViewPool? = null
        var instanceCount: Int = 0
    }
}
