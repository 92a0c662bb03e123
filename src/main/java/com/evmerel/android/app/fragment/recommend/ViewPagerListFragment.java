/*
 * Inflates the swipe-refresh layout for a ViewPager page and binds its refresh view, RecyclerView,
 * title bar and title with ButterKnife. The root is kept in a public field and returned to
 * BaseNoStatusBarFragment. The class also takes the TabHolderScrollingContent role for a tabbed
 * holder.
 */
package com.evmerel.android.app.fragment.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseNoStatusBarFragment;
import com.evmerel.android.app.listener.OnScrollListener;
import com.evmerel.android.app.listener.TabHolderScrollingContent;

/**
 * viewpager的子页，布局为 swiperefreshlayout + recyclerview
 */
public class ViewPagerListFragment extends BaseNoStatusBarFragment implements TabHolderScrollingContent {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.titlebar)
    RelativeLayout titleBar;
    @BindView(R.id.title)
    TextView title;

    /**
     * Root view of the page, replaced each time the view is created.
     */
    public View view;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout attributes from the XML are not turned into layout
        // params. ButterKnife.bind must run before any bound field is used.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            getArguments().getInt("index", 0);
    }

    public void onScrollListener(OnScrollListener scrollListener) {

    }

    @Override
    public void adjustScroll(int scrollHeight, int ttabHeight) {

    }
}
