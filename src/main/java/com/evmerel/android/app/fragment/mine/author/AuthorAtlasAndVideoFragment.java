/*
 * Shows one author's videos and atlases as a paged list, keyed by the guid from newInstance.
 * onChildCreateView binds views, computes the image size parameter, connects an
 * AtlasAndVideoAdapter to a LoadMoreHelper and starts the first loadMore; scroll and touch events
 * request further pages. Raw results go through FeedItemParser before they are appended, and
 * offset advances by the parsed count. refresh, triggered by a RefreshEvent or the swipe listener,
 * resets offset to 0, so the next page replaces the list and scrolls back to the top.
 */
package com.evmerel.android.app.fragment.mine.author;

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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import com.evmerel.android.app.fragment.mine.author.FeedItemParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

//作者的图集和视频
@Deprecated
public class AuthorAtlasAndVideoFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_content_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.add_content)
    TextView addContent;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder binder;
    private LoadMoreHelper mRecyclerViewUtil;
    /**
     * Items received so far, sent as the next request's offset.
     */
    private int offset = 0;
    /**
     * Page size, shared by every instance because it is static.
     */
    private static int pageLimit = 10;
    /**
     * Small image size string from ScreenUtils; it must be set before the first loadMore because
     * it feeds two request params.
     */
    private String atlasCoverImageSize;
    /**
     * The same list instance the adapter holds, so in-place changes appear after
     * notifyDataSetChanged.
     */
    private List<Object> mList = new ArrayList<>();
    private AtlasAndVideoAdapter mAdapter;

    private String guid;


    public static AuthorAtlasAndVideoFragment newInstance(String guid) {
        Bundle arguments = new Bundle();
        arguments.putString("guid", guid);
        AuthorAtlasAndVideoFragment fragment = new AuthorAtlasAndVideoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @OnClick(R.id.back)
    public void back() {
        // Casts the context rather than the activity, so the host must be a BaseActivity.
        BaseActivity baseActivity = (BaseActivity) getContext();
        baseActivity.getLastFragment().dismiss();
    }

    @Override
    public void loadMore() {
        // atlas_fields and video_article_fields choose which fields each subtype returns; both
        // size params reuse atlasCoverImageSize.
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(pageLimit));
        params.put("atlas_fields", "number_of_reads;atlas_cover_image;number_of_bookmarks");
        params.put("video_article_fields", "first_frame_image;number_of_upvotes;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title");
        params.put("subtype", "video_article;atlas");
        params.put("atlas_cover_image_size", atlasCoverImageSize);
        params.put("banner_image_size", atlasCoverImageSize);
        Api.createRX(MineService.class).getUserData(guid, params).subscribe(new BaseSubscriber<ResultList<Object>>() {
            @Override
            public void onNext(ResultList<Object> videoList) {
                super.onNext(videoList);
                List<Object> result = videoList.getResultData();
                // The parsed list is what gets shown and counted, so offset follows parsed items;
                // for example, 10 parsed items move offset from 0 to 10.
                List<Object> items = FeedItemParser.Holder.parseItems(result);
                if (noContentLinear.getVisibility() == View.VISIBLE) {
                    noContentLinear.setVisibility(View.GONE);
                    mSwipeRefresh.setVisibility(View.VISIBLE);
                }
                // On the first page or a refresh, old rows are dropped and the view jumps back to
                // the top.
                if (offset == 0) {
                    mList.clear();
                    mRecyclerView.scrollToPosition(0);
                }
                mList.addAll(items);
                mRecyclerViewUtil.onLoadFinished();
                mAdapter.notifyDataSetChanged();
                offset += items.size();
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                mRecyclerViewUtil.onLoadFinished();
                if (mList.size() == 0) {
                    noContentLinear.setVisibility(View.VISIBLE);
                    mSwipeRefresh.setVisibility(View.GONE);
                    addContent.setVisibility(View.GONE);
                } else {
                    mRecyclerViewUtil.setLoadEnded();

                }
                // Rebinding lets the footer read the helper's new load-ended state.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.header_with_refresh, container, false);
        binder = ButterKnife.bind(this, layout);
        EventBusHelper.registerSafely(this);
        titleBar.setVisibility(View.GONE);
        // Computed before the loadMore at the end of this method, which reads it.
        atlasCoverImageSize = ScreenUtils.getSmallSizeParam(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewUtil = new LoadMoreHelper(mSwipeRefresh, mRecyclerView, this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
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
                return false;
            }
        });
        // The pull gesture is off; the listener below is still set to call refresh.
        mSwipeRefresh.setEnabled(false);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The adapter gets the shared list and the helper, which must already exist.
        mAdapter = new AtlasAndVideoAdapter(mList, mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        loadMore();
        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments without a null check, so the fragment must be created through
        // newInstance.
        guid = getArguments().getString("guid");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onChildCreateView.
        binder.unbind();
    }

    public void refresh() {
        // Resetting the helper and zeroing offset together make the next response replace the
        // list.
        mRecyclerViewUtil.reset();
        offset = 0;
        loadMore();
    }

    @Subscribe
    public void refreshAuthor(RefreshEvent event) {
        refresh();
    }
}
