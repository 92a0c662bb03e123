/*
 * Shows a page in a WebView with no title bar, taking its address from the "url" argument.
 * Creating the view binds the views, registers for EventBus events and runs initWebView, which
 * sets up the WebView, installs a client that sends clicked links to other fragments, the external
 * browser or login, and loads the page. Addresses whose host ends in one of two site suffixes get
 * a no-nav flag, are wrapped as the redirect parameter of that site's OAuth client address and,
 * for a logged-in user, carry the app key and access token as Base64 headers. A "refresh" message
 * event reloads the page.
 */
package com.evmerel.android.app.fragment.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.account.fragment.LoginFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.Utils;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

public class ProWebviewFragmentWithoutTitle extends BaseFragment {

    /**
     * Set from the arguments in onCreate and rewritten by initWebView, so after loading it holds
     * the final wrapped address.
     */
    String mUrl;
    @BindView(R.id.mkLoader)
    MKLoader mkLoader;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
    }

    private class ExternalDownloadListener implements DownloadListener {

        /**
         * Downloads are not handled in the WebView: the logged URL is passed to an ACTION_VIEW
         * intent so another app opens it.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
        {
            Log.i("tag", "url="+url);
            Log.i("tag", "userAgent="+userAgent);
            Log.i("tag", "contentDisposition="+contentDisposition);
            Log.i("tag", "mimetype="+mimetype);
            Log.i("tag", "contentLength="+contentLength);

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Needs mWebView bound and mUrl set, so it runs after ButterKnife.bind. JavaScript and DOM
     * storage are turned on, and wide viewport with overview mode fits the page to the screen
     * width.
     */
    private void initWebView() {
        String userAgent = Utils.getUserAgent(mWebView, getContext());
        mWebView.getSettings().setUserAgentString(userAgent);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // The loader is shown on page start and hidden on finish; any exception from
                    // hiding it is ignored.
                    mkLoader.setVisibility(View.GONE);
                } catch (Exception e) {}
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mkLoader.setVisibility(View.VISIBLE);
            }

            // Branches are checked in order and the first match wins, so an events .html page
            // opens in a titled fragment even on outside hosts, before the external-browser check.
            // Returning true keeps the WebView from loading the address itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("should_url", url);
                if (url.contains("https://www.newsportal.example/login") || url.contains("http://t2.bizinsight.example/login")) {
                    // Login addresses are always consumed, but verification starts only when the
                    // top fragment is not already LoginFragment, so two login screens are not
                    // stacked.
                    if (!(((BaseActivity)getContext()).getLastFragment() instanceof  LoginFragment)) {
                        VerifyLoginUtil.instance.startVerifyLogin(getContext(), "");
                    }
                    return true;
                } else if (url.contains(".html") && url.contains("events")){
                    ProWebviewFragmentWithTitle proWebviewFragment = ProWebviewFragmentWithTitle.newInstance(url, "");
                    ((BaseActivity)getContext()).startFragment(proWebviewFragment, "events");
                    return true;
                } else if (url.contains(".html") && (!url.contains("newsportal") && !url.contains("bizinsight"))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                    return true;
                }
                else if (url.contains(".html")) {
                    // The digits right before ".html" are the article id, so ".../12345.html"
                    // opens article 12345. If nothing matches, or the digits overflow an int and
                    // throw NumberFormatException, default handling applies.
                    Matcher matcher = Pattern.compile("(\\d+)\\.html").matcher(url);
                    if (matcher.find()) {
                        try {
                            String aId = matcher.group(1);
                            ArticleContentFragment fragment= ArticleContentFragment.newInstance(Integer.valueOf(aId));
                            ((BaseActivity)getContext()).startFragment(fragment, ArticleContentFragment.class.getName());
                            return true;
                        } catch (NumberFormatException e) {}
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.contains("data/product")){
                    ProWebviewFragmentWithTitle proWebviewFragment = ProWebviewFragmentWithTitle.newInstance(url, "数据库");
                    ((BaseActivity)getContext()).startFragment(proWebviewFragment, "data-product");
                    return true;
                } else if (url.contains("data/investfirm")){
                    ProWebviewFragmentWithTitle proWebviewFragment = ProWebviewFragmentWithTitle.newInstance(url, "投资机构");
                    ((BaseActivity)getContext()).startFragment(proWebviewFragment, "data-investfirm");
                    return true;
                } else if (url.contains("data/investor")){
                    ProWebviewFragmentWithTitle proWebviewFragment = ProWebviewFragmentWithTitle.newInstance(url, "投资人");
                    ((BaseActivity)getContext()).startFragment(proWebviewFragment, "data-investor");
                    return true;
                } else if (url.contains("data/founder")){
                    ProWebviewFragmentWithTitle proWebviewFragment = ProWebviewFragmentWithTitle.newInstance(url, "创始人");
                    ((BaseActivity)getContext()).startFragment(proWebviewFragment, "data-founder");
                    return true;
                } else if (url.contains("data/investment")){
                    ProWebviewFragmentWithTitle proWebviewFragment = ProWebviewFragmentWithTitle.newInstance(url, "投融资事件");
                    ((BaseActivity)getContext()).startFragment(proWebviewFragment, "data-investment");
                    return true;
                } else if (url.contains("redirect")){
                    // Takes the segment after the first "redirect", so "a/redirect=b" gives "=b";
                    // with no text after it the whole address is used, and the result goes to the
                    // default handler.
                    String[] tokens = url.split("redirect");
                    String redirectUrl = tokens.length > 1 ? tokens[1] : url;
                    return super.shouldOverrideUrlLoading(mWebView, redirectUrl);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }
        });
        mWebView.setDownloadListener(new ExternalDownloadListener());

        // A null host from a relative or malformed address counts as no match, and the suffixes
        // start with a dot, so a bare domain without a subdomain is loaded unchanged as an outside
        // page.
        boolean isNewsportal = hostEndsWith(mUrl, ".newsportal.example");
        boolean isBizinsight = hostEndsWith(mUrl, ".bizinsight.example");
        if (!isNewsportal && !isBizinsight) {
            mWebView.loadUrl(mUrl);
            Log.e("url", "_other:"+mUrl);
        } else {
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&no_nav=1";
            } else {
                mUrl = mUrl + "?no_nav=1";
            }

            if (isNewsportal) {
                mUrl = "https://m.newsportal.example/oauth/client?redirect=" + mUrl;
            } else {
                mUrl = "https://t2.bizinsight.example/oauth/client?redirect=" + mUrl;
            }

            // Headers go only to a logged-in user: "ak" holds the Base64 of the app key bytes and
            // "at" the Base64 of the stored access token.
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                Map<String, String> extraHeaders = new HashMap<String, String>(2);
                extraHeaders.put("ak", android.util.Base64.encodeToString(Constants.APP_KEY.getBytes(), android.util.Base64.DEFAULT));
                extraHeaders.put("at", android.util.Base64.encodeToString(AppPreferences.getInstance().getAccessToken().getBytes(), android.util.Base64.DEFAULT));
                mWebView.loadUrl(mUrl, extraHeaders);
            } else {
                mWebView.loadUrl(mUrl);
            }
            Log.e("url", mUrl);
        }

    }

    /**
     * The host is lower-cased with Locale.ROOT, so the match ignores case in any device locale.
     */
    private static boolean hostEndsWith(String url, String suffix) {
        String host = Uri.parse(url).getHost();
        return host != null && host.toLowerCase(Locale.ROOT).endsWith(suffix);
    }

    public static ProWebviewFragmentWithoutTitle newInstance(String url) {
        ProWebviewFragmentWithoutTitle fragment=new ProWebviewFragmentWithoutTitle();
        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_webview_without_title, null);
        ButterKnife.bind(this,view);
        // Registration comes before initWebView, so a refresh event can reach this fragment as
        // soon as loading starts.
        EventBusHelper.registerSafely(this);
        initWebView();
        return view;
    }

    @Subscribe
    public void refresh(MessageEvent event) {
        // Only the exact message "refresh" reloads the page; any other message is ignored.
        if ("refresh".equals(event.getMessage())) {
            mWebView.reload();
        }
    }

}
