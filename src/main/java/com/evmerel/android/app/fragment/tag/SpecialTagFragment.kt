/*
 * Shows a special-topic tag's detail screen: a collapsing header with image, title, description,
 * follower count and follow button, above a ViewPager of related-content tabs. newInstance puts
 * the guid into the arguments. onChildCreateView reads it, binds the views and attaches a
 * presenter. Each onResume and each pull-to-refresh asks that presenter for the tag detail, and
 * the answer arrives in onSuccess. onSuccess fills the header, keeps the detail in tagSpecial and,
 * once per view, builds the tab titles and pages. Follow and unfollow call TagService directly and
 * update the kept detail and the shown count, while onDestroyView clears the tab lists so a
 * recreated view builds them again.
 */
package com.evmerel.android.app.fragment.tag

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.account.fragment.LoginFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.TagService
import com.evmerel.android.app.presenter.mine.TagDetailPresenter
import com.evmerel.android.app.util.NetWorkCheckUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.ZhugeUtil
import com.evmerel.android.app.widget.BtToast
import com.evmerel.android.app.widget.library.SlidingTabLayout
import com.evmerel.android.app.widget.library.SlidingTabStrip
import com.evmerel.android.app.widget.popwindow.share.BtShareTagPopWindow
import com.google.android.material.appbar.AppBarLayout

/**
 * Acts as the OperatorView the presenter reports to, so detail responses come back through
 * onSuccess; follow and unfollow requests are sent by the fragment itself.
 */
