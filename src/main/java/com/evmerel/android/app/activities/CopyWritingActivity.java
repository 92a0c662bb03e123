/*
 * Shows one titled HTML text, chosen by a key passed in the launching intent. onCreate reads the
 * key and takes the text from local data for two fixed keys. For any other key it fetches a list
 * from the server on an io thread, picks the entry whose key matches, and renders it on the main
 * thread, falling back to local data if the fetch fails. Rendering wraps the text in a page that
 * links a day or night stylesheet from the app's assets, and the WebView client sends the site's
 * login and register links to the native login screen.
 */
package com.evmerel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.network.AbstractSubscriber;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.util.UrlUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.NetworkUtil2;
import com.gyf.immersionbar.ImmersionBar;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class CopyWritingActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.about_child_progressBar)
    ProgressBar progressBar;
    @BindView(R.id.about_child_webview)
    WebView webView;
    @BindView(R.id.title_bar)
    RelativeLayout titlebar;
    /**
     * Key of the text to show. It is set once in onCreate from the "key" extra and read later by
     * findCopyWriting and by the error fallback.
     */
    private String copyKey;

    private void setupWebView() {
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString(AppCommonUtils.buildUserAgent(webView, this));
        // Both overloads end in the string version, so the request-based callback applies the same
        // login and register rule.
        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                try {
                    // Login and register pages of the own site open the native login instead
                    String host = Uri.parse(url).getHost();
                    String path = Uri.parse(url).getPath();
                    // If parsing or these checks throw, the exception is printed and the URL gets
                    // the default handling below.
                    if (UrlUtil.isWebSiteHost(host) && (path.contains("login") || path.contains("register"))) {
                        VerifyLoginUtil.loginWithSource(CopyWritingActivity.this, "");
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The default WebViewClient returns false, so the WebView loads every other URL
                // itself.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
    }

    /**
     * Linear scan that returns the first entry whose key equals copyKey, or null when none
     * matches. For example, keys [a, b, b] with copyKey b return the entry at index 1.
     */
    private CopyWriting findCopyWriting(TResultList list) throws Throwable {
        List<CopyWriting> copyWritings = (List<CopyWriting>) list.getResultData();
        for (int i = 0; i < copyWritings.size(); i++) {
            if (copyKey.equals(copyWritings.get(i).getKey())) {
                return copyWritings.get(i);
            }
        }
        return null;
    }

    /**
     * A null text is ignored, so the title stays empty and the WebView stays blank.
     */
    private void showCopyWriting(CopyWriting copyWriting) {
        if (copyWriting != null) {
            String file = "privacy.css";
            if (NightModeManager.isNightModeOn()) {
                file = "privacy_night.css";
            }
            title.setText(copyWriting.getTitle());
            String html = copyWriting.getMain();
            // The asset base URL lets the relative stylesheet link resolve to a file in the app's
            // assets folder. The stylesheet reflects night mode at the moment of rendering, not
            // later changes.
            webView.loadDataWithBaseURL("file:///android_asset/",
                    "<!DOCTYPE  lang=\"zh_CN\">\n" +
                            "  <head>\n" +
                            "   <meta charset=\"utf-8\">\n" +
                            "   <link rel=\"stylesheet\" href=\"./index_files/css/" + file + "\">\n" +
                            "  </head><body class=\"privacy-page\">" + html + "</body></html>",
                    "text/html", null, "");
        }
    }

    /**
     * A null context is ignored. The key travels as the "key" extra that onCreate reads.
     */
    public static void startCopyWritingActivity(@Nullable Context context, String key) {
        if (context == null) return;
        Intent intent = new Intent(context, CopyWritingActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @OnClick(R.id.back)
    void clickBack() {
        // A back tap steps back through WebView history first and finishes only when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_with_webview);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).init();
        title.setText("");
        setupWebView();
        if (getIntent() != null) {
            copyKey = getIntent().getStringExtra("key");
            CopyWriting copyWriting = null;
            // Privacy policy and user agreement are shown from local data, other texts are fetched
            if (copyKey.equals("user_privacy_policy") || copyKey.equals("user_agreement")) {
                copyWriting = AppCommonUtils.loadCopyWriting(this, copyKey);
                showCopyWriting(copyWriting);
            } else if (NetworkUtil2.getInstance().isConnected()) {
                Api.createApi(UsuallyService.class).getCopyWriting(copyKey)
                        .subscribeOn(Schedulers.io())
                        .map(list -> findCopyWriting(list))
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(new AbstractSubscriber<CopyWriting>() {
                            @Override
                            public void onNext(CopyWriting copyWriting) {
                                showCopyWriting(copyWriting);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Any request or lookup failure shows the locally stored text for
                                // the same key. If there is none, showCopyWriting receives null
                                // and shows nothing.
                                CopyWriting copyWriting = AppCommonUtils.loadCopyWriting(CopyWritingActivity.this, copyKey);
                                showCopyWriting(copyWriting);
                            }
                        });
            }

        }
    }

}
