/*
 * Shows a two-tab pager of word categories, the subscribed list and the full list. The pager
 * adapter is built in onAttach, before the base class asks for it through createAdapter.
 * selectedAll chooses the opening tab, and each page switch is tracked. Closing posts
 * RefreshWordSubscribeEvent.
 */
package com.evmerel.android.app.word.fragment

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.base.BaseMagicViewpagerFragment
import com.evmerel.android.app.word.event.RefreshWordSubscribeEvent
import com.evmerel.android.app.zhuge.trackColumnListSwitch
import org.greenrobot.eventbus.EventBus

class WordCategoryListFragment(private val selectedAll: Boolean) :
  BaseMagicViewpagerFragment("定制栏目", true) {

  private val tabTitles = listOf("我的订阅", "全部栏目")
  /**
   * Assigned in onAttach; reading it before then throws.
   */
  private lateinit var adapter: FragmentStatePagerAdapter

  override fun onViewInitialized(view: View) {
    viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        trackColumnListSwitch(position)
      }
    })
    // Tab 1 is the full list and tab 0 is the subscribed list.
    if (selectedAll) {
      viewPager?.currentItem = 1
    } else {
      viewPager?.currentItem = 0
    }
  }

  override fun dismiss() {
    super.dismiss()
    EventBus.getDefault().post(RefreshWordSubscribeEvent())
  }

  override fun getTitles() = tabTitles

  override fun createAdapter(): PagerAdapter = adapter

  override fun onAttach(context: Context) {
    super.onAttach(context)
    adapter = object :
      FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      override fun getCount(): Int {
        return getTitles().size
      }

      override fun getItem(position: Int): Fragment {
        // Pages are chosen by title string: the first title maps to
        // MySubscribeWordCategoryFragment, and any other title maps to AllWordCategoryFragment.
        val title = getTitles()[position]
        return when (title) {
          "我的订阅" -> MySubscribeWordCategoryFragment()
          else -> AllWordCategoryFragment()
        }
      }
    }
  }
}
