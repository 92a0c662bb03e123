/*
 * Shows a paged, pull-to-refresh list of hot articles from RecommendService, filtered by a
 * duration that callers may set. initData restarts the list: it bumps requestGeneration, resets
 * offset and the page size, resets RecyclerViewUtil, and loads the first page through loadMore.
 * Scrolling or touching the list asks RecyclerViewUtil to load further pages. Each request
 * captures the generation that was current when it was sent, and replies from an older generation
 * are dropped, so a refresh is never mixed with pages from before it.
 */
package com.evmerel.android.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.HotArticleAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.RecommendService;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DividerItemDecorationTwo;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class HotArticleFragment extends BaseFragment implements LoadFunction {
    
    @BindView(R.id.recyclerview)
    RecyclerView listview;
    @BindView(R.id.back)ImageView leftImage;
    @BindView(R.id.right_image)ImageView rightImage;
    @BindView(R.id.title)TextView title;
    @BindView(R.id.swipe_refresh)SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.title_bar)RelativeLayout titleBar;
    RecyclerViewUtil recyclerViewUtil;
    HotArticleAdapter adapter;

    /**
     * The list shared with HotArticleAdapter; it is cleared only when an accepted reply arrives
     * while offset is 0.
     */
    final List<Article> articles = new ArrayList<>();
    /**
     * Sent as the limit; initData resets it to 10.
     */
    int pageSize = 10;
    /**
     * Start of the next page; each accepted reply moves it forward by pageSize.
     */
    int offset = 0;
    /**
     * Duration filter sent with each request; 0 means unset, and then a fixed default value is
     * sent instead.
     */
    long duration;
    /**
     * Bumped by initData so that responses to requests made before a restart are ignored.
     */
    int requestGeneration = 0;

    public HotArticleFragment() {
    }

    private void onBackClicked(View view) {
        dismiss();
    }

    /**
     * Touching the list also triggers autoLoad; returning false lets the RecyclerView handle the
     * touch as usual.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        return false;
    }

    public static HotArticleFragment newInstance(String titleK){
        HotArticleFragment fragment = new HotArticleFragment();
        Bundle args = new Bundle();
        args.putString("title",titleK);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Read by loadMore on every request; the first page is requested during view creation, so set
     * this before then for it to apply to that page.
     */
    public void setDuration(long duration){
        this.duration = duration;
    }

    /**
     * The restart path, used on creation and on pull-to-refresh. Example: the generation goes from
     * 1 to 2, so a page still in flight from generation 1 is ignored when it lands, and the next
     * accepted reply sees offset 0 and clears the list.
     */
    public void initData(){
        requestGeneration++;
        offset = 0;
        pageSize = 10;
        recyclerViewUtil.resetState();
        loadMore();
    }

    @Override
    public void loadMore() {
        // The query holds the field list, limit, offset, duration and thumb size; limit and offset
        // are read now, so each call asks for the page after the last accepted reply.
        Map<String, String> params = new HashMap<>(5);
        params.put("fields", "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data");
        params.put("limit", pageSize + "");
        params.put("offset", offset + "");
        if (duration == 0){
            params.put("duration", "604800");
        }else{
            params.put("duration", duration+"");
            
        }
        params.put("thumb_image_size", ScreenUtils2.getSizePair96x72Dp(getContext()));
        // Captured for each request so that the callbacks can compare it with requestGeneration
        // when they run.
        final int generation = requestGeneration;

        
        Api.createRX(RecommendService.class)
                .getHotPostsList(params)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<Article>>() {
                    @Override
                    public void onNext(TResultList<Article> articleTResultList) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        super.onNext(articleTResultList);
                        // Example: the first accepted reply at offset 0 clears the list and offset
                        // becomes 10, so the next page is requested from 10.
                        if (offset == 0){
                            articles.clear();
                        }
                        offset += pageSize;
                        articles.addAll(articleTResultList.getResultData());
                        
                        adapter.notifyDataSetChanged();
                        recyclerViewUtil.stopRefreshing();
                    }

                    // Errors stop the spinner whatever their generation; offset is unchanged, so
                    // the same page is requested again next time.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        recyclerViewUtil.stopRefreshing();
                    }

                    // End-of-list signals from an older generation are dropped too, so an old
                    // request cannot mark a refreshed list as complete.
                    @Override
                    public void onLoadAll() {
                        if (generation != requestGeneration) {
                            return;
                        }
                        super.onLoadAll();
                        recyclerViewUtil.onLoadComplete();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, null);
        ButterKnife.bind(this, rootView);
        rightImage.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        // The title argument is used if present; otherwise the hot_list string is shown.
        if (getArguments() != null) {
            title.setText(getArguments().getString("title",getActivity().getString(R.string.hot_list)));
        } else {
            title.setText(getActivity().getString(R.string.hot_list));
        }
        leftImage.setOnClickListener(view -> onBackClicked(view));

        //  setting listview
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(layoutManager);
        listview.addItemDecoration(new DividerItemDecorationTwo(1, 0.5F,  R.color.shape_out, true, 15.0F));
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        adapter = new HotArticleAdapter(getContext(), articles, recyclerViewUtil);
        listview.setAdapter(adapter);
        // The first page is requested before the refresh and scroll listeners are installed; the
        // adapter and util must already exist because the reply uses them.
        initData();

        swipeRefreshLayout.setOnRefreshListener(this::initData);
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });

        listview.setOnTouchListener((v, event) -> onListTouch(v, event));
        return rootView;
    }
}
