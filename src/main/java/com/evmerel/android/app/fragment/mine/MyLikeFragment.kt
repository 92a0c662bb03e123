/*
 * Hosts the "my likes" tabs in a pager, one child fragment per title in tabTitles. The attitude
 * and audio titles open their own fragments with "like". Other titles in subtypesByTitle open
 * MyLikeChildFragment with the mapped subtype. The adapter is lateinit and assigned only in
 * onAttach, so createAdapter must not be called before attachment.
 */
package com.evmerel.android.app.fragment.mine

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.evmerel.android.app.base.BaseMagicViewpagerFragment
import com.evmerel.android.app.fm.view.CollectFmAudiosFragment

class MyLikeFragment: BaseMagicViewpagerFragment("我的点赞", true) {
    private lateinit var  adapter:FragmentStatePagerAdapter
    /**
     * The order here sets the page order; a title missing from this list, such as the atlas one,
     * gets no tab.
     */
    private val tabTitles = listOf("文章","快报","微钛度","视频","产品","音频")
    private val subtypesByTitle=mapOf(
        "文章" to "post",
        "快报" to "word",
        "微钛度" to "attitude",
        "视频" to "video_article",
        "图集" to "atlas",
        "音频" to "fm_audios",
        "产品" to "product_show"
    )

    override fun getTitles(): List<String> = tabTitles

    override fun createAdapter(): PagerAdapter = adapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With this behavior only the page being shown is resumed.
        adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = getTitles().size
            override fun getItem(i: Int): Fragment = when {
                "微钛度"==getTitles().get(i)->{
                    MyAttitudeFragment.newInstance("like")
                }
                "音频"==getTitles().get(i)->{
                    CollectFmAudiosFragment.newInstance("like")
                }
                // A title with no mapped subtype falls back to the attitude fragment.
                subtypesByTitle.get(getTitles().get(i))==null ->{
                    MyAttitudeFragment.newInstance("like")
                }
                else -> MyLikeChildFragment.newInstance(subtypesByTitle.get(getTitles().get(i))!!)
            }
        }
    }





}
