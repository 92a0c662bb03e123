/*
 * Routes a link either to a native screen or to an in-app WebView. toOriginalPage navigates on
 * every branch: it picks a native screen from the first path marker the URL contains, and it falls
 * back to a WebViewFragment when no marker fits or when parsing throws. webToOriginalPage tries
 * almost the same markers without the host check, and its return value tells whether it opened
 * anything. Both methods pull ids out with String.split, whose patterns are regexes, and some
 * branches test an id with isInteger before parsing it.
 */
package com.evmerel.android.app.widget;

import android.content.Context;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.fragment.ArticleContentUtil;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.pro.fragment.ProFragment;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.ZhugeUtil;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class UrlToOriginalPageUtil {

    //进入APP原生页面
    public static void toOriginalPage(Context context, String strUrl) {

        try {
            //路由判断
            boolean needToH5 = false;//是否需要拦截跳转
            // && binds tighter than ||. A URL ending in newsportal.example/pro goes to the Pro
            // screen only when SharedPMananger reports the Pro flag, but a URL ending in
            // t2.bizsite.example/pro goes there whatever the flag.
            if (SharedPMananger.getInstance().getIsPro() && strUrl.endsWith("newsportal.example/pro")
                    || strUrl.endsWith("t2.bizsite.example/pro")) {
                needToH5 = true;
            }

            if (needToH5) {
                //如果在APP内部，就转入原生
                ProFragment proFragment = ProFragment.newInstance(false);
                ((BaseActivity) context).startFragment(proFragment, "ProFragment");
                ZhugeUtil.getInstance().usualEvent("进入pro页面", new JSONObject());
            } else {
                // The split pattern is a literal "./". For "../../123.html" the pieces are ".",
                // "." and "123.html". The last piece is cut at its first dot to give "123", and
                // article 123 opens. A non-numeric name makes Integer.valueOf throw, and the catch
                // then opens the URL in a WebView.
                if (strUrl.contains("..")) {
                    //文章链接要单独拦截
                    String[] split = strUrl.split("\\./");
                    ArticleContentUtil.viewArticle(context, Integer.valueOf(split[split.length - 1].split("\\.")[0]));
                } else if (strUrl.contains("www.newsportal.example") || strUrl.contains("file:")) {

                    // Branches are tried in order and the first marker found wins. A URL holding
                    // both "tag/" and "video/" opens the tag. A URL that passes the host test but
                    // matches no marker is opened in a WebView.
                    if (strUrl.contains("tag/")) {
                        // The id is the path segment right after the marker, so ".../tag/abc/xyz"
                        // gives "abc". When the marker ends the URL, split drops the trailing
                        // empty piece, split[1] is out of range, and the catch opens a WebView.
                        String[] split = strUrl.split("tag/");
                        String[] split1 = split[1].split("/");
                        ArticleContentUtil.viewTagById(context, split1[0]);

                    } else if (strUrl.contains("read/")) {
                        String[] split = strUrl.split("read/");
                        String[] split1 = split[1].split("/");
                        ArticleContentUtil.viewTagById(context, split1[0]);

                    } else if (strUrl.contains("author/")) {
                        String[] split = strUrl.split("author/");
                        // The dot in ".html" is a regex wildcard, so the id ends before the first
                        // run of any character followed by "html". For example, "author/abc.html"
                        // gives "abc".
                        String[] split1 = split[1].split(".html");
                        ArticleContentUtil.viewAuthor(context, split1[0]);

                    } else if (strUrl.contains("user/")) {
                        String[] split = strUrl.split("user/");
                        String[] split1 = split[1].split(".html");
                        ArticleContentUtil.viewAuthor(context, split1[0]);

                    } else if (strUrl.contains("trendmakers/")) {
                        String[] split = strUrl.split("trendmakers/");
                        String[] split1 = split[1].split("/");
                        // Product ids must parse as an int. Otherwise the NumberFormatException is
                        // caught and the URL opens in a WebView.
                        ArticleContentUtil.viewProduct(context, Integer.valueOf(split1[0]));

                    } else if (strUrl.contains("askcourse/")) {
                        String[] split = strUrl.split("askcourse/");
                        String[] split1 = split[1].split("/");
                        ArticleContentUtil.viewCourse(context, String.valueOf(split1[0]));

                    } else if (strUrl.contains("audio/")) {
                        String[] split = strUrl.split("audio/");
                        String[] split1 = split[1].split("/");
                        ArticleContentUtil.viewColumnAudio(context, String.valueOf(split1[0]));

                    } else if (strUrl.contains("video/")) {
                        String[] split = strUrl.split("video/");
                        String[] split1 = split[1].split("/");
                        ArticleContentUtil.viewVideo(context, String.valueOf(split1[0]));

                    } else if (strUrl.contains("72whys")) {
                        ArticleContentUtil.viewQuestionList(context);

                    } else if (strUrl.contains("award/")) {
                        String[] split = strUrl.split("award/");
                        String[] split1 = split[1].split(".html");
                        ArticleContentUtil.viewAuction(context, Integer.valueOf(split1[0]));

                    } else if(strUrl.contains("nictation")){
                        // The test above looks for "nictation" but the split needs "nictation/".
                        // Without the slash, split returns one piece, split[1] throws, and the
                        // catch takes over.
                        String[] split = strUrl.split("nictation/");
                        String[] split1 = split[1].split(".html");
                        // isInteger gates the numeric path here, so a non-numeric name opens a
                        // WebView directly instead of going through the catch.
                        if(isInteger(split1[0])){
                            ArticleContentUtil.viewShunyan(context, split1[0]);
                        }else{
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(strUrl);
                            ((BaseActivity) context).startFragment(webViewFragment, "WebViewFragment");
                        }
                    } else if (strUrl.contains("file:///")) {
                        String[] split = strUrl.split("file:///");
                        String[] split1 = split[1].split(".html");
                        ArticleContentUtil.viewArticle(context, Integer.valueOf(split1[0]));

                    } else if (strUrl.contains("newsportal.example/")) {
                        String[] split = strUrl.split("www.newsportal.example/");
                        String[] split1 = split[1].split(".html");
                        // isInteger puts no limit on the number of digits. An id such as
                        // 12345678901 passes here, but Integer.valueOf overflows and throws, and
                        // the catch opens a WebView.
                        if(isInteger(split1[0])){
                            ArticleContentUtil.viewArticle(context, Integer.valueOf(split1[0]));
                        }else{
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(strUrl);
                            ((BaseActivity) context).startFragment(webViewFragment, "WebViewFragment");
                        }
                    } else {
                        WebViewFragment webViewFragment = WebViewFragment.newInstance(strUrl);
                        ((BaseActivity) context).startFragment(webViewFragment, "WebViewFragment");
                    }

                } else {
                    //启动webview打开
                    WebViewFragment webViewFragment = WebViewFragment.newInstance(strUrl);
                    ((BaseActivity) context).startFragment(webViewFragment, "WebViewFragment");
                }
            }
        } catch (Exception e) {
            //启动webview打开
            if(strUrl.contains("file:///")){
                strUrl = strUrl.replaceFirst("file:///", "http://www.newsportal.example/");
            }
            WebViewFragment webViewFragment = WebViewFragment.newInstance(strUrl);
            ((BaseActivity) context).startFragment(webViewFragment, "WebViewFragment");
        }

    }

    /**
     * 进入APP原生页面,针对web页面内的链接
     * @param ctx 当前使用该方法的页面的Context
     * @param strUrl 跳转页面的链接
     * @return true:进入APP原生页面 false:不能进入相应的页面
     */
    public static boolean webToOriginalPage(Context ctx,String strUrl){
        try{
            //路由判断
            boolean needToH5 = false;//是否需要拦截跳转
            // Same precedence as in toOriginalPage: the t2.bizsite.example/pro ending alone is
            // enough.
            if (SharedPMananger.getInstance().getIsPro() && strUrl.endsWith("newsportal.example/pro")
                    || strUrl.endsWith("t2.bizsite.example/pro")) {
                needToH5 = true;
            }

            if (needToH5) {
                //如果在APP内部，就转入原生
                ProFragment proFragment = ProFragment.newInstance(false);
                ((BaseActivity) ctx).startFragment(proFragment, "ProFragment");
                ZhugeUtil.getInstance().usualEvent("进入pro页面", new JSONObject());
                return true;
            } else {
                if (strUrl.contains("..")) {
                    String[] split = strUrl.split("\\./");
                    ArticleContentUtil.viewArticle(ctx, Integer.valueOf(split[split.length - 1].split("\\.")[0]));
                    return true;
                } else if(strUrl.contains("tag/")){
                        String[] split = strUrl.split("tag/");
                        String[] split1 = split[1].split("/");
                        ArticleContentUtil.viewTagById(ctx,split1[0]);
                    return true;

                }else if(strUrl.contains("read/")){
                        String[] split = strUrl.split("read/");
                        String[] split1 = split[1].split("/");
                        ArticleContentUtil.viewTagById(ctx,split1[0]);
                    return true;

                }else if(strUrl.contains("author/")){
                        String[] split = strUrl.split("author/");
                        String[] split1 = split[1].split(".html");
                        ArticleContentUtil.viewAuthor(ctx,split1[0]);
                    return true;

                }else if(strUrl.contains("user/")){
                        String[] split = strUrl.split("user/");
                        String[] split1 = split[1].split(".html");
                        ArticleContentUtil.viewAuthor(ctx,split1[0]);
                    return true;

                }else if(strUrl.contains("trendmakers/")){
                        String[] split = strUrl.split("trendmakers/");
                        String[] split1 = split[1].split("/");
                        ArticleContentUtil.viewProduct(ctx,Integer.valueOf(split1[0]));
                    return true;

                }else if(strUrl.contains("askcourse/")){
                    String[] split = strUrl.split("askcourse/");
                    String[] split1 ;
                    // A course id may be followed by "/" or by a query joined with "&".
                    // "askcourse/55&from=x" has no slash, so the "&" split gives "55".
                    if(split[1].contains("/")){
                        split1 = split[1].split("/");
                    }else{
                        split1 = split[1].split("&");
                    }

                    ArticleContentUtil.viewCourse(ctx, String.valueOf(split1[0]));
                    return true;

                }else if(strUrl.contains("audio/")) {
                        String[] split = strUrl.split("audio/");
                        String[] split1 = split[1].split("/");
                        ArticleContentUtil.viewColumnAudio(ctx,String.valueOf(split1[0]));
                    return true;

                }else if(strUrl.contains("video/")) {
                    String[] split = strUrl.split("video/");
                    String[] split1 = split[1].split("/");
                    ArticleContentUtil.viewVideo(ctx,String.valueOf(split1[0]));
                    return true;

                }else if(strUrl.contains("72whys")) {
                        ArticleContentUtil.viewQuestionList(ctx);
                    return true;

                }else if(strUrl.contains("award/")) {
                        String[] split = strUrl.split("award/");
                        String[] split1 = split[1].split(".html");
                        ArticleContentUtil.viewAuction(ctx, Integer.valueOf(split1[0]));
                    return true;

                } else if (strUrl.contains("file:///")) {
                    String[] split = strUrl.split("file:///");
                    String[] split1 = split[1].split(".html");
                    ArticleContentUtil.viewArticle(ctx, Integer.valueOf(split1[0]));
                    return true;

                } else if(strUrl.contains("newsportal.example/") && strUrl.endsWith(".html")){
                        String[] split = strUrl.split("newsportal.example/");
                        String[] split1 = split[1].split(".html");
                        ArticleContentUtil.viewArticle(ctx, Integer.valueOf(split1[0]));
                    return true;

                } else {
                    // No marker matched, so nothing is opened and the caller learns this from the
                    // false result.
                    return false;
                }
            }
        }catch (Exception e){
            // Index and number failures happen while the id is being built, before any view call,
            // so no screen has opened yet. The stack trace is printed and false is returned.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断url路径截取的是不是数字
     * @param str 截取的字符串
     * @return true是
     */
    public static boolean isInteger(String str) {
        // Matches an optional sign followed by digits, with no length limit. The pattern is
        // compiled again on each call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

}
