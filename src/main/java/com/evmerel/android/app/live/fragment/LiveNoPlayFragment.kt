/*
 * Shows a live broadcast's detail page while it is not playing. It reads the guid and two flags
 * from the arguments, fetches the detail from the personal or the official LiveService endpoint,
 * and only then fills the top bar, cover, time bar, mask and a two-tab pager. The fetched Live
 * object is shared state, read by the view setup, by sharing and by the EventBus handler. Login
 * and logout events change the following flags on that same object and redraw only the widgets
 * that show them.
 */
package com.evmerel.android.app.live.fragment

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.FragmentLiveNoPlayBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.live.fragment.official.OfficialLiveDetailWebViewFragment
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.live.widget.ViewLiveTime
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.LiveConfigStrategy
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveNoPlayFragment: BaseFragment()  {
    companion object {
        /**
         * Passes isSelectedRelateTab as false, so the introduction tab is shown first.
         */
        fun newInstance(isPersonalLive: Boolean, guid: String?): LiveNoPlayFragment {
            return newInstance(isPersonalLive, guid, false)
        }

        /**
         * The bundle keys must match the ones read in onChildCreateView. A null guid means no
         * detail request is made and the view stays unfilled.
         */
        fun newInstance(isPersonalLive: Boolean, guid: String?, isSelectedRelateTab:Boolean): LiveNoPlayFragment {
            val bundle = Bundle()
            bundle.putString("guid", guid)
            bundle.putBoolean("isPersonalLive", isPersonalLive)
            bundle.putBoolean("isSelectedRelateTab", isSelectedRelateTab)

            val liveNoPlayFragment = LiveNoPlayFragment()
            liveNoPlayFragment.arguments = bundle

            return liveNoPlayFragment
        }
    }
    private var binding: FragmentLiveNoPlayBinding? = null

    /**
     * Set only from a detail response and null until then. While it is null, share,
     * updateCoverVisibility and the event handlers do nothing.
     */
    private var live: Live? = null
    private var guid: String? = null
    private var isPersonalLive: Boolean = false
    private var isSelectedRelateTab: Boolean = false

    private var countDownTimer: CountDownTimer? = null
    
    private lateinit var adapter: FragmentStatePagerAdapter
    /**
     * The labels are compared as strings in getItem and bindPagerAndIndicator, so renaming one
     * means changing those comparisons too.
     */
    private var tabs: List<String> = listOf("直播介绍","相关推荐")

    /**
     * Dismisses whatever fragment the host activity reports as its last one. When the context is
     * not a BaseActivity, nothing happens.
     */
    private fun close() {
        val activity = context as? BaseActivity
        activity?.getLastFragment()?.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built in onAttach so it exists before bindPagerAndIndicator runs. It uses
        // childFragmentManager, so the pages are children of this fragment. The adapter is
        // attached to the pager only after the detail arrives, so getItem reads an already fetched
        // live.
        adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getItem(position: Int): Fragment {
                // Any label other than the introduction one gives the related-data page.
                return if (tabs[position] == "直播介绍") OfficialLiveDetailWebViewFragment.newInstance(live) else LiveRelateDataFragment.newInstance(isPersonalLive, guid)
            }
        }
    }

    override fun setStatusBar() {
        // 判断条件是当 view 不为空的时候再执行的
        val binding = binding ?: return
        MyStatusBarUtil.setTransparentWindow(this, true, binding.liveTop)
        StatusBarUtil.setTransparentStatusBar(activity)
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        val view = inflater.inflate(R.layout.fragment_live_no_play, container, false)
        // Subscribes this fragment to ActionEvent posts, which receiveEventMessage handles.
        EventBusHelper.registerSafely(this)
        binding = FragmentLiveNoPlayBinding.bind(view)

        // A local function, called only from the detail callback, so it runs after live has been
        // set by each successful response.
        fun initView() {
            live?.let { 
                binding?.liveTop?.setPageTitle(it.title)
                binding?.liveTop?.setHostInfo(it.user)
                binding?.liveTop?.setNumberOfScan(it)
                binding?.liveTop?.setWatermark(true)
                // The first action closes the page and the second opens the share popup.
                binding?.liveTop?.setFirstActionVisible(true) { close() }
                binding?.liveTop?.setSecondActionVisible(true) { share() }

                // The cover URL depends on the subtype: a personal live uses coverImageString, an
                // official one uses videoImageString, and any other subtype gets an empty string,
                // so no image loads.
                binding?.coverImage?.let { image ->
                    val coverImage = when (it) {
                        is PersonalLive -> it.coverImageString
                        is OfficialLive -> it.videoImageString
                        else ->  ""
                    }
                    if (!TextUtils.isEmpty(coverImage))
                        GlideUtil.loadPic(context, coverImage, image)
                }

                binding?.timeBar?.setLiveStatusInfo(live)
                binding?.timeBar?.setOnToLiveActivityListener(object : ViewLiveTime.ToLiveActivityListener{
                        override fun toLiveActivity(status: String) {
                            // The new status is stored on live before navigating. The cast follows
                            // isPersonalLive, the same flag that chose which detail endpoint
                            // filled live. After navigation starts, the activity's last fragment
                            // is dismissed.
                            live?.live_status = status
                            if (isPersonalLive) {
                                context?.let { it1 -> PersonalLive.getDetailAndStartPersonalLive((live as PersonalLive).guid, it1) }
                                (context as? BaseActivity)?.getLastFragment()?.dismiss()
                            } else {
                                context?.let { it2 -> OfficialLive.getDetailAndOpenOfficialByGuid((live as OfficialLive).guid, it2) }
                                (context as? BaseActivity)?.getLastFragment()?.dismiss()
                            }
                        }
                    })

                updateCoverVisibility(live)
                bindPagerAndIndicator()
            }
        }

        // Without arguments no fields are set, no request is sent, and the inflated view is
        // returned empty.
        arguments?.let {
            this.guid = it.getString("guid")
            this.isPersonalLive = it.getBoolean("isPersonalLive", false)
            this.isSelectedRelateTab = it.getBoolean("isSelectedRelateTab", false)
            requestDetail(object : GetDetailCallback{
                override fun getDetail(detail: Live) {
                    live = detail
                    initView()
                }
            })
        }

        return view
    }

    interface GetDetailCallback {
        fun getDetail(detail: Live)
    }

    private fun requestDetail(callback:GetDetailCallback?) {
        guid?.let {
            // A semicolon-separated list sent as the fields query parameter, together with the
            // share and teaser fields the page needs.
            val fields = "address;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;description;share_title;share_description;share_image;share_link;teaser_time_start;teaser_time_end"
            requestDetailWithFields(fields, callback)
        }
    }

    /**
     * Both branches send the same fields and author_fields but use different image-size keys. The
     * official branch also sets is_live_stream_guid. RxLife ties the subscription to this
     * fragment's lifecycle. The callback receives resultData only from onNext.
     */
    private fun requestDetailWithFields(fields: String, callback: GetDetailCallback?) {
        guid?.let {
            if (isPersonalLive) {
                val queryMap = HashMap<String, Any>()
                queryMap["fields"] = fields
                // Sent under the key cover_image_size, matching the personal cover field used in
                // initView.
                queryMap["cover_image_size"] = PersonalLive.TOP_RECOMMEND_IMAGE_SIZE
                queryMap["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;is_weitaidu_certification"
                Api.createRX(LiveService::class.java).getPersonalDetail(it, queryMap)
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriber<TResult<PersonalLive>>(){
                        override fun onNext(personalLiveResult: TResult<PersonalLive>) {
                            super.onNext(personalLiveResult)
                            callback?.getDetail(personalLiveResult.resultData)
                        }
                    })
            } else {
                val queryMap = HashMap<String, Any>()
                queryMap["fields"] = fields
                queryMap["video_image_size"] = OfficialLive.TOP_RECOMMEND_IMAGE_SIZE
                queryMap["is_live_stream_guid"] = true
                queryMap["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;is_weitaidu_certification"
                Api.createRX(LiveService::class.java).getOfficialDetail(it, queryMap)
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriber<TResult<OfficialLive>>(){
                        override fun onNext(officialLiveResult: TResult<OfficialLive>) {
                            super.onNext(officialLiveResult)
                            callback?.getDetail(officialLiveResult.resultData)
                        }
                    })
            }
        }
    }

    private fun bindPagerAndIndicator(){
        val binding = binding ?: return

        binding.viewPager.adapter = adapter
        // With two tabs this limit is 2, so neither page is destroyed when the user switches tabs.
        binding.viewPager.offscreenPageLimit = tabs.size
        context?.let { IndicatorGenerator.bindAutoPaddedTabs(it, tabs, binding.magicIndicator, binding.viewPager, true,
            R.color.text_black_light, R.color.white_always, R.color.colorAccent) }
        // indexOf finds the related tab at index 1 in the current list.
        if (isSelectedRelateTab){
            binding.viewPager.currentItem = tabs.indexOf("相关推荐")
        }
    }

    private fun updateCoverVisibility(live: Live?) {
        val binding = binding ?: return
        // Statuses not listed in the when leave the mask visibility as it was.
        val status = live?.live_status ?: return
        when (status) {
            "coming_soon" -> {
                live?.let {
                    // the mask stays hidden until the teaser start time has passed
                    val diff: Long = it.teaser_time_start * 1000 - System.currentTimeMillis()
                    if (diff > 0) {
                        binding.coverImageMask.visibility = View.GONE
                    } else {
                        binding.coverImageMask.visibility = View.VISIBLE
                    }
                }
            }
            "live_teaser" -> binding.coverImageMask.visibility = View.GONE
            "end", "generate_replay" -> binding.coverImageMask.visibility = View.VISIBLE
        }
    }

    private fun share() {
        // Returns early when no detail has been loaded yet.
        val live = live?.let { it }?: return

        context?.let {
            var sharePopWindow = BtNewShareLinkImagePopWindow(it)
            // The share content comes from the loaded live, and the config strategy wires it into
            // the popup before it is shown.
            var shareModel = live.toShareModel()
            var configStrategy =
                LiveConfigStrategy(it, sharePopWindow, shareModel)
            sharePopWindow.applyBuilder(ShareLinkImageBuilder(it).withConfig(configStrategy))
            // Shown anchored to the root view. Nothing appears when the context is null.
            sharePopWindow.showAtBottom(binding?.root)
        }
    }

    /**
     * Runs on the main thread, so the handlers below can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEventMessage(event: ActionEvent) {
        when (event.action) {
            "login_success" -> {
                // After login only user and is_current_user_following are fetched again, because
                // these flags depend on who is signed in.
                requestDetailWithFields("user;is_current_user_following", object : GetDetailCallback{
                    override fun getDetail(detail: Live) {
                        live?.let {
                            // The time bar is redrawn only when the subscription flag actually
                            // changed.
                            if (it.is_current_user_following != detail.is_current_user_following) {
                                it.is_current_user_following = detail.is_current_user_following
                                binding?.timeBar?.setSubscribeState(it)
                            }

                            if (it.user?.is_current_user_following != detail.user?.is_current_user_following) {
                                // If the refreshed detail has no user, the stored host flag is
                                // left as it is.
                                detail.user?.let { user ->
                                    it.user?.is_current_user_following = user.is_current_user_following
                                    binding?.liveTop?.updateFollowState(user)
                                }
                            }
                        }
                    }
                })
            }

            "logout_success" -> {
                // On logout both flags are reset to false locally, with no network request, and
                // both widgets are redrawn.
                live?.let {
                    it.is_current_user_following = false
                    binding?.timeBar?.setSubscribeState(it)
                    it.user?.let {
                        it.is_current_user_following = false
                        binding?.liveTop?.updateFollowState(it)
                    }
                }
            }
        }
    }
}
