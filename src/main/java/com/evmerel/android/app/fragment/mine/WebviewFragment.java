/*
 * Hosts one web page, given as a URL and a title, in a WebView that can show video fullscreen.
 * Navigation is filtered: login and register pages open the app's own login flow, URLs that
 * UrlHandler accepts go to it, and the rest load in the WebView. A title passed in takes
 * precedence over the page's own title, and also picks the right-hand button: a charge button, a
 * share button, or none. Fullscreen video switches the activity's window and orientation through
 * FullscreenHelper, and EventBus messages reload the page after login or a successful charge.
 * onCreate reads the arguments before onChildCreateView binds the views and sets up the WebView.
 */
package com.evmerel.android.app.fragment.mine;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.evmerel.android.app.R;

import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.fragment.VideoEnabledWebChromeClient;
import com.evmerel.android.app.fragment.VideoEnabledWebView;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.UrlHandler;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.widget.popwindow.share.BtShareWebPopWindow2;

import org.greenrobot.eventbus.Subscribe;

public class WebviewFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener {
    /**
     * Created in initWebView; back() reads it to leave fullscreen video first.
     */
    public VideoEnabledWebChromeClient webChromeClient;
    View view;
    /**
     * Found by id rather than bound; setStatusBar uses it to lay out under the status bar.
     */
    RelativeLayout mTitleBar;
    @BindView(R.id.title)
    TextView mTitile;
    @BindView(2131361815)
    ProgressBar mProgressBar;
    @BindView(2131361816)
    VideoEnabledWebView mWebView;
    @BindView(R.id.right_image)
    ImageView mRightImage;
    @BindView(2131363425)
    LinearLayout webViewContainer;
    @BindView(2131363404)
    FrameLayout videoView;
    private String mUrl;
    /**
     * Set from the arguments in onCreate and may be null there; the checks below use
     * TextUtils.isEmpty, which treats null as empty.
     */
    private String title = "";

    public static WebviewFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Back works in steps: leave fullscreen video first, else go back one page in the WebView
     * history, else close the fragment.
     */
    @OnClick(R.id.back)
    public void back() {
        if (webChromeClient.isVideoFullscreen()) {
            Log.e("WebViewFragment", "isVideoFullscreen");
            webChromeClient.onHideCustomView();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.getLastFragment().dismiss();
        }
    }

    public WebView getWebview() {
        return mWebView;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void initWebView() {
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUserAgentString(AvatarUtil.getUserAgent(mWebView, getContext()));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // contains() matches anywhere in the URL, so a listed login or register path also
                // matches when it appears in a query string.
                if (!url.contains("talrovex.com/login") && !url.contains("talrovex.com/register") &&
                        !url.contains("evmerel.com.cn/register") &&
                        !url.contains("evmerel.com.cn/login")) {
                    // Returns true when UrlHandler takes the URL, which stops the WebView from
                    // loading it; otherwise the default handling lets the WebView load it.
                    return UrlHandler.canHandle(url) ? UrlHandler.handle(WebviewFragment.this.getActivity(), url) : super.shouldOverrideUrlLoading(view, url);
                } else {
                    // login and register pages are replaced by the app's own login flow
                    VerifyLoginUtil.instance.startVerifyLogin(getContext(), "");
                    return true;
                }
            }

            // Newer platforms call this overload; it passes the URL string to the older one so
            // both use the same rules.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                return shouldOverrideUrlLoading(view, uri.toString());
            }
        });

        // The ProgressBar made here is passed to the chrome client as its loading view;
        // mProgressBar is not used for this.
        webChromeClient = new VideoEnabledWebChromeClient(webViewContainer, videoView,
                new ProgressBar(getContext()), mWebView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title given in the arguments is kept, and the page title is shown only when
                // none was given.
                if (!TextUtils.isEmpty(WebviewFragment.this.title)) {
                    mTitile.setText(WebviewFragment.this.title);
                    mTitile.setVisibility(View.VISIBLE);
                    return;
                }
                mTitile.setText(title);
                mTitile.setVisibility(View.VISIBLE);
            }
        };
        webChromeClient.setOnToggledFullscreen(fullscreen -> {
            // Entering fullscreen video locks the activity to landscape, hides the status bar and
            // keeps the screen on; leaving reverses each of these.
            FullscreenHelper.setFullscreen(getActivity(), fullscreen);
        });
        mWebView.setWebChromeClient(webChromeClient);
        // Loads through UrlHandler rather than directly; refresh() does the same after a login.
        UrlHandler.loadUrl(mUrl, mWebView);
    }

    /**
     * True only when the title equals one of four string resources; a null or empty title is never
     * shareable.
     */
    boolean needShare() {
        return (!TextUtils.isEmpty(title) &&
                (title.equals(getResources().getString(R.string.about_join_us)) ||
                        title.equals(getResources().getString(R.string.about_advertising)) || title.equals(getResources().getString(R.string.introduce_us))
                        || title.equals(getResources().getString(R.string.about_notice))));
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(2131558660, container, false);
        ButterKnife.bind(this, view);
        EventBusHelper.registerSafely(this);
        mTitleBar = view.findViewById(R.id.content_layout);
        mTitile.setText(title);
        if (TextUtils.isEmpty(title)) {
            mRightImage.setVisibility(View.GONE);
        } else if (title.equals(getResources().getString(R.string.market_charge))) {
            mRightImage.setVisibility(View.VISIBLE);
            mRightImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_market_charge));
            mRightImage.setOnClickListener(this);
        } else if (needShare()) {
            mRightImage.setVisibility(View.VISIBLE);
            mRightImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.share));
            mRightImage.setOnClickListener(this);
        }
        initWebView();
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.right_image) {
            // The button is wired only for the charge or share titles, so when needShare is false
            // this click comes from the charge button.
            if (needShare()) {
                share();
            } else {
                // An empty user key means no one is logged in, so the user goes to login instead
                // of the charge dialog.
                if ("".equals(AppPreferences.getInstance().getUserUniqueKey())) {
                    VerifyLoginUtil.instance.startVerifyLogin(getContext(), "");
                } else {
                    CreditChargeFragment dialogFragment = new CreditChargeFragment();
                    dialogFragment.show(getActivity().getSupportFragmentManager(), CreditChargeFragment.class.getName());
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getArguments().getString("url");
        title = getArguments().getString("title");
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // The event's action is not checked, so back() runs for each BACK event delivered, key
        // down and key up alike.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            back();
        }
        // Returns true for every key, so all key events reaching this listener are consumed.
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onChildCreateView, so mTitleBar is already found.
        setStatusBar();
    }

    @Subscribe
    public void refresh(MessageEvent messageEvent) {
        // After login the page loads again through UrlHandler; after a charge it loads directly in
        // the WebView.
        if ("login_success".equals(messageEvent.getMessage())) {
            UrlHandler.loadUrl(mUrl, mWebView);
        } else if ("charge_money_success".equals(messageEvent.getMessage())) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, mTitleBar);
        StatusBarUtil.applyStatusIconMode(getActivity());
    }

    public void share() {
        // Shares the title and URL from the arguments, not the page's current address or title.
        BtShareWebPopWindow2 btShareWebPopWindow = new BtShareWebPopWindow2(getContext(), title, mUrl);
        btShareWebPopWindow.showAtLocation(mWebView, 0, 0, 0);
    }
}
