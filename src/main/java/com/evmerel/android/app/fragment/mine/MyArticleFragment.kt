/*
 * Shows a tabbed pager of article lists. Each tab's page is a MyArticleChildFragment built for the
 * status string at the same index. The adapter is lateinit and only assigned in onAttach, so
 * createAdapter must not run before the fragment is attached.
 */
package com.evmerel.android.app.fragment.mine

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.evmerel.android.app.base.BaseMagicViewpagerFragment

class MyArticleFragment : BaseMagicViewpagerFragment("我的文章", false) {
    override fun getTitles() = titles
    private val titles = listOf("草稿", "审核中", "定时发布", "已发布", "已下架", "被拒")
    /**
     * Indexed in parallel with titles: getCount uses titles.size but getItem reads
     * statuses[position], so both lists must keep the same length and order.
     */
    val statuses = listOf("draft", "pending", "pre-publish", "published", "su-version", "rejected")
    private lateinit var adapter: FragmentStatePagerAdapter

    override fun createAdapter(): PagerAdapter {
        return adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        adapter = object : FragmentStatePagerAdapter(
            childFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getItem(position: Int): Fragment {
                return MyArticleChildFragment.newInstance(statuses[position])
            }

        }
    }
}
