/*
 * Shows a paged list of articles for a fixed tag, fetched from ArticleService ten at a time by
 * offset and limit. initData bumps requestGeneration, resets paging, clears the list and resets
 * RecyclerViewUtil, then calls loadMore; it runs when the view is built and on each
 * pull-to-refresh. Scroll and touch call autoLoad, and this fragment is handed to RecyclerViewUtil
 * as its LoadFunction, whose loadMore fetches the next page. Each accepted page is appended and
 * offset advances by limit. Responses from before the latest reset are dropped by comparing
 * generations.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.TagRelatedArticleAdapter;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.ArticleService;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Suppresses lint's fragment-instantiation check for this class.
 */
@SuppressLint("ValidFragment")
public class ReportedArticleListFragment extends BaseFragment implements LoadFunction {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.artilce_top_bar)
    RelativeLayout titleBar;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightImage)
    ImageView rightImage;
    RecyclerViewUtil recyclerViewUtil;

    TagRelatedArticleAdapter mAdapter;
    /**
     * The same list object is passed to the adapter; initData clears it in place and loadMore
     * appends to it.
     */
    List<Article> data=new ArrayList<>();
    private LinearLayoutManager mLayoutManager;

    private String sourceZhuge = null;

    /**
     * offset is the index of the first item of the next page: after three accepted pages with
     * limit 10 it is 30.
     */
    int limit=10;
    int offset=0;

    /**
     * Bumped on every reset so that responses to earlier requests are ignored.
     */
    private int requestGeneration=0;

    @Override
    public void loadMore() {
        // Captured now so the response can be checked against any reset that happens while the
        // request is in flight.
        final int generation = requestGeneration;
        Map<String, String> map = new HashMap<>(4);
        map.put("fields","thumb_image;number_of_reads");
        map.put("limit", limit+"");
        map.put("offset", offset+"");
        map.put("thumb_image_size", ScreenUtils.getSmallSizeParam(getContext()));

        Api.createRX(ArticleService.class).getTagRelatedArticles("钛之选",map)
                .subscribe(new BaseSubscriber<TResultList<Article>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        recyclerViewUtil.stopRefreshing();
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        recyclerViewUtil.onLoadComplete();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(TResultList<Article> mbaseListResult) {
                        // Drops responses from before the latest initData. Example: a page at
                        // offset 20 is in flight, the user refreshes (generation 1 becomes 2,
                        // offset 0), and the late reply tagged 1 is discarded instead of being
                        // appended to the cleared list and moving offset to 30.
                        if (generation != requestGeneration) {
                            return;
                        }
                        super.onNext(mbaseListResult);
                        data.addAll(mbaseListResult.getResultData());
                        mAdapter.setData(data);
                        mAdapter.notifyDataSetChanged();
                        // Offset advances only for an accepted page, e.g. 0 to 10 after the first.
                        offset+=limit;
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerViewUtil.stopRefreshing();
                        // A statistics event is sent for each accepted page, but only while
                        // sourceZhuge is non-empty.
                        if (!TextUtils.isEmpty(sourceZhuge)){
                            StatisticsReporter.getInstance().sendEvent(sourceZhuge, new JSONObject());
                        }
                    }
                });
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.action_bar, null);
        ButterKnife.bind(this, view);
        // Runs right after binding, since it uses the bound title bar views.
        initView();
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);

        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(getContext(),RecyclerView.VERTICAL);
        listview.addItemDecoration(dividerItemDecoration);
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        mAdapter = new TagRelatedArticleAdapter(getContext());
        mAdapter.setMode("曝光产品列表页");
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        mAdapter.setData(data);

        listview.setAdapter(mAdapter);
        // Must come after recyclerViewUtil and mAdapter are created, because initData resets the
        // one and the response writes to the other.
        initData();
        swipeRefreshLayout.setOnRefreshListener(()->initData());
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });

        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recyclerViewUtil.autoLoad();
                return false;
            }
        });
        return view;
    }

    public void initData(){
        // Bumping the generation first makes any earlier request that is still in flight stale
        // before the new one starts.
        requestGeneration++;
        offset=0;
        limit=10;
        data.clear();
        // Clearing the list and the helper's state together lets auto-load start over from the
        // first page.
        recyclerViewUtil.resetState();
        loadMore();
    }

    public void initView(){
        rightImage.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("已曝光产品");
        // The left image closes this screen.
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Must be set before pages arrive for their statistics events to be sent.
     */
    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }
}
