/*
 * Shows the FM home feed in a swipe-to-refresh list. A first request fetches the top group
 * sections, and a chained second request fetches one page of audio items. Both results go into the
 * shared mList, which the adapter and the item decoration both read. initData runs when the view
 * is created and on pull-to-refresh, with offset reset to 0. loadMore appends more audio pages
 * from the current offset until offset reaches the server total. onDestroyView removes the
 * listeners, the decoration and the binding so the view can be built again.
 */
package com.evmerel.android.app.fm.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Event
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.fm.FmAlbum
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.FragmentSwiperefreshBinding
import com.evmerel.android.app.fm.FmHomePageDecoration
import com.evmerel.android.app.fm.FmService
import com.evmerel.android.app.fm.adapter.FmHomePageAdapter
import com.evmerel.android.app.fragment.recommend.ViewPagerListFragment
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

/**
 * FM首页
 */
class FmHomePageFragment : ViewPagerListFragment(), LoadFunction, View.OnClickListener {
    /**
     * Receives mList in initViews and is refreshed with notifyDataSetChanged after every fetch
     * appends data.
     */
    private val adapter: FmHomePageAdapter by lifecycleLazy { FmHomePageAdapter() }
    /**
     * Non-null only between onChildCreateView and onDestroyView, so every use goes through ?. or
     * run and is skipped when the view is gone.
     */
    private var binding: FragmentSwiperefreshBinding? = null
    /**
     * Created in initViews with this fragment as its LoadFunction, and set to null again in both
     * onDestroyView and onDestroy.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Holds a mix of entries: Item groups from dealWithData first, then FmAudio objects from the
     * audio list responses.
     */
    private val mList: ArrayList<Any> = ArrayList()

    /**
     * Read from the arguments in onCreate. It decides whether the title bar is shown and whether
     * setStatusBar applies the normal status bar.
     */
    private var hasTitleBar: Boolean = false
    /**
     * Counts the audio items received so far, not the top groups. It is sent as the request offset
     * and compared with the server total.
     */
    private var offset = 0
    private val limit = 10

    companion object {

        /**
         * Puts the flag into the arguments under "hasTitleBar", the same key onCreate reads, so
         * the value survives when the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(hasTitleBar: Boolean): FmHomePageFragment {
            val fragment = FmHomePageFragment()
            val bundle = Bundle()
            bundle.putBoolean("hasTitleBar", hasTitleBar)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * A null context does nothing. Any other context must be a BaseActivity, because the
         * nullable cast throws ClassCastException for other types.
         */
        @JvmStatic
        fun startFragment(context: Context?, hasTitleBar: Boolean) {
            val fragment = newInstance(hasTitleBar)
            val activity = context as BaseActivity?
            if (activity != null) {
                activity.startFragment(fragment, fragment.javaClass.name)
            }
        }
    }

