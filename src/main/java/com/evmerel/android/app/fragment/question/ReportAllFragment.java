/*
 * Shows a paged list of reports with pull-to-refresh and load-on-scroll. initView builds the list,
 * a RecyclerViewUtil helper and a QuestionPresenter, then requests the first page. The presenter
 * answers through onSuccess, and loadMore asks for the next page at the current offset. offset
 * counts the reports received so far, so each request starts right after them. reload sets it back
 * to zero.
 */
package com.evmerel.android.app.fragment.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.question.ReportAllAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.presenter.audio.QuestionPresenter;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ReportAllFragment extends BaseFragment implements OperatorView, LoadFunction {
    /**
     * Handed to the adapter through setList and mutated in place, so notifyDataSetChanged alone
     * refreshes the rows.
     */
    private final List<Report> reports = new ArrayList<>();
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private QuestionPresenter presenter;
    private int offset = 0;
    /**
     * Computed once in initView as a 200dp by 120dp spec, and reused for every page request.
     */
    private String imageSize;
    private RecyclerViewUtil recyclerViewUtil;
    private ReportAllAdapter adapter;

    private void reload() {
        // Resetting offset before the request makes onSuccess treat the reply as a first page and
        // clear the old reports.
        offset = 0;
        recyclerViewUtil.resetState();
        presenter.loadReports(offset, imageSize);
    }

    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void initView() {
        mTitle.setText(getActivity().getResources().getString(R.string.look_all));
        int dp200 = DensityUtil.dpToPxWithContext(getContext(), 200.0f);
        int dp120 = DensityUtil.dpToPxWithContext(getContext(), 120.0f);
        imageSize = DensityUtil.buildPairSpecOf(dp200, dp120);
        final MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The helper receives this fragment as its LoadFunction and the swipe layout, so it can
        // trigger loadMore and control the refresh spinner.
        recyclerViewUtil = new RecyclerViewUtil(mSwipRefreshLayout, mRecyclerView, this);
        // On every scroll, the helper checks whether the end of the list is near and more should
        // be loaded.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 自动检测加载
                recyclerViewUtil.autoLoad();
            }
        });
        // 下拉刷新
        mSwipRefreshLayout.setOnRefreshListener(() -> {
            reload();
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 自动检测加载
                recyclerViewUtil.autoLoad();
            }
        });
        adapter = new ReportAllAdapter();
        adapter.setList(reports);
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        mRecyclerView.setAdapter(adapter);
        // The presenter must be attached before loadReports, because its replies come back through
        // onSuccess on this view.
        presenter = new QuestionPresenter();
        presenter.attachView(this, getContext());
        presenter.loadReports(offset, imageSize);
    }

    @Override
    public void loadMore() {
        presenter.loadReports(offset, imageSize);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bind runs before initView, which relies on the bound title, swipe layout and list.
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof TResultList) {
            TResultList resultList = (TResultList) obj;
            List<Report> tempList = (List<Report>) resultList.getResultData();
            // offset 0 marks a first page or a reload, and only then is the old content cleared.
            // For example, pages of 10 move offset to 10 and then 20. A pull-to-refresh resets it
            // to 0, so the next reply replaces the list.
            if (offset == 0 && reports.size() > 0) {
                reports.clear();
            }
            reports.addAll(tempList);
            adapter.notifyDataSetChanged();
            offset += tempList.size();
            recyclerViewUtil.stopRefreshing();
        } else if ("loadAll".equals(obj)) {
            recyclerViewUtil.stopRefreshing();
            recyclerViewUtil.onLoadComplete();
        }
        // Turns the spinner off whichever kind of reply arrived.
        if (mSwipRefreshLayout.isRefreshing()) {
            mSwipRefreshLayout.setRefreshing(false);
        }
    }
}
