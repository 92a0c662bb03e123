/*
 * Shares text, one image or several images to WhatsApp through Android send intents. Every public
 * entry point funnels into sendIntent, which builds an ACTION_SEND intent limited to the WhatsApp
 * package and adds whichever of text, single image URI or image list was given.
 * shareContentOrImage turns a ShareContent into either a bracketed title-plus-link string or a
 * FileProvider URI for a local image file. If no activity can handle the intent, a short toast is
 * shown and nothing is thrown.
 */
package com.evmerel.android.app.socialcomm.platform

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import java.io.File

class WhatsAppSender {
    companion object {
        /**
         * 使用 Intent 打开 WhatsApp 分享
         * @param context 用于startActivity，推荐使用 activity 的 context
         */
        @JvmStatic
        fun openWhatsApp(context: Context?) {
            // With no text or image, the intent carries neither extras nor a MIME type.
            sendIntent(context)
        }

        /**
         * 分享内容（文本+链接）
         */
        @JvmStatic
        fun shareContent(context: Context, shareContent: ShareContent) {
            shareContentOrImage(context, shareContent)
        }

        /**
         * 分享内容（使用策略模式）
         * @param configStrategy 分享策略，ImageConfigStrategy 时分享图片，否则分享文本
         */
        @JvmStatic
        fun shareWithStrategy(context: Context, shareContent: ShareContent, configStrategy: BaseConfigStrategy) {
            // Only an ImageConfigStrategy switches to image mode; any other strategy shares text.
            val imageOnly = configStrategy is ImageConfigStrategy
            shareContentOrImage(context, shareContent, imageOnly)
        }

        /**
         * 分享内容（文本+链接），或者纯图片形式
         */
        @JvmStatic
        fun shareContentOrImage(context: Context, shareContent: ShareContent, imageOnly: Boolean = false) {
            if (imageOnly) {
                // Treats image_url as a local file path. FileProvider.getUriForFile throws
                // IllegalArgumentException if the file lies outside the paths configured for this
                // authority.
                val imageUri = FileProvider.getUriForFile(context, "com.evmerel.android.app.fileprovider", File(shareContent.image_url))
                sendIntent(context, imageUri = imageUri)
            } else {
                // Example: title "A", content "B" and url "u" give "【A】B u".
                val content = "【" + shareContent.title + "】" + shareContent.content + " " + shareContent.url
                sendIntent(context, text = content)
            }
        }

        /**
         * 分享纯文本内容
         * @param context 用于startActivity，推荐使用 activity 的 context
         * @param descContent 所要分享的文字
         */
        @JvmStatic
        fun shareText(context: Context?, descContent: String?) {
            sendIntent(context, descContent)
        }

        /**
         * 图文混合
         *
         * @param context     用于startActivity，推荐使用 activity 的 context
         * @param descContent 所要分享的文字
         * @param imageUri    所要分享的图片文件 uri
         */
        @JvmStatic
        fun shareTextWithImage(context: Context?, descContent: String?, imageUri: Uri?) {
            sendIntent(context, text = descContent, imageUri = imageUri)
        }

        /**
         * 调用 intent 方法封装，实现文本，图片，图文任意content的分享
         */
        @JvmStatic
        fun sendIntent(context: Context?, text: String? = null, imageUri: Uri? = null, imageUris: ArrayList<Uri>? = null) {
            if (context == null) return

            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                setPackage("com.whatsapp")
                // When both text and an image are passed, the image branch below overrides the
                // type to image/jpeg and keeps the text extra.
                if (text != null) {
                    putExtra(Intent.EXTRA_TEXT, text)
                    type = "text/plain"
                }
                if (imageUri != null) {
                    putExtra(Intent.EXTRA_STREAM, imageUri)
                    type = "image/jpeg"
                    // Lets WhatsApp read the content URI without holding a permission of its own.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                if (imageUris != null) {
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                    // A URI list switches the action to ACTION_SEND_MULTIPLE. It replaces any
                    // single EXTRA_STREAM set above, because both use the same key.
                    action = Intent.ACTION_SEND_MULTIPLE
                    type = "image/jpeg"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastUtils2.showShortText2("WhatsApp未安装")
            }
        }
    }
}
