/*
 * Link handling for web views and other apps. One method routes pages on two known hosts through a
 * login redirect with auth headers. Another opens store product pages in the matching installed
 * app using stored jump rules. Two more recognise non-http links and launch them as app intents.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.sqlitehelper.DBManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UrlUtil {
    /**
     *判断是否同步登陆态
     * @param url
     * @param webView
     */
    public static void syncLoginStatus(String url,WebView webView){


        Map<String, String> extraHeaders ;
        // Matching runs on the parsed host, so a known domain that appears only in the path or
        // query does not trigger the redirect.
        String urlHost = url != null ? Uri.parse(url).getHost() : null;
        boolean isSiteA = isHostOf(urlHost, "site-a.example");
        boolean isSiteB = isHostOf(urlHost, "site-b.example");
        if(url!=null&&(isSiteA||isSiteB)){
            String urlEncoded = url;
            try {
                // If encoding fails, the raw url is used as the redirect value.
                urlEncoded = URLEncoder.encode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String urlForWebView;
            if(isSiteA){
                urlForWebView = "https://m.site-a.example/oauth/client?redirect=" + urlEncoded;
            }else{
                urlForWebView = "https://t2.site-b.example/oauth/client?redirect=" + urlEncoded;
            }
            
            
            // Headers are added only when a user key is stored: the app key and the access token,
            // each Base64-encoded.
            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                extraHeaders = new HashMap<>(2);
                extraHeaders.put("ak", Base64.encodeToString(Constants.APP_KEY.getBytes(), Base64.DEFAULT));
                extraHeaders.put("at", Base64.encodeToString(SharedPMananger.getInstance().getAccessToken().getBytes(),Base64.DEFAULT));
                //扩展header
                webView.loadUrl(urlForWebView,extraHeaders);
            } else {
                webView.loadUrl(urlForWebView);
            }
        }else{
            // A null url or an unknown host is passed to loadUrl unchanged.
            webView.loadUrl(url);
        }

    }

    /**
     * Case-insensitive match of the host or any of its subdomains. Because of the dot prefix, for
     * domain d, "m.d" matches but "xd" does not.
     */
    private static boolean isHostOf(String host, String domain) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals(domain) || h.endsWith("." + domain);
    }

    /**
     * 直接跳到到其他app，如果安装了的话
     * 京东 淘宝 天猫
     * @param url
     * @param fragment
     */
    public static void jumpToApp(String url, Fragment fragment){
        // A substring test on the whole url gates the work, so url must be non-null. If the host
        // fits none of the branches, the product code stays null and nothing is launched.
        if(url.contains("tmall")||url.contains("jd")||url.contains("taobao")){
            String appName = null;
            Uri parse = Uri.parse(url);

            String packageName = null;

            String productCode = null;
            String host = parse.getHost();
            if(host.contains("detail.tmall")||host.contains("detail.m.tmall")){
                packageName="com.tmall.wireless";
                appName = "tmall";
                productCode= parse.getQueryParameter("id");
            }else if(host.contains("item.jd.com")||host.contains("item.m.jd.com")) {
                if(!TextUtils.isEmpty(parse.getLastPathSegment())){

                    String s = parse.getLastPathSegment();
                    // The code is the last path segment up to its first dot, so "123.html" gives
                    // "123".
                    String[] split = s.split("\\.");
                    if(split.length>0){
                        productCode = split[0];
                        appName = "jd";
                        packageName = "com.jingdong.app.mall";
                    }
                }
            }else if(host.contains("taobao.com")){
                productCode= parse.getQueryParameter("id");
                packageName = "com.taobao.taobao";
                appName = "taobao";
            }
            String jumpRule = DBManager.getInstance(fragment.getContext()).queryJumpRule(appName);
            if(!TextUtils.isEmpty(jumpRule) && productCode != null){
                // "%@" in the stored rule is the placeholder for the product code.
                jumpRule = jumpRule.replace("%@", productCode);
            }
            // Launches only when a rule exists, the package is installed and a product code was
            // found; otherwise the call does nothing.
            if(!TextUtils.isEmpty(jumpRule)&&Utils.isPkgInstalled(fragment.getContext(),packageName) && !TextUtils.isEmpty(productCode)){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri2 = Uri.parse(jumpRule);
                intent.setData(uri2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.getContext().startActivity(intent);
            }
        }
    }

    /**
     * @param str
     * @return 是否是第三方应用
     */
    public static boolean isThirdpartyApp(String str) {
        boolean startHttp = str.startsWith("https");
        boolean startHttp2 = str.startsWith("http");
        return !startHttp2 && !startHttp;
    }

    /**
     * 启动第三方应用
     *
     * @param context
     * @param str
     * @return
     */
    public static boolean startThirdpartyApp(Context context, String str) {
            try {
                // Adding BROWSABLE and clearing component and selector leaves the target to be
                // chosen by the link's data alone, not by a class named inside the URI.
                Intent intent = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // If nothing can handle the link, it is replaced with a market details link for
                // the package named in the URI.
                if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                    String scheme = intent.getPackage();
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse
                            ("market://details?id=" + scheme));
                    intent = it;
                }else{
                    // This intent only supplies its flags, which are copied onto the parsed intent
                    // before it starts.
                    Intent startYudao = new Intent(Intent.ACTION_VIEW, Uri.parse
                            (str));
                    startYudao.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(startYudao.getFlags());
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Returns true on every path, including when parsing or starting failed.
                return true;
            }
            return true;
    }
}
