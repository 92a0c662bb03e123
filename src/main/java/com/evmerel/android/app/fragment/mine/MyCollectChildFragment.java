/*
 * Shows one tab of the user's saved items as a paged, pull-to-refresh list, filtered by the status
 * string given to newInstance. loadData asks CollectPresenter for a page at the current offset,
 * and the presenter answers through onSuccess with a list page, an Integer total, or the string
 * "none". Results build up in items, which is handed to MyCollectChildAdapter. RecyclerViewUtil
 * calls loadMore on scroll or touch and is told when paging is done. The refreshing flag ties a
 * refresh request to the reply that must clear the old items.
 */
package com.evmerel.android.app.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.activities.PageTitleResolver;
import com.evmerel.android.app.adapter.MyCollectChildAdapter;
import com.evmerel.android.app.base.BaseNoStatusBarFragment;
import com.evmerel.android.app.presenter.mine.CollectPresenter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MyCollectChildFragment extends BaseNoStatusBarFragment implements OperatorView, LoadFunction {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_no_content_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.id_no_content_img)
    ImageView noContentImg;
    @BindView(R.id.id_no_content_text)
    TextView noContentText;
    @BindView(R.id.id_add_content)
    TextView addContent;

    private CollectPresenter presenter;
    private RecyclerViewUtil recyclerViewUtil;
    private MyCollectChildAdapter adapter;
    private String status;
    /**
     * Start of the next page to request. It grows by pageSize for each non-empty page, not by the
     * number of items received.
     */
    private int offset = 0;
    private int pageSize = 10;
    public ArrayList<Integer> ids = new ArrayList<>();
    /**
     * Set by loadData(true) and cleared once a reply has been applied, so only the reply to a
     * refresh wipes the existing items.
     */
    private boolean refreshing = false;
    private final List<Object> items = new ArrayList<>();

    /**
     * Returning false leaves the touch unconsumed, so the list still scrolls normally.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        return false;
    }

    private void onRefresh() {
        recyclerViewUtil.resetState();
        loadData(true);
    }

    public static MyCollectChildFragment newInstance(String status) {
        MyCollectChildFragment myCollectChildFragment = new MyCollectChildFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        myCollectChildFragment.setArguments(args);
        return myCollectChildFragment;
    }

    /**
     * A refresh rewinds offset to 0. Otherwise the request continues from where the last page
     * ended, for example offset 20 after two pages of 10.
     */
    public void loadData(boolean refresh) {
        this.refreshing = refresh;
        if (refresh) {
            offset = 0;
        }
        presenter.loadCollects(status, offset, pageSize);
    }

    @Override
    public void initView() {

    }

    void showEmpty() {
        mRecyclerView.setVisibility(View.GONE);
        noContentLinear.setVisibility(View.VISIBLE);
        noContentImg.setImageResource(R.drawable.ic_no_collection);
        noContentText.setText("暂无收藏");
        addContent.setVisibility(View.GONE);
    }


    @Override
    public void loadMore() {
        loadData( false);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_swiperefresh_no_content, container, false);
        ButterKnife.bind(this, rootView);

        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

        mSwipeRefreshLayout.setRefreshing(true);
        presenter = new CollectPresenter();
        presenter.attachView(this, getActivity());
        adapter = new MyCollectChildAdapter();
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        // status is already set here because onCreate runs before the view is created.
        adapter.setSource(status);
        adapter.setType("collect");
        mRecyclerView.setAdapter(adapter);
        // The first load uses offset 0 without the refresh flag, since items is still empty and
        // nothing needs clearing.
        loadData(false);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        mRecyclerView.setOnTouchListener((v, event) -> MyCollectChildFragment.this.onRecyclerTouch(v, event));

        mSwipeRefreshLayout.setOnRefreshListener(() -> MyCollectChildFragment.this.onRefresh());

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the fragment was not built through newInstance, and this line
        // then throws.
        status = getArguments().getString("status");
        mName = "我的收藏-" + PageTitleResolver.getTypeLabel(status);
    }

    @Override
    public void onSuccess(Object data) {
        // "none" ends paging. A pending refresh empties the list, the empty view appears only if
        // nothing remains, and onLoadComplete stops further loadMore calls.
        if ("none".equals(data)) {
            if (refreshing) {
                items.clear();
                refreshing = false;
            }
            if (items.size() != 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                noContentLinear.setVisibility(View.GONE);
            } else {
                showEmpty();
            }

            recyclerViewUtil.stopRefreshing();
            recyclerViewUtil.onLoadComplete();
            adapter.notifyDataSetChanged();
            return;
        }
        if (data instanceof List) {
            if (refreshing) {//处理下拉刷新
                items.clear();
                mSwipeRefreshLayout.setRefreshing(true);
            }

            List<Object> content = (List<Object>) data;
            // An empty page shows the placeholder only when no earlier items exist. Offset is not
            // advanced.
            if (content.size() == 0) {
                if (items.size() == 0) {
                    showEmpty();
                }
                recyclerViewUtil.stopRefreshing();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                noContentLinear.setVisibility(View.GONE);
                // Items are appended. With pageSize 10 the offset moves from 0 to 10 even if this
                // page held only 7 entries.
                items.addAll(content);
                //设置数据
                offset += pageSize;

                adapter.setList(items);
                //刷新结束
                recyclerViewUtil.stopRefreshing();
            }

            // The spinner and flag are reset only after a refresh reply, so a later loadMore
            // appends instead of clearing.
            if (refreshing) {
                mSwipeRefreshLayout.setRefreshing(false);
                refreshing = false;
            }
        } else if (data instanceof Integer) {
            //已加载数量达到总量时不再加载更多
            if (offset >= (int) data) {
                // For example, after three pages offset is 30. A reported total of 25 makes 30 >=
                // 25 true, so paging stops.
                recyclerViewUtil.onLoadComplete();
            }
        }
    }
}
