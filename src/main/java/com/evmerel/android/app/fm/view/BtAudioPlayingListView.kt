/*
 * Shows the audio playlist in a pull-to-refresh LFRecyclerView, keeps the row of the playing audio
 * in view and lets the user flip the play order. Construction inflates the layout, binds the
 * views, registers this view as the AudioListLoader notifier, and then either reads
 * EntitiesTable.getAudioList() directly or asks the loader for a first page, depending on
 * AudioSettings.enabled. Pulls at either end go to the loader, and its notify callbacks refill
 * mList from EntitiesTable and stop the list's spinners. The order button reverses EntitiesTable,
 * the loader and mList together, while audio_play events received between attach and detach
 * re-render the list and scroll it again.
 */
package com.evmerel.android.app.fm.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.question.AudioListNewAdapter
import com.evmerel.android.app.audioservice.AudioInterface
import com.evmerel.android.app.audioservice.AudioListLoader
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.course.EntitiesTable
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.DividerFactory
import com.solrito.skin.SkinManager
import java.util.Collections
import kotlin.jvm.JvmField
import me.leefeng.lfrecyclerview.LFRecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

/**
 * Serves as its own refresh, load-more and scroll listener and as the loader's notifier, so both
 * user pulls and load results end up in methods of this class.
 */
class BtAudioPlayingListView : FrameLayout, LFRecyclerView.LFRecyclerViewScrollChange, LFRecyclerView.LFRecyclerViewListener, AudioListLoader.AudioListNotifier {

    /**
     * The ButterKnife fields stay null until init binds them, so the ?. calls on them do nothing
     * before that.
     */
    @JvmField
    @BindView(R.id.recyclerview)
    var mRecyclerView: LFRecyclerView? = null

    @JvmField
    @BindView(R.id.order)
    var mOrder: TextView? = null

    @JvmField
    @BindView(R.id.arrow_image)
    var arrowImage: ImageView? = null
    /**
     * Created in initView during construction; onAudioPositionChanged dereferences it with !!.
     */
    private var mAdapter: AudioListNewAdapter? = null

    /**
     * The rows on screen; dataSetUpdate refills it in place. setList only reassigns this field and
     * does not hand the new list to the adapter.
     */
    private var mList: MutableList<AudioInterface> = ArrayList()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * A null context fails at the !! before init runs.
     */
    constructor(context: Context?) : super(context!!) {
        init(context)
    }


    /**
     * Passed to the adapter as the current row in initView; during construction it is still 0,
     * since setPosition can only be called afterwards.
     */
    private var mPosition: Int = 0

    fun setPosition(mPosition: Int) {
        this.mPosition = mPosition
    }

    fun setList(list: MutableList<AudioInterface>) {
        mList = list
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so events only arrive while the view
        // is attached.
        EventBusHelper.registerSafely(this)
    }

