/*
 * Opens a web page in a WebView and lets that page pick images from the device. onChildCreateView
 * configures the WebView, builds a form body from user and device details, and POSTs it to the
 * address from Constants.resolve. When the page asks for a file, FileChooserChromeClient stores
 * the WebView's callback in uploadMessage or filePathCallback and starts an image chooser.
 * onActivityResult then delivers the chosen URIs to whichever callback is stored and clears it.
 */
package com.evmerel.android.app.fragment.mine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.util.AnalyticsTracker;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.UserSettings;

public class MakeComplaintsFragment extends BaseFragment {
    /**
     * The same request code is used by launchFileChooser and both result handlers; results with
     * any other code are ignored.
     */
    private final static int REQUEST_CODE = 10000;
    @BindView(R.id.about_child_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.about_child_webview)
    WebView webView;
    /**
     * Single-URI callback stored by the openFileChooser* methods; it is cleared once it receives a
     * value.
     */
    private ValueCallback<Uri> uploadMessage;

    /**
     * Multi-URI callback from onShowFileChooser; it takes precedence over uploadMessage when both
     * are set.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (filePathCallback != null) {
                Uri[] results = null;
                // Check that the response is a good one
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                    } else {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();

                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }

                        // A data string, when present, replaces the array built from ClipData with
                        // a one-element result.
                        if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                filePathCallback.onReceiveValue(results);
                // Clearing the callback means each chooser request is answered only once.
                filePathCallback = null;
            }
        }
    }

    private void launchFileChooser() {
        Intent intentGallery = new Intent(Intent.ACTION_GET_CONTENT);
        intentGallery.addCategory(Intent.CATEGORY_OPENABLE);
        intentGallery.setType("image/*");
        // Only images are offered; the result comes back to onActivityResult with REQUEST_CODE.
        startActivityForResult(Intent.createChooser(intentGallery, "Image Chooser"), REQUEST_CODE);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_with_webview, container, false);
        ButterKnife.bind(this, view);

        mTitle.setText(getContext().getResources().getString(R.string.mine_suggest));

        // enable javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // enable DOM_STORAGE
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url == null) {
                    return false;
                }

                try {
                    if (url.startsWith("weixin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // If starting the activity throws, for example because no app handles the
                    // scheme, the link still counts as handled and the WebView does not load it.
                    return true;
                }

                return false;
            }
        });

        webView.setWebChromeClient(new FileChooserChromeClient());
        StringBuilder sb = new StringBuilder();

        // 开发一个url
        if (!TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            // 存在已登录用户
            String nickname = UserSettings.getInstance().getUserName();
            // Only a logged-in user, meaning one with a non-empty unique key, adds nickname,
            // avatar and openid, each URI-encoded. The trailing & joins these to the client fields
            // that follow.
            String openid = UserSettings.getInstance().getLastUserGuid();
            String avatar = UserSettings.getInstance().getAvatar();
            if (TextUtils.isEmpty(avatar)) {
                // An empty stored avatar is replaced by a URL derived from the openid.
                avatar = AppCommonUtils.getAvatarUrl(openid);
            }
            sb.append("nickname=" + Uri.encode(nickname) + "&avatar=" + Uri.encode(avatar) + "&openid=" + Uri.encode(openid) + "&");
        }
        String clientVersion = AppCommonUtils.getVersionName();
        String os = "android";
        String osVersion = AppCommonUtils.getOsVersion();
        String netType = NetworkUtil2.getInstance().isWifi() ? "WIFI" : "MOBILE";
        String clientInfo = Build.BRAND + " / " + AnalyticsTracker.getInstance().getChannel();
        // The body is form-style text, for example
        // clientVersion=V&os=android&osVersion=O&clientInfo=B / C&netType=WIFI.
        sb.append("clientVersion=" + clientVersion + "&os=" + os + "&osVersion=" + osVersion + "&clientInfo=" + clientInfo + "&netType=" + netType);
        // postUrl sends these bytes as the POST body; getBytes() encodes them in the platform
        // default charset.
        webView.postUrl(Constants.resolve("https://support.qq.com/product/PRODUCT_ID"), sb.toString().getBytes());
        return view;
    }

    @OnClick(R.id.back)
    public void back() {
        // Web history is unwound one page per press before the fragment itself is dismissed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ((BaseActivity) getContext()).getLastFragment().dismiss();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE) {
            // No callback is waiting for a file, so the result is dropped.
            if (uploadMessage == null && filePathCallback == null) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (filePathCallback != null) {
                handleFileResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

        }
    }

    public class FileChooserChromeClient extends WebChromeClient {
        public void openFileChooserUri(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            launchFileChooser();
        }

        public void openFileChooserWithType(ValueCallback valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            launchFileChooser();
        }

        public void openFileChooserWithTypeAndCapture(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            launchFileChooser();
        }

        // For Lollipop 5.0+ Devices
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallbackLollipop, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that this client will call
            // filePathCallbackLollipop, which handleFileResult does after the chooser returns.
            filePathCallback = filePathCallbackLollipop;
            launchFileChooser();
            return true;
        }
    }
}
