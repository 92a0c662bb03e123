/*
 * Appends event records as HTML table rows to a text file in the external cache directory, and
 * wraps collected rows in a full HTML page. Writing happens only while FloatWindowService reports
 * that it is running.
 */
package com.evmerel.android.app.util

import com.evmerel.android.app.BaseApplication
import com.evmerel.android.app.pdfviewer.FloatWindowService
import org.jetbrains.anko.doAsync
import org.json.JSONObject
import java.io.File

object FileLogUtil {
    @JvmStatic
    fun saveLogToFile(eventName: String, `object`: JSONObject =JSONObject(), fileName:String) {
        if (!FloatWindowService.isRunning) return
        doAsync {
            val dirName = ""
            val dir = File(BaseApplication.getInstance()
                    .externalCacheDir, dirName)
            // Names containing either the start marker or the end marker get a grey header row,
            // and all other names get a green one; both kinds carry the current time.
            var str = if (eventName.contains("事件开始") || eventName.contains("事件结束")){
                "<tr><th style=\"background-color:rgb(222,222,222);\" colspan=\"2\">${eventName} ${DateFormatHelper.formatDateTimeDot(System.currentTimeMillis())}</th></tr>"
            }else{
                "<tr><th style=\"background-color:rgb(178,255,139);\" colspan=\"2\">${eventName} ${DateFormatHelper.formatDateTimeDot(System.currentTimeMillis())}</th></tr>"

            }
            // Adds one row per JSON key, pairing the key with its value.
            `object`.keys().forEach {
                str += "<tr><td>${it}</td><td>${`object`[it]}</td></tr>"
            }
            // appendText adds to the end of the file, so repeated calls build one growing run of
            // table rows, which wrapInHtmlTable can place inside a table.
            File(dir, "${fileName}.txt").appendText(str)
        }
    }

    @JvmStatic
    fun wrapInHtmlTable(text:String):String{
        val htmlStr = "<!DOCTYPE html><html lang=\"zh_CN\"><style> th {font-size:10px; padding:5px 2px; } " +
                "td { word-wrap:break-word;word-break:break-all; padding: 2px;}" +
                "</style><body><table border=\"1\" style=\"width: 100%;height:100%;table-layout：fixed; text-align: left; font-size: 10px; border-collapse: collapse;\">" +
                "${text}</table></body></html>"
        LogUtils.logError("FileLogUtil", "text:${text}")
        return htmlStr
    }


}
