/*
 * Shows an FM album's header and a paged, sortable list of its audios, with subscribe, share and
 * play-from-start actions. onCreate reads the album guid from the arguments; view creation then
 * builds the list views, wires click listeners and calls initData, which requests the album header
 * and then the first page of audios. Paging state lives in offset and sort: getAlbumAudioList
 * sends both, appends the results to mList (shared with the adapter) and advances offset.
 * Pull-to-refresh and sort changes reset offset to 0, so the next response replaces the list.
 * Every request is bound to the fragment lifecycle through RxLife.
 */
package com.evmerel.android.app.fm.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.fm.FmAlbum
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.databinding.FragmentFmAlbumBinding
import com.evmerel.android.app.fm.FmService
import com.evmerel.android.app.fm.adapter.FmAlbumDetailAdapter
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.UsuallyService
import com.evmerel.android.app.util.AccountUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.util.DialogUtil
import com.evmerel.android.app.util.DisplayUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.widget.RecyclerViewDivider
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import com.evmerel.android.app.widget.ToastUtil
import com.google.android.material.appbar.AppBarLayout
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import kotlin.jvm.JvmStatic
import java.util.HashMap

class FmAlbumDetailFragment : BaseFragment(), LoadFunction, View.OnClickListener {

    companion object {
        /**
         * Stores the guid under the "guid" key that onCreate reads with !!, so a fragment created
         * without this factory fails in onCreate.
         */
        @JvmStatic
        fun newInstance(guid: String): FmAlbumDetailFragment {
            val fragment = FmAlbumDetailFragment()
            val bundle = Bundle()
            bundle.putString("guid", guid)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var binding: FragmentFmAlbumBinding
    private lateinit var guid: String

    /**
     * Page size sent with every audio request.
     */
    private val limit = 10
    /**
     * Count of audios loaded so far; it is both the next request's start index and the value
     * compared with the server total to detect the end.
     */
    var offset = 0
    /**
     * Either "desc" or "asc"; onClick toggles it and setSortIconAndText mirrors it in the button.
     */
    private var sort = "desc"

    lateinit var recyclerViewUtil: RecyclerViewUtil

    private val adapter: FmAlbumDetailAdapter by lifecycleLazy { FmAlbumDetailAdapter() }

    /**
     * initViews passes this same list to the adapter, so changes made here must be followed by a
     * notify call on the adapter.
     */
    val mList: ArrayList<FmAudio> = ArrayList()

    /**
     * Null until the detail request succeeds; the subscribe and share clicks return early while it
     * is null.
     */
    private var fmAlbum: FmAlbum? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.guid = arguments?.getString("guid")!!
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFmAlbumBinding.inflate(inflater, container, false)
        initViews()
        // The listener registered here is removed in onDestroy using the fragment's context.
        context?.let { adapter.addAudioListener(it) }
        initListeners()
        initData()
        return binding.root
    }

    /**
     * Fm专辑某个音频
     */
    private fun getAlbumAudioList(isShowLoading: Boolean) {
        // A loading dialog is only requested when a sort change triggers the load; it is dismissed
        // in onNext.
        var loadingDialog: Dialog? = null
        if (isShowLoading) {
            loadingDialog = DialogUtil.showLoadingDialog(context)
        }
        val albumMap = HashMap<String, String>()
        albumMap.putAll(initAlbumAudioMap())
        // Snapshots of the paging state at send time, compared in onNext against the live fields.
        val requestSort = sort
        val requestOffset = offset

        Api.createRX(FmService::class.java).getFmAlbumAudio(guid, albumMap)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResultList<FmAudio>>() {
                override fun onNext(result: TResultList<FmAudio>?) {
                    super.onNext(result)
                    loadingDialog?.dismiss()

                    if (null == result)
                        return

                    // A response for a sort or offset that is no longer current is dropped.
                    if (requestSort != sort || requestOffset != offset)
                        return

                    val list = result.resultData
                    // Offset 0 means a first page, after a refresh or a sort change, so the old
                    // items are replaced rather than appended to.
                    if (offset == 0) {
                        mList.clear()
                    }
                    mList.addAll(list)
                    adapter.notifyDataSetChanged()

                    // Advances by the number of items actually received, not by limit, so a short
                    // last page still leaves offset equal to the loaded count.
                    offset = offset.plus(list.size)

                    // Example with total 23: the first page of 10 gives offset 10, the second
                    // gives 20, both below 23; a third page of 3 gives 23 >= 23, so loading is
                    // marked complete.
                    if (this@FmAlbumDetailFragment.offset >= result.total) {
                        recyclerViewUtil.onLoadComplete()
                    }
                    recyclerViewUtil.stopRefreshing()

                    if (binding.swipeRefresh.isRefreshing) {
                        binding.swipeRefresh.isRefreshing = false
                    }

                }
            })
    }

