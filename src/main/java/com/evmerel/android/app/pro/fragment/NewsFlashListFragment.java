/*
 * Shows a paged, pull-to-refresh list of NewsFlash items under a fixed title. onChildCreateView
 * wires up the RecyclerView, the adapter and a RecyclerViewUtil built with this fragment as its
 * LoadFunction, attaches the presenter and requests page 1; results come back through onSuccess.
 * Scrolling or touching the list calls autoLoad, and loadMore requests the current page. The
 * shared state is page and the accumulated newsFlashList, which is handed to the adapter on every
 * reply.
 */
package com.evmerel.android.app.pro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.pro.NewsFlash;
import com.evmerel.android.app.pro.adapter.NewsFlashListAdapter;
import com.evmerel.android.app.pro.presenter.NewsFlashPresenter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 投融资事件列表
 */
public class NewsFlashListFragment extends BaseFragment implements OperatorView, LoadFunction {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right_image)
    ImageView mRight;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_no_content_linear)
    NestedScrollView noContentLinear;

    private NewsFlashListAdapter adapter;
    private NewsFlashPresenter presenter;
    private RecyclerViewUtil recyclerViewUtil;

    /**
     * The next page to request. It starts at 1, is advanced only after a non-empty reply, and is
     * reset by reload.
     */
    private int page = 1;
    /**
     * Holds every page loaded so far; the same list object is passed to the adapter each time.
     */
    private final List<NewsFlash> newsFlashList = new ArrayList<>();


    /**
     * Dismisses the host activity's last fragment, so the host must be a BaseActivity.
     */
    @OnClick({R.id.back})
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, view);

        mTitle.setText("投融资事件");
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // Shows the spinner right away, because the first page is requested below; stopRefreshing
        // hides it in onSuccess.
        mSwipeRefreshLayout.setRefreshing(true);
        adapter = new NewsFlashListAdapter();
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        mRecyclerView.setAdapter(adapter);
        presenter = new NewsFlashPresenter();
        // The view is attached before the first loadNewsFlash call, so the presenter has a view to
        // deliver onSuccess to.
        presenter.attachView(this, getActivity());
        presenter.loadNewsFlash(page);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });

        mRecyclerView.setOnTouchListener(this::handleTouch);
        mSwipeRefreshLayout.setOnRefreshListener(this::reload);
        return view;
    }

    private boolean handleTouch(View view, MotionEvent motionEvent) {
        recyclerViewUtil.autoLoad();
        // Returns false so the touch is not consumed and the list still scrolls.
        return false;
    }

    /**
     * Page, list and loader state are all reset before the request, so the reply is appended to an
     * empty list starting at page 1.
     */
    private void reload() {
        page = 1;
        newsFlashList.clear();
        recyclerViewUtil.resetState();
        presenter.loadNewsFlash(page);
    }

    @Override
    public void onSuccess(Object object) {
        // This local name hides the field: the local holds the page just received, while
        // this.newsFlashList holds everything loaded so far. The cast requires the presenter to
        // pass a List<NewsFlash>.
        List<NewsFlash> newsFlashList = ((List<NewsFlash>) object);
        // An empty page leaves page unchanged, shows the current list again and marks loading
        // complete.
        if (newsFlashList.size() == 0) {
            adapter.setList(this.newsFlashList);
            recyclerViewUtil.onLoadComplete();
            recyclerViewUtil.stopRefreshing();
        } else {
            this.newsFlashList.addAll(newsFlashList);
            adapter.setList(this.newsFlashList);
            page++;
            recyclerViewUtil.stopRefreshing();
            // A page shorter than 10 items is treated as the last one. For example, 7 items are
            // appended and page is advanced, but further loading stops; 10 items leave loading
            // open.
            if (newsFlashList.size() < 10) {
                recyclerViewUtil.onLoadComplete();
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadMore() {
        // Requests the page that onSuccess last advanced to, so a page is requested again until a
        // non-empty reply moves page forward.
        presenter.loadNewsFlash(page);
    }
}
