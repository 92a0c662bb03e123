/*
 * Builds a five-tab pager for the subscription screen and supplies its titles and a state-saving
 * pager adapter to BaseMagicViewpagerFragment through getTitles and createAdapter. The adapter is
 * created in onAttach, so createAdapter works only after attachment. Each tab's fragment is built
 * on demand from its position.
 */
package com.evmerel.android.app.fragment.mine.subscription

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.evmerel.android.app.base.BaseMagicViewpagerFragment
import com.evmerel.android.app.fragment.question.SubscribeFragment
import com.evmerel.android.app.video.fragment.SubVideoTopicListFragment

class SubscriptionFragment : BaseMagicViewpagerFragment("我的订阅", true) {
    /**
     * Order must match the positions in getItem, and the page count is taken from this list.
     */
    private val tabTitles = "一览 精品课 话题 FM专辑 视频专题".split(" ")
    private lateinit var pagerAdapter: FragmentStatePagerAdapter

    override fun getTitles() = tabTitles

    override fun createAdapter() = pagerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the visible page's fragment is resumed; the other pages are not.
        pagerAdapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = getTitles().size

            override fun getItem(position: Int): Fragment = when (position) {
                0 -> SubGlanceListFragment()
                1 -> SubscribeFragment()
                // false hides the fragment's own title bar and skips its status-bar setup.
                2 -> SubTagFragment2.newInstance(false)
                3 -> SubFmAlbumFragment()
                else -> SubVideoTopicListFragment()
            }
        }
    }
}
