/*
 * Carries the data for a share that can open a WeChat mini program. It logs every field once when
 * built and passes title, summary, image and link straight through its overrides, with the URL
 * also serving as content guid. Callers can check completeness before picking a share form.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.view.View
import android.view.ViewGroup

import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.style.ViewStyle

/**
 * 小程序分享数据实体
 */
class UniAppShareModel(
    val title: String?,
    val description: String?,
    val url: String?,
    val imageUrl: String?,
    val shareWXMiniProgramPath: String?,
    val shareWXMiniProgramOriginalId: String?
) : BaseShareModel() {

    init {
        TLog.i(
            "UniAppShareModel",
            "title:$title\ndescription:$description\nurl:$url\nimageUrl:$imageUrl\nshareWXMiniProgramPath:$shareWXMiniProgramPath" +
                    "\nshareWXMiniProgramOriginalId:$shareWXMiniProgramOriginalId"
        )
    }

    override fun getShareContentGuid(): String? {
        return url
    }

    override fun getShareContentView(viewGroup: ViewGroup): View? {
        return null
    }

    override fun getShareImgUrl(): String? {
        return imageUrl
    }

    override fun getShareLink(): String? {
        return url
    }

    override fun getShareSummary(): String? {
        return description
    }

    override fun getShareTitle(): String? {
        return title
    }

    override fun getStyle(): ViewStyle? {
        return null
    }

    /**
     * Every one of the six fields must hold non-whitespace text; a single blank value, such as
     * description "  ", makes this false.
     */
    fun isShareInfoComplete(): Boolean {
        return (!title.isNullOrBlank()
                && !description.isNullOrBlank()
                && !url.isNullOrBlank()
                && !imageUrl.isNullOrBlank()
                && !shareWXMiniProgramPath.isNullOrBlank()
                && !shareWXMiniProgramOriginalId.isNullOrBlank())
    }

    /**
     * Looser check on just the mini-program path and original id, so a share with no title or
     * image can still pass.
     */
    fun isWXShareInfoComplete(): Boolean {
        return (!shareWXMiniProgramPath.isNullOrBlank()
                && !shareWXMiniProgramOriginalId.isNullOrBlank())
    }
}
