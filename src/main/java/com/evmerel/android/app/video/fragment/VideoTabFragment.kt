/*
 * Shows a tab strip of video categories over a ViewPager, with a fixed recommend page first and
 * one VideoCategoryFragment for each category fetched from the server. The classifies list is the
 * shared state: loadClassifies refills it, then the pager adapter and the tab indicator are
 * rebuilt from it, and page selection reads it for tracking and auto-refresh timing. The first
 * load waits for the first onResume. Later loads come from refresh, a matching RefreshPageEvent,
 * or the reload action of the network-error view. EventBus registration lasts from view creation
 * until onDestroyView.
 */
package com.evmerel.android.app.video.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.video.VideoClassify
import com.evmerel.android.app.databinding.FragmentVideoTabBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.TitleEvent
import com.evmerel.android.app.fm.view.FmHomePageFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoTabFragment : BaseNoStatusBarFragment() {

    /**
     * The adapter's page count and the tab titles both come from this list. It stays empty until
     * the first successful load, so the pager has no pages until then, and after a load index 0 is
     * the recommend entry.
     */
    private var classifies: MutableList<VideoClassify> = mutableListOf()
    private var binding: FragmentVideoTabBinding? = null

    /**
     * Assigned in onChildCreateView, and onNext in loadClassifies calls notifyDataSetChanged on
     * it, so a response must not arrive before the view is created.
     */
    lateinit var adapter: FragmentStatePagerAdapter
    private var loadingDialog: Dialog? = null
    /**
     * Makes onResume start the request only once for each fragment instance.
     */
    private var firstLoad = true
    /**
     * A single instance is kept so getItemPosition can recognise it by identity and keep the
     * recommend page across data changes.
     */
    val recommendFragment: VideoRecommendFragment = VideoRecommendFragment()

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_video_tab, container, false)
        binding = FragmentVideoTabBinding.bind(view)
        EventBus.getDefault().register(this)

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps pages that are off screen at STARTED, so
        // only the visible page is resumed.
        adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return classifies.size
            }

            override fun getItem(position: Int): Fragment {
                val classify: VideoClassify = classifies[position]
                // Any id other than "recommend" gets a new category fragment built from the
                // entry's id and name.
                return if (classify.id == "recommend") {
                    recommendFragment
                } else {
                    VideoCategoryFragment
                            .newInstance("homeType", classify.id, classify.classify)
                }
            }

            // After notifyDataSetChanged, POSITION_NONE makes the pager discard and recreate every
            // category page, so a changed category list takes effect. The recommend page reports
            // POSITION_UNCHANGED and is kept.
            override fun getItemPosition(`object`: Any): Int {
                return if (`object` === recommendFragment) PagerAdapter.POSITION_UNCHANGED else PagerAdapter.POSITION_NONE
            }
        }
        binding?.viewPager?.adapter = adapter
        initListeners()

        //viewpager监听
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Sends the opened category's name and id to the analytics tracker.
                ZhugeUtil.getInstance()
                    .trackWithAttrs("视频首页-查看顶部视频栏目", "视频栏目名称", classifies[position].classify,
                        "栏目guid", classifies[position].id)
                if (AppPreferences.getInstance().isLongValueOne("homeCategoryAutoRefresh_switch") ) {
                    // 距上次进入该分类超过指定时间则发送自动刷新事件，然后记录本次进入时间
                    val x = DBManager.getInstance(context).
                    getLastRefreshTime("VideoTabFragment_"+classifies.get(position).classify)
                    val y = System.currentTimeMillis() - x
                    if (y > AppPreferences.getInstance().getPeriodMillis("homeCategoryAutoRefresh_PERIOD")) {
                        EventBus.getDefault().post(ActionEvent("AUTO_REFRESH_CATEGORY_SWITCH"))
                    }
                    // The time is stored whether or not the event was posted, so the interval
                    // counts from the last visit, not from the last refresh.
                    DBManager.getInstance(context).saveLastRefreshTime("VideoTabFragment_"+classifies.get(position).classify)
                }
            }
        })
        return view
    }

    private fun initListeners() {
        //打开个人主页
        binding?.fmIcon?.setOnClickListener {
            FmHomePageFragment.newInstance(true).start(context)
        }
    }

    /**
     * Any TitleEvent moves the pager to the first page, which holds the recommend entry after
     * loading. Nothing happens without a view or when that page is already shown.
     */
    @Subscribe
    fun clickToFirstRecommend(event: TitleEvent) {
        if (null != binding && binding?.viewPager?.currentItem != 0) {
            binding?.viewPager?.currentItem = 0
        }
    }

    /**
     * Entries with a null name are skipped, so the result can hold fewer titles than classifies
     * has entries.
     */
    private fun buildClassifyTitles(): MutableList<String> {
        val list = mutableListOf<String>()
        for (classify in classifies) {
            val classifyName = classify.classify
            classifyName?.let { list.add(it) }
        }
        return list
    }

    /**
     * Rebuilds the tabs at text size 17f, while onNext uses 14f, then reselects the pager's
     * current item so the indicator highlights the right tab. This runs only while the fragment is
     * resumed and has a view.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()

        if (isResumed) {
            val viewBinding = binding
            if (null != viewBinding) {
                val titles = buildClassifyTitles()
                context?.let {
                    IndicatorGenerator.bindLargeTextTabs(it, titles,17f,
                        viewBinding.magicIndicator, viewBinding.viewPager)
                    if (null != binding) {
                        viewBinding.magicIndicator.onPageSelected(viewBinding.viewPager.currentItem)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onChildCreateView, so events are handled only while a
        // view exists.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()

        if (firstLoad) {
            firstLoad = false
            loadClassifies()
        }
    }

    override fun refresh() {
        loadClassifies()
    }

    // 接收刷新事件，重新请求分类，再重组页面，当前数据才能更新
    @Subscribe( threadMode = ThreadMode.MAIN)
    fun receiveRefreshVideoTab(event: RefreshPageEvent) {
        // Only this message triggers a reload. Any earlier dialog is dismissed before a new one
        // replaces it, so the field never loses track of a dialog that is still showing.
        if ("channelVideoCategoryRefresh" == event.msg) {
            // The dialog is dismissed at the end of onNext or in onError.
            loadingDialog?.dismiss()
            this.loadingDialog = LoadingDialogHelper.createLoadingDialog(context)
            loadClassifies()
        }
    }

    @Subscribe
    fun receiveUserVisibleEvent(event: UserVisibleEvent) {
        // Forwards the visibility flag only for events whose pageType is "tab".
        if ("tab" == event.pageType) {
            setUserVisibleHint(event.userVisible)
        }
    }

    //请求视频分类目录
    private fun loadClassifies() {
        // The subscription is tied to this fragment's lifecycle through RxLife, so it is disposed
        // together with the fragment.
        Api.createRX(VideoService::class.java).getClassifyList("nav_list")
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberV2<TResultList<VideoClassify>>() {

                override fun onNext(t: TResultList<VideoClassify>) {
                    super.onNext(t)

                    binding?.emptyLayout?.visibility = View.GONE

                    // The list is rebuilt from scratch, with the local recommend entry first and
                    // the server entries after it in order. For example, a response with
                    // categories A and B gives [recommend, A, B] and three pages.
                    val classifies_ = t.resultData
                    val classify = VideoClassify("推荐", "recommend")
                    classifies.clear()
                    classifies.add(classify)
                    classifies.addAll(classifies_)
                    val titles = buildClassifyTitles()

                    // This must come after the list is replaced. Together with getItemPosition, it
                    // drops the category pages and keeps the recommend page.
                    adapter.notifyDataSetChanged()

                    binding?.let { viewBinding ->
                        context?.let {
                            IndicatorGenerator.bindLargeTextTabs(it, titles, 14f,
                                viewBinding.magicIndicator,
                                viewBinding.viewPager
                            )
                        }
                    }
                    loadingDialog?.dismiss()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    loadingDialog?.dismiss()
                }

                // Shows the empty layout with a reload action that repeats this request. A later
                // onNext hides the layout again.
                override fun onNetError() {
                    super.onNetError()
                    binding?.emptyLayout?.visibility = View.VISIBLE
                    binding?.emptyLayout?.showNetErrorFull(reloadListener =
                        object : EmptyOrNetErrorView.ReloadListener {
                            override fun onReload() {
                                loadClassifies()
                            }
                        })
                }
            })
    }
}
