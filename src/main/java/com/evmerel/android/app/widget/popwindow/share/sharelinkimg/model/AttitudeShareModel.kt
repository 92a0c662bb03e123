/*
 * Builds the share poster for an Attitude and reports share-panel clicks. getShareContentView
 * inflates the layout and binds the attitude card in a non-clickable, fully expanded form with its
 * author and publish time. It then requests the share_posters_wtd copywriting, whose asynchronous
 * callback fills in the QR code and, when provided, two lines of text. The binding is kept in a
 * field so the callback can reach the views. The share getters delegate to the attitude, and click
 * handlers report through zhugeShare.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.databinding.ShareAttitudeBinding
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.IImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.MatchWidthShareModel
import com.evmerel.android.app.zhuge.zhugeShareClickChannelEvent
import org.json.JSONObject
import java.io.Serializable

class AttitudeShareModel(
    val attitude: Attitude,
    val context: Context,
    val isFromList: Boolean
) : MatchWidthShareModel(), OnClickActionListener {
    override fun getEntity(): Serializable =
        attitude

    override fun getShareContentGuid(): String? =
        attitude.guid

    override fun getShareContentView(viewGroup: ViewGroup): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.share_attitude, viewGroup, false)

        // Stored in the field, not a local, because the callbacks read it when they fire; if
        // getShareContentView runs again before a response arrives, the late response fills the
        // newer binding.
        binding = ShareAttitudeBinding.bind(view)
        binding!!.attitude.setCanCLick(false)
        binding!!.attitude.bindShared(attitude)
        // Lifts the line limit so the detail text is not cut off on the poster.
        binding!!.attitude.getBinding().detail.maxLineCount = Int.MAX_VALUE
        val displayTimeString: String =
            TimeUtil.getAttitudeShareTimeString(attitude.time_published * 1000)
        binding!!.attitude.getBinding().userInfo.setUserLight(
            attitude.firstUser,
            displayTimeString
        )

        // The call returns at once, so the returned view first shows the layout's defaults, and
        // the QR code appears only when a callback runs.
        NetworkUtil.getCopyWriting(
            "share_posters_wtd",
            object : NetworkUtil.CopyWritingResultListener {
                override fun onNetSuccess(copyWriting: CopyWriting?) {
                    try {
                        // A null copyWriting, invalid JSON, or a missing "first" or "second" key
                        // throws and lands in the catch, because getString throws when a key is
                        // absent.
                        val main = copyWriting!!.getMain()
                        val jsonObject = JSONObject(main)
                        val first = jsonObject.getString("first")
                        val second = jsonObject.getString("second")
                        // "third" is optional; when it is present and non-empty, it replaces the
                        // attitude's share link as the QR code's content.
                        if (jsonObject.has("third") && !TextUtils.isEmpty(
                                jsonObject.getString(
                                    "third"
                                )
                            )
                        ) {
                            val third =
                                jsonObject.getString("third")
                            binding?.qrCodeImg?.setImageBitmap(
                                QRCode.createQRCode(
                                    third,
                                    ScreenSizeUtil.Dp2Px(60f), 0
                                )
                            )
                        } else {
                            binding?.qrCodeImg?.setImageBitmap(
                                QRCode.createQRCode(
                                    attitude.getShareLink(),
                                    ScreenSizeUtil.Dp2Px(60f), 0
                                )
                            )
                        }

                        // Texts are replaced only when non-empty, so blank values keep the
                        // layout's defaults.
                        if (!TextUtils.isEmpty(first)) {
                            binding?.first?.text = first
                        }
                        if (!TextUtils.isEmpty(second)) {
                            binding?.second?.text = second
                        }
                    } catch (e: Exception) {
                        // Any failure in the parsing above falls back to a QR code of the share
                        // link.
                        e.printStackTrace()
                        binding?.qrCodeImg?.setImageBitmap(
                            QRCode.createQRCode(
                                attitude.getShareLink(),
                                ScreenSizeUtil.Dp2Px(60f), 0
                            )
                        )
                    }
                }

                // On a network error the QR code is drawn from the share link and the texts keep
                // their layout defaults.
                override fun onError() {
                    binding?.qrCodeImg?.setImageBitmap(
                        QRCode.createQRCode(
                            attitude.getShareLink(),
                            ScreenSizeUtil.Dp2Px(60f), 0
                        )
                    )
                }
            })

        return view
    }

    /**
     * All share metadata comes straight from the attitude.
     */
    override fun getShareLink(): String? = attitude.getShareLink()

    override fun getShareSummary(): String? = attitude.getShareSummary()

    override fun getShareTitle(): String? = attitude.getShareTitle()

    override fun getShareImgUrl(): String? = attitude.getShareImgUrl()

    override fun onClickChannel(clazz: Class<out Platform?>, channel: String) {
        zhugeShare(channel)
    }

    override fun onClickCopyLink() {
        zhugeShare("复制链接")
    }

    override fun onClickForwardToAttitude() {
        // super runs first, then the event is reported.
        super.onClickForwardToAttitude()
        zhugeShare("转发到广场")
    }

    override fun onClickSaveImg() {
        super.onClickSaveImg()
        zhugeShare("保存图片")
    }

    override fun onClickMore() {
        zhugeShare("更多")
    }

    /**
     * Only these four labels are reported, each under its own name; any other name reports
     * nothing.
     */
    override fun onClickOther(name: String) {
        when (name) {
            "收藏" -> {
                zhugeShare("收藏")
            }

            "取消收藏" -> {
                zhugeShare("取消收藏")
            }

            "举报" -> {
                zhugeShare("举报")
            }

            "删除" -> {
                zhugeShare("删除")
            }

            else -> {

            }
        }
    }

    /**
     * Stays null until getShareContentView runs, so the callbacks reach it only through safe
     * calls.
     */
    private var binding: ShareAttitudeBinding? = null

    fun zhugeShare(channel: String) {
        // The third argument is true only when the inherited config is an IImageConfigStrategy; a
        // null config gives false.
        zhugeShareClickChannelEvent(attitude, channel, config is IImageConfigStrategy)
    }
}
