/*
 * A single-page ViewPager2 adapter that builds a VideoHomeFragment from videoList and
 * selectedPosition. Both are read only when createFragment runs, so they must be set before the
 * page is created.
 */
package com.evmerel.android.app.video.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.video.fragment.VideoHomeFragment

class MainViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    var videoList: List<Video>? = null
    var selectedPosition: Int = 0

    override fun createFragment(position: Int): Fragment {
        return VideoHomeFragment.createAtPosition(videoList, selectedPosition)
    }

    override fun getItemCount(): Int {
        return 1
    }
}
