/*
 * Hosts a two-tab pager whose tab titles come from a fixed list returned through getTitles. The
 * pager adapter is built in onAttach and only handed to the base class through createAdapter, so
 * createAdapter must not run before the fragment is attached.
 */
package com.evmerel.android.app.fragment.question

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.evmerel.android.app.base.BaseMagicViewpagerFragment

import kotlin.jvm.JvmStatic

class MyCourseFragment constructor(headerTitle: String?, isAdjustMode: Boolean = true) : BaseMagicViewpagerFragment(headerTitle, isAdjustMode) {
    /**
     * No-argument form, as the framework needs when it re-creates a fragment; it passes a null
     * header title and adjust mode on.
     */
    constructor() : this(null, true)
    private val tabTitles = mutableListOf("已订阅","已购买")
    private lateinit var adapter: FragmentStatePagerAdapter
    override fun getTitles() = titles
    private val titles: List<String>
        @JvmName("tabTitleList") get() = tabTitles

    companion object{
        @JvmStatic
        fun newInstance(hasTitleBar:Boolean): MyCourseFragment {
            val args = Bundle()
            // The bundle stays empty, so the header title reaches the base class only through the
            // constructor.
            val title = if(hasTitleBar) "我的课程" else null

            val fragment = MyCourseFragment(title, true)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The adapter is lateinit, so a call before onAttach throws
     * UninitializedPropertyAccessException.
     */
    override fun createAdapter(): PagerAdapter = adapter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        adapter = object : FragmentStatePagerAdapter(childFragmentManager,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getCount(): Int = titles.size

            override fun getItem(position: Int): Fragment {

                // The page is chosen by title text, not by index: the first title gives
                // SubscribeFragment and any other title gives QuestionBoughtAllFragment, so
                // position 0 maps to the former and position 1 to the latter.
                return if("已订阅" == titles[position]) SubscribeFragment()
                else QuestionBoughtAllFragment()
            }

        }
    }
}
