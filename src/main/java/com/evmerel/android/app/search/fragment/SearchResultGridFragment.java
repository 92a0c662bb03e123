/*
 * Shows one category of search results as a paged vertical list, with a result count and
 * newest/relevancy sort tabs. The first resume, a swipe, or a change of sort calls refresh, which
 * sets loadedCount to zero and asks SearchPresenter for a first batch. Scrolling or touching the
 * list lets RecyclerViewUtil call loadMore, which asks for the next batch starting at the current
 * loadedCount. Every reply arrives in onSuccess, which does one of four things: appends a list
 * batch to items, shows the empty layout for an empty reply, stops the indicator on a network
 * error, or writes the total from a JSON object keyed by type.
 */
package com.evmerel.android.app.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.base.BaseNoStatusBarFragment;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.presenter.recommend.SearchPresenter;
import com.evmerel.android.app.search.adapter.SearchGridAdapter;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.zhuge.SearchTrackerKt;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the presenter's view, so replies arrive in onSuccess. It is also the
 * LoadFunction that RecyclerViewUtil drives through refresh and loadMore.
 */
public class SearchResultGridFragment extends BaseNoStatusBarFragment implements OperatorView, LoadFunction {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.id_no_content_layout)
    NestedScrollView idNoContentLinear;

    @BindView(R.id.empty_layout)
    EmptyOrNetErrorView emptyLayout;

    @BindView(R.id.newest)
    TextView newest;

    @BindView(R.id.relevancy)
    TextView relevancy;

    @BindView(R.id.total)
    TextView total;

    SearchGridAdapter adapter;

    private SearchPresenter presenter;

    /**
     * Makes onResume start a search only on the first resume, so later resumes keep the list
     * already shown.
     */
    private Boolean firstResume = true;
    /**
     * Counts the items received since the last refresh, and is the value passed to every search.
     * While it is 0, the next reply replaces items instead of extending them. For example, after
     * two batches of 10 it is 20, so loadMore searches from 20.
     */
    private int loadedCount = 0;
    /**
     * Holds the results of all batches; this same list instance is handed to the adapter.
     */
    private final List<Object> items = new ArrayList<>();

    private String keyword;
    private String type;

    private RecyclerViewUtil recyclerViewUtil;

    /**
     * Builds the count line as the fixed prefix, then countText, then the suffix, and colors only
     * countText with the skin's accent color. For countText "42", the prefix is 2 characters long,
     * so the span covers [2, 4). The exclusive-exclusive flag keeps the suffix appended afterwards
     * uncolored.
     */
    private SpannableStringBuilder buildResultCountText(String countText, Context context) {
        String prefixText = "找到";
        String suffixText = "条结果";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(prefixText);
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(countText);
        int end = spannableStringBuilder.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.colorAccent));
        spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(suffixText);
        return spannableStringBuilder;
    }

    // Touching the list checks whether more items should be loaded.
    private boolean handleTouch(View v, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls normally.
        return false;
    }

    private void onSwipeRefresh() {
        refresh();
    }

    public static SearchResultGridFragment newInstance(String type, String keyword) {
        final Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("keyword", keyword);

        final SearchResultGridFragment fragment = new SearchResultGridFragment();
        fragment.setArguments(args);

        // type must be non-null because equals is called on it. Any type other than user, tag and
        // product_show leaves mName unchanged.
        if (type.equals("user")) {
            fragment.mName = "搜索分类页面-作者";
        } else if (type.equals("tag")) {
            fragment.mName = "搜索分类页面-话题";
        } else if (type.equals("product_show")) {
            fragment.mName = "搜索分类页面-产品";
        }

        return fragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_swiperefresh_search, container, false);

        // Binding must happen first, because every following line reads the bound views.
        ButterKnife.bind(this, mRootView);

        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The helper is created before the adapter and the listeners, since all of them call into
        // it.
        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

        adapter = new SearchGridAdapter();
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        adapter.setList(items);
        mRecyclerView.setAdapter(adapter);

        presenter = new SearchPresenter();
        presenter.attachView(this, getActivity());

        // Colors the tabs for the default newest-first order.
        updateSortTabs();

        // Both touches and scrolls ask the helper to check whether to load more; the helper
        // decides when loadMore runs.
        mRecyclerView.setOnTouchListener((v, event) -> handleTouch(v, event));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> onSwipeRefresh());

        return mRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present only when the fragment was created through newInstance.
        type = getArguments().getString("type");
        keyword = getArguments().getString("keyword");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            refresh();
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Handles an empty reply. On a first page (loadedCount 0), the old results are dropped
        // first. If nothing remains, the no-content layout replaces the list and the count reads
        // 0. Otherwise, loading is marked complete below the existing items.
        if ("{}".equals(obj) || "none".equals(obj)) {
            if (loadedCount == 0) {
                items.clear();
                adapter.notifyDataSetChanged();
            }

            if (items.isEmpty()) {
                idNoContentLinear.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);

                emptyLayout.setNoContentDrawable(R.drawable.no_search_result);
                emptyLayout.setNoContentText("没有相关内容");
                total.setText(buildResultCountText(String.valueOf(0), getContext()));
            } else {
                recyclerViewUtil.stopRefreshing();
                recyclerViewUtil.onLoadComplete();
                adapter.notifyItemChanged(items.size());
            }

            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

        } else if ("net_error".equals(obj) || "net_time_out".equals(obj)) {
            // A network failure only stops the indicator. items and loadedCount stay as they were,
            // so a later load asks from the same position.
            recyclerViewUtil.stopRefreshing();
        } else if (obj instanceof List) {
            // A first-page batch replaces the previous results instead of extending them.
            if (loadedCount == 0) {
                items.clear();
            }

            List list = (List) obj;

            // loadedCount grows by the batch size, so the next loadMore continues right after
            // these items.
            loadedCount += list.size();
            items.addAll(list);

            adapter.setList(items);
            recyclerViewUtil.stopRefreshing();

            // A batch shorter than 10 calls onLoadComplete and refreshes the adapter position just
            // past the last item; with 25 items, that is position 25. A full batch of 10 leaves
            // further loads possible.
            if (list.size() < 10) {
                recyclerViewUtil.onLoadComplete();
                adapter.notifyItemChanged(items.size());
            }

            mRecyclerView.setVisibility(View.VISIBLE);
            idNoContentLinear.setVisibility(View.GONE);
        } else if (obj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obj;
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Reads only the entry whose key equals this fragment's type. Its total becomes
                // the count line, with optInt giving 0 when total is absent, and the loop stops
                // after that entry.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(type) && key.equals(type)) {
                    try {
                        JSONObject object = JsonUtil.toJsonObject(jsonObject.get(key));
                        int count = object.optInt("total");
                        total.setText(buildResultCountText(String.valueOf(count), getContext()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Holds the current sort order, newest-first by default, and is passed to every search.
     */
    private Boolean sortByNewest = true;

    /**
     * Colors the active sort tab with the accent color and the other tab gray. Does nothing while
     * the fragment has no context.
     */
    private void updateSortTabs() {
        if (sortByNewest) {
            if (getContext() != null) {
                newest.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                relevancy.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            }
        } else {
            if (getContext() != null) {
                newest.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
                relevancy.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            }
        }
    }

    @OnClick(R.id.newest)
    public void clickNewest() {
        // Tapping the tab that is already active returns at once, so no duplicate search or
        // tracker call happens.
        if (sortByNewest) {
            return;
        }

        // The flag must change before updateSortTabs and refresh, because both read it.
        sortByNewest = true;

        updateSortTabs();

        refresh();

        SearchTrackerKt.trackSortLatest();
    }

    @OnClick(R.id.relevancy)
    public void clickRelevancy() {
        // Same guard as clickNewest, for the relevancy tab.
        if (!sortByNewest) {
            return;
        }

        sortByNewest = false;

        updateSortTabs();

        refresh();

        SearchTrackerKt.trackSortRelevance();
    }

    @Override
    public void initView() {

    }

    @Override
    public void refresh() {
        // Setting loadedCount to zero before searching makes the search start from 0. It also
        // makes onSuccess replace items when the reply arrives.
        loadedCount = 0;
        recyclerViewUtil.resetState();
        presenter.search(keyword, type, loadedCount, sortByNewest);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void loadMore() {
        // Continues from loadedCount, which onSuccess advances by the size of each list batch.
        presenter.search(keyword, type, loadedCount, sortByNewest);
    }
}
