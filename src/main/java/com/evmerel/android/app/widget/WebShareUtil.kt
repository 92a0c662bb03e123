/*
 * Opens a share popup for the page shown in a WebView. requestWeixinShare first calls the page's
 * app_weixin_share(). If that returns an object with title, desc, imgUrl and link, the object is
 * converted through parseShareEntity into a share model and shown. Any other result falls back to
 * fetchShareInfo, which calls fetch_share_info(), the function SHARE_INFO_SCRIPT defines once it
 * has been loaded into the page. That function's result goes to onShareInfoReceived, which builds
 * a ShareInfo and shows the popup with a callback that runs appShareNoticeH5 in the page through
 * notifyShareNotice. Both JavaScript results arrive through evaluateJavascript callbacks, and each
 * path ends in BtNewShareLinkImagePopWindow.showAtBottom.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.WebConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.ShareInfo

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

object WebShareUtil {
    // Collects title, description and image of the current page and returns them as a JSON string
    const val SHARE_INFO_SCRIPT = "javascript: function fetch_share_info() {\n" +
            "    var page_share_info = typeof set_share_info != 'undefined' ? set_share_info: '';\n" +
            "    if (page_share_info && page_share_info.title && page_share_info.description && page_share_info.img) {\n" +
            "        return JSON.stringify(page_share_info);\n" +
            "    } else {\n" +
            "        var title =\"\";\n" +
            "        if (document.getElementsByName(\"og:title\")[0] != undefined && document.getElementsByName(\"og:title\")[0].content != '') {\n" +
            "            title = document.getElementsByName(\"og:title\")[0].content;\n" +
            "        } else if (document.querySelector('meta[property=\"og:title\"]') != undefined && document.querySelector('meta[property=\"og:title\"]').content != '') {\n" +
            "            title = document.querySelector('meta[property=\"og:title\"]').content;\n" +
            "        } else {\n" +
            "            if (document.getElementsByTagName('title')[0]!=undefined) {\n" +
            "                title = document.getElementsByTagName('title')[0].innerHTML;\n" +
            "            }   \n" +
            "        }\n" +
            "\n" +
            "\n" +
            "        page_share_info = {\n" +
            "            title: title,\n" +
            "            description: function(){\n" +
            "                if (document.getElementsByName(\"og:description\")[0] != undefined && document.getElementsByName(\"og:description\")[0].content != '') {\n" +
            "                    return document.getElementsByName(\"og:description\")[0].content;\n" +
            "                } else if (document.querySelector('meta[property=\"og:description\"]') != undefined && document.querySelector('meta[property=\"og:description\"]').content != '') {\n" +
            "                   return document.querySelector('meta[property=\"og:description\"]').content;\n" +
            "                } else {\n" +
            "                    var meta = document.getElementsByTagName('meta');\n" +
            "                    for (var i in meta) {\n" +
            "                        if (typeof meta[i].name != 'undefined' && meta[i].name.toLowerCase() == 'description') {\n" +
            "                           return meta[i].content;\n" +
            "                        }\n" +
            "                    }\n" +
            "                    if (document.getElementsByTagName('description')[0]!=undefined) {\n" +
            "                        return document.getElementsByTagName('description')[0].innerHTML;\n" +
            "                    }\n" +
            "                }\n" +
            "            }(),\n" +
            "            img: function(){\n" +
            "                if (document.getElementsByName(\"og:image\")[0] != undefined && document.getElementsByName(\"og:image\")[0].content != '') {\n" +
            "                            return document.getElementsByName(\"og:image\")[0].content;\n" +
            "                        } else if (document.querySelector('meta[property=\"og:image\"]') != undefined && document.querySelector('meta[property=\"og:image\"]').content != '') {\n" +
            "                            return document.querySelector('meta[property=\"og:image\"]').content;\n" +
            "                        } else {\n" +
            "                            var currentURL = window.location.href;\n" +
            "                            if (currentURL.indexOf('newsone.example/ipo') > -1 || currentURL.indexOf('newstwo.example/ipo') > -1 || currentURL.indexOf('newsthree.example/ipo') > -1) {\n" +
            "                                return 'http://www.newsone.example/public/css/img/m-logo.jpg';\n" +
            "                            }\n" +
            "                            var imgs = document.getElementsByTagName('img');\n" +
            "                            if (imgs.length) {\n" +
            "                                for (var i in imgs) {\n" +
            "                                    if (imgs[i].src!=undefined && imgs[i].src.includes(\"logo\")) {\n" +
            "                                        return imgs[i].src;\n" +
            "                                    }\n" +
            "                                }\n" +
            "\n" +
            "                                for (var i in imgs) {\n" +
            "                                    if (imgs[i].height >= 100 && imgs[i].width >= 100) { \n" +
            "                                        return imgs[i].src;\n" +
            "                                    }\n" +
            "                                }\n" +
            "                        \n" +
            "                                return imgs[0].src;\n" +
            "                            } else {\n" +
            "                                 return 'http://www.newsone.example/public/css/img/m-logo.jpg';\n" +
            "                            }\n" +
            "                        }\n" +
            "            }()\n" +
            "        };\n" +
            "        return JSON.stringify(page_share_info);\n" +
            "    }\n" +
            "}"


    private fun fetchShareInfo(webView: WebView, view: View?, context: Context?, url: String?) {
        // If the page has no fetch_share_info, the callback gets "null", which onShareInfoReceived
        // cannot parse.
        webView.evaluateJavascript("fetch_share_info()"
        ) { s: String -> onShareInfoReceived(context, url, view, webView, s) }
    }

    private fun onShareInfoReceived(context: Context?, url: String?, view: View?, webView: WebView, value: String) {
        // The result is a quoted JS string; it is decoded below to the JSON text it holds.
        // A "null" result fails to parse and ends in the catch below.
        try {
            // Example: a callback value of "{\"title\":\"A\"}" with outer quotes is decoded by
            // nextValue to {"title":"A"}, which is then parsed. A value that is not a string fails
            // the cast, and the raw value is parsed instead.
            val jsonObject = JSONObject(JSONTokener(value).nextValue() as? String ?: value)
            val title = jsonObject.optString("title")
            var description = jsonObject.optString("description")
            val img = jsonObject.optString("img")
            // The shared link is always the url the caller passed, never a URL taken from the
            // page.
            val link = url
            // JSON.stringify omits a description that the script left undefined, so optString
            // returns "" and the title is used instead.
            if (TextUtils.isEmpty(description)) {
                description = title
            }
            Logger.logDebug(
                "WebShareUtil",
                "title:$title,\ndescription:$description,\nimg:$img"
            )
            // A non-null context is required here.
            val window = BtNewShareLinkImagePopWindow(context!!)
            window.applyBuilder(
                ShareLinkImageBuilder(context)
                    .withConfig(
                        WebConfigStrategy(
                            context,
                            window,
                            ShareInfo(title, description, link, img)
                        ) { _: String ->
                            notifyShareNotice(
                                webView
                            )
                        }
                    )
            )
            window.showAtBottom(view)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Both key sets are accepted: desc or description, imgUrl or img, and link or the given
     * shareUrl. Example: {"title":"T","description":"D","img":"I"} with shareUrl "u" gives
     * ShareEntity("T", "u", "D", "I"). A missing title, or a missing key from both pairs, makes
     * getString throw, and the method returns null.
     */
    private fun parseShareEntity(string: String, shareUrl: String?): ShareEntity? {
        return try {
            val jsonObject = JSONObject(string)
            val title = jsonObject.getString("title")
            val desc = if (jsonObject.has("desc")) jsonObject.getString("desc") else jsonObject.getString("description")
            val imgUrl = if (jsonObject.has("imgUrl")) jsonObject.getString("imgUrl") else jsonObject.getString("img")
            val link = if (jsonObject.has("link")) jsonObject.getString("link") else shareUrl
            ShareEntity(title, link, desc, imgUrl)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    private fun onWeixinShareInfoReceived(context: Context?, url: String?, webView: WebView, view: View?, value: String) {
        // A "null" result, which evaluateJavascript gives when app_weixin_share is missing or
        // returns nothing, goes straight to the fallback.
        if (!TextUtils.isEmpty(value) && !value.startsWith("null")) {
            try {
                // The value is parsed directly, so this works only when the page returns an
                // object. A returned string arrives quoted, fails to parse, and goes to the
                // fallback through the catch.
                val jsonObject = JSONObject(value)
                // All four keys are required, so parseShareEntity's alternate keys and its
                // shareUrl fallback never apply here. The page's own link replaces url.
                if (jsonObject.has("title") && jsonObject.has("desc") && jsonObject.has("imgUrl") && jsonObject.has("link")) {
                    val window = BtNewShareLinkImagePopWindow(context!!)
                    // The object is parsed again from its own text. If that yields no model,
                    // nothing is shown and no fallback is tried.
                    val model = parseShareEntity(jsonObject.toString(), url)?.toShareModel()
                    model?.let {
                        window.applyBuilder(
                            ShareLinkImageBuilder(context)
                                .withConfig(
                                    WebConfigStrategy(
                                        context,
                                        window,
                                        model
                                    )
                                )
                        )
                        window.showAtBottom(view)
                    }
                } else {
                    fetchShareInfo(webView, view, context, url)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                fetchShareInfo(webView, view, context, url)
            }
        } else {
            fetchShareInfo(webView, view, context, url)
        }
    }

    fun notifyShareNotice(webView: WebView) {
        // Runs the page's appShareNoticeH5 through a javascript: URL, and its result is ignored.
        webView.loadUrl("javascript:appShareNoticeH5()")
    }

    fun requestWeixinShare(webView: WebView, view: View?, context: Context?, url: String?) {
        // This is the entry point for a share. Like every WebView call, it has to run on the
        // WebView's thread, and both callbacks come back on that thread.
        webView.evaluateJavascript("app_weixin_share()"
        ) { value: String -> onWeixinShareInfoReceived(context, url, webView, view, value) }
    }

}