    /**
     * Reads sort and offset when it is called, so it must be built before offset is advanced by a
     * response.
     */
    private fun initAlbumAudioMap(): HashMap<String, String> {
        val executeMap = HashMap<String, String>()
        executeMap["sort"] = sort
        executeMap["limit"] = limit.toString()
        executeMap["offset"] = this.offset.toString()
        executeMap["fields"] = "number_of_followers;number_of_plays;number_of_audios;" +
                "is_current_user_following;number_of_bookmarks;fm_albums"

        return executeMap
    }

    /**
     * 获取当前fm专辑
     */
    private fun initData() {
        // Requests the header fields plus the share fields that the share popup later reads from
        // fmAlbum.
        val newMap = HashMap<String, String>()
        newMap["fields"] =
            "number_of_followers;number_of_plays;number_of_audios;" +
                    "is_current_user_following;number_of_bookmarks;fm_albums;" +
                    "share_link;share_title;share_description;share_image"

        // The image size parameter is derived from a 30dp square converted to pixels.
        val width = DisplayUtil.dp2px(30F)
        val imageSize = DisplayUtil.getImageSize(width, width)
        newMap["image_size"] = imageSize

        Api.createRX(FmService::class.java)
            .getFmAlbumDetail(guid, newMap)
            .to(RxLife.to(this))
            .subscribe(object :BaseSubscriber<TResult<FmAlbum>>(){
                override fun onNext(result: TResult<FmAlbum>?) {
                    super.onNext(result)

                    if (result != null) {
                        fmAlbum = result.resultData
                        // Inside apply, names such as title and number_of_audios are the album's
                        // properties, while resources and context come from the fragment.
                        fmAlbum!!.apply {
                            GlideUtil.loadCirclePic(context, getImageUrl(), binding.itemAlbumDetailTop.albumAvatar)
                            binding.itemAlbumDetailTop.albumTitle.text = title
                            val audioNumber = String.format(
                                resources.getString(R.string.updateFmAudioHolder),
                                number_of_audios
                            )

                            binding.itemAlbumDetailTop.updateFmAudio.text = audioNumber
                            binding.itemAlbumDetailTop.playbackVolume.text = NumberFormatUtil.formatWan(number_of_plays)
                            val number =
                                String.format(
                                    resources.getString(R.string.numberFollowerHolder),
                                    number_of_followers
                                )

                            binding.itemAlbumDetailTop.subscribeNum.text = number
                            binding.itemAlbumDetailTop.subscribe.setImageResource(
                                if (is_current_user_following) {
                                    R.drawable.ic_subscribed
                                } else {
                                    R.drawable.ic_subscribe
                                }
                            )

                            binding.itemAlbumDetailTop.albumDes.text = description
                            binding.fmAudioNum.text =
                                String.format(resources.getString(R.string.numberFmAudiosHolder),number_of_audios)
                        }
                    }

                }
            })


        // The audio page is requested right after the detail request without waiting for it, so
        // both are in flight together; a refresh repeats both.
        getAlbumAudioList(false)
    }

    private fun initListeners() {
        binding.titleBar.back.setOnClickListener(this)
        binding.titleBar.rightImage.setOnClickListener(this)
        binding.itemAlbumDetailTop.subscribe.setOnClickListener(this)
        binding.sort.setOnClickListener(this)
        binding.oneClick.setOnClickListener(this)
    }