class SpecialTagFragment : BaseFragment(), OperatorView {
    @BindView(R.id.swipe_refresh) lateinit var swipeRefresh: SwipeRefreshLayout
    @BindView(R.id.app_bar_layout) lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.special_top_background) lateinit var specialImage: ImageView
    @BindView(R.id.special_top_title) lateinit var specialTitle: TextView
    @BindView(R.id.special_top_description) lateinit var specialDescription: TextView
    @BindView(R.id.subscribe) lateinit var subscribe: ImageView
    @BindView(R.id.number_of_focus) lateinit var numberOfFocus: TextView

    @BindView(R.id.right_image)lateinit var rightImage: ImageView
    @BindView(R.id.title)lateinit var title: TextView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.view_pager) lateinit var viewPager: ViewPager
    @BindView(R.id.sliding_tab_layout) lateinit var slidingTabLayout: SlidingTabLayout

    /**
     * Holds the ButterKnife binding for the current view and is released in onDestroyView.
     */
    private var unBinder: Unbinder? = null
    /**
     * Read from the arguments in onChildCreateView and used as the id in every detail, follow and
     * unfollow request, so it must be set before onResume runs the first load.
     */
    private lateinit var guid: String
    lateinit var sourceZhuge: String
    private var viewPagerAdapter: ViewpagerAdapter<BaseFragment>? = null
    var presenter: TagDetailPresenter? = null
    /**
     * Null until the first detail response, and while null the share and follow clicks do nothing.
     * The follow callbacks change its fields in place, so the next click sees the new state.
     */
    var tagSpecial: TagSpecial? = null
    /**
     * Parallel to fragments: index i of titles labels page i. Both are filled together in
     * onSuccess and cleared together in onDestroyView.
     */
    val titles = ArrayList<String>()
    private val fragments = ArrayList<BaseFragment>()


    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_special_tag, container, false)
        unBinder = ButterKnife.bind(this, view)
        val bundle: Bundle? = arguments
        if (bundle != null) {
            // Both keys are written by newInstance, and the !! fails at once if the arguments lack
            // either of them.
            guid = bundle.getString("guid")!!
            sourceZhuge = bundle.getString("sourceZhuge")!!
        }
        title.text = "专题详情"
        rightImage.visibility = View.VISIBLE
        rightImage.setImageResource(R.drawable.share_black)

        viewPagerAdapter = ViewpagerAdapter(childFragmentManager)
        viewPager.adapter = viewPagerAdapter
        // The pager never holds more than four pages, so a limit of three keeps every page alive
        // while the user switches tabs.
        viewPager.offscreenPageLimit = 3

        presenter = TagDetailPresenter()
        presenter?.attachView(this, context)
        // Pull-to-refresh reloads the header and also refreshes the visible page only. Page 0 is
        // always the all-content fragment and every later page a single-type fragment, which is
        // what the two casts rely on.
        swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                if (NetWorkCheckUtil.getInstance().checkNet()) {
                    val tagImageSize = ScreenSizeUtil.getSubscribeTagImageSize()
                    presenter?.loadSpecialTagInfo(guid, tagImageSize)
                    // Skipped until the first response has built the pages.
                    if (fragments.size > 0) {
                        if (viewPager.currentItem == 0) {
                            (fragments[0] as SpecialTagRelatedAllFragment).refresh()
                        } else {
                            (fragments[viewPager.currentItem] as SpecialTagRelatedSingleFragment).refresh()
                        }
                    }
                } else {
                    BtToast.makeText("网络不可用")
                    // Without a network no response will reach onSuccess to stop the spinner, so
                    // it is stopped here.
                    swipeRefresh.isRefreshing = false
                }
            }

        })
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBar: AppBarLayout?, verticalOffset: Int) {
                // The offset is 0 only while the app bar is fully expanded and negative once it
                // collapses, so a downward drag on a collapsed bar scrolls back instead of
                // starting a refresh.
                swipeRefresh.isEnabled = (verticalOffset >= 0)
            }

        })
        initSlidingTab()

        return view
    }

    override fun onResume() {
        super.onResume()
        // Each resume requests the detail again. The header fields are overwritten each time,
        // while the tabs keep their first build for this view.
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            val tagImageSize = ScreenSizeUtil.getSubscribeTagImageSize()
            presenter?.loadSpecialTagInfo(guid, tagImageSize)
        } else {
            BtToast.makeText("网络不可用")
        }
    }

    @OnClick(R.id.right_image)
    fun clickSpecialTagShare() {
        share()
    }

    @OnClick(R.id.subscribe)
    fun clickSubscribe() {
        // An empty user key means nobody is logged in, so the login screen opens instead of a
        // follow request being sent.
        if (TextUtils.isEmpty(SharedPMananger.getInstance().userUniqueKey)) {
            val fragment = LoginFragment()
            (activity as BaseActivity).startFragment(fragment, LoginFragment::class.java.name)
        } else {
            // Before the first detail response there is no follow state to toggle, so the click is
            // ignored.
            tagSpecial?.let {
                if (it.isCurrentUserFollowing) {
                    cancelSubscribe()
                } else {
                    subscribe()
                }
            }
        }
    }

    @OnClick(R.id.back)
    fun clickBack() {
        (activity as BaseActivity).lastFragment.dismiss()
    }

    /**
     * Both this view and right_image open the same share popup.
     */
    @OnClick(R.id.share)
    fun clickShare() {
        share()
    }

    /**
     * The popup gets the kept detail and is placed with no gravity at offset 0,0 on this
     * fragment's root view. The analytics event carries the tag's title.
     */
    private fun share() {
        tagSpecial?.let {
            val pop = BtShareTagPopWindow(context, it)
            pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)

            //zhuge
            ZhugeUtil.getInstance().oneElementObject("专题－分享点击", "专题名", it.title)
        }
    }

    /**
     * Runs once per view, before any tabs exist, and the strip's tab views are populated later in
     * onSuccess. Child 0 of the layout is the SlidingTabStrip holding one LinearLayout per tab.
     */
    private fun initSlidingTab() {
        slidingTabLayout.setStyle(0)
        slidingTabLayout.setTabViewLayout(R.layout.sliding_tab_item_view, R.id.text)
        slidingTabLayout.setViewPager(viewPager)
        slidingTabLayout.setAverage(true)
        val imgStrip = slidingTabLayout.getChildAt(0) as SlidingTabStrip
        imgStrip.setSelectedDrawable(R.drawable.home_tab_selected_icon)

        slidingTabLayout.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){
            // The selected tab gets bold black text and every other tab normal gray text. Each
            // tab's TextView is the first child of its LinearLayout, taken from the item layout
            // given to setTabViewLayout.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //判断滑动位置
                //title 灰色-黑色
                val lay = slidingTabLayout.getChildAt(0) as SlidingTabStrip
                val itemActive : LinearLayout = lay.getChildAt(position) as LinearLayout
                val textActive : TextView = itemActive.getChildAt(0) as TextView
                textActive.setTypeface(null, Typeface.BOLD)
                (slidingTabLayout.getChildAt(0) as SlidingTabStrip
                        ).getChildAt(position).let {
                    ((it as LinearLayout
                            ).getChildAt(0) as TextView
                            ).setTextColor(ContextCompat.getColor(context!!, R.color.black))
                }
                // Looping over titles.size matches the tab count because the strip is populated
                // from the same titles given to the adapter.
                for (i in 0 until titles.size) {
                    if (position != i) {
                        (slidingTabLayout.getChildAt(0) as SlidingTabStrip
                                ).getChildAt(i).let {
                            val textView = (it as LinearLayout)
                                    .getChildAt(0) as TextView
                            textView.setTypeface(null, Typeface.NORMAL)
                            val tabItem = (slidingTabLayout.getChildAt(0) as SlidingTabStrip
                                    ).getChildAt(i) as LinearLayout
                            val tab = tabItem.getChildAt(0) as TextView
                            tab.setTextColor(ContextCompat.getColor(context!!, R.color.text_gray))
                        }
                    }
                }
            }

        })

    }

    /**
     * Called right after populateTabStrip, before any page change has fired. The first tab is
     * styled as selected here, and onPageSelected handles later changes.
     */
    private fun initTabSelected() {
        viewPager?.let {
            slidingTabLayout.scrollToTab(it.currentItem, 0)
            val tab =
                    (slidingTabLayout.getChildAt(0) as SlidingTabStrip
                            ).getChildAt(0) as LinearLayout
            val textView = tab.getChildAt(0) as TextView
            textView.setTypeface(null, Typeface.BOLD)
            // The color lookup needs a context, which is null once the fragment is detached.
            if (context != null) {
                val view = (slidingTabLayout.getChildAt(0) as SlidingTabStrip
                        ).getChildAt(0) as LinearLayout
                val tab = view.getChildAt(0) as TextView
                tab.setTextColor(ContextCompat.getColor(context!!, R.color.black))
            }
        }
    }

    /**
     * Only TagSpecial results are handled, and null or other types are ignored.
     */
    override fun onSuccess(`object`: Any?) {
        `object`?.let {
            if (it is TagSpecial) {
                tagSpecial = it
                // The background is loaded only when the response has one; otherwise the previous
                // image stays in place.
                if (it.tagSpecialBackgroundImage != null) {
                    GlideUtil.loadPic(context, it.tagSpecialBackgroundImage.toString(), specialImage)
                }

                specialTitle.text = it.tag

                if (TextUtils.isEmpty(it.description)) {
                    specialDescription.visibility = View.GONE
                } else {
                    specialDescription.visibility = View.VISIBLE
                    specialDescription.text = it.description
                }

                numberOfFocus.text = it.numberOfFollowers.toString()
                if (it.isCurrentUserFollowing) {
                    subscribe.setImageResource(R.drawable.subscribed_rec)
                } else {
                    subscribe.setImageResource(R.drawable.subscribe_rec)
                }

                // Ends a spinner started by pull-to-refresh. A load from onResume leaves the
                // spinner untouched.
                if (swipeRefresh.isRefreshing) {
                    swipeRefresh.isRefreshing = false
                }

                // Tabs and pages are built once per view, from its first detail response. Later
                // responses from onResume or pull-to-refresh only update the header, so the tab
                // set stays fixed even if the counts change.
                if (titles.isEmpty()) {
                    titles.add("全部")
                    fragments.add(SpecialTagRelatedAllFragment.newInstance(guid))
                    // Each typed tab appears only when its count is above 0. Example: posts 3,
                    // words 0 and images 2 give the all tab plus two typed tabs, three in total.
                    if (it.numberOfPosts > 0) {
                        titles.add("文章")
                        fragments.add(SpecialTagRelatedSingleFragment.newInstance(guid, "post"))
                    }
                    if (it.numberOfWords > 0) {
                        titles.add("瞬眼")
                        fragments.add(SpecialTagRelatedSingleFragment.newInstance(guid, "word"))
                    }
                    if (it.numberOfImages > 0) {
                        titles.add("影像")
                        fragments.add(SpecialTagRelatedSingleFragment.newInstance(guid, "video_article;atlas"))
                    }
                    // With exactly one typed tab beside the all tab, that typed tab is dropped.
                    // Example: posts 3, words 0 and images 0 give two titles, the second is
                    // removed, and the one remaining tab hides the tab bar below.
                    if (titles.size == 2) {
                        fragments.removeAt(1)
                        titles.removeAt(1)
                    }
                    viewPagerAdapter?.setTitles(titles)
                    viewPagerAdapter?.setFragments(fragments)
                    // With two or more pages, the tab count is passed on before populateTabStrip
                    // builds the tab views. With a single page the bar is hidden.
                    if (titles.size != 1) {
                        slidingTabLayout.visibility = View.VISIBLE
                        slidingTabLayout.setAverageNumber(titles.size)
                        slidingTabLayout.populateTabStrip()
                        initTabSelected()
                    } else {
                        slidingTabLayout.visibility = View.GONE
                    }
                }


            }

        }
    }

    /**
     * Sends the unfollow request for guid, and on success changes the kept detail and the header
     * without reloading. Example: 1 follower becomes 0, and a count of 0 stays at 0 instead of
     * showing -1.
     */
    private fun cancelSubscribe() {
        val map: HashMap<String, String> = HashMap(1)
        map.put("follow_type", "special_report")
        val tagService = Api.createRX(TagService::class.java)
        tagService.cancelGuidTagFollow(guid, map)
                .subscribe(object : BaseSubscriber<TResult<Any>>() {
                    override fun onNext(t: TResult<Any>?) {
                        super.onNext(t)
                        // tagSpecial is non-null here because only clickSubscribe starts this
                        // request, and it checks tagSpecial first.
                        tagSpecial!!.isCurrentUserFollowing = false
                        var focusNum = tagSpecial!!.numberOfFollowers - 1
                        if (focusNum < 0) {
                            focusNum = 0
                        }
                        tagSpecial!!.numberOfFollowers = focusNum
                        numberOfFocus.text = focusNum.toString()
                        subscribe.setImageResource(R.drawable.subscribe_rec)
                    }
                })
    }

    /**
     * Works like cancelSubscribe. A negative stored count is first raised to 0 and then
     * incremented, so -2 shows as 1 after following, and 4 becomes 5.
     */
    private fun subscribe(){
        val map: HashMap<String, String> = HashMap(1)
        map.put("follow_type", "special_report")
        val tagService = Api.createRX(TagService::class.java)
        tagService.tagGuidFollow(guid, map)
                .subscribe(object : BaseSubscriber<TResult<Any>>() {
                    override fun onNext(t: TResult<Any>?) {
                        super.onNext(t)
                        tagSpecial!!.isCurrentUserFollowing =true
                        var focusNum = tagSpecial!!.numberOfFollowers
                        if (focusNum < 0) {
                            focusNum = 0
                        }
                        tagSpecial!!.numberOfFollowers = focusNum + 1
                        numberOfFocus.text = tagSpecial!!.numberOfFollowers.toString()
                        subscribe.setImageResource(R.drawable.subscribed_rec)
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both lists lets the next created view pass the titles.isEmpty check and rebuild
        // its tabs with the new view's adapter.
        unBinder?.unbind()
        titles.clear()
        fragments.clear()
    }

    override fun initView() {
    }

    companion object {
        /**
         * Stores both values under the keys onChildCreateView reads, so a fragment built here
         * always has the arguments it needs.
         */
        fun newInstance(guid: String, sourceZhuge: String): SpecialTagFragment {
            val fragment = SpecialTagFragment()
            val bundle = Bundle()
            bundle.putString("guid", guid)
            bundle.putString("sourceZhuge", sourceZhuge)
            fragment.arguments = bundle
            return fragment
        }
    }
}