    @Subscribe
    @MainThread
    fun onAudioPositionChanged(event: ActionEvent) {
        if (event.getAction() == "audio_play") {
            // The delay lets the list lay out its rows before the scroll measures the first
            // visible one.
            mRecyclerView?.postDelayed(Runnable { this.scrollToPlayingPosition() }, 300)

            mAdapter!!.notifyDataSetChanged()
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregisterSafely(this)
    }

    fun dataSetUpdate() {
        LogUtils.logDebug("BtAudioPlayingListView", "dataSetUpdate()")
        // Clears and refills the same list object rather than replacing it, so the reference kept
        // by this class stays valid.
        mList.clear()
        var list = EntitiesTable.getAudioList()
        mList.addAll(list)
        mAdapter?.notifyDataSetChanged()
        // stopRefresh ends the pull-down spinner; callers that came from a load-more also call
        // stopLoadMore.
        mRecyclerView?.stopRefresh(true)
        log()
    }

    fun log() {

    }

    fun init(context: Context?) {
        // With a null root the layout's own root layout attributes are ignored, and addView then
        // gives it FrameLayout's default match-parent size.
        val view: View = LayoutInflater.from(context).inflate((R.layout.fragment_audio_list), null)
        // Binding must come before initView, or every mRecyclerView call there would be skipped.
        ButterKnife.bind(this, view)
        addView(view)
        sort = if (isAscList) "asc" else "desc"
        audioListLoader = AudioListLoader.getInstance()
        // The notifier is set before initView calls loadFirstPage, so that page's callbacks can
        // reach this view.
        audioListLoader?.setNotifier(this)
        initView()

        LogUtils.logError("audio", "AudioType.isAsc:" + AudioSettings.ready)
        // AudioSettings.ready true means isAscList is false, which shows the asc label;
        // changeOrder pairs ready true with setAscView in the same way.
        if (!isAscList) {
            setAscView()
        } else {
            setDescView()
        }
        mRecyclerView?.postDelayed(Runnable { scrollToPlayingPosition() }, 300)
    }

    fun initView() {
        mRecyclerView?.addItemDecoration(DividerFactory.createDividerWithPosition(context, 1))
        if (!AudioSettings.enabled) {
            mRecyclerView?.setLoadMore(false)
            mRecyclerView?.setRefresh(false)
            mRecyclerView?.setAutoLoadMore(false)
        } else {
            mRecyclerView?.setLoadMore(true)
            mRecyclerView?.setRefresh(true)
            mRecyclerView?.setAutoLoadMore(true)
            mRecyclerView?.setLFRecyclerViewListener(this)
            mRecyclerView?.setScrollChangeListener(this)
        }
        mAdapter = AudioListNewAdapter(context)
        mRecyclerView?.setAdapter(mAdapter)
        // The list is attached before it is filled below, so the notifyDataSetChanged calls that
        // follow are what show the rows.
        mAdapter?.setList(mList)
        if (AudioSettings.enabled) {
            // This early return skips the anchor scroll and changeOrder, so on this path the order
            // button gets no click listener.
            if (AudioSettings.getCurrentType() == "articleNewest") {
                if (mList.size == 0) {
                    val list = EntitiesTable.getAudioList()
                    mList.addAll(list)
                }
                mAdapter?.setCurrentPosition(mPosition)
                mAdapter?.notifyDataSetChanged()
                return
            } else {
                LogUtils.logError("audio", "enableLoadMore:" + AudioSettings.enabled)
                LogUtils.logError("audio", "loadFirst")
                // Rows arrive later through the notify callbacks, which reload mList from
                // EntitiesTable.
                audioListLoader?.loadFirstPage(context, BackgroundAudioManager.getInstance(context).getCurrentAudioId())
            }
        } else {
            LogUtils.logError("audio", "不请求，直接从EntitiesTable.getAudioList()获取数据")
            if (mList.size == 0) {
                val list = EntitiesTable.getAudioList()
                mList.addAll(list)
            }
            mAdapter?.setCurrentPosition(mPosition)
            mAdapter?.notifyDataSetChanged()
        }
        mRecyclerView?.scrollToPosition(getAnchorPosition())
        changeOrder()
    }

    var sort: String? = null
    /**
     * Read once at construction; later toggles change AudioSettings.ready but not this field.
     */
    var isAscList: Boolean = !AudioSettings.ready
    var audioListLoader: AudioListLoader? = null
    /**
     * isLoadAll and isTopLoadAll mark the bottom and top ends as exhausted, and isLoadTop records
     * which end was last requested so notifyLoadAll sets the right one. Nothing in this class
     * resets them.
     */
    var isLoadAll: Boolean = false
    var isLoadTop: Boolean = false
    var isTopLoadAll: Boolean = false


    fun changeOrder() {
        mOrder?.setOnClickListener {
            if (!AudioSettings.ready) {
                sort = "asc"
                AudioSettings.ready = true
                setAscView()
            } else {
                sort = "desc"
                AudioSettings.ready = false
                setDescView()
            }
            // All three lists are reversed together so that EntitiesTable, the loader and the
            // adapter rows keep the same order.
            EntitiesTable.reverseAudioList()
            if (audioListLoader != null) {
                audioListLoader!!.reverseList()
            }
            Collections.reverse(mList)
            mAdapter?.notifyDataSetChanged()
            EventBus.getDefault().post(ActionEvent("change_order"))
            LogUtils.logError("eventbus", "event post:change_order")
            mRecyclerView?.postDelayed({ this.scrollToPlayingPosition() }, 300)
        }
    }

    /**
     * The scroll arithmetic only lands correctly if every row is really this tall.
     */
    val ITEM_HEIGHT = DensityUtil.dpToPxInt(67)

    /**
     * Rows are assumed to be a uniform ITEM_HEIGHT tall. Distance is the first visible row's
     * bottom plus the rows in between; e.g. bottom 40 px, first 2, playing 5, at 3x density (201
     * px) gives 40 + 2 * 201 = 442 px. It is negative when the playing row is above.
     */
    fun scrollToPlayingPosition() { //当前列表的第一个可见行的position
        // The cast throws if the layout manager is not a LinearLayoutManager; if it is null, the
        // !! on the next line throws.
        val layoutManager = mRecyclerView?.layoutManager as LinearLayoutManager?
        val firstPosition = layoutManager!!.findFirstVisibleItemPosition()

        LogUtils.logError("BtAudioPlayingListView", "当前位置:" + firstPosition)
        val currentView =
                mRecyclerView!!.layoutManager!!.findViewByPosition(firstPosition)

        val offset = currentView?.bottom
        LogUtils.logError("BtAudioPlayingListView", "currentView.getTop():" + currentView?.bottom)
        val currentAudioPosition = EntitiesTable.findCurrentAudioPosition(context)

        LogUtils.logError("BtAudioPlayingListView", "要去的位置:$currentAudioPosition")
        // 若要滚动需要的行数
        val numbers = currentAudioPosition - firstPosition - 1
        // If no row is laid out, findViewByPosition gives null and no scroll happens. The scroll
        // puts the playing row's top at the list's top: with first row 2 ending at 40 px, row 5
        // starts at 40 + 2 * 201 = 442 px.
        if (offset != null) {
            val scrollHeight = offset + numbers * ITEM_HEIGHT
            mRecyclerView!!.scrollBy(0, scrollHeight)
            LogUtils.logError("BtAudioPlayingListView", "scrollBy:$scrollHeight")
            LogUtils.logError("BtAudioPlayingListView", "offset:$offset")
        }
    }

    /**
     * Returns 0 when the current audio id is not in the list, which is the same result as a match
     * in the first row.
     */
    fun getAnchorPosition(): Int {
        var mid = BackgroundAudioManager.getInstance(context).getCurrentAudioId()
        var position = 0
        for (i in 0 until mList.size) {
            if (mList.get(i) != null && mList.get(i).getAudioId() == mid) {
                position = i
                break
            }
        }
        LogUtils.logDebug("AudioPlayingList", "当前播放音频在列表的位置：$position")
        return position
    }

    fun scrollToTop() {
        mRecyclerView?.scrollToPosition(0)
    }

    fun setDescView() {
        //正序播放
        LogUtils.logDebug("BtAudioPlayingListView", "setDescView():正序播放")
        mOrder?.setText("正序播放")
        val d = SkinManager.getInstance().getDrawable(R.drawable.sort_desc)
        mOrder?.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null)
    }

