/*
 * Fetches the "tmt_app_tab_skin" entry, parses it into a TabTheme and caches every tab icon on
 * local storage. The listener set up in requestTabTheme hands the response to setCopyWriting. That
 * method saves the raw JSON, replaces the shared tabTheme and starts cacheImages. cacheImages
 * downloads each icon and counts a latch down once per file. A background thread waits on the
 * latch and then posts a "refresh_tab" event. loadTabResources later reads each icon back by the
 * same file name that cacheFile saved it under.
 */
package com.evmerel.android.app.theme

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.widget.ImageView
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.TLog
import com.talrovex.base.util.FileProcessUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import kotlin.jvm.JvmStatic

object TabThemeUtil {

    /**
     * Set by setCopyWriting from the parsed response; set to null when an error or null response
     * arrives.
     */
    @JvmStatic
    var tabTheme: TabTheme? = null

    /**
     * Counts the latch down on success, on failure and on an empty name, so the waiting thread in
     * cacheImages is not left blocked.
     */
    private fun cacheFile(context: Context, url: String, latch: CountDownLatch) {
        val fileName = extractFileName(url)
        // A URL ending in '/' gives no name, so nothing is downloaded, but the latch still counts
        // down.
        if (!TextUtils.isEmpty(fileName)) {
            GlideUtil.downloadImage(context, url, { resource ->
                FileProcessUtil.saveBitmap(context, resource, fileName!!, true)
                latch.countDown()

                TLog.i("TabThemeUtil", "下载成功 countDown():$fileName")
            }, {
                latch.countDown()
                TLog.i("TabThemeUtil", "下载失败 countDown():$fileName")

            })
        } else {
            latch.countDown()
            TLog.i("TabThemeUtil", "文件名为空 countDown():$fileName")

        }
    }

    @JvmStatic
    fun cacheImages(context: Context?, skinContent: SkinContent, onAllFilesCached: () -> Unit) {
        // With no context the callback never runs, so no refresh event is posted.
        if (context == null) return
        val tabs = skinContent.tabs
        // Every iconDay, iconNight and iconSelected value plus each non-empty dotted icon is
        // counted; the latch waits for this many countDowns.
        val totalFiles = tabs.flatMap { tab ->
            listOf(tab.iconDay, tab.iconNight, tab.iconSelected) +
                listOf(tab.iconDay_dotted, tab.iconNight_dotted, tab.iconSelected_dotted)
                    .filter { !TextUtils.isEmpty(it) }
        }.size
        TLog.i("TabThemeUtil", "totalFiles：${totalFiles}")

        // Example: two tabs where only one has iconDay_dotted gives 3 + 3 + 1 = 7. The loop below
        // must call cacheFile the same number of times, using the same emptiness test, or await
        // never returns.
        val latch = CountDownLatch(totalFiles)
        for (tab in tabs) {
            cacheFile(context, tab.iconDay, latch)
            cacheFile(context, tab.iconNight, latch)
            cacheFile(context, tab.iconSelected, latch)
            if (!TextUtils.isEmpty(tab.iconDay_dotted)){
                cacheFile(context, tab.iconDay_dotted!!, latch)
            }
            if (!TextUtils.isEmpty(tab.iconNight_dotted)){
                cacheFile(context, tab.iconNight_dotted!!, latch)
            }
            if (!TextUtils.isEmpty(tab.iconSelected_dotted)){
                cacheFile(context, tab.iconSelected_dotted!!, latch)
            }
        }

        // await blocks, so it runs on a new thread and onAllFilesCached runs there too. With no
        // tabs the count is 0 and the callback fires at once.
        Thread {
            latch.await()
            onAllFilesCached()
            TLog.i("TabThemeUtil", "onAllFilesCached()")
        }.start()
    }

    /**
     * "a/b/icon.png" gives "icon.png". A URL with no '/' is returned whole, and a trailing '/'
     * gives null.
     */
    private fun extractFileName(url: String): String? {
        val fileName = url.substringAfterLast('/')
        return fileName.ifEmpty { null }
    }

    @JvmStatic
    fun loadTabResources(url: String, view: ImageView) {
        val fileName = extractFileName(url)
        val file = fileName?.let {
            FileProcessUtil.getFile(
                view.context, it, true
            )
        }
        // A missing cached file returns early and leaves the view's current image in place.
        if (file != null && !file.exists()) {
            return
        }
        val options = BitmapFactory.Options()
        file?.absolutePath?.let { view.setImageBitmap(BitmapFactory.decodeFile(it, options)) }
    }


    @JvmStatic
    fun requestTabTheme(context: Context?): TabTheme? {
        NetworkUtil.getCopyWriting("tmt_app_tab_skin", object : NetworkUtil.CopyWritingResultListener {
            override fun onNetSuccess(copyWriting: CopyWriting?) {
                if (context != null) {
                    setCopyWriting(context, copyWriting)
                }
            }

            // An error is handled like a null response: the stored skin is cleared and the tabs
            // refresh.
            override fun onError() {
                super.onError()
                if (context != null) {
                    setCopyWriting(context, null)
                }
            }
        })

        return null
    }

    fun setCopyWriting(context: Context, copyWriting: CopyWriting?) {
        if (copyWriting != null) {
            try {
                // Parsing happens before the save, so malformed text throws first and keeps the
                // old stored string and tabTheme.
                val jsonObject = JSONObject(copyWriting.main)
                SharedPMananger.getInstance().putString("tmt_app_tab_skin", copyWriting.main)
                val gson = GsonUtil.getInstance()
                tabTheme = gson.fromJson(jsonObject.toString(), TabTheme::class.java)
                if (tabTheme != null) {

                    val skinContent = tabTheme!!.skinContent
                    if (skinContent != null) {
                        cacheImages(context, skinContent) {
                            EventBus.getDefault().post(ActionEvent("refresh_tab"))
                        }
                    }
                }
            } catch (e: JSONException) {
                // Malformed JSON is logged and ignored.
                TLog.i("TabThemeUtil", "JSON解析失败:${e.message}")
            }
        } else {
            // Clearing stores an empty string rather than removing the key.
            SharedPMananger.getInstance().putString("tmt_app_tab_skin", "")
            tabTheme = null
            EventBus.getDefault().post(ActionEvent("refresh_tab"))
        }
    }
}
