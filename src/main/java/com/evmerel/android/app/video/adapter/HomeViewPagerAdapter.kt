/*
 * Pages a mutable Video list in ViewPager2 with one ItemFragment per entry. The item count follows
 * the list size, so changes to the list need an adapter notification.
 */
package com.evmerel.android.app.video.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.video.fragment.ItemFragment

class HomeViewPagerAdapter(fragment: Fragment, val list: MutableList<Video>) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return ItemFragment.newInstance(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
