/*
 * Lists a user's videos page by page from getUserVideo, with pull-to-refresh and load-more driven
 * by a LoadMoreHelper. onChildCreateView reuses the atlas layout, binds the views, hooks
 * scrolling, touch and refresh to the helper and fires the first loadMore; each response appends
 * to videoList and reports the exact changed row ranges to the adapter. offset is shared between
 * loadMore, which sends it, onNext, which advances it, and refresh, which zeroes it. The
 * newInstance factories put the user id, title text and title-bar flag into the arguments read by
 * onCreate.
 */
package com.evmerel.android.app.fragment.mine.author.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorVideoFragment extends BaseFragment implements LoadFunction {
    /**
     * User id passed to getUserVideo; stays null when no arguments were set.
     */
    private String userGuid;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(R.id.add_content)
    TextView mAddContent;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private LoadMoreHelper mRecyclerViewUtil;
    /**
     * Items loaded so far; it is the insert position for the next page and marks a fresh load when
     * zero.
     */
    private int offset = 0;
    private static int pageSize = 10;
    /**
     * Shared with videoAdapter and changed in place, so the range notifications in onNext must
     * match exactly what changed.
     */
    private List<Video> videoList = new ArrayList<>();
    private VideoAdapter videoAdapter;
    private String titleText;
    /**
     * Defaults to false, so only the arguments can show the title bar.
     */
    private boolean hasTitlebar;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    private Unbinder unbinder;
    /**
     * Banner size parameter from ScreenUtils, sent with each request.
     */
    private String bannerImageSize;

    /**
     * Factory that stores the title text and always sets hasTitlebar to true.
     */
    public static AuthorVideoFragment newInstance(String userGuid, String titleText) {
        Bundle args = new Bundle();
        args.putString("userGuid", userGuid);
        args.putString("title", titleText);
        args.putBoolean("hasTitlebar", true);
        AuthorVideoFragment fragment = new AuthorVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires the host to be a BaseActivity because of the cast.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
    }

    /**
     * Asks for pageSize videos from offset, listing every field the list needs, and handles the
     * reply in the subscriber below.
     */
    @Override
    public void loadMore() {
        Map<String, String> option = new HashMap<>();
        option.put("limit", String.valueOf(pageSize));
        option.put("offset", String.valueOf(offset));
        option.put("fields", "first_frame_image;number_of_upvotes;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title");
        option.put("banner_image_size", bannerImageSize);
        Api.createRX(MineService.class).getUserVideo(userGuid, option).subscribe(new BaseSubscriber<ResultList<Video>>() {
            @Override
            public void onLoadAll() {
                super.onLoadAll();
                // A null view field means the bindings were cleared in onDestroyView, so the late
                // response is ignored.
                if (mSwipeRefresh == null) {
                    return;
                }
                mRecyclerViewUtil.onLoadFinished();
                // With nothing loaded the empty view replaces the list and the add button is
                // hidden; otherwise paging is marked as ended.
                if (videoList == null || videoList.size() == 0) {
                    mNoContentLinear.setVisibility(View.VISIBLE);
                    mSwipeRefresh.setVisibility(View.GONE);
                    mAddContent.setVisibility(View.GONE);
                } else {
                    mRecyclerViewUtil.setLoadEnded();
                }
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(ResultList<Video> result) {
                super.onNext(result);
                if (mSwipeRefresh == null) {
                    return;
                }

                // Leaves the empty state when items arrive after an earlier empty result.
                if (mNoContentLinear.getVisibility() == View.VISIBLE) {
                    mNoContentLinear.setVisibility(View.GONE);
                    mSwipeRefresh.setVisibility(View.VISIBLE);
                }

                mRecyclerViewUtil.onLoadFinished();
                List<Video> newVideoList = result.getResultData();
                // On a fresh load the removal is reported before clearing, while the old size is
                // still known, such as 25 rows from position 0.
                if (offset == 0){
                    videoAdapter.notifyItemRangeRemoved(0,videoList.size());
                    videoList.clear();
                }
                videoList.addAll(newVideoList);

                // The old offset is the index of the first new row: holding 20 items and receiving
                // 10 reports rows 20 to 29 inserted and sets offset to 30.
                videoAdapter.notifyItemRangeInserted(offset,newVideoList.size());
                offset += newVideoList.size();
            }
        });
    }

    /**
     * Inflates the same layout as the atlas screen; the helper is built before the listeners and
     * adapter that use it, and the adapter is set before the first loadMore so responses can
     * notify it.
     */
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.old_fragment_author_atlas, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Assigned before loadMore so the first request carries the banner size.
        bannerImageSize = ScreenUtils.getCoverSizeParam();
        if (hasTitlebar) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerViewUtil = new LoadMoreHelper(mSwipeRefresh, mRecyclerView, this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.tryLoadMore();
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.tryLoadMore();
                // Returning false lets the RecyclerView still handle the touch for scrolling.
                return false;
            }
        });

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the helper and offset makes the next onNext clear the list and insert
                // from row 0.
                mRecyclerViewUtil.reset();
                offset = 0;
                loadMore();
            }
        });
        videoAdapter = new VideoAdapter(videoList, mRecyclerViewUtil);
        mRecyclerView.setAdapter(videoAdapter);

        loadMore();
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: null id and text and no title bar.
        if (getArguments() != null){
            userGuid = getArguments().getString("userGuid");
            titleText = getArguments().getString("title");
            hasTitlebar = getArguments().getBoolean("hasTitlebar");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which the subscriber's null checks rely on.
        unbinder.unbind();
    }

    @Override
    protected void setStatusBar() {
        // The base status bar handling runs only when the title bar is shown.
        if (hasTitlebar) {
            super.setStatusBar();
        }
    }

    /**
     * Factory with an explicit title-bar flag and no title text, so titleText stays null.
     */
    public static AuthorVideoFragment newInstance(String userGuid, boolean hasTitlebar) {
        Bundle args = new Bundle();
        args.putString("userGuid", userGuid);
        args.putBoolean("hasTitlebar", hasTitlebar);
        AuthorVideoFragment fragment = new AuthorVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