    /**
     * Must run after binding is set; otherwise the whole binding?.run block is skipped.
     */
    private fun initViews() {
        binding?.run {
            if (hasTitleBar) {
                titlebar.rootLayout.visibility = View.VISIBLE
                titlebar.title.text = "FM"
            } else {
                titlebar.rootLayout.visibility = View.GONE
            }
            recyclerview.layoutManager = MyLinearLayoutManager(context)
            // The decoration asks for the object at a position and gets null when the position is
            // outside mList; for example, position 5 with 3 entries returns null.
            decoration = FmHomePageDecoration(context, callback = object : FmHomePageDecoration.FmHomeDecorationCallback {
                override fun getPositionObject(position: Int): Any? {
                    return if (position in 0 until mList.size) {
                        mList[java.lang.Math.max(position, 0)]
                    } else {
                        null
                    }
                }
            })
            recyclerview.addItemDecoration(decoration!!)
            if (context != null) {
                recyclerview.setBackgroundColor(
                        SkinManager.getInstance()
                                .getColor(R.color.shape_out)
                )
            }
            // The adapter also needs this helper, so it must exist before the adapter setup at the
            // end of this block.
            recyclerViewUtil = RecyclerViewUtil(swipeRefresh, recyclerview, this@FmHomePageFragment)
            // Returns false so the touch still reaches the RecyclerView for scrolling, while
            // autoLoad gets a chance to start loading on every touch.
            recyclerview.setOnTouchListener { v, event ->
                recyclerViewUtil?.autoLoad()
                false
            }
            recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerViewUtil?.autoLoad()
                    // 只有列表滑到顶部时才允许下拉刷新
                    val topRowVerticalPosition: Int = if (recyclerview.childCount == 0) {
                        0
                    } else {
                        recyclerView.getChildAt(0).top
                    }
                    // Pull-to-refresh is enabled only while the first visible child is not clipped
                    // at the top; for example, a top of -40 disables it and a top of 0 enables it.
                    swipeRefresh.isEnabled = (topRowVerticalPosition >= 0)
                }
            })
            // Resets the load state and sets offset to 0, so initData clears mList and reloads the
            // first page.
            swipeRefresh.setOnRefreshListener {
                recyclerViewUtil?.resetState()
                offset = 0
                initData()
            }
            recyclerview.adapter = adapter
            adapter.setList(mList)
            adapter.setRecyclerViewUtil(recyclerViewUtil!!)
        }
    }

    /**
     * Converts each raw element to JSON with Gson, reads it back both as a typed Item and as a
     * JSONObject, then parses the payload according to item_type and attaches it with setItem.
     * Unknown types are dropped, so the result can be shorter than the input. A known list type
     * that has no "items" key is still kept, with a null payload.
     */
    private fun dealWithData(resultData: TResultList<Any>): ArrayList<Item> {
        val groupListSize = resultData.resultData.size
        val topGroupListItem = ArrayList<Item>()
        val gson = JsonUtil.getGson()
        for (n in 0 until groupListSize) {
            // 获取其中一条数据（可能是groupItem, eventItem, audioItem, albumItem, adItem）
            val groupString = gson.toJson(resultData.resultData[n])
            val groupItem = gson.fromJson(groupString, Item::class.java)
            val jsonObject = JSONObject(groupString)
            // org.json get throws when "item_type" is missing. A non-string value never equals any
            // of the names below, so that element falls to the unknown branch.
            val itemString = jsonObject.get("item_type")
            var isError = false
            var itemObject: Any? = null
            if (itemString == "fm_top_group") {
                if (jsonObject.has("items")) {
                    // Because the raw List class is used, Gson leaves the elements as generic maps
                    // rather than typed beans.
                    itemObject = gson.fromJson(jsonObject.getJSONArray("items").toString(), List::class.java)
                }
            } else if (itemString == "fm_album_audio_list" || itemString == "fm_audio_list") {
                if (jsonObject.has("items")) {
                    itemObject = gson.fromJson<List<FmAudio>>(jsonObject.getJSONArray("items").toString(), object : TypeToken<List<FmAudio>>() {

                    }.type)
                }
            } else if (itemString == "fm_albums") {
                itemObject = gson.fromJson(jsonObject.toString(), FmAlbum::class.java)
            } else if (itemString == "fm_audios") {
                itemObject = gson.fromJson(jsonObject.toString(), FmAudio::class.java)
            } else if (itemString == "ad") {
                itemObject = gson.fromJson(jsonObject.toString(), Ad::class.java)
            } else if (itemString == "event") {
                itemObject = gson.fromJson(jsonObject.toString(), Event::class.java)
            } else {
                // 未知类型不加入列表
                isError = true
            }
            if (!isError) {
                groupItem.setItem(itemObject)
                topGroupListItem.add(groupItem)
            }
        }
        return topGroupListItem
    }

    private fun initData() {
        val topGroupMap = HashMap<String, String>()
        val fmTopGroupImageWidth = ScreenUtils2.screenWidth()
        // 按 16:9 计算顶部图片高度
        val fmTopGroupImageHeight = (fmTopGroupImageWidth * 9f / 16).toInt()
        val fmTopGroupImageSize = ScreenUtils2.buildPairSpecOf(fmTopGroupImageWidth, fmTopGroupImageHeight)
        topGroupMap["fm_top_group_image_size"] = fmTopGroupImageSize
        val imageSizeW = ScreenUtils2.dpToPx(30f)
        val twoListImageSizeW = ScreenUtils2.dpToPx(130f)
        val twoListImageSizeH = ScreenUtils2.dpToPx(89f)
        // Builds a JSON array string with two width_height specs: a 30dp square and a 130x89dp
        // image.
        val imageSize = "[\"" + imageSizeW + "_" + imageSizeW + "\",\"" + twoListImageSizeW + "_" + twoListImageSizeH + "\"]"
        topGroupMap["image_size"] = imageSize
        topGroupMap["fm_audio_fields"] = "fm_albums;number_of_plays;authors"
        topGroupMap["fm_album_fields"] = "number_of_followers;number_of_plays;number_of_audios"
        val fmAudioListMap = HashMap<String, String>()
        fmAudioListMap["offset"] = offset.toString()
        fmAudioListMap["limit"] = limit.toString()
        fmAudioListMap["fields"] = "fm_albums;number_of_plays;authors"
        // Written inside flatMap on the io scheduler and read later in onNext on the main thread.
        // It stays null if the first response is null.
        var topGroupList: ArrayList<Item>? = null
        Api.createApi(FmService::class.java)
                .getFmHomeList(topGroupMap)
                .subscribeOn(Schedulers.io())
                .flatMap(Function<TResultList<Any>, ObservableSource<TResultList<FmAudio>>> { fm_top_group: TResultList<Any>? ->
                    if (fm_top_group != null) {
                        topGroupList = dealWithData(fm_top_group)
                    }
                    return@Function Api.createApi(FmService::class.java).getFmAudioList(fmAudioListMap)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))//防止内存泄漏
                .subscribe(object : BaseSubscriber<TResultList<FmAudio>>() {
                    override fun onNext(t: TResultList<FmAudio>) {
                        super.onNext(t)
                        topGroupList?.let {
                            // mList is cleared only on the first page or after a refresh, so the
                            // top groups come before the audio items.
                            if (offset == 0) {
                                mList.clear()
                            }
                            mList.addAll(it)
                        }
                        val size = t.resultData.size
                        mList.addAll(t.resultData)
                        // For example, with a total of 25 and a limit of 10, offset goes 10, 20,
                        // 25, and the third page triggers onLoadComplete.
                        offset += size

                        if (binding?.swipeRefresh?.isRefreshing == true) {
                            binding?.swipeRefresh?.isRefreshing = false
                        }
                        if (offset >= t.total) {
                            recyclerViewUtil?.onLoadComplete()
                        }
                        recyclerViewUtil?.stopRefreshing()
                        //刷新list
                        adapter.notifyDataSetChanged()
                    }
                })
    }

    /**
     * Fetches the next audio page from the current offset and appends only audio items. Top groups
     * are loaded only by initData.
     */
    override fun loadMore() {
        val fmAudioListMap = HashMap<String, String>()
        fmAudioListMap["offset"] = offset.toString()
        fmAudioListMap["limit"] = limit.toString()
        fmAudioListMap["fields"] = "fm_albums;number_of_plays;authors"
        Api.createRX(FmService::class.java)
                .getFmAudioList(fmAudioListMap)
                .to(RxLife.to(this))//防止内存泄漏
                .subscribe(
                        object : BaseSubscriber<TResultList<FmAudio>>() {
                            override fun onNext(t: TResultList<FmAudio>?) {
                                super.onNext(t)
                                if (t != null) {
                                    val size = t.resultData.size
                                    mList.addAll(t.resultData)
                                    offset += size
                                    // Stops further load-more calls once offset reaches the server
                                    // total, the same check initData uses.
                                    if (offset >= t.total) {
                                        recyclerViewUtil?.onLoadComplete()
                                    }
                                    recyclerViewUtil?.stopRefreshing()
                                    //刷新list
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        })
    }

    /**
     * The order matters: the view is bound first, initViews and initListeners depend on binding,
     * and initData's results fill the adapter that initViews attached.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_swiperefresh, container, false)
        binding = FragmentSwiperefreshBinding.bind(view)
        initViews()
        initData()
        initListeners()
        return view
    }

    private fun initListeners() {
        binding?.titlebar?.back?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the title bar back button is handled; it closes this fragment with dismiss.
            R.id.back -> this.dismiss()
            else -> {
            }
        }
    }

    /**
     * In the fragment lifecycle onCreate runs before the view is created, so hasTitleBar is ready
     * when initViews reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            hasTitleBar = getBoolean("hasTitleBar")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        recyclerViewUtil = null
    }

    /**
     * callback is never assigned in this class; it is only cleared in onDestroyView. decoration is
     * set in initViews.
     */
    var callback: FmHomePageDecoration.FmHomeDecorationCallback? = null
    var decoration: FmHomePageDecoration? = null
    /**
     * Removes the adapter's audio listener, the decoration and every view listener, then drops
     * recyclerViewUtil and binding. A recreated view gets new ones from initViews.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        context?.run {
            adapter.removeAudioListener(this)
        }
        this.callback = null
        binding?.run {
            if (decoration != null) {
                binding?.recyclerview?.removeItemDecoration(decoration!!)
                decoration = null
            }
            recyclerview.clearOnScrollListeners()
            binding?.swipeRefresh?.setOnRefreshListener(null)
            binding?.recyclerview?.setOnTouchListener(null)
            binding?.titlebar?.back?.setOnClickListener(null)
        }
        recyclerViewUtil = null
        binding = null
    }

    // 设置状态栏布局效果等
    override fun setStatusBar() {
        // Without a title bar, the status bar styling set by the parent fragment is left
        // unchanged.
        if (hasTitleBar) {
            super.setNormalStatusBar()
        }
    }

}
