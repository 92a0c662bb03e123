/*
 * Gives the word home pager one fragment per category, choosing the fragment type from the
 * category's guid. Each fragment it creates receives the owning WordHomeFragment as its
 * wordParent. FragmentStatePagerAdapter manages fragment state, and only the page on screen is
 * resumed.
 */
package com.evmerel.android.app.word.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evmerel.android.app.bean.Category
import com.evmerel.android.app.word.fragment.WordAllFragment
import com.evmerel.android.app.word.fragment.WordHomeClassifyFragment
import com.evmerel.android.app.word.fragment.WordHomeFragment
import com.evmerel.android.app.word.fragment.WordImportantFragment
import com.evmerel.android.app.word.fragment.WordSubscribeFragment

class WordHomePagerAdapter(fm: FragmentManager, val parentFragment: WordHomeFragment) :
    FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The page count is this list's size, and each position's guid decides which fragment getItem
     * builds.
     */
    var categories: MutableList<Category> = mutableListOf()

    override fun getCount(): Int {
        return categories.size
    }

    override fun getItem(position: Int): Fragment {
        // Three reserved guids map to dedicated fragments. Any other guid is passed to
        // WordHomeClassifyFragment.newInstance and must not be null, because the !! throws
        // NullPointerException on null.
        return when (categories[position].guid) {
            "all" -> WordAllFragment().apply {
                wordParent = this@WordHomePagerAdapter.parentFragment
            }
            "important" -> WordImportantFragment().apply {
                wordParent = this@WordHomePagerAdapter.parentFragment
            }
            "subscription" -> WordSubscribeFragment().apply {
                wordParent = this@WordHomePagerAdapter.parentFragment
            }
            else -> WordHomeClassifyFragment.newInstance(categories[position].guid!!).apply {
                wordParent = this@WordHomePagerAdapter.parentFragment
            }
        }
    }
}
