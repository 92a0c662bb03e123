/*
 * Shows a web page in a fragment with its own title bar, back and close buttons and a right-hand
 * icon, and lets the page call back into the app. onCreate reads the URL, title and
 * refreshFirstPage flag from the arguments. onChildCreateView binds the views, registers for
 * events and calls setupWebView, which configures the WebView, installs three JavaScript bridges
 * and loads the URL. The WebViewClient records currentPageUrl, which every JsCallback and
 * ChannelCallback method checks before acting, and keeps mUrl for later reloads. A pay request
 * from the page either places a zero-priced order at once or passes the parameters in map to
 * handler, which opens the payment popup; charge and login events posted on the event bus reload
 * the page.
 */
package com.evmerel.android.app.fragment.pro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ChargeResultEvent;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.pro.GoodsInfo;
import com.evmerel.android.app.bean.pro.PayOrderInfo;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.account.fragment.CardChargeMoneyFragment;
import com.evmerel.android.app.account.fragment.ChargeMoneyFragment;
import com.evmerel.android.app.fragment.mine.TMoneyFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.network.service.PaymentService;
import com.evmerel.android.app.pay.PaymentManager;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.Utils;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.LoadingDialogUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.UrlHandler;
import com.evmerel.android.app.util.UrlUtil;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.widget.DebouncedClickListener;
import app.router.UrlRouter;
import com.evmerel.android.app.widget.WebShareHelper;
import com.evmerel.android.app.widget.popwindow.BtTransactionPopWindow;
import com.evmerel.android.app.widget.popwindow.PayPopWindow;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ProWebviewFragmentWithTitle extends BaseFragment {
    @BindView(R.id.wb_content)
    WebView mWebView;
    @BindView(R.id.loading)
    MKLoader mkLoader;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.iv_close)
    TextView mClose;
    @BindView(R.id.title)
    TextView mTitle;

    private String mUrl;
    private String title;
    private String shareUrl;
    View view;
    PaymentManager pay;
    @BindView(R.id.pb_loading)
    ProgressBar mProgressBar;
    public GoodsInfo goodsInfo;
    /**
     * Order parameters built by pay(). handler later gives this same map to PaymentManager, so it
     * holds the keys of the latest pay call, and a zero-price call removes pay_method from it
     * until a later call puts it back.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Raw JSON of the last pay request. It is static, so it is shared across instances, and it is
     * stored before parsing, so it keeps the text even when parsing fails.
     */
    public static String goods_info;
    PayPopWindow pop;
    /**
     * When false, each URL the WebView loads itself replaces mUrl, so later reloads open that page
     * instead of the first one. onCreate overwrites this default from the arguments, where a
     * missing key reads as false.
     */
    boolean refreshFirstPage = true;
    // The page being shown, read by the JavaScript bridges on their own thread.
    private volatile String currentPageUrl;

    public static String MARKET = "积分商城";
    @BindView(R.id.right_img)
    ImageView rightImg;

    /**
     * Puts only url and title in the arguments, so onCreate reads refreshFirstPage as false for
     * fragments made here.
     */
    public static ProWebviewFragmentWithTitle newInstance(String url, String title) {
        ProWebviewFragmentWithTitle fragment = new ProWebviewFragmentWithTitle();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);

        return fragment;
    }

    public static ProWebviewFragmentWithTitle newInstance(String url, String title, boolean refreshFirstPage) {
        ProWebviewFragmentWithTitle fragment = new ProWebviewFragmentWithTitle();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putBoolean("refreshFirstPage", refreshFirstPage);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        Bundle arguments = getArguments();
        mUrl = arguments.getString("url");
        title = arguments.getString("title");
        refreshFirstPage = arguments.getBoolean("refreshFirstPage");
    }

    /**
     * Steps back in the WebView history first. Only when there is no history does it dismiss the
     * activity's top fragment, and for the MARKET title it also posts update_views.
     */
    public void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            ((BaseActivity) getActivity()).getLastFragment().dismiss();
            if(MARKET.equals(title)) {
                EventBus.getDefault().post(new MessageEvent("update_views"));
            }
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_pro_webview_title, container, false);
        ButterKnife.bind(this, view);
        // Registration lets chargeSuccess and refresh receive ChargeResultEvent and MessageEvent
        // posts.
        EventBusHelper.registerSafely(this);
        // Only the MARKET title shows the charge icon from the start. Other pages get the more
        // icon but keep their layout visibility until onPageFinished shows it for base or events
        // URLs.
        if(MARKET.equals(title)) {
            rightImg.setImageResource(R.drawable.ic_market_charge);
            rightImg.setVisibility(View.VISIBLE);
        } else {
            rightImg.setImageResource(R.drawable.dot_more);
        }
        mProgressBar.setVisibility(View.GONE);
        pay = new PaymentManager(getActivity(), "report");
        // The click listeners and the WebView setup use views that ButterKnife.bind assigns, so
        // they must run after it.
        bindClickListeners();
        setupWebView();
        return view;
    }

    private void bindClickListeners() {
        // Unlike back(), this button dismisses without posting update_views when there is no
        // history.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    ((BaseActivity) getContext()).getLastFragment().dismiss();
                }
            }
        });
        // Close skips the WebView history and dismisses at once; onPageFinished makes it visible
        // only when the WebView can go back.
        mClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ((BaseActivity) getContext()).getLastFragment().dismiss();
                if(MARKET.equals(title)) {
                    EventBus.getDefault().post(new MessageEvent("update_views"));
                }
            }
        });
    }

    private void setupWebView() {
        // Passing true also clears the disk cache, and form data is wiped before the first load.
        mWebView.clearCache(true);
        mWebView.clearFormData();
        mWebView.getSettings().setUserAgentString(Utils.getUserAgent(mWebView, getContext()));
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Registers bridges under the names the page's script calls: js_callback, channel_callback
        // and androidMethod.
        mWebView.addJavascriptInterface(new JsCallback(), "js_callback");
        mWebView.addJavascriptInterface(new ChannelCallback(), "channel_callback");
        mWebView.addJavascriptInterface(new WebShareHelper.ShareJsInterface(getContext(), shareUrl, view), "androidMethod");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("webview", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String receivedTitle) {
                super.onReceivedTitle(view, receivedTitle);
                // A title passed in always wins; the page's own title is used only when the given
                // title is null or empty.
                if (TextUtils.isEmpty(title)) {
                    mTitle.setText(receivedTitle);
                } else {
                    mTitle.setText(title);
                }
                mTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Confirms every alert without showing a dialog, so script waiting on alert
                // continues immediately.
                result.confirm();
                return true;
            }

        });
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Login pages on the listed hosts are not loaded. The native login flow starts
                // instead and the WebView stays on the current page.
                if (url.contains("www.talrovex.com/login") || url.contains("m.talrovex.com/login")
                        || url.contains("evmerel.com.cn/login")) {
                    VerifyLoginUtil.instance.startVerifyLogin(getContext(), "");

                    return true;
                } else if (url.contains(".html") && !url.contains("talrovex") && !url.contains("businessvalue")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else {
                    // The remaining URLs are offered to UrlRouter first. Only unhandled ones load
                    // in the WebView, and when refreshFirstPage is false that URL also becomes
                    // mUrl.
                    boolean isHandled = UrlRouter.tryOpenUrl(getContext(), url);
                    if (isHandled) {
                        return isHandled;
                    } else {
                        if (!refreshFirstPage) {
                            mUrl = url;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer API levels call this overload. It forwards the URL string so both paths
                // follow the same rules.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Set when the page starts, before its scripts run, so the bridges judge each call
                // by the page now loading.
                currentPageUrl = url;
                mkLoader.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                // shareUrl follows the last finished page, and share() passes it on.
                shareUrl = url;

                try {
                    mkLoader.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                // The close button appears only when there is history to skip.
                if (view.canGoBack()) {
                    mClose.setVisibility(View.VISIBLE);
                } else {
                    mClose.setVisibility(View.GONE);
                }

                view.loadUrl(WebShareHelper.fetchShareInfoScript);

                // This tests mUrl, not the finished url. With refreshFirstPage true, the first
                // page's URL decides whether the right icon shows; for example, a first URL
                // containing events makes the icon visible on every later page.
                if (mUrl.contains("base") || mUrl.contains("events")) {
                    if (rightImg.getVisibility() == View.GONE || rightImg.getVisibility() == View.INVISIBLE) {
                        rightImg.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        mWebView.setDownloadListener(new DownloadHandler());

        // On the app's own domains, no_nav=1 is appended, joined with & when a query already
        // exists: path/p?x=1 becomes path/p?x=1&no_nav=1, and path/p becomes path/p?no_nav=1.
        // Because mUrl itself changes, later reloads of mUrl keep the parameter.
        if (mUrl.contains(".talrovex.com") || mUrl.contains(".evmerel.com")) {
            if (mUrl.contains("?")) {
                mUrl += "&no_nav=1";
            } else {
                mUrl += "?no_nav=1";
            }
            Log.e("url_with_title", mUrl);
        }
        UrlHandler.loadUrl(mUrl, mWebView);
    }

    /**
     * Every dismiss posts refresh. This fragment's own refresh handler ignores that message
     * because it acts only on login_success.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().post(new MessageEvent("refresh"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the WebView's pause and resume in step with the fragment's lifecycle.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    /**
     * Downloads are not handled in the WebView. The URL and its details are logged, then handed to
     * another app with ACTION_VIEW.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    // The bridges answer only the app's own site pages, not a third-party page the WebView went on to.
    private boolean fromTrustedPage() {
        // Reads the volatile field once into a local, so the null check and the parse see the same
        // value even if onPageStarted changes it in between.
        String pageUrl = currentPageUrl;
        return pageUrl != null && UrlUtil.isWebSiteHost(Uri.parse(pageUrl).getHost());
    }

    /**
     * When the page check fails, the page receives null instead of the channel.
     */
    public class ChannelCallback {
        @JavascriptInterface
        public String getChannel() {
            if (!fromTrustedPage()) return null;
            return AvatarUtil.getChannel(getContext(), "UMENG_CHANNEL");
        }
    }

    /**
     * The WebView calls these methods on its own background thread, which is why pay posts to
     * handler to show its popup.
     */
    public class JsCallback {
        @JavascriptInterface
        public void charge() {
            if (!fromTrustedPage()) return;
            ChargeMoneyFragment chargeMoneyFragment = ChargeMoneyFragment.newInstance("charge");
            ((BaseActivity) getContext()).startFragment(chargeMoneyFragment, "ChargeMoneyFragment");
            StatisticsReporter.getInstance().sendEvent("点击——前往充值", new JSONObject());
        }

        @JavascriptInterface
        public void card_charge() {
            if (!fromTrustedPage()) return;
            CardChargeMoneyFragment cardChargeMoneyFragment = new CardChargeMoneyFragment();
            ((BaseActivity) getContext()).startFragment(cardChargeMoneyFragment, CardChargeMoneyFragment.class.getName());
        }

        @JavascriptInterface
        public void pay(String data) {
            if (!fromTrustedPage()) return;
            goods_info = data;
            Dialog dialog;
            Gson gson = new Gson();
            try {
                // Unparsable data ends the call after the stack trace is printed.
                goodsInfo = gson.fromJson(data, GoodsInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // These puts overwrite the previous call's values in the shared map; wxpay_cfg_appid
            // comes from Constants, not from the page.
            map.put("goods_guid", goodsInfo.getGoods_guid());
            map.put("goods_num", goodsInfo.getGoods_num());
            map.put("pay_method", goodsInfo.getPay_method());
            map.put("wxpay_cfg_appid", Constants.WECHAT_APP_ID);
            map.put("params", goodsInfo.getParams());

            // A zero total needs no payment, so pay_method is dropped and the order is placed
            // directly. For example, data with price_total 0 goes to genertateOrder, while
            // price_total 5 opens the payment popup.
            if (goodsInfo.getPrice_total() == 0) {
                dialog = LoadingDialogUtil.showLoadingDialog(getContext());
                map.remove("pay_method");
                Api.createRX(PaymentService.class).genertateOrder(map)
                        .subscribe(new BaseSubscriber<TResult<PayOrderInfo>>() {
                            @Override
                            public void onNext(TResult<PayOrderInfo> response) {
                                super.onNext(response);
                                // On success the loading dialog closes, the new order id is saved
                                // under order_id in preferences, and the result popup shows.
                                dialog.dismiss();
                                PayOrderInfo paymentService = response.getResultData();
                                AppPreferences.getInstance().setString("order_id", paymentService.getOrder_id());
                                showResultPopWindow();
                            }
                        });

            } else {
                // handler was built with the no-argument constructor when the fragment was
                // created, so it runs on the main looper instead of the bridge thread.
                handler.sendEmptyMessage(0);
            }
        }
    }

    // Shows the payment popup on the UI thread for calls coming from the JavaScript bridge
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pop = new PayPopWindow(getContext());
            PaymentManager paymentService = new PaymentManager(getActivity(), "report");
            paymentService.addParams(ProWebviewFragmentWithTitle.this.map);
            pop.setPayCallback(paymentService);
            pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }
    };

    @Subscribe
    public void chargeSuccess(ChargeResultEvent event) {
        // Status 1 only reloads mUrl, and status 0 shows the result popup before reloading; any
        // other status does nothing.
        if (event.getStatus() == 1) {
            mWebView.loadUrl(mUrl);
        } else if (event.getStatus() == 0) {
            showResultPopWindow();
            mWebView.loadUrl(mUrl);
        }
    }

    //刷新页面
    @Subscribe
    public void refresh(MessageEvent msg) {
        // Only login_success is handled; other messages, including the refresh posted by dismiss,
        // do nothing.
        if ("login_success".equals(msg.getMessage())) {
            // This local shadows the field and reads the on-screen title. It matches the field
            // when a title was given, but otherwise it can be the page's own title.
            String title = mTitle.getText().toString();
            if (MARKET.equals(title)) {
                // For the MARKET title, asks getDuiba with mUrl for a fresh URL and loads the url
                // entry of the result; other pages reload mUrl through UrlHandler.
                Api.createRX(MineService.class).getDuiba(mUrl)
                        .subscribe(new BaseSubscriber<TResult<Object>>() {
                            @Override
                            public void onNext(TResult<Object> response) {
                                super.onNext(response);
                                // Gson returns the result as a LinkedTreeMap, which is cast here
                                // to read the url key.
                                Map<String, String> map = (LinkedTreeMap) response.getResultData();
                                String url = map.get("url");
                                mWebView.loadUrl(url);
                            }
                        });
            } else {
                UrlHandler.loadUrl(mUrl, mWebView);
            }
        }
    }

    @OnClick(R.id.right_img)
    public void share() {
        // For MARKET, the icon opens TMoneyFragment, or the login flow when no user key is stored;
        // other pages share shareUrl.
        if (MARKET.equals(title)) {
            if(TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                VerifyLoginUtil.instance.startVerifyLogin(getContext(), "");
            }
            else {
                TMoneyFragment fragment = TMoneyFragment.newInstance(TMoneyFragment.TYPE_TMONEY);
                ((BaseActivity) getActivity()).startFragment(fragment, TMoneyFragment.class.getName());
            }
        } else {
            WebShareHelper.shareFromWebView(mWebView, view, getContext(), shareUrl);
        }
    }

    public void showResultPopWindow() {
        BtTransactionPopWindow popWindow = new BtTransactionPopWindow(getContext());
        // Dismissing the popup clears MainActivity.isPopWindowShowing, then steps back once in the
        // WebView, or dismisses the top fragment when there is no history.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MainActivity.isPopWindowShowing = false;
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    ((BaseActivity) getActivity()).getLastFragment().dismiss();
                }
            }
        });
        popWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }


}