    fun setAscView() {
        //倒序播放
        LogUtils.logDebug("BtAudioPlayingListView", "setAscView()：倒序播放")
        mOrder?.setText("倒序播放")
        val d = SkinManager.getInstance().getDrawable(R.drawable.sort_asc)
        mOrder?.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @JvmField
        @BindView(R.id.audio_radio)
        var checkBox: AppCompatRadioButton? = null

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Required by LFRecyclerViewScrollChange; scroll changes are ignored.
     */
    override fun onRecyclerViewScrollChange(view: View, dx: Int, dy: Int) {

    }

    override fun onRefresh() {
        LogUtils.logDebug("BtAudioPlayingListView", "onRefresh()")
        when (isTopLoadAll) {
            false -> {
                // isLoadTop is set before the load so that a later notifyLoadAll marks the top end
                // as exhausted.
                isLoadTop = true
                audioListLoader?.loadTopMore()
            }
            true -> {
                isLoadTop = true
                // Once the top end is exhausted, the view goes straight to the all-loaded state
                // without calling the loader.
                notifyLoadAll()
            }
        }
    }

    override fun onLoadMore() {
        LogUtils.logDebug("BtAudioPlayingListView", "onLoadMore()")
        when (isLoadAll) {
            false -> {
                // isLoadTop is cleared so that notifyLoadAll marks the bottom end as exhausted.
                isLoadTop=false
                audioListLoader?.loadMore()
            }
            true -> {
                isLoadTop = false
                notifyLoadAll()
            }
        }
    }

    /**
     * Stops both spinners, whichever end was loading, because dataSetUpdate already calls
     * stopRefresh.
     */
    override fun notifyLoadComplete() {
        dataSetUpdate()
        mRecyclerView?.stopLoadMore()
        LogUtils.logError("audio", "notifyLoadComplete")
    }

    override fun notifyLoadAll() {
        when (isLoadTop) {
            true -> isTopLoadAll = true
            false -> isLoadAll = true
        }
        dataSetUpdate()
        mRecyclerView?.setNoDateShow()
        mRecyclerView?.hideTimeView()
        mRecyclerView?.stopLoadMore()
        LogUtils.logError("audio", "notifyLoadAll")
    }

    /**
     * Unlike notifyLoadAll, this sets no exhausted flag, so the next pull asks the loader again.
     */
    override fun notifyError() {
        dataSetUpdate()
        mRecyclerView?.setNoDateShow()
        mRecyclerView?.stopLoadMore()
        LogUtils.logError("audio", "notifyError")
    }

}
