/*
 * Shows every word that matches a search keyword and subtype, fetched page by page through a
 * SearchPresenter that reports results to onSuccess. The keyword and type travel in the argument
 * bundle from newInstance. onCreate reads them, and building the view sends the first request at
 * offset 0. Scrolling or touching the list asks LoadMoreHelper whether to call loadMore for the
 * next page. Pull-to-refresh resets offset, so the next result replaces the list instead of
 * extending it.
 */
package com.evmerel.android.app.fragment.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.WordListAdapter;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.presenter.search.SearchPresenter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchAllWordFragment extends BaseFragment implements LoadFunction, OperatorView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right)
    ImageView mRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_content_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.no_content_img)
    ImageView noContentImg;
    @BindView(R.id.no_content_text)
    TextView noContentText;
    @BindView(R.id.add_content)
    TextView addContent;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private LoadMoreHelper mRecyclerViewUtil;
    private String keyword;
    private String type;
    private SearchPresenter mPresenter;
    private List<Word> mList = new ArrayList<>();
    private WordListAdapter mAdapter;
    /**
     * Count of words received so far. It is the offset of the next page request, and its zero
     * value tells onSuccess to replace the list rather than append.
     */
    private int offset = 0;

    /**
     * Both search terms go into the arguments, which onCreate reads back. A fragment built any
     * other way has null arguments there.
     */
    public static SearchAllWordFragment newInstance(String keyword, String type) {
        SearchAllWordFragment fragment = new SearchAllWordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {

    }

    @OnClick
    public void back() {
        this.dismiss();
    }

    @Override
    public void loadMore() {
        // Requests the page that starts after the words already shown.
        mPresenter.searchBySubtype(keyword, type, offset);
    }

    @Nullable
    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, root);
        mTitle.setText(getActivity().getResources().getString(R.string.all_words));
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerViewUtil = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerView, this);
        // The spinner is turned on before the first search below is sent, so it shows while that
        // page loads.
        mSwipeRefreshLayout.setRefreshing(true);
        mAdapter = new WordListAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new SearchPresenter();
        mPresenter.attachView(this, getActivity());
        // keyword and type are already set, because onCreate runs before the view is created.
        mPresenter.searchBySubtype(keyword, type, offset);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.tryLoadMore();
            }
        });
        // Touching also runs the load-more check, so a list too short to scroll can still reach
        // loadMore. Returning false leaves the touch to the RecyclerView.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.tryLoadMore();
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With offset back at zero, the request starts from the first page and onSuccess
                // clears the old words before adding the new ones.
                offset = 0;
                mRecyclerViewUtil.reset();
                mPresenter.searchBySubtype(keyword, type, offset);
            }
        });
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        Bundle bundle = getArguments();
        keyword = bundle.getString("keyword");
        type = bundle.getString("type");
    }

    @Override
    public void onSuccess(Object o) {
        noContentLinear.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        if (offset == 0) {
            mList.clear();
        }
        List<Word> mdate = (List<Word>) o;
        // Example: a first page of 10 words makes offset 10, so loadMore asks from 10. A following
        // page of 4 makes offset 14 and ends loading below.
        offset += mdate.size();
        mList.addAll(mdate);
        mAdapter.setData(mList);
        // The list can be empty here only when the first page returned nothing, because later
        // pages only append. The placeholder then takes the list's place.
        if (mList.isEmpty()) {
            noContentLinear.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        mRecyclerViewUtil.onLoadFinished();
        // a page shorter than 10 items means there is nothing more to load
        if (mdate.size() < 10) {
            mRecyclerViewUtil.setLoadEnded();
        }
    }
}
