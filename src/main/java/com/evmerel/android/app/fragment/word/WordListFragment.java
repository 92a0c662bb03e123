/*
 * Shows a paged, pull-to-refresh list of Word items fetched through WordPresenter, ten per
 * request. The fragment tracks how many words it holds in offset: the first request and every
 * refresh use offset 0, while scrolling or touching the list lets LoadMoreHelper call loadMore for
 * the next page at the current offset. The presenter answers through onSuccess with either a list,
 * which is appended or replaces the rows, or the string "none", which ends paging and may show the
 * empty state.
 */
package com.evmerel.android.app.fragment.word;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.WordListAdapter;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.presenter.word.WordPresenter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class WordListFragment extends BaseFragment implements OperatorView, LoadFunction {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.fresh_list)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.nocontent_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.nocontent_img)
    ImageView noContentImg;
    @BindView(R.id.nocontent_text)
    TextView noContentText;
    @BindView(R.id.add_content)
    TextView addContent;
    @BindView(R.id.right)
    ImageView mRight;
    private WordListAdapter mAdapter;
    private WordPresenter mPresenter;
    private LoadMoreHelper mRecyclerViewUtil;
    /**
     * Every word loaded so far in display order; it is handed to the adapter whole after each
     * change.
     */
    private List<Word> mList = new ArrayList<>();
    /**
     * Number of words already received, used as the start position of the next request; it grows
     * by the size of each page and goes back to 0 on refresh.
     */
    private int offset = 0;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.look_all));
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerViewUtil = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerView, this);
        // The spinner is turned on before the first request is sent, so it shows while the first
        // page loads.
        mSwipeRefreshLayout.setRefreshing(true);

        mAdapter = new WordListAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new WordPresenter();
        mPresenter.attachView(this, getActivity());
        // Requests the first ten words; offset is 0 here because the field starts at 0.
        mPresenter.getWordList(10, offset);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.tryLoadMore();
            }
        });
        // Returning false leaves the event to the RecyclerView, so touching only adds a load-more
        // check and never blocks scrolling.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.tryLoadMore();
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(()->{
            // Offset is reset before the request so the answer replaces the list in onSuccess
            // instead of being appended.
            offset = 0;
            mRecyclerViewUtil.reset();
            mPresenter.getWordList(10, offset);
        });
        return view;
    }

    @Override
    public void loadMore() {
        // Asks for the next ten words starting after those already held, e.g. offset 20 after two
        // full pages.
        mPresenter.getWordList(10, offset);
    }

    @Override
    public void initView() {
    }

    /**
     * Requires the hosting activity to be a BaseActivity; dismisses the fragment that activity
     * reports as last.
     */
    @OnClick(R.id.back)
    public void back(){
        ((BaseActivity)getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void onSuccess(Object object) {
        // "none" means the presenter has no (more) words to deliver
        if ("none".equals(object)){
            // offset 0 means a first load or refresh found no words, so old rows are dropped.
            if (offset == 0) { mList.clear(); mAdapter.setList(mList); }
            // The empty state appears only when no words are held. With earlier pages
            // present, the signal just marks the end of the list.
            if (mList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                noContentLinear.setVisibility(View.VISIBLE);
                noContentImg.setVisibility(View.INVISIBLE);
                noContentText.setText("暂无瞬眼天下");
                addContent.setVisibility(View.INVISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                noContentLinear.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.onLoadFinished();
            mRecyclerViewUtil.setLoadEnded();
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            noContentLinear.setVisibility(View.GONE);
            // Any answer other than "none" is taken to be a List of Word; another type would throw
            // ClassCastException here.
            List<Word> list = (List<Word>) object;
            if (offset == 0) mList.clear();
            mList.addAll(list);
            mAdapter.setList(mList);
            // Example: offset 10 and a page of 4 words gives 14, so the next request starts at 14.
            offset += list.size();
            mRecyclerViewUtil.onLoadFinished();
        }
    }
}
