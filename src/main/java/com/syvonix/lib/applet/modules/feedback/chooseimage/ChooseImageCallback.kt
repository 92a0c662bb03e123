/*
 * Turns a chooseImage result into ChosenImageFile objects, resolving each tempFiles path to a
 * local file and flagging large files. A non-empty list goes to onImagesChosen with the
 * isOverChoose flag; a missing array or an empty result reaches handleFailure through onFail.
 */
package com.syvonix.lib.applet.modules.feedback.chooseimage

import android.content.Context
import android.content.Intent
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.model.Event
import com.syvonix.lib.applet.modules.log.FLog
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

abstract class ChooseImageCallback(private val context: Context, code: Int) : ICallback {

    abstract fun handleFailure(json: JSONObject)

    abstract fun onImagesChosen(files: List<ChosenImageFile>, isOver: Boolean)

    override fun getEvent(): Event {
        return Event("chooseImage", JSONObject().toString())
    }

    override fun onSuccess(json: JSONObject?) {
        FLog.d("ChooseImageCallBack", "result = $json")
        // A tempFiles value that is not an array becomes an empty array, which yields no files and
        // so also ends in failure.
        val tempFiles = if (json != null && json.has("tempFiles")) {
            json.optJSONArray("tempFiles") ?: JSONArray()
        } else {
            null
        }
        if (tempFiles == null) {
            onFail()
            return
        }
        val isOver = json?.optBoolean("isOverChoose", false) ?: false
        val length = tempFiles.length()
        val files = ArrayList<ChosenImageFile>()
        for (i in 0 until length) {
            val ob = tempFiles.optJSONObject(i)
            if (ob != null && ob.has("path")) {
                // Entries with no path, or whose path cannot be resolved because the app context
                // or config is null or returns empty, are skipped.
                val filePath = FinAppEnv.appContext?.appConfig?.getLocalFileAbsolutePath(context, ob.optString("path"))
                if (!filePath.isNullOrEmpty()) {
                    val file = File(filePath)
                    // Files larger than 10 MB are flagged as over the size limit
                    if (file.length() > 10485760) {
                        files.add(ChosenImageFile(file, true))
                    } else {
                        files.add(ChosenImageFile(file, false))
                    }
                }
            }
        }
        if (files.isEmpty()) {
            onFail()
            return
        }
        onImagesChosen(files, isOver)
    }

    override fun onFail(json: JSONObject?) {
        handleFailure(json ?: JSONObject())
    }

    override fun onFail() {
        handleFailure(JSONObject())
    }

    /**
     * Cancellation calls neither abstract method.
     */
    @Deprecated(message = "Deprecated in Java")
    override fun onCancel(json: JSONObject?) {
    }

    @Deprecated(message = "Deprecated in Java")
    override fun onCancel() {
    }

    override fun startActivity(intent: Intent?) {
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
    }

}
