/*
 * Shows a titled, paged list of messages of one type, with pull-down refresh and scroll loading.
 * loadMessages requests one page at offset through the presenter. A page at offset 0 replaces the
 * list, later pages are appended, and offset grows by the rows received. Pull-down refresh and the
 * network-error retry both reset offset to 0 and call loadMessages again. No in-flight flag or
 * time guard is kept, so each loadMore call sends a request.
 */
package com.evmerel.android.app.fragment.mine.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.MessageAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.bean.MessageBean;
import com.evmerel.android.app.network.BaseSubscriberV2;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.presenter.mine.MessagePresenter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

public class MessageSingleTypeFragment extends BaseFragment implements OperatorView, LoadFunction {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.id_title_bar)
    RelativeLayout mTitleBar;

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

    @BindView(R.id.empty_layout)
    EmptyOrNetErrorView mEmtpyLayout;

    private RecyclerViewUtil recyclerViewUtil;

    /**
     * Position of the next message page. After each successful page it equals items.size(),
     * because items holds only messages.
     */
    private int offset = 0;

    /**
     * Sent with each message request.
     */
    String type = "";
    /**
     * Shown in the title view once the views are bound.
     */
    String title = "";

    /**
     * 列表项
     */
    private final List<MessageBean> items = new ArrayList<>();

    private MessageAdapter adapter;

    private MessagePresenter presenter;


    /**
     * Both values are stored in the arguments and read back in onChildCreateView with "" as the
     * default.
     */
    public static MessageSingleTypeFragment newInstance(String type, String title) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        MessageSingleTypeFragment fragment = new MessageSingleTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {

    }

    /**
     * Dismisses the fragment the host BaseActivity reports as last. A host of any other type makes
     * the cast throw.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    /**
     * Passes straight to loadMessages at the current offset.
     */
    @Override
    public void loadMore() {
        loadMessages();
    }

    @Override
    protected View onChildCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, view);

        // 设置 RecyclerView 的 布局样式
        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // 手动触发.
        mSwipeRefreshLayout.setRefreshing(true);

        adapter = new MessageAdapter();
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        // 设置显示的ITEM
        adapter.setList(items);

        mRecyclerView.setAdapter(adapter);

        // Attached before the first loadMessages call below, which uses the presenter.
        presenter = new MessagePresenter();
        presenter.attachView(this, getActivity());

        if (getArguments() != null) {
            type = getArguments().getString("type", "");
            title = getArguments().getString("title", "");
        }

        // The arguments are read first, so the title is already set here.
        mTitle.setText(title);
        // First page at offset 0, with the refresh spinner already turned on above.
        loadMessages();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });


        // Returns false so the list still handles the touch for scrolling.
        mRecyclerView.setOnTouchListener((view1, motionEvent) -> {
            recyclerViewUtil.autoLoad();
            return false;
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // 下拉刷新
            offset = 0;
            // Reset before reloading so that the next success clears and redraws the list.
            recyclerViewUtil.resetState();
            loadMessages();
        });

        return view;
    }

    @Override
    public void onSuccess(Object object) {

    }

    public void loadMessages() {
        presenter.requestMessages(offset,type)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriberV2<TResultList<MessageBean>>() {

                    @Override
                    public void onSuccess(TResultList<MessageBean> object) {
                        super.onSuccess(object);
                        mEmtpyLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // 显示列表
                        List<MessageBean> articles = object.getResultData();
                        // Offset 0 means a first page or a refresh, so the old rows are replaced.
                        if (offset == 0) {
                            items.clear();
                        }
                        items.addAll(articles);
                        recyclerViewUtil.stopRefreshing();
                        if (offset == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // The insert position equals offset because items holds only messages.
                            // For example, offset 10 and a page of 5 insert positions 10 to 14,
                            // and offset becomes 15.
                            adapter.notifyItemRangeInserted(offset, articles.size());
                        }
                        offset += articles.size();

                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // The empty view appears only if nothing is listed yet. An empty later
                        // page keeps the rows already shown. An empty first page or refresh clears
                        // the old rows.
                        if (offset == 0) {
                            items.clear();
                        }
                        if(items.size() == 0){
                            mRecyclerView.setVisibility(View.GONE);
                            noContentLinear.setVisibility(View.VISIBLE);
                            mEmtpyLayout.applyOptions(new EmptyOrNetErrorView.Builder()
                                    .withNoContentText("暂时没有通知")
                                    .withNoContentSrcRes(R.drawable.ic_no_collection));
                        }else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            noContentLinear.setVisibility(View.GONE);
                        }
                        recyclerViewUtil.stopRefreshing();
                        recyclerViewUtil.onLoadComplete();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // Keeps the rows and offset as they are and reports completion to the
                        // helper.
                        recyclerViewUtil.stopRefreshing();
                        recyclerViewUtil.onLoadComplete();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        // The rows are not cleared here, so a failed refresh keeps the old rows on
                        // screen. The full error view appears only when nothing is listed.
                        if(items.size() == 0){
                            mRecyclerView.setVisibility(View.GONE);
                            noContentLinear.setVisibility(View.VISIBLE);
                            mEmtpyLayout.showNetErrorFull(View.GONE, this::retry);
                        }else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            noContentLinear.setVisibility(View.GONE);
                        }

                        recyclerViewUtil.stopRefreshing();
                        adapter.notifyDataSetChanged();
                    }

                    // Starts over from the first page, with the helper reset.
                    private void retry() {
                        offset = 0;
                        recyclerViewUtil.resetState();
                        loadMessages();
                    }
                });
    }
}
