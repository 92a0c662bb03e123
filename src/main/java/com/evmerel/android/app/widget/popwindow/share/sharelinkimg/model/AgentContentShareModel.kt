/*
 * Builds the share-poster view for one AgentContent and records which share channel the user
 * picks. getShareContentView inflates the layout, and setContentToView then fills its text fields
 * and, when a link exists, a QR code drawn by drawQrCode. onClickChannel is called separately when
 * a channel is tapped, and reads the same agentContent.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.AgentContent
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.ImageUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.MatchWidthShareModel
import com.evmerel.android.app.zhuge.ZhugeUtil

class AgentContentShareModel(
    val agentContent: AgentContent?,
    val context: Context
): MatchWidthShareModel(), OnClickActionListener {

    override fun getShareContentGuid(): String =
        ""

    override fun getShareContentView(viewGroup: ViewGroup): View {
        // The view is inflated without attaching it to viewGroup, so the caller decides where the
        // poster is placed.
        val view =LayoutInflater.from(context).inflate(R.layout.view_agent_share,viewGroup, false)
        setContentToView(view)
        return view
    }

    private fun setContentToView(view: View) {
        // With a null agentContent nothing is filled, and the layout keeps its inflated defaults.
        if (null != agentContent) {
            view.findViewById<TextView>(R.id.agent_title).text = "·"+agentContent.agent?.title
            view.findViewById<TextView>(R.id.agent_content_title).text = agentContent.title
            // time_published is multiplied by 1000 before formatting, so a stored 1,600,000,000 is
            // passed as 1,600,000,000,000.
            view.findViewById<TextView>(R.id.agent_content_time).text = TimeUtil.LongToFullStringFormat(agentContent.time_published*1000)
            view.findViewById<TextView>(R.id.agent_content_main).text = agentContent.getContent()

            val qrCodeUrl = agentContent.qr_code_url
            // With no QR link, the qr_code ImageView keeps whatever the layout gives it.
            if (null != qrCodeUrl) {
                drawQrCode(view, qrCodeUrl)
            }
        }
    }

    private fun drawQrCode(view: View,link: String) {
        // The round launcher icon is turned into a bitmap so that it can be drawn in the QR code.
        val bitmapLogo = ImageUtil.drawableToBitmap(
            context.resources.getDrawable(
                R.drawable.ic_launcher_round,
                null
            )
        )
        // 二维码大小设置为 75dp
        val qrCodeWithLogo = QRCode.createQRCodeWithLogo(link, ScreenSizeUtil.Dp2Px(75), bitmapLogo, ScreenSizeUtil.Dp2Px(9))
        view.findViewById<ImageView>(R.id.qr_code).setImageBitmap(qrCodeWithLogo)
    }


    /**
     * Only the analytics event is sent here, with the content's title and id, a fixed share-form
     * value and the chosen channel. Nothing is sent when agentContent is null.
     */
    override fun onClickChannel(clazz: Class<out Platform>, channel: String) {
        agentContent?.let {
            ZhugeUtil.getInstance().elementsObject("【分享弹窗-点击分享方式】",
                "名称", agentContent.title,
                "ID", agentContent.id,
                "分享形式", "图片分享",
                "分享到", channel
            )
        }
    }
}
