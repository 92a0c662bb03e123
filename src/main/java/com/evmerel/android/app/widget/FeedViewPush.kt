/*
 * Binds feed items in the push-message list by extending FeedView. Each typed setter first
 * installs an onItemClickListener that records a click analytics event, then calls FeedView's
 * setter. After that, bindPush replaces the time with the push time and hides the read count, ad
 * badge, author and dot. setData adds a PushUrl case, used only when FeedView rejects the data.
 * For a URL push the row routes the link itself, with no item listener.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PushUrl
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.base.IPush
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.zhuge.ZhugeUtil

import kotlin.jvm.JvmOverloads

import app.router.UrlRouter

class FeedViewPush @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FeedView(context, attrs, defStyleAttr) {
    override fun setVideoData(item: Video, isNeedStick: Boolean, isNeedRecommend: Boolean, isHotList: Boolean) {
        // The listener is assigned before the super call, so it is already set when FeedView binds
        // the item.
        onItemClickListener = OnClickListener {
            trackVideoClick(item, it)
        }
        super.setVideoData(item, isNeedStick, isNeedRecommend, isHotList)
        // Runs after the super call, so its text and visibility changes override what FeedView
        // set.
        bindPush(item)
    }

    override fun setWordData(item: Word, isNeedStick: Boolean, isNeedRecommend: Boolean, isHotList: Boolean) {
        onItemClickListener = OnClickListener {
            trackWordClick(item, it)
        }
        super.setWordData(item, isNeedStick, isNeedRecommend, isHotList)
        bindPush(item)
    }

    fun bindPush(item: IPush) {
        // The time shown is the push time, not the item's own time.
        binding.time.setText(formatTime(item.pushTime))
        binding.numberOfReads.setVisibility(View.GONE)
        binding.isAd.setVisibility(View.GONE)
        binding.author.setVisibility(View.GONE)
        binding.dot.setVisibility(View.GONE)
    }

    override fun setData(data: Any): Boolean {
        // FeedView gets the first chance; a PushUrl is handled here only if FeedView returned
        // false, and any other type still returns false.
        if (!super.setData(data)) {
            if (data is PushUrl) {
                setUrlData(data)
                return true
            }
            return false
        }
        return true
    }

    override fun setArticleData(item: Article, isNeedStick: Boolean, isNeedRecommend: Boolean, isHotList: Boolean, showRelateData: Boolean, showNew: Boolean, position: Int?) {
        onItemClickListener = OnClickListener {
            trackArticleClick(item, it)
        }
        // Ignores the caller's flags and passes false for each one, keeping only position.
        super.setArticleData(item, false, false, false, false, false, position)
        bindPush(item)
    }

    override fun setOfficialLiveData(item: OfficialLive) {
        onItemClickListener = OnClickListener {
            trackOfficialLiveClick(item, it)
        }
        super.setOfficialLiveData(item)
        bindPush(item)
    }

    override fun setPersonalLiveData(item: PersonalLive) {
        onItemClickListener = OnClickListener {
            trackPersonalLiveClick(item, it)
        }
        super.setPersonalLiveData(item)
        bindPush(item)
    }

    fun setUrlData(pushUrl: PushUrl) {
        // Cleared so that the root click handler below forwards only to a listener set after this
        // binding.
        onItemClickListener = null
        binding.playIcon.visibility = View.GONE
        binding.dot.visibility = View.GONE
        binding.imageLayout.visibility = View.GONE
        binding.tagText.visibility = View.GONE
        binding.title.text = pushUrl.title
        // push_time is multiplied by 1000, so it is treated as seconds and passed on as
        // milliseconds.
        binding.time.text = DateFormatHelper.formatRelativeTime(pushUrl.push_time * 1000)
        // URL pushes open the link through UrlRouter first, then forward to onItemClickListener if
        // one is set after this binding, then log the URL as the push id.
        binding.root.setOnClickListener {
            UrlRouter.openUrl(context, pushUrl.url)
            if (onItemClickListener != null)
                onItemClickListener!!.onClick(it)
            ZhugeUtil.getInstance().trackWithAttrs("【推送】推送列表-点击单个推送", "推送类型", "URL", "推送名称", pushUrl.title, "推送ID", pushUrl.url)
        }
    }


    /**
     * Every tracking helper sends the same event name; they differ only in the type label and in
     * which id field is sent.
     */
    private fun trackArticleClick(item: Article, it: View) {
        ZhugeUtil.getInstance().trackWithAttrs("【推送】推送列表-点击单个推送",
                "推送类型", "文章",
                "推送名称", item.title,
                "推送ID", item.postGuid.toString())
    }

    private fun trackOfficialLiveClick(item: OfficialLive, it: View) {
        ZhugeUtil.getInstance().trackWithAttrs("【推送】推送列表-点击单个推送",
                "推送类型", "直播",
                "推送名称", item.title,
                "推送ID", item.guid.toString())
    }


    /**
     * Uses the same type label as official lives, so the event does not tell the two kinds of live
     * apart.
     */
    private fun trackPersonalLiveClick(item: PersonalLive, it: View) {
        ZhugeUtil.getInstance().trackWithAttrs("【推送】推送列表-点击单个推送",
                "推送类型", "直播",
                "推送名称", item.title,
                "推送ID", item.guid.toString())
    }

    private fun trackVideoClick(item: Video, it: View) {
        ZhugeUtil.getInstance().trackWithAttrs("【推送】推送列表-点击单个推送",
                "推送类型", "视频",
                "推送名称", item.title,
                "推送ID", item.guid.toString())
    }

    private fun trackWordClick(item: Word, it: View) {
        ZhugeUtil.getInstance().trackWithAttrs("【推送】推送列表-点击单个推送",
                "推送类型", "快报",
                "推送名称", item.title,
                "推送ID", item.guid.toString())
    }

}
