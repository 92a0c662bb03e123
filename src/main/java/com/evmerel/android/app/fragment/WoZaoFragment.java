/*
 * Shows a paged product list under a title bar, with pull-to-refresh and automatic loading of
 * further pages. ProductListPresenter owns the list adapter and does the loading. RecyclerViewUtil
 * is built with this fragment as its LoadFunction and is shared with the presenter, so both work
 * on one refresh and load state. Scrolls and touches ask the helper to auto-load, which can lead
 * to loadMore, while onSuccess and setRefreshing report results back to the helper. The title is
 * read from the arguments in onCreate, with a string resource as fallback.
 */
package com.evmerel.android.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorListView;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.presenter.ProductListPresenter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.List;

public class WoZaoFragment extends BaseFragment implements OperatorListView, LoadFunction {
    @BindView(R.id.recyclerview)
    RecyclerView listview;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.title)
    TextView title;

    View rootView;

    ProductListPresenter presenter;

    RecyclerViewUtil recyclerHelper;

    private String titleText;

    /**
     * Page size used to detect the last page in onSuccess; for example, a page of 7 items ends
     * loading, while a page of 10 leaves more to fetch.
     */
    final int pageSize = 10;

    /**
     * Resets the helper's state before the presenter refreshes, for example when the user pulls to
     * refresh.
     */
    public void refresh() {
        recyclerHelper.resetState();
        presenter.refresh();
    }

    /**
     * Returns false, so the touch is not consumed and the list still scrolls; the touch only
     * triggers an auto-load check.
     */
    private boolean onTouch(View v, MotionEvent event) {
        recyclerHelper.autoLoad();
        return false;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container's layout parameters are applied to the
        // root.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, null);
        ButterKnife.bind(this, rootView);
        // titleText comes from the arguments in onCreate; a missing or empty title falls back to
        // the wo_zao string resource.
        if (TextUtils.isEmpty(titleText)) {
            titleText = getContext().getString(R.string.wo_zao);
        }
        title.setText(titleText);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(layoutManager);
        // The presenter receives this same helper, so the fragment's callbacks and the presenter
        // update one shared load state.
        recyclerHelper = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        presenter = new ProductListPresenter();
        presenter.setRecyclerViewUtil(recyclerHelper);
        presenter.attachView(this, getContext());
        // Shows the spinner for the initial load; setRefreshing stops it later.
        swipeRefreshLayout.setRefreshing(true);
        presenter.load();
        presenter.setRecyclerView(listview);
        listview.setAdapter(presenter.adapter);
        initView();
        return rootView;
    }

    public static WoZaoFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        WoZaoFragment fragment = new WoZaoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dismisses the host activity's most recent fragment, so getContext() must be a BaseActivity.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
    }

    public void scrollToTop() {
        listview.scrollToPosition(0);
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // Every scroll event checks again whether another page should be loaded.
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerHelper.autoLoad();
            }
        });
        listview.setOnTouchListener(this::onTouch);
    }

    @Override
    public void loadMore() {
        presenter.loadProducts();
    }

    @Override
    public void setEnableRefresh(boolean enable) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments such as those set by newInstance; a fragment created without them
        // throws here.
        titleText = getArguments().getString("title");
    }

    @Override
    public void onSuccess(Object data) {
        // data must be a List holding the page just loaded, or the cast throws.
        List<?> products = (List<?>) data;
        // a page shorter than pageSize means there is nothing more to load
        if (products.size() < pageSize) {
            recyclerHelper.onLoadComplete();
        }
    }

    @Override
    public void setRefreshing(boolean b) {
        // The flag is not read, so every call stops the spinner.
        recyclerHelper.stopRefreshing();
    }
}
