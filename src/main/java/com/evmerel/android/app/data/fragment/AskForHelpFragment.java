/*
 * Shows a web page in a full-screen fragment under a dark title bar that keeps only a back arrow
 * and a title. newInstance stores the address in the fragment arguments, onCreate reads it back
 * into url, and onChildCreateView binds the views, styles the bar and loads that address. A
 * loading indicator is shown while a page starts loading and is hidden when it finishes.
 */
package com.evmerel.android.app.data.fragment;

import android.graphics.Bitmap;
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
import com.evmerel.android.app.widget.MyMKLoader;
import com.evmerel.android.app.widget.DebouncedClickListener;

public class AskForHelpFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.close)
    TextView mClose;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_image)
    ImageView mRightImg;
    @BindView(R.id.id_right_text)
    TextView mRightText;
    @BindView(R.id.id_webview)
    WebView mWebView;
    @BindView(R.id.loading)
    MyMKLoader mMKLoader;
    private String url;

    /**
     * The address is kept in the arguments Bundle rather than in a field, so the fragment
     * framework restores it when it recreates the fragment.
     */
    public static AskForHelpFragment newInstance(String url) {
        AskForHelpFragment fragment = new AskForHelpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pro_webview_with_title, container, false);
        // 0xFF333333 is an opaque dark grey in ARGB, and the title bar gets the same colour just
        // below.
        view.setBackgroundColor(0xFF333333);

        ButterKnife.bind(this,view);

        mTitleBar.setBackgroundColor(0xFF333333);
        mBack.setText("");
        // Back dismisses whichever fragment getLastFragment returns from the host, so getContext
        // must be a BaseActivity when the arrow is tapped.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                ((BaseActivity)getContext()).getLastFragment().dismiss();
            }
        });
        mBack.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.back_white_arrow), null,null,null);
        mTitle.setText(getContext().getResources().getString(R.string.ask_for_help));
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextColor(0xffffffff);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mClose.setVisibility(View.GONE);

        // The loader is shown on every page start and hidden on every finish, so redirects and
        // followed links also toggle it.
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
        // url is still null here if the fragment was created without arguments.
        mWebView.loadUrl(url);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            url = getArguments().getString("url");
        }
    }

    @Override
    protected void setStatusBar() {
        // mTitleBar is only set once ButterKnife.bind has run in onChildCreateView, so this method
        // depends on being called after the view is created.
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, mTitleBar);
    }
}
