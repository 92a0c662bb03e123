/*
 * Hosts three message pages (notifications, comments, push history) in a ViewPager under a
 * MagicIndicator tab strip. onChildCreateView inflates the binding, registers with the event bus,
 * then builds the pages and the strip. The strip's adapter reads the shared `titles` list, so
 * writing a title and notifying the navigator relabels that tab. Bus events rename the comment tab
 * after a filter change or switch to that tab. The comment tab carries an arrow icon; tapping it
 * while it is selected toggles a CommentFilterPopWindow, tracked through that class's static
 * `showing` flag.
 */
package com.evmerel.android.app.fragment.mine.message

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentMyMessageBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.CommentEvent
import com.evmerel.android.app.stock.market.widget.indicator.LinePagerIndicator2
import com.evmerel.android.app.stock.market.widget.indicator.RecommendPagerTitleView3
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.AnimationHelper
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.popwindow.comment.CommentFilterPopWindow
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.greenrobot.eventbus.Subscribe

class MyMessageFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentMyMessageBinding

    /**
     * Order matches the pages built in initView. The indicator adapter keeps this list object, not
     * the property, so titles must be changed in place; assigning a new list would not reach the
     * tab strip.
     */
    var titles: MutableList<String> = mutableListOf("通知", "评论", "推送")

    /**
     * Builds a CommonNavigator whose adapter makes one title view per entry in `titles` plus one
     * line indicator, then binds it to the pager so swiping and tab taps stay in step.
     * `startIndex` is used only to choose the arrow drawable when a tab is selected.
     */
    private fun generateMyMessageIndicator(
        context: Context,
        titles: List<String>,
        indicator: MagicIndicator,
        startIndex: Int,
        pager: ViewPager,
        adjustMode: Boolean,
        textColorRes: Int,
        selectedColorRes: Int,
        indicatorColorRes: Int
    ) {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = adjustMode
        commonNavigator.adapter = object : IndicatorAdapter() {
            override fun getCount(): Int {
                // Read on every call, so a notifyDataSetChanged after the list changes picks up
                // the new count.
                return titles.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator2(context)
                linePagerIndicator.mode = 2
                linePagerIndicator.lineWidth = ScreenUtils2.FIFTEEN_DP.toFloat()
                linePagerIndicator.roundRadius = ScreenUtils2.ONE_DP.toFloat()
                linePagerIndicator.lineColor = indicatorColorRes
                return linePagerIndicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = object : RecommendPagerTitleView3(context) {

                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        // With startIndex 0 from initView, tab 0 also gets the arrow drawable, but
                        // only the comment tab (index 1) calls setIconVisible(true).
                        if (index == startIndex)
                            getIcon().setImageResource(SkinManager.getInstance().getDrawableId(R.drawable.ic_top_arrow_333))
                        if (index == 1)
                            getIcon().setImageResource(SkinManager.getInstance().getDrawableId(R.drawable.ic_top_arrow_333))
                    }

                    // Drawables are resolved through SkinManager, so they follow the current skin.
                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        if (index == 1)
                            getIcon().setImageResource(SkinManager.getInstance().getDrawableId(R.drawable.ic_top_arrow_333_night))
                    }
                }
                commonPagerTitleView.setSelectedTypeface(StockFontUtil.loadFontRes(context, R.font.tmt_m))
                commonPagerTitleView.setNormalTypeface(StockFontUtil.loadFontRes(context, R.font.tmt_m))
                commonPagerTitleView.setNormalColorRes(textColorRes)
                commonPagerTitleView.setSelectedColorRes(selectedColorRes)
                commonPagerTitleView.setTextSize(18f)
                commonPagerTitleView.setText(titles[index])
                // Default tap behaviour: jump to the tab's page. The comment tab replaces this
                // listener below.
                commonPagerTitleView.setOnClickListener {
                    pager.currentItem = index
                }
                if (index == 1) {
                    commonPagerTitleView.getIcon().setImageResource(R.drawable.ic_top_arrow_333)
                    commonPagerTitleView.setIconVisible(true)
                    // Tapping the already selected comment tab toggles the comment filter popup
                    commonPagerTitleView.setOnClickListener {
                        // The first tap on the comment tab from another page only selects it; the
                        // popup opens on a tap while it is already selected.
                        if (pager.currentItem == 1) {
                            // When the flag says the popup is up, this branch only turns the arrow
                            // back and clears the flag.
                            if (CommentFilterPopWindow.showing) {
                                AnimationHelper.rotateTo(commonPagerTitleView.getIcon(), -0f)
                                CommentFilterPopWindow.showing = false
                            } else {
                                AnimationHelper.rotateTo(commonPagerTitleView.getIcon(), 180f)
                                // If the fragment has no context the popup is null and the ?. call
                                // below shows nothing. The dismiss listener resets the flag and
                                // arrow however the window closes.
                                val commentFilterPopWindow = this@MyMessageFragment.context?.let { CommentFilterPopWindow(it).apply {
                                    setOnDismissListener {
                                        CommentFilterPopWindow.showing = false
                                        AnimationHelper.rotateTo(commonPagerTitleView.getIcon(), 0f)
                                    }
                                }
                                }
                                // `context` here is getTitleView's parameter. The window's top
                                // sits the status bar height plus 50 dp (49 + 1) below the screen
                                // top.
                                commentFilterPopWindow?.showAtLocation(pager, Gravity.TOP, 0, ScreenUtils2.statusBarHeight(context) + ScreenUtils2.dpToPxInt(49 + 1))
                                CommentFilterPopWindow.showing = true
                            }
                        } else {
                            pager.currentItem = index
                        }
                    }
                }
                return commonPagerTitleView
            }
        }
        // The navigator must be set before binding, because ViewPagerHelper forwards pager scroll
        // and selection calls to it.
        indicator.navigator = commonNavigator
        ViewPagerHelper.bind(indicator, pager)
    }

    /**
     * Example: a filter event with id 12 turns titles into 通知, 我的评论, 推送, and notifyDataSetChanged
     * rebuilds the title views from that list.
     */
    private fun updateCommentTitle(title: String) {
        titles[1] = title
        binding.magicIndicator.navigator.notifyDataSetChanged()
    }

    private fun initListeners() {
        binding.back.setOnClickListener(this)
    }


    private fun initView() {
        // Page positions are fixed: index 1 must stay CommentMessageFragment, since the comment
        // tab, the popup toggle and the to_comment_message action all target position 1.
        val fragments = ArrayList<Fragment>()
        fragments.add(MessageFragment())
        fragments.add(CommentMessageFragment())
        fragments.add(PushHistoryFragment())
        val translationViewpagerAdapter = ViewpagerAdapter<Fragment>(childFragmentManager)
        translationViewpagerAdapter.setFragments(fragments)
        binding.viewPager.adapter = translationViewpagerAdapter
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate them.
        binding.viewPager.offscreenPageLimit = 2
        context?.let {
            // Skipped when the fragment has no context, leaving the pager without a tab strip.
            generateMyMessageIndicator(
                it,
                titles,
                binding.magicIndicator,
                0,
                binding.viewPager,
                true,
                R.color.text_gray,
                R.color.black,
                R.color.colorAccent
            )
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Only selecting the push page (position 2) is tracked.
                if (position == 2) ZhugeUtil.getInstance().track("【我的消息】点击切换推送列表")
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    @Subscribe
    fun onChangeCommentFilter(event: CommentEvent) {
        // Event ids 11 to 14 each map to one comment-tab label; any other id leaves the title
        // unchanged.
        when (event.eventId) {
            11 -> updateCommentTitle("全部评论")
            12 -> updateCommentTitle("我的评论")
            13 -> updateCommentTitle("别人回复")
            14 -> updateCommentTitle("作品评论")
        }
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        // Rebuilding the title views looks up the SkinManager drawable ids again, so the arrow
        // follows the new skin.
        binding.magicIndicator.navigator.notifyDataSetChanged()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned before registering with the bus, because both subscribers use it
        // and would fail on an uninitialized lateinit.
        binding = FragmentMyMessageBinding.inflate(inflater, container, false)
        binding.viewPager.setPagingEnabled(true)
        EventBusHelper.registerSafely(this)
        initView()
        initListeners()
        return binding.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                // A null activity skips the dismiss; a non-null activity that is not a
                // BaseActivity makes this cast throw.
                val baseActivity = activity as BaseActivity?
                baseActivity?.lastFragment?.dismiss()
            }
        }
    }

    // Switches to the comment tab
    @Subscribe
    fun onEvent(event: ActionEvent) {
        // Any other action string is ignored.
        when (event.action) {
            "to_comment_message" -> binding.viewPager.currentItem = 1
        }
    }



}
