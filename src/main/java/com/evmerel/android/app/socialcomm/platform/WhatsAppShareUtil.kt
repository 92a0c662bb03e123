/*
 * Builds a send intent aimed only at the WhatsApp package and starts it, showing a toast instead
 * of throwing when no activity can handle it. It can carry text, one image or a list of images.
 * The ShareContent overloads turn a share item into either a formatted text line or a content URI
 * for a local file, then delegate to the first overload. The strategy overload picks image mode
 * when the strategy is an ImageConfigStrategy.
 */
package com.evmerel.android.app.socialcomm.platform

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.widget.BtToast
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import java.io.File

class WhatsAppShareUtil {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun share(context: Context?, shareText: String? = null, uri: Uri? = null, uriList: ArrayList<Uri>? = null) {
            if (context == null) return

            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                setPackage("com.whatsapp")
                shareText?.let {
                    putExtra(Intent.EXTRA_TEXT, it)
                    type = "text/plain"
                }
                // Given both text and a uri, the later type setting wins, so the intent is typed
                // image/jpeg while still carrying the text.
                uri?.let {
                    putExtra(Intent.EXTRA_STREAM, it)
                    type = "image/jpeg"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // Applied last, so a list switches the action to ACTION_SEND_MULTIPLE and replaces
                // any single uri stored under EXTRA_STREAM.
                uriList?.let {
                    action = Intent.ACTION_SEND_MULTIPLE
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, it)
                    type = "image/jpeg"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
            try {
                context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                BtToast.makeText("WhatsApp未安装")
            }
        }

        @JvmStatic
        @JvmOverloads
        fun share(context: Context, shareContent: ShareContent, isShareImage: Boolean = false) {
            if (isShareImage) {
                // image_url is used as a local file path and exposed through the app's
                // FileProvider authority, which the read-permission flag then lets WhatsApp open.
                share(context, null, FileProvider.getUriForFile(context, "com.evmerel.android.app.fileprovider", File(shareContent.image_url)))
            } else {
                share(context, "【${shareContent.title}】${shareContent.content} ${shareContent.url}")
            }
        }

        @JvmStatic
        @JvmOverloads
        fun share(context: Context, shareContent: ShareContent, configStrategy: BaseConfigStrategy) {
            share(context, shareContent, configStrategy is ImageConfigStrategy)
        }
    }
}