    private fun initViews() {
        binding.titleBar.title.text = "专辑详情"
        binding.titleBar.rightImage.setImageResource(R.drawable.share_black)
        binding.titleBar.rightImage.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context)
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.recyclerView, this)


        // Scrolling and touching both call autoLoad on recyclerViewUtil, which was given this
        // fragment as its LoadFunction and so can call loadMore.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil.autoLoad()
            }
        })
        binding.recyclerView.setOnTouchListener { _, _ ->
            recyclerViewUtil.autoLoad()
            // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls
            // normally.
            false
        }

        context?.apply {
            binding.recyclerView.addItemDecoration(RecyclerViewDivider.create(this, 1))
        }

        adapter.setList(mList)

        adapter.setRecyclerViewUtil(recyclerViewUtil)
        binding.recyclerView.adapter = adapter

        // The state and the offset are reset before initData so that the first response clears
        // mList instead of appending to it.
        binding.swipeRefresh.setOnRefreshListener {
            recyclerViewUtil.resetState()
            offset = 0
            initData()
        }

        // verticalOffset is 0 only when the app bar is fully expanded, so pull-to-refresh is
        // enabled only then and cannot fire while the header is collapsed.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.swipeRefresh.isEnabled = verticalOffset >= 0
        })

        setSortIconAndText()
    }

    private fun setSortIconAndText() {
        if (null == context) {
            return
        }

        // The button text names the order that a click will switch to, not the order currently in
        // use.
        if (sort == "desc") {
            binding.sort.setText("正序")
            val drawable = SkinManager.getInstance().getDrawable(R.drawable.sort_desc)
            binding.sort.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            binding.sort.text = "倒序"
            val drawable = SkinManager.getInstance().getDrawable(R.drawable.sort_asc)
            binding.sort.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    /**
     * Called through LoadFunction; it continues from the current offset with the current sort.
     */
    override fun loadMore() {
        getAlbumAudioList(false)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back -> {
                // The cast throws if the host activity is not a BaseActivity.
                val activity = activity as BaseActivity
                activity.lastFragment.dismiss()
            }
            R.id.sort -> {
                // The order matters: the sort is flipped and its label updated, then offset and
                // the loading state are reset, and only then is the new first page requested;
                // responses still pending for the old sort fail the check in onNext and are
                // dropped.
                sort = if (sort == "desc") "asc" else "desc"
                setSortIconAndText()

                offset = 0
                recyclerViewUtil.resetState()
                getAlbumAudioList(true)
            }

            R.id.subscribe -> {
                val album = this.fmAlbum ?: return

                // A user who is not logged in is sent to quick login and no request is made.
                if(!AccountUtil.isLoggedIn()){
                    VerifyLoginUtil.quickLogin(context, "")
                    return
                }

                // The local following flag and the icon change only in onNext, after the server
                // responds, so a failed request leaves them as they were.
                if (album.is_current_user_following) {
                    Api.createRX(UsuallyService::class.java).deleteSubscribe(guid)
                        .to(RxLife.to(this))
                        .subscribe(object :BaseSubscriber<TResult<Any?>>(){
                            override fun onNext(result: TResult<Any?>?) {
                                super.onNext(result)
                                album.is_current_user_following = false
                                binding.itemAlbumDetailTop.subscribe.setImageResource(R.drawable.ic_subscribe)
                                ToastUtil.showShortText2("取消订阅成功")
                            }
                        })

                } else {
                    Api.createRX(UsuallyService::class.java).postSubscribe(guid)
                        .to(RxLife.to(this))
                        .subscribe(object :BaseSubscriber<TResult<Any?>>(){
                            override fun onNext(result: TResult<Any?>?) {
                                super.onNext(result)
                                album.is_current_user_following = true
                                binding.itemAlbumDetailTop.subscribe.setImageResource(R.drawable.ic_subscribed)
                                ToastUtil.showShortText2("订阅成功")
                            }
                        })
                }
            }

            R.id.right_image -> {
                val album = this.fmAlbum ?: return

                val popWindow = BtShareLinkPopWindow.Builder()
                    .setContext(context)
                    .setShareTitle(album.shareTitle)
                    .setShareDescription(album.shareSummary)
                    .setShareLink(album.shareLink)
                    .setEntityGuid(album.guid)
                    .setShareEntity(album)
                    .setShareImgUrl(album.shareImgUrl)
                    .build()
                popWindow.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
            }

            R.id.one_click  -> {
                // Playback starts from the first loaded item; an empty list does nothing.
                if(mList.size > 0){
                    adapter.playFmAlbumAudioList(mList.get(0))
                }
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener that onChildCreateView added, using the same context lookup.
        context?.apply {
            adapter.removeAudioListener(this)
        }
    }

}
