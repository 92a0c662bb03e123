/*
 * Shows a web page inside a dark full-screen fragment with its own title bar, for the URL passed
 * to newInstance. The URL travels through the fragment arguments under the key "url", is read back
 * in onCreate, and is loaded once the view is built in onChildCreateView, so newInstance must be
 * used for a page to load. A WebViewClient shows the loading indicator around each page load, and
 * the back control dismisses the host activity's last fragment.
 */
package com.evmerel.android.app.fragment.data;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.tuyenmonkey.mkloader.MKLoader;

public class AskForHelpFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.close)
    TextView mClose;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mRightText;
    @BindView(R.id.right_image)
    ImageView mRightImg;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.loading)
    MKLoader mMKLoader;

    /**
     * Null until onCreate reads the arguments, and stays null if the fragment was created without
     * them.
     */
    private String mUrl;

    /**
     * Storing the URL in the argument bundle lets it survive the system recreating the fragment
     * with its arguments.
     */
    public static AskForHelpFragment newInstance(String url) {
        final AskForHelpFragment fragment = new AskForHelpFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        // The root and the title bar below use the same opaque dark gray (alpha FF), so the bar
        // blends into the page background.
        view.setBackgroundColor(0xFF333333);
        ButterKnife.bind(this, view);

        mTitleBar.setBackgroundColor(0xFF333333);
        // The back control shows only an icon: its text is cleared and the white back arrow is set
        // as its left compound drawable.
        mBack.setText("");
        // Casts the context to BaseActivity, so the host must be one; a click dismisses whichever
        // fragment that activity reports as last.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ((BaseActivity)getContext()).getLastFragment().dismiss();
            }
        });
        mBack.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_back_white), null, null, null);
        mTitle.setText(getContext().getResources().getString(R.string.ask_for_help));
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextColor(Color.WHITE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mClose.setVisibility(View.GONE);

        // onPageStarted runs for each navigation, so redirects and in-page navigation show the
        // loader again until that page finishes.
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                mMKLoader.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                mMKLoader.setVisibility(View.VISIBLE);
            }
        });
        mWebView.loadUrl(mUrl);
        return view;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, mTitleBar);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before onChildCreateView in the fragment lifecycle, which is why mUrl is ready when
        // loadUrl is called.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
    }
}
