/*
 * Maps in-app URLs to native screens. openUrl checks the pro-center addresses first, then relative
 * article paths. Next, for URLs on the two site hosts or file: URLs, it tests a chain of path
 * markers, each parsed into an ID for a FragmentLauncher call; other URLs open in a web view. If
 * parsing or launching throws, openUrl opens a web view, while openUrlIfSupported returns false so
 * the caller can handle the URL. Both cast the context to BaseActivity to start fragments.
 */
package com.evmerel.android.app.widget;

import android.content.Context;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.pro.fragment.ProFragment;
import com.evmerel.android.app.fragment.FragmentLauncher;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.StatisticsReporter;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class UrlRouter {

    /**
     * Matches an optional sign followed by zero or more digits, so "42" and "-7" pass, and so do
     * "" and "+".
     */
    public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    public static void openUrl(final Context activity,String url) {
        try {
            // Pro users going to the first host's pro page, and anyone going to the second host's
            // pro page, get the native pro screen; endsWith means a trailing slash or query does
            // not match.
            boolean isRedirectCenter = (AppPreferences.getInstance().isProUser() && url.endsWith("technews.example/pro")) || url.endsWith("t2.insightmag.example/pro");
            if (isRedirectCenter) {
                ProFragment fragment = ProFragment.newInstance(false);
                BaseActivity baseActivity = (BaseActivity)activity;
                baseActivity.startFragment(fragment,"ProFragment");
                // Sends a statistics event with an empty JSON payload.
                StatisticsReporter.getInstance().sendEvent("进入pro页面",new JSONObject());
            }
            else if (url.contains("..")) {
                // The pattern "./" matches any character followed by a slash: "../../123.html"
                // splits into ".", "." and "123.html", and the part before the first dot gives
                // article 123.
                String[] parts = url.split("./");
                FragmentLauncher.openArticle(activity, Integer.valueOf(parts[parts.length - 1].split("\\.")[0]));
            }
            else if (url.contains("technews.example")
                    ||url.contains("file:")
                    ||url.contains("insightmag.example")) {
                // Markers are tested in order and the first one present wins; if none matches, the
                // URL is neither routed nor opened.
                if (url.contains("topic/")) {
                    // The ID is the text between the marker and the next slash:
                    // ".../topic/ai/page" gives "ai".
                    FragmentLauncher.openSpecialTag(activity, url.split("topic/")[1].split("/")[0]);
                } else if (url.contains("tag/")) {
                    FragmentLauncher.openAllTag(activity, url.split("tag/")[1].split("/")[0]);
                }else if (url.contains("read/")) {
                    FragmentLauncher.openAllTag(activity, url.split("read/")[1].split("/")[0]);
                }else if (url.contains("author/")) {
                    // split(".html") is a regex whose dot matches any character; "author/abc.html"
                    // gives "abc".
                    FragmentLauncher.openAuthor(activity, url.split("author/")[1].split(".html")[0]);
                } else if (url.contains("user/")) {
                    FragmentLauncher.openAuthor(activity, url.split("user/")[1].split(".html")[0]);
                } else if (url.contains("trendmakers/")) {
                    // Integer.valueOf throws NumberFormatException on a non-numeric ID, and the
                    // catch below then opens a web view.
                    FragmentLauncher.openProduct(activity, Integer.valueOf(url.split("trendmakers/")[1].split("/")[0]));
                } else if (url.contains("askcourse/")) {
                    FragmentLauncher.openCourse(activity, String.valueOf(url.split("askcourse/")[1].split("/")[0]));
                }   else if (url.contains("audio/")) {
                    FragmentLauncher.openColumnAudio(activity, String.valueOf(url.split("audio/")[1].split("/")[0]));
                }else if (url.contains("video/")) {
                    FragmentLauncher.playVideo(activity, String.valueOf(url.split("video/")[1].split(".html")[0]));
                }else if (url.contains("72whys")) {
                    FragmentLauncher.openQuestionList(activity);
                }else if (url.contains("award/")) {
                    FragmentLauncher.openAuction(activity, Integer.valueOf(url.split("award/")[1].split(".html")[0]));
                }else if (url.contains("nictation")) {
                    // The check above does not need a slash after the marker, but this split does;
                    // without one, index [1] throws and the catch opens a web view.
                    String id = url.split("nictation/")[1].split(".html")[0];
                    // A numeric ID opens the native screen, and anything else opens the page
                    // itself in a web view.
                    if(isNumeric(id)){

                        FragmentLauncher.openShunYan(activity,id);
                    }else {
                        WebViewFragment fragment = WebViewFragment.newInstance(url);
                        BaseActivity baseActivity = (BaseActivity) activity;
                        baseActivity.startFragment(fragment, "WebViewFragment");
                    }
                }else if (url.contains("file:///")) {
                    FragmentLauncher.openArticle(activity, Integer.valueOf(url.split("file:///")[1].split(".html")[0]));
                }
                else if (url.contains("technews.example/")) {
                    String id = url.split("www.technews.example/")[1].split(".html")[0];
                    if(isNumeric(id)){
                        FragmentLauncher.openArticle(activity, Integer.valueOf(id));
                    }else {
                        WebViewFragment fragment = WebViewFragment.newInstance(url);
                        BaseActivity baseActivity = (BaseActivity) activity;
                        baseActivity.startFragment(fragment, "WebViewFragment");
                    }
                }else if (url.contains("insightmag.example/")) {
                    String id = url.split("insightmag.example/")[1].split(".html")[0];
                    if(isNumeric(id)){
                        FragmentLauncher.openArticle(activity, Integer.valueOf(id));
                    }else {
                        WebViewFragment fragment = WebViewFragment.newInstance(url);
                        BaseActivity baseActivity = (BaseActivity) activity;
                        baseActivity.startFragment(fragment, "WebViewFragment");
                    }
                }
            }
            else {
                WebViewFragment fragment = WebViewFragment.newInstance(url);
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.startFragment(fragment, "WebViewFragment");
            }
        }catch (Exception e){
            if(url.contains("file:///")){
                url = url.replaceFirst("file:///","http://www.technews.example/");
            }

            WebViewFragment fragment = WebViewFragment.newInstance(url);
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.startFragment(fragment, "WebViewFragment");
        }

    }

    /**
     * Routes like openUrl but checks no host and has no web-view fallback: it returns true after
     * launching a screen, and false when no marker matches or parsing or launching throws.
     */
    public static boolean openUrlIfSupported(final Context activity,String url){
        try {
            boolean isRedirectCenter = (AppPreferences.getInstance().isProUser() && url.endsWith("technews.example/pro")) || url.endsWith("t2.insightmag.example/pro");
            if (isRedirectCenter) {
                ProFragment fragment = ProFragment.newInstance(false);
                BaseActivity baseActivity = (BaseActivity)activity;
                baseActivity.startFragment(fragment,"ProFragment");
                StatisticsReporter.getInstance().sendEvent("进入pro页面",new JSONObject());
                return true;
            }
            else if (url.contains("..")) {
                String[] parts = url.split("./");
                FragmentLauncher.openArticle(activity, Integer.valueOf(parts[parts.length - 1].split("\\.")[0]));
                return true;
            }
            else if (url.contains("tag/")) {
                // The first marker present decides the route whatever the host; there is no topic
                // branch here.
                FragmentLauncher.openAllTag(activity, url.split("tag/")[1].split("/")[0]);
                return true;
            }else if (url.contains("read/")) {
                FragmentLauncher.openAllTag(activity, url.split("read/")[1].split("/")[0]);
                return true;
            }else if (url.contains("author/")) {
                FragmentLauncher.openAuthor(activity, url.split("author/")[1].split(".html")[0]);
                return true;
            } else if (url.contains("user/")) {
                FragmentLauncher.openAuthor(activity, url.split("user/")[1].split(".html")[0]);
                return true;
            } else if (url.contains("trendmakers/")) {
                FragmentLauncher.openProduct(activity, Integer.valueOf(url.split("trendmakers/")[1].split("/")[0]));
                return true;
            } else if (url.contains("askcourse/")) {
                String temp = url.split("askcourse/")[1];
                // A course ID ends at the next slash or, if there is none, at the first '&':
                // "askcourse/77&from=x" gives "77".
                String courseId = temp.contains("/")?temp.split("/")[0]:temp.split("&")[0];
                FragmentLauncher.openCourse(activity, String.valueOf(courseId));
                return true;
            }   else if (url.contains("audio/")) {
                FragmentLauncher.openColumnAudio(activity, String.valueOf(url.split("audio/")[1].split("/")[0]));
                return true;
            }else if (url.contains("video/")) {
                // Here a video ID ends at the next slash, whereas openUrl cuts it at ".html".
                FragmentLauncher.playVideo(activity, String.valueOf(url.split("video/")[1].split("/")[0]));
                return true;
            }else if (url.contains("72whys")) {
                FragmentLauncher.openQuestionList(activity);
                return true;
            }else if (url.contains("award/")) {
                FragmentLauncher.openAuction(activity, Integer.valueOf(url.split("award/")[1].split(".html")[0]));
                return true;
            }
            else if (url.contains("file:///")) {
                FragmentLauncher.openArticle(activity, Integer.valueOf(url.split("file:///")[1].split(".html")[0]));
                return true;
            }
            else if (url.contains("technews.example/")&&url.endsWith(".html")) {
                // Plain article links must end in ".html": ".../456.html" opens article 456, and a
                // non-numeric name throws, so the method returns false.
                FragmentLauncher.openArticle(activity, Integer.valueOf(url.split("technews.example/")[1].split(".html")[0]));
                return true;
            }
        }catch (Exception e){
            // Prints the stack trace, and the URL is reported as unsupported.
            e.printStackTrace();
            return false;
        }
       return false;
    }
}
