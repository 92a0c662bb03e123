/*
 * Shows purchased content as six tabs, each opening its own child fragment through a state pager
 * adapter, with a styled indicator strip above the pager. The adapter is built in onAttach and
 * createAdapter only returns it, so createAdapter must not run before onAttach or the lateinit
 * field throws. Tab titles, adapter pages and indicator labels all come from getTitles, which
 * keeps them in step.
 */
package com.evmerel.android.app.fragment.mine

import android.content.Context
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseMagicViewpagerFragment
import com.evmerel.android.app.book.fragment.bought.BoughtMileLinColumnFragment
import com.evmerel.android.app.book.fragment.bought.BoughtDrGuoFragment
import com.evmerel.android.app.fragment.article.ArticleBoughtAllFragment
import com.evmerel.android.app.fragment.question.QuestionBoughtAllFragment
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnBoughtFragment
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.MagicIndicator

class BoughtFragment : BaseMagicViewpagerFragment("已购") {
    /**
     * List order sets tab order, and getItem matches these exact strings, so renaming any title
     * but the last sends its page to the else branch.
     */
    private val titles = listOf("科股宝VIP", "文章", "音频精品课", "读书会员专栏", "读书", "视频")
    private lateinit var adapter: FragmentStatePagerAdapter


    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        context?.run {
            // The indicator background comes from the skin manager's current color and is set only
            // while the fragment has a context.
            magicIndicator?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white_333))
        }
    }

    override fun getTitles(): List<String> = titles

    override fun createAdapter(): PagerAdapter = adapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The second argument 1 is the resume-only-current-fragment behavior, so only the visible
        // page reaches the resumed state.
        adapter = object : FragmentStatePagerAdapter(childFragmentManager, 1) {
            // Each call builds a fresh fragment; for example position 4 is "读书" and gives
            // BoughtDrGuoFragment("dr_guo"), while position 5, "视频", falls to else and gives
            // "president_talk".
            override fun getItem(position: Int): Fragment =
                when {
                    getTitles()[position] == "音频精品课" -> {
                        QuestionBoughtAllFragment()
                    }
                    getTitles()[position] == "科股宝VIP" -> {
                        PaySpecialColumnBoughtFragment()
                    }
                    getTitles()[position] == "文章" -> {
                        ArticleBoughtAllFragment()
                    }
                    getTitles()[position] == "读书会员专栏" -> {
                        BoughtMileLinColumnFragment()
                    }
                    getTitles()[position] == "读书" -> {
                        BoughtDrGuoFragment("dr_guo")
                    }
                    else -> {
                        BoughtDrGuoFragment("president_talk")
                    }
                }

            // Page count follows the title list, six here, so adding a title also needs a matching
            // branch in getItem.
            override fun getCount() = getTitles().size
        }
    }

    override fun initCustomIndicator(
        magicIndicator: MagicIndicator, viewPager: ViewPager, context: Context
    ): Boolean {
        // The indicator is bound to this fragment's own view pager and indicator, not the passed-in ones
        IndicatorGenerator.Companion.generate(IndicatorGenerator.IndicatorOptions.Factory.build {
            context { context }
            titles { this@BoughtFragment.getTitles() }
            viewPager { this@BoughtFragment.viewPager }
            magicIndicator { this@BoughtFragment.magicIndicator }
            isAdjustMode { false }
            normalColor { R.color.text_gray }
            selectedColor { R.color.black }
            indicatorDrawableRes { R.drawable.indicator }
            // Normal and selected sizes match, so a selected tab differs only by color, typeface
            // and the indicator drawable.
            normalTextSize { 16f }
            selectedTextSize { 16f }
            padding { 30 }
            normalTypeface { ResourcesCompat.getFont(context, R.font.tmt_r) }
            selectedTypeface { ResourcesCompat.getFont(context, R.font.tmt_m) }
            indicatorVisible { true }
            yOffsetIndicator { 6 }
        })
        return true
    }
}
