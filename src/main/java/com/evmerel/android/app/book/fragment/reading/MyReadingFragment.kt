/*
 * Builds a screen with a title bar and a two-page swipeable pager, each page a child fragment,
 * with its tab strip drawn by IndicatorGenerator. On view creation the layout is inflated and
 * bound, then the title bar and the pager are set up; both read the shared nullable binding. The
 * back button dismisses the hosting activity's last fragment.
 */
package com.evmerel.android.app.book.fragment.reading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentMagicViewpagerWithTitleBinding
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.util.loadFontRes

class MyReadingFragment : BaseFragment(){//看书

    /**
     * The order of the titles sets the page order, and getItem matches pages by this text, so
     * renaming a title sends its page to the else branch.
     */
    private val titles = listOf("读书", "视频")

    /**
     * Every access uses safe calls, so setup quietly does nothing while this is null.
     */
    private var binding: FragmentMagicViewpagerWithTitleBinding? = null

    private fun initTitleBar() {
        binding?.let {
            it.titleBarBinding.title.text = "正在看"
            it.titleBarBinding.back.setOnClickListener(::dismissLastFragment)
        }
    }

    private fun initViewPager() {
        val fragmentAdapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount(): Int = titles.size

            // For example, position 0 gives "读书" and MyReadingDrGuoFragment, and position 1 gives
            // MyReadingBossTalkFragment; any unmatched title also gets MyReadingBossTalkFragment.
            override fun getItem(position: Int): Fragment {
                return when {
                    titles[position] == "读书" -> MyReadingDrGuoFragment()
                    titles[position] == "视频" -> MyReadingBossTalkFragment()
                    else -> MyReadingBossTalkFragment()
                }
            }
        }
        binding?.viewPager?.adapter = fragmentAdapter

        val indicatorOptions = IndicatorGenerator.IndicatorOptions.build {
            context { activity }
            titles { this@MyReadingFragment.titles }
            magicIndicator { binding?.magicIndicator }
            viewPager { binding?.viewPager }
            isAdjustMode { true }
            normalColor { R.color.text_black_light }
            selectedColor { R.color.black }
            configureMinScale { 1f }
            selectedTextSize { 14f }
            padding { 56 }
            selectedTypeface { activity?.loadFontRes(R.font.tmt_m) }
            normalTypeface { activity?.loadFontRes(R.font.tmt_r) }
        }
        IndicatorGenerator.generate(indicatorOptions)
    }

    /**
     * The View parameter lets this be passed as a click-listener reference; the safe cast makes it
     * do nothing outside a BaseActivity.
     */
    private fun dismissLastFragment(view: View) {
        (activity as? BaseActivity)?.lastFragment?.dismiss()
    }

    private fun initView() {
        initTitleBar()
        initViewPager()
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_magic_viewpager_with_title, container, false)
        // This must be assigned before initView, because both setup methods read the binding.
        binding = FragmentMagicViewpagerWithTitleBinding.bind(view)
        initView()
        return view
    }
}
