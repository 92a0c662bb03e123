/*
 * Collects share data (title, description, image) from the page shown in a WebView and opens
 * BtShareWebPopWindow with it. fetchShareString defines a page function, fetch_share_info, which
 * uses the page's own set_share_info when that has a title, description and img. Otherwise it
 * builds the data from the title tag, the description meta tag (falling back to the title), and
 * the first image at least 100 by 100, else the first image, else a fixed logo URL. share chooses
 * how the result comes back: the script pushes it through AndroidMethod.getValue, or getJson reads
 * it as the return value. The script calls window.androidMethod, so an AndroidMethod must be
 * exposed under that name and fetchShareString loaded before share runs.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.evmerel.android.app.util.Utils;
import com.evmerel.android.app.widget.popwindow.share.BtShareWebPopWindow;

public class WebShareUtil {

    //注入页面的脚本，获取分享信息（标题、描述、图片）
    public static String fetchShareString = "javascript:" +
            "function fetch_share_info(){\n" +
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
            "                   return 'http://www.newsportal.example/public/css/img/m-logo.jpg';\n" +
            "               }\n" +
            "            }()\n" +
            "        };\n" +
            "        if(window.androidMethod.judgmentVersion()){window.androidMethod.getValue(JSON.stringify(page_share_info));}\n" +
            "        return JSON.stringify(page_share_info);\n" +
            "    }\n" +
            "}";
    private Context mContext;
    private View mView;
    private String mShareUrl;

    public static void share(WebView webView, View mView, Context context, String shareUrl) {
        // judgmentVersion runs this same compareVersion test. On this path the script pushes the
        // data to getValue itself; on the other path it only returns the data. Either way the
        // popup opens once.
        if (Utils.compareVersion("4.4.2", Build.VERSION.RELEASE)) {
            //由页面脚本通过androidMethod.getValue回调分享数据
            webView.loadUrl("javascript:fetch_share_info()");
        } else {
            getJson(webView, mView, context, shareUrl);
        }
    }

    /**
     * Holds what getValue needs to open the popup: the context, the share URL, and the view the
     * window is shown at.
     */
    public static class AndroidMethod {
        //定义javaScript调用的方法
        Context mContext;
        View mView;
        String mShareUrl;

        public AndroidMethod(Context context, String url, View view) {
            mContext = context;
            mShareUrl = url;
            mView = view;
        }

        @JavascriptInterface
        public boolean judgmentVersion() {
            boolean needFetchShareString = Utils.compareVersion("4.4.2", Build.VERSION.RELEASE);
            return needFetchShareString;
        }

        @JavascriptInterface
        public void getValue(String msg) {
            // Every backslash is removed and the first and last characters are dropped before the
            // text goes to the popup.
            msg = msg.replace("\\", "");
            String s = msg.substring(1, msg.length() - 1);
            new BtShareWebPopWindow(mContext, s, mShareUrl).showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * 通过evaluateJavascript调用页面脚本，并回调拿到的json数据
     *
     * @param webView
     * @param mView
     * @param context
     * @param shareUrl
     */
    public static void getJson(WebView webView, final View mView, final Context context, final String shareUrl) {
        // Below KitKat nothing happens, because evaluateJavascript does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //调用js文件的方法，并回调拿到的json数据
            webView.evaluateJavascript("fetch_share_info()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String re) {
                    // evaluateJavascript hands back the result JSON-encoded, so a returned string
                    // arrives in quotes with its inner quotes escaped. Removing the backslashes
                    // and the outer quotes turns "{\"title\":\"A\"}" into {"title":"A"}. Any
                    // backslashes inside the share data are lost as well.
                    re = re.replace("\\", "");
                    String s = re.substring(1, re.length() - 1);
                    new BtShareWebPopWindow(context, s, shareUrl).showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
    }
}
