/*
 * Shares a comment as a full-width poster and reports share actions to analytics.
 * getShareContentView inflates the comment layout, and setDataView fills it with the author's
 * avatar and name, the post time with an optional IP city, the comment text, an optional related
 * title with a leading icon, and a QR code. Every share field comes from the optional
 * RecommendData entity, so all of them are null when no entity is given. Click handlers record
 * events through zhugeShare, which sends the entity, the channel, whether the current config is an
 * image strategy, and the comment text and id.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.databinding.ShareCommentBinding
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.AvatarShowRuleUtil
import com.evmerel.android.app.util.ImageUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.IImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.MatchWidthShareModel
import com.evmerel.android.app.widget.textview.span.CenteredImageSpan
import com.evmerel.android.app.zhuge.zhugeShareClickChannelEvent
import java.io.Serializable

/**
 * 分享评论
 */
open class CommentShareModel(
    open val comment: Comment,
    open val entity: RecommendData? = null,
    open val context: Context,
    open val zhugeSource: String
) : OnClickActionListener, MatchWidthShareModel() {


    override fun getShareContentGuid(): String? = entity?.itemId

    override fun getShareContentView(parent: ViewGroup): View {
        val bind = ShareCommentBinding.inflate(LayoutInflater.from(context), parent, false)
        val root = bind.root
        setDataView(root, comment)
        return root
    }

    override fun getEntity(): Serializable? = entity


    override fun getShareTitle(): String?{
        return entity?.getShareTitle()
    }

    override fun getShareSummary(): String? {
        return entity?.getShareSummary()
    }

    override fun getShareImgUrl(): String? {
       return  entity?.getShareImgUrl()
    }

    override fun getShareMiniImgUrl(): String? {
        return  entity?.getShareMiniImgUrl()
    }

    override fun getShareMiniAppUrl(): String? {
        return  entity?.getShareMiniAppUrl()
    }

    override fun getShareLink(): String? {
        return  entity?.getShareLink()
    }

    override fun onClickRefresh() {
        super.onClickRefresh()
    }

    override fun onClickForwardToAttitude() {
        super.onClickForwardToAttitude()
        zhugeShare("转发到广场")


    }

    override fun onClickChannel(platform: Class<out Platform>, title: String) {
        zhugeShare(title)
    }

    override fun onClickBrowserOpen() {
        super<OnClickActionListener>.onClickBrowserOpen()
    }


    override fun onClickSaveImg() {
        super.onClickSaveImg()
        zhugeShare("保存图片")
    }

    /**
     * This handler and onClickMore only record the event and do not call the inherited handler,
     * unlike save-image.
     */
    override fun onClickCopyLink() {
        zhugeShare("复制链接")
    }


    override fun onClickMore() {
        zhugeShare("更多")
    }

    override fun onClickOther(s: String) {
        super.onClickOther(s)
    }

    /**
     * The third argument is true when the inherited config is an IImageConfigStrategy; the
     * remaining four pass the comment text and the comment id, each after its label string.
     */
    private fun zhugeShare(channel: String?) {
        zhugeShareClickChannelEvent(
            this.entity,
            channel,
            config is IImageConfigStrategy,
            "评论内容",
            comment.comment,
            "评论ID",
            comment.comment_id.toString()
        )
    }

    /**
     * Views are found by id, so any view holding these ids can be filled; getShareContentView
     * passes its freshly inflated root.
     */
    fun setDataView(view: View, comment: Comment) {
        val avatarImageView = view.findViewById<ImageView>(R.id.avatar)
        AvatarShowRuleUtil.setAvatar(avatarImageView, comment.user, context)


        val authorTextView = view.findViewById<TextView>(R.id.author)
        authorTextView.setText(comment.userName)

        val timeTextView = view.findViewById<TextView>(R.id.time)

        val builderTime = StringBuilder()
        // time_created is in seconds and is converted to milliseconds; with IP city X the text
        // reads "<date>·IPX", while an empty city or the literal 未知 leaves only the date.
        builderTime.append(TimeUtil.LongToFullStringFormat(comment.time_created * 1000))
        if (!TextUtils.isEmpty(comment.comment_author_ipcity) && comment.comment_author_ipcity != "未知") {
            builderTime.append("·")
            builderTime.append("IP" + comment.comment_author_ipcity)
        }
        timeTextView.setText(builderTime)

        val commentContentTv = view.findViewById<TextView>(R.id.comment_content)
        commentContentTv.setText(comment.comment)

        // Without an entity title the entity_title view keeps whatever the layout sets.
        val entityTitle = entity?.itemEntityTitle
        if (null != entityTitle) {
            val builder = SpannableStringBuilder()
            val span = CenteredImageSpan(
                context,
                R.drawable.share_comment_article
            )
            // Two spaces are appended and the span covers only the first, so the icon replaces
            // that character and the second space separates it from the title; title T shows as
            // icon, space, T.
            builder.append("  ")
            builder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(entityTitle)

            val entityTitleTv = view.findViewById<TextView>(R.id.entity_title)
            entityTitleTv.setText(builder)

        }

        // The parameter is appended with "?", or with "&" when the link already has a query.
        // A link L becomes "L?source=app_poster_comment". A null link leaves the QR view empty.
        val shareLink = getShareLink() ?: return
        val qrCodeUrl = shareLink + (if (shareLink.contains("?")) "&" else "?") + "source=app_poster_comment"

        TLog.i("CommentShareModel","qrCodeUrl:"+qrCodeUrl)
        // The QR code is 64dp in size, embeds the logo bitmap, and is built on the calling thread
        // before it is set on the view.
        val logoBit =
            ImageUtil.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_recommend_logo_normal));
        val bitmap: Bitmap = QRCode.createQRCodeWithLogo(
            qrCodeUrl,
            ScreenSizeUtil.Dp2Px(64),
            logoBit,
            ScreenSizeUtil.Dp2Px(6)
        );
        view.findViewById<ImageView>(R.id.qr_code).setImageBitmap(bitmap)


    }
}
