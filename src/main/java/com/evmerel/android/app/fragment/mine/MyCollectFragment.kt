/*
 * Shows the user's collections as a tabbed pager. The attitude and audio tabs get their own
 * fragments in collect mode, and every other tab gets a MyCollectChildFragment with the label that
 * labelMap gives for its title. The adapter is lateinit and built in onAttach, so it must exist
 * before createAdapter is called.
 */
package com.evmerel.android.app.fragment.mine

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.evmerel.android.app.base.BaseMagicViewpagerFragment
import com.evmerel.android.app.fm.view.CollectFmAudiosFragment

class MyCollectFragment : BaseMagicViewpagerFragment("我的收藏", true) {

    private val labelMap = mapOf(
        "文章" to "post",
        "快报" to "word",
        "微钛度" to "attitude",
        "视频" to "video_article",
        "图集" to "atlas",
        "产品" to "product_show",
        "音频" to "fm_audios"
    )
    private lateinit var adapter: FragmentStatePagerAdapter
    override fun getTitles() = titleList
    /**
     * A getter, so a new list is built on each access. getCount and getItem both read it by index.
     */
    private val titleList: List<String>
        get() = listOf("文章", "快报", "微钛度", "视频", "产品", "音频")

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
                return titleList.size
            }

            override fun getItem(position: Int): Fragment {
                // Tabs are chosen by title text, so renaming a title here also changes which
                // fragment it opens.
                return when (titleList[position]) {
                    "微钛度" -> {
                        MyAttitudeFragment.newInstance(MyAttitudeFragment.COLLECT_TYPE)
                    }
                    "音频" -> {
                        CollectFmAudiosFragment.newInstance(MyAttitudeFragment.COLLECT_TYPE)
                    }
                    else -> {
                        // A title with no entry in labelMap gives null, and newInstance receives
                        // that null.
                        MyCollectChildFragment.newInstance(labelMap[titleList[position]])
                    }
                }
            }
        }
    }
}
