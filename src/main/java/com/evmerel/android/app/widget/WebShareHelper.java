/*
 * Collects share data (title, description, image) from a page in a WebView and shows a share popup
 * at an anchor view. fetchShareInfoScript must be loaded into the page first: it defines
 * fetch_share_info and expects a bridge object window.androidMethod that exposes
 * ShareJsInterface's methods. shareFromWebView picks one of two routes using the same version
 * check that judgmentVersion uses. If the check passes, the script pushes its JSON through
 * getValue; otherwise showSharePopup reads the function's return value through evaluateJavascript.
 * Either route builds a BtShareWebPopWindow from that JSON and the caller's shareInfo.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.widget.popwindow.share.BtShareWebPopWindow;

public class WebShareHelper {

    /**
     * A page-defined set_share_info is used only when it has title, description and img. Otherwise
     * the description comes from a meta tag named description, falling back to the title, and img
     * is the first image at least 100 by 100, else the first image, else a fixed URL.
     */
    public static String fetchShareInfoScript = "javascript:function fetch_share_info(){\n" +
            "    var page_share_info = typeof set_share_info !='undefined' ? set_share_info : '';\n" +
            "    if(page_share_info && page_share_info.title && page_share_info.description && page_share_info.img){\n" +
            "    if(window.androidMethod.judgmentVersion()){window.androidMethod.getValue(JSON.stringify(page_share_info));}\n" +
            "    return JSON.stringify(page_share_info);\n" +
            "    }else{\n" +
            "        page_share_info = {\n" +
            "            title: document.getElementsByTagName('title')[0].innerHTML,\n" +
            "            description: function() {\n" +
            "                var meta = document.getElementsByTagName('meta');\n" +
            "                for (var i in meta) {\n" +
            "                    if (typeof meta[i].name != 'undefined' && meta[i].name.toLowerCase() == 'description') {\n" +
            "                        return meta[i].content;\n" +
            "                    }\n" +
            "                }\n" +
            "                return document.getElementsByTagName('title')[0].innerHTML;\n" +
            "            }(),\n" +
            "            img: function() {\n" +
            "                var imgs = document.getElementsByTagName('img');\n" +
            "                if(imgs.length){\n" +
            "                   for (var i in imgs) {\n" +
            "                       if (imgs[i].height >= 100 && imgs[i].width >= 100) {\n" +
            "                           return imgs[i].src;\n" +
            "                       }\n" +
            "                   }\n" +
            "                   return imgs[0].src;\n" +
            "               }else{\n" +
            "                   return 'http://www.media-site.example/public/css/img/m-logo.jpg';\n" +
            "               }\n" +
            "            }()\n" +
            "        };\n" +
            "        if(window.androidMethod.judgmentVersion()){window.androidMethod.getValue(JSON.stringify(page_share_info));}\n" +
            "        return JSON.stringify(page_share_info);\n" +
            "    }\n" +
            "}";

    /**
     * this only support for 4.4以上进行调用
     */
    public static void showSharePopup(final WebView webView, final View anchorView, final Context context, final String shareInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("fetch_share_info()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String jsonValue) {
                    // evaluateJavascript hands back the return value JSON-encoded, so the
                    // stringified object arrives wrapped in quotes with its inner quotes escaped.
                    // For {"a":"b"}, the callback gets "{\"a\":\"b\"}", removing backslashes gives
                    // "{"a":"b"}", and the substring drops the outer quotes to leave {"a":"b"}.
                    String replace = jsonValue.replace("\\", "");
                    String data = replace.substring(1, replace.length() - 1);
                    BtShareWebPopWindow btShareWebPopWindow = new BtShareWebPopWindow(context, data, shareInfo);
                    btShareWebPopWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
                }
            });

        }
    }

    public static void shareFromWebView(WebView webView, View anchorView, Context context, String shareInfo) {
        if (AvatarUtil.isVersionSupported("4.4.2", Build.VERSION.RELEASE)) {
            // The return value is ignored on this route because judgmentVersion passes the same
            // check, so the script delivers the JSON through getValue instead.
            webView.loadUrl("javascript:fetch_share_info()");
        } else {
            showSharePopup(webView, anchorView, context, shareInfo);
        }
    }

    /**
     * Holds what the popup needs, so that a call from the page's script can show it without access
     * to the helper's arguments.
     */
    public static class ShareJsInterface {

        Context context;
        String shareInfo;
        View anchorView;

        public ShareJsInterface(Context context, String shareInfo, View anchorView) {
            this.context = context;
            this.shareInfo = shareInfo;
            this.anchorView = anchorView;
        }

        @JavascriptInterface
        public void getValue(String result) {
            // The script passes JSON.stringify's text as it is, not the quoted form that
            // evaluateJavascript's callback gets, so nothing is stripped.
            // Bridge methods run on the WebView's background thread; the popup is shown on the UI thread.
            ToastUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    BtShareWebPopWindow btShareWebPopWindow = new BtShareWebPopWindow(context, result, shareInfo);
                    btShareWebPopWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }

        /**
         * Mirrors the check in shareFromWebView, so the script calls getValue only on the loadUrl
         * route. On the evaluateJavascript route it just returns its JSON, so one share yields one
         * popup.
         */
        @JavascriptInterface
        public boolean judgmentVersion() {
            if (AvatarUtil.isVersionSupported("4.4.2", Build.VERSION.RELEASE)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
