/*
 * Shows an industry's chain segments as pages in a pager with tabs, built from an Industry passed
 * through the fragment arguments. newInstance stores the Industry and a title list with one entry
 * for each segment whose exists flag is true, in up, mid, down order, and onCreate reads both
 * back. The lazily built adapter makes one IndustryChainFragment per title, picking the "up",
 * "mid" or "down" segment by the title text. initCustomIndicator gives every tab the same font and
 * size with no indicator bar, and swiping is turned off when the pager is a NoScrollViewPager.
 */
package com.evmerel.android.app.industry.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseMagicViewpagerFragment
import com.evmerel.android.app.bean.industry.Industry
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.widget.NoScrollViewPager
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.MagicIndicator

class IndustryChainTotalFragment() :
    BaseMagicViewpagerFragment(
        null, true, false
    )  {

    /**
     * Filled in onCreate from the "titles" argument and left empty if it is absent, which gives
     * the adapter zero pages.
     */
    private var titles: List<String> = emptyList()

    /**
     * Stays null when the argument is missing or is not an Industry, and child pages then get a
     * null guid.
     */
    private var industry: Industry? = null

    override fun getTitles(): List<String> = titles

    override fun onViewInitialized(v: View) {
        super.onViewInitialized(v)
        magicIndicator?.setBackgroundColor(
            SkinManager.getInstance()
                .getColor(R.color._fbfbfb_night_333)
        )
        v.findViewById<View>(R.id.line).visibility = View.GONE

        (viewPager as? NoScrollViewPager)?.setPagingEnabled(false)
    }

    override fun createAdapter(): PagerAdapter {
        return adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titles = arguments?.getStringArrayList("titles") ?: emptyList()

        // The typed getSerializable overload exists only from Android 13, so older versions use
        // the untyped call and keep the result only if it is an Industry.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            industry = arguments?.getSerializable("industry", Industry::class.java)
        else
            arguments?.getSerializable("industry").let {
                if (it is Industry) industry = it
            }

    }

    override fun initCustomIndicator(magicIndicator: MagicIndicator, viewPager: ViewPager, context: Context): Boolean {
        IndicatorGenerator.generate(IndicatorGenerator.IndicatorOptions.build {
            context { context }
            titles { this@IndustryChainTotalFragment.titles }
            magicIndicator { magicIndicator }
            viewPager { viewPager }
            isAdjustMode { true }
            normalColor { R.color.black }
            normalTypeface { StockFontUtil.loadFontRes(context, R.font.tmt_m) }
            normalTextSize { 12f }
            selectedColor { R.color.colorAccent }
            selectedTypeface { StockFontUtil.loadFontRes(context, R.font.tmt_m) }
            selectedTextSize { 12f }
            indicatorVisible { false }
        })
        return true
    }

    /**
     * Built on first use and reads titles on each call, so onCreate must fill titles before pages
     * are requested.
     */
    private val adapter: FragmentStatePagerAdapter by lazy {
        object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return titles.size
            }

            /**
             * Any title that matches neither of the first two checks is given "down". For example,
             * flags up=false, mid=true and down=true give titles [中游, 下游], so page 0 gets "mid"
             * and page 1 gets "down".
             */
            override fun getItem(i: Int): Fragment {
                return if (titles[i] == "上游") {
                    IndustryChainFragment.newInstance(industry?.guid, "up", false)
                } else {
                    if (titles[i] == "中游") {
                        IndustryChainFragment.newInstance(industry?.guid, "mid", false)
                    } else {
                        IndustryChainFragment.newInstance(industry?.guid, "down", false)
                    }
                }
            }

        }
    }

    companion object {
        fun newInstance(industry: Industry?): IndustryChainTotalFragment {
            val args = Bundle()
            args.putSerializable("industry", industry)

            val pageTitle = mutableListOf<String>().also {
                // A null industry or a false flag adds nothing, so a null industry gives an empty
                // title list.
                if (industry?.up_industry_chain_exists == true) it.add("上游")
                if (industry?.mid_industry_chain_exists == true) it.add("中游")
                if (industry?.down_industry_chain_exists == true) it.add("下游")
            }
            
            // This is copied into an ArrayList because putStringArrayList takes only an ArrayList.
            args.putStringArrayList("titles", ArrayList(pageTitle))
            val fragment = IndustryChainTotalFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
