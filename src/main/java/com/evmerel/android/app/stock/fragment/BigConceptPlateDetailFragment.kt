/*
 * Shows the detail of one big concept plate: a collapsing header that lists the plate info, an
 * optional title bar with back and share buttons, and a ViewPager with one child page per entry in
 * the plate's bottom_nav_classify. newInstance puts guid and hasTitleBar into the arguments, and
 * onCreate reads them back. initData then requests the plate, fills the header and title, and
 * builds the tab titles and pager. Later loads, triggered by login or logout events, either post a
 * RefreshPageEvent when the tabs are unchanged or rebuild the pager and try to keep the selected
 * tab. EventBus registration happens in initExtra and is undone in onDestroy.
 */
package com.evmerel.android.app.stock.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseMagicWithAppBarFragment
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.databinding.ViewBigConceptPlateInfoBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.TabEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.square.fragment.PublishAttitudeActivity
import com.evmerel.android.app.stock.adapter.BigConceptPlateAdapter
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BigConceptPlateDetailFragment : BaseMagicWithAppBarFragment() {

    /**
     * Starts as the argument value and is then overwritten by the guid in each response, so child
     * pages created after a load receive the server's guid.
     */
    private var guid: String? = null
    /**
     * Decides whether a TitleBarCommon toolbar is built and the status bar applied, and is passed
     * inverted to the info adapter.
     */
    private var hasTitleBar: Boolean = false
    /**
     * Null until the first response arrives; sharing, the discussion page and publishing all read
     * it.
     */
    private var plate: BigConceptPlate? = null

    private val infoAdapter by lazy { BigConceptPlateAdapter() }
    private var infoBinding: ViewBigConceptPlateInfoBinding? = null
    /**
     * Non-null only when hasTitleBar is true, so every use is null-safe.
     */
    private var titleBar: TitleBarCommon? = null

    // title of the tab that was selected before the tabs were rebuilt
    private var currentClassify: String? = null

    /**
     * Screen width minus 15 dp on each side; for example, a 1080 px screen with FIFTEEN_DP of 45
     * px gives 990.
     */
    private val contentWidth = ScreenUtils2.SCREEN_WIDTH - ScreenUtils2.FIFTEEN_DP * 2
    /**
     * Keeps a 345:78 ratio, so 990 gives about 223.8, which is truncated to 223 when sent as
     * image_size.
     */
    private val contentHeight = contentWidth / 345f * 78f

    /**
     * Server classify keys that are not in this map are skipped when titles are built, so they get
     * no tab; the title from "information" has no own branch in getItem and falls to the default
     * page.
     */
    private val classifyNames = mapOf(
        "news" to "最新动态",
        "announcement" to "公告",
        "information" to "政策",
        "report" to "研报",
        "discuss" to "讨论"
    )

    companion object {
        // Values are stored in arguments rather than fields so that they survive recreation and
        // are read back in onCreate.
        fun newInstance(guid: String?, hasTitleBar: Boolean): BigConceptPlateDetailFragment {
            val bundle = Bundle()
            bundle.putString("guid", guid)
            bundle.putBoolean("hasTitleBar", hasTitleBar)
            val fragment = BigConceptPlateDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun shouldApplyNightMode(): Boolean {
        return false
    }

    override fun createCollapsingView(appBarLayout: CollapsingToolbarLayout): View {
        val context = appBarLayout.context
        val view = LayoutInflater.from(context).inflate(R.layout.view_big_concept_plate_info, appBarLayout, false)
        infoBinding = ViewBigConceptPlateInfoBinding.bind(view).apply {
            // The list is set up only when the binding exposes a recyclerView; the adapter is
            // filled later from initData.
            recyclerView?.let {
                it.layoutManager = MyLinearLayoutManager(appBarLayout.context)
                it.adapter = infoAdapter
                it.addItemDecoration(DividerItemDecorationTwo(
                        1, 10f,
                        R.color.f9f9f9_night_1f1c19, false, 0F)
                )
            }
        }
        return view
    }

    override fun createToolbarView(toolbar: Toolbar): View? {
        // Without a title bar no toolbar view is supplied, so there are no back or share buttons
        // and onAppBarOffsetChanged does nothing.
        if (hasTitleBar) {
            return TitleBarCommon(toolbar.context).also { titleBar ->
                this.titleBar = titleBar
                titleBar.apply {
                    setHeaderTitleTextSize(18f)
                    setHeaderTitleVisible(true)
                    leftImg.setImageResource(R.drawable.back)
                    setRightImgVisible(true)
                    rightImg.setImageResource(R.drawable.video_share_black)
                    setLeftClickListener(object : TitleBarCommon.LeftClickListener {
                        override fun clickLeft() {
                            // Back dismisses the activity's lastFragment only when the context is
                            // a BaseActivity; otherwise the tap does nothing.
                            val activity = this@BigConceptPlateDetailFragment.context as? BaseActivity
                            val fragment = activity?.lastFragment
                            fragment?.dismiss()
                        }
                    })
                    setRightClickListener(object : TitleBarCommon.RightClickListener {
                        override fun clickRight() {
                            // Share is a no-op until a plate has loaded.
                            plate?.let { plate ->
                                BtShareLinkPopWindow.Builder()
                                    .setContext(this@BigConceptPlateDetailFragment.context)
                                    .setShareTitle(plate.shareTitle)
                                    .setShareDescription(plate.shareSummary)
                                    .setShareLink(plate.shareLink)
                                    .setEntityGuid(plate.guid)
                                    .setShareEntity(plate)
                                    .setShareImgUrl(plate.shareImgUrl)
                                    .build()
                                    .showAtLocation(binding?.root, 0, 0, 0)
                            }
                        }
                    })
                }
            }
        } else {
            return null
        }
    }

    /* -------------------------------------------- 生命周期 -------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, guid stays null and initData sends no request.
        arguments?.let {
            guid = it.getString("guid")
            hasTitleBar = it.getBoolean("hasTitleBar", false)
        }
    }

    override fun initExtra() {
        super.initExtra()
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The post button is shown only on the tab whose title comes from the "discuss"
                // key; the literal must match the value in classifyNames.
                if (titles[position] == "讨论") {
                    binding?.post?.visibility = View.VISIBLE
                } else {
                    binding?.post?.visibility = View.GONE
                }

                // zhuge
                ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-概念板块-点击底部分类", "分类名称", titles[position])
            }
        })

        binding?.post?.setOnClickListener { view ->
            onPublishClick(view)
        }
    }

    override fun initData() {
        // Returns silently without a guid, leaving the header and tabs empty.
        guid?.let { id ->
            val fields = HashMap<String, String>()
            // bottom_nav_classify drives the tabs and the share_ fields feed the share popup.
            fields["fields"] = "description;related_mix_list;priceLimit;number_of_reads;number_of_weitaidus;expert_point_post_list;vote_info;user_vote_info;related_project;concept_plate_info;content_module;bottom_nav_classify;share_title;share_link;share_description;share_image;big_concept_plate_link"
            fields["concept_plate_fields"] = "shares_list"
            fields["image_size"] = ScreenUtils2.buildPairSpecOf(contentWidth, contentHeight.toInt())
            Api.createRX(StockService::class.java).getBigConcertPlateDetail(id, fields)
                    .subscribe(object : BaseSubscriber<TResult<BigConceptPlate>>() {
                        override fun onNext(t: TResult<BigConceptPlate>) {
                            super.onNext(t)
                            plate = t.resultData
                            // If resultData is null, guid becomes null and every later initData
                            // call sends nothing.
                            guid = plate?.guid

                            titleBar?.setHeaderTitleContent(plate?.title)

                            infoAdapter.setPlate(t.resultData, !hasTitleBar)
                            infoAdapter.notifyDataSetChanged()
                            plate?.bottom_nav_classify?.let { classifies ->
                                if (titles.isEmpty()) {
                                    classifies.forEach { classifyName ->
                                        classifyNames[classifyName]?.let { title -> titles.add(title) }
                                    }
                                    setupViewPager()
                                } else {
                                    val newClassifies = mutableListOf<String>().apply {
                                        classifies.forEach { classifyName ->
                                            classifyNames[classifyName]?.let { newTitle -> add(newTitle) }
                                        }
                                    }

                                    // When compareLists reports the lists as matching, the tabs
                                    // are kept and only a RefreshPageEvent is posted instead of
                                    // rebuilding the pager.
                                    if (AppCommonUtils.compareLists(titles, newClassifies, true)) {
                                        EventBus.getDefault().post(RefreshPageEvent("bigConceptPlateDetail"))
                                    } else {
                                        binding?.viewPager?.let { viewPager ->
                                            currentClassify = titles[viewPager.currentItem]
                                            titles.clear()
                                            classifies.forEach { classifyName ->
                                                classifyNames[classifyName]?.let { title -> titles.add(title) }
                                            }
                                            setupViewPager()
                                        }
                                    }
                                }
                            }
                        }
                    })
        }
    }

    override fun initListeners() {}

    /* -------------------------------------------- 处理事件 -------------------------------------------- */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveDoubleClickListener(event: TabEvent) {
        // Ignores the event while paused so that hidden instances do not react.
        if (!isResumed) return

        // Also requires the parent to be a resumed ImportantNewsFragment; under any other parent
        // the event is ignored.
        val sp = parentFragment as? ImportantNewsFragment
        if (sp?.isResumed != true) return

        if ("tabStock" == event.msg) {
            binding?.appBarLayout?.setExpanded(true)
            // Expands the header and starts a refresh; the spinner is stopped by
            // receiveRefreshPageEvent or by setupViewPager.
            binding?.swipeRefresh?.autoRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        if (!isResumed) return
        // Only the "bigConceptPlateDetailComplete" message stops the spinner, and only if a
        // refresh is running.
        if ("bigConceptPlateDetailComplete" == event.msg) {
            if (binding?.swipeRefresh?.isRefreshing == true) binding?.swipeRefresh?.finishRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUsualEvent(event: ActionEvent) {
        // Reloads on login or logout without checking isResumed, so paused instances reload too;
        // isAdded keeps detached fragments from loading.
        if ("login_success" == event.action || "logout_success" == event.action) {
            if (!isAdded) return
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initExtra.
        EventBus.getDefault().unregister(this)
    }

    override fun onAppBarOffsetChanged(appbarY: Int) {
        // The title shows only while the app bar is scrolled up (negative offset) and is hidden at
        // offset 0.
        titleBar?.let { it.setHeaderTitleVisible(appbarY < 0) }
    }

    override fun setStatusBar() {
        // Status bar styling is applied only when this fragment owns a title bar.
        if (hasTitleBar) {
            StatusBarUtil.applyFragmentStatusBar(this)
        }
    }

    /* -------------------------------------------- class method -------------------------------------------- */

    private fun setupViewPager() {
        // A new adapter is built on each call; getItem reads guid and plate when a page is
        // created, so pages built later see the latest values. Only the visible page is resumed.
        val pagerAdapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getItem(position: Int): Fragment {
                // A title without its own branch falls to the default related-data page.
                return when (titles[position]) {
                    "最新动态" -> BigConceptPlateRelateDataFragment.factory.newInstance(guid)
                    "公告" -> BigConceptPlateAnnouncementFragment.factory.newInstance(guid)
                    "研报" -> BigConceptPlateReportFragment.FACTORY.newInstance(guid)
                    "讨论" -> BigConceptPlateAttitudeFragment.factory.newInstance(plate)
                    else -> BigConceptPlateRelateDataFragment.factory.newInstance(guid)
                }
            }
        }

        // Without a binding nothing is shown and the spinner is not stopped.
        val binding = binding ?: return
        binding.viewPager.adapter = pagerAdapter

        // The indicator is regenerated on every rebuild so that it matches the new titles.
        context?.let {
            IndicatorGenerator.generate(IndicatorOptions
                    .build {
                        context { it }
                        titles { this@BigConceptPlateDetailFragment.titles }
                        magicIndicator { binding.magicIndicator }
                        viewPager { binding.viewPager }
                        isAdjustMode { false }
                        normalColor { R.color.text_gray }
                        selectedColor { R.color.colorAccent }
                        indicatorColor { R.color.colorAccent }
                        normalTypeface { StockFontUtil.loadFontRes(it, R.font.tmt_r) }
                        selectedTypeface { StockFontUtil.loadFontRes(it, R.font.tmt_m) }
                        normalTextSize { 14f }
                        selectedTextSize { 14f }
                        padding { ScreenUtils2.FIFTEEN_DP }
                    })
        }

        // currentClassify is never cleared, so every rebuild tries to reselect it. If that title
        // is gone, no item is set and the loop ends without a match.
        if (null != currentClassify) {
            for (index in titles.indices) {
                if (currentClassify == titles[index]) {
                    binding.viewPager.currentItem = index
                    // The indicator is told directly so that its highlight matches the restored
                    // page.
                    binding.magicIndicator.onPageSelected(index)
                    break
                }
            }
        } else {
            binding.viewPager.currentItem = 0
        }

        // A rebuild counts as the end of a pull-to-refresh.
        if (this.binding?.swipeRefresh?.isRefreshing == true) this.binding?.swipeRefresh?.finishRefresh()
    }

    private fun onPublishClick(v: View) {
        // plate may still be null if this is tapped before the first load.
        PublishAttitudeActivity.start(v.context, plate)
        // zhuge
        ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-概念板块-点击讨论发布按钮")
    }
}
