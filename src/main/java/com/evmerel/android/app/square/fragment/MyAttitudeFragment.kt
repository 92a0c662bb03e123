/*
 * Hosts the three status tabs of the user's attitude posts in a pager, with one
 * MyAttitudeChildFragment per tab. Each tab title is looked up in statusMap to get the status its
 * child queries.
 */
package com.evmerel.android.app.square.fragment

import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.evmerel.android.app.base.BaseMagicViewpagerFragment

class MyAttitudeFragment : BaseMagicViewpagerFragment("我的微钛度") {
    val statusMap = mapOf(
        "发布" to "published",
        "待审核" to "pending",
        "被拒" to "rejected"
    )

    override fun getTitles(): List<String> = listOf("发布", "待审核", "被拒")
    private lateinit var pagerAdapter: FragmentStatePagerAdapter

    override fun createAdapter(): PagerAdapter {
        return pagerAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built here because childFragmentManager needs the attached host; createAdapter must not
        // run before onAttach, or the lateinit throws. Only the visible tab is resumed.
        pagerAdapter = object : FragmentStatePagerAdapter(
            childFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int {
                return getTitles().size
            }

            override fun getItem(position: Int): Fragment {
                val status = statusMap[getTitles()[position]]

                // A title missing from statusMap falls back to the published tab.
                return if (TextUtils.isEmpty(status)) {
                    MyAttitudeChildFragment("published")
                } else {
                    MyAttitudeChildFragment(status!!)
                }
            }
        }
    }
}
