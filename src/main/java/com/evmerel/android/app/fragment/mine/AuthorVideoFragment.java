/*
 * Shows a paged, pull-to-refresh vertical list of one user's videos, with a title bar, a back
 * button and an empty-state panel. The user id and title arrive through the arguments Bundle set
 * by newInstance and read in onCreate; onChildCreateView then binds views, wires RecyclerViewUtil
 * to scrolling, touches and refresh, and starts the first load. loadMore requests limit items from
 * offset through MineService, and its subscriber appends them to videoList, advances offset and
 * notifies the adapter. A refresh sets offset back to 0, which makes the next response replace the
 * list instead of extending it.
 */
package com.evmerel.android.app.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.VideoAdapter;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorVideoFragment extends BaseFragment implements LoadFunction {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(R.id.id_add_content)
    TextView mAddContent;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.title)
    TextView mTitle;

    private VideoAdapter videoAdapter;
    /**
     * List passed to VideoAdapter; loadMore's callbacks change it and then notify the adapter of
     * the exact range changed.
     */
    private List<Video> videoList = new ArrayList<>();
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Page size sent as the "limit" parameter; static, so every instance shares it.
     */
    private static int limit = 10;
    /**
     * Index of the next item to request, equal to the number of items held after each response; 0
     * marks a fresh load that clears the list.
     */
    private int offset = 0;
    private Unbinder unbinder;
    private String userGuid;
    private String titleText;
    /**
     * Thumbnail size string sent with every request; it is set in onChildCreateView before the
     * first loadMore.
     */
    private String bannerImageSize;

    public AuthorVideoFragment() {
    }

    /**
     * These argument keys must match the ones read in onCreate.
     */
    public static AuthorVideoFragment newInstance(String param1, String param2) {
        AuthorVideoFragment fragment = new AuthorVideoFragment();
        Bundle args = new Bundle();
        args.putString("userGuid", param1);
        args.putString("title", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userGuid = getArguments().getString("userGuid");
            titleText = getArguments().getString("title");
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        unbinder = ButterKnife.bind(this, view);

        bannerImageSize = ScreenSizeUtil.getThumbImageSize(getContext());

        // A null or empty title shows the default video-article string instead.
        mTitle.setText(TextUtils.isEmpty(titleText)
                ? getContext().getResources().getString(R.string.video_article)
                : titleText);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefresh, mRecyclerView, this);
        //滚动或触摸时自动加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });
        // Returning false leaves the touch unconsumed, so the list still scrolls while autoLoad
        // checks for more.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mRecyclerViewUtil.autoLoad();
                return false;
            }
        });

        //刷新
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The utility state and offset are reset before loadMore so the response arrives with
            // offset 0 and replaces the list.
            @Override
            public void onRefresh() {
                mRecyclerViewUtil.resetState();
                offset = 0;
                loadMore();
            }
        });

        videoAdapter = new VideoAdapter(videoList, mRecyclerViewUtil);
        mRecyclerView.setAdapter(videoAdapter);
        loadMore();
        return view;
    }

    @Override
    public void loadMore() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "number_of_reads;banner;number_of_bookmarks");
        params.put("banner_image_size", bannerImageSize);
        Api.createRX(MineService.class)
                .getUserVideo(userGuid, params)
                .subscribe(new BaseSubscriber<ResultList<Video>>(){
                    @Override
                    public void onNext(ResultList<Video> videoResultList) {
                        super.onNext(videoResultList);
                        // unbind sets the bound views to null, so a response arriving after
                        // onDestroyView returns without touching the UI.
                        if (mSwipeRefresh == null) {
                            return;
                        }
                        // Leaves the empty state shown by an earlier onLoadAll, for example when a
                        // refresh now returns items.
                        if (mNoContentLinear.getVisibility() == View.VISIBLE) {
                            mNoContentLinear.setVisibility(View.GONE);
                            mSwipeRefresh.setVisibility(View.VISIBLE);
                        }
                        List<Video> data = videoResultList.getResultData();
                        if (offset == 0) {
                            // Removal is announced with the old size before clearing, so the
                            // adapter sees the count drop to zero.
                            videoAdapter.notifyItemRangeRemoved(0, videoList.size());
                            videoList.clear();
                        }
                        videoList.addAll(data);
                        // New rows start at the old offset: with offset 10 and 10 items returned,
                        // positions 10 to 19 are inserted and offset becomes 20.
                        videoAdapter.notifyItemRangeInserted(offset, data.size());
                        offset = offset + data.size();
                        mRecyclerViewUtil.stopRefreshing();
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        if (mSwipeRefresh == null) {
                            return;
                        }
                        mRecyclerViewUtil.stopRefreshing();
                        // With nothing loaded, the empty panel replaces the list and its
                        // add-content button is hidden; otherwise the utility is told loading is
                        // complete.
                        if (videoList == null || videoList.size() == 0) {
                            mNoContentLinear.setVisibility(View.VISIBLE);
                            mSwipeRefresh.setVisibility(View.GONE);
                            mAddContent.setVisibility(View.GONE);
                        } else {
                            mRecyclerViewUtil.onLoadComplete();
                        }
                    }
                });
    }

    /**
     * The host activity must be a BaseActivity; any other context fails the cast.
     */
    @OnClick(R.id.back)
    public void back (){
        ((BaseActivity)getContext()).getLastFragment().dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the checks in loadMore's callbacks rely on.
        unbinder.unbind();
    }
}
