/*
 * A single-page ViewPager2 adapter that always hosts one VideoFragment built from the given Video.
 * The Video may be null and is passed on unchanged.
 */
package com.evmerel.android.app.video.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.video.fragment.VideoFragment

class ItemViewPagerAdapter(fragment: Fragment, private val video: Video?) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return VideoFragment.newInstance(video)
    }

    override fun getItemCount(): Int {
        return 1
    }
}
