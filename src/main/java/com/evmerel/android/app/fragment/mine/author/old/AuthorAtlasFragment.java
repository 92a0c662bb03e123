/*
 * Shows an author's atlas and video-article items in a vertical list that pages through the server
 * by offset and limit. onChildCreateView inflates and binds the views and hooks scrolling, touch
 * and pull-to-refresh to a LoadMoreHelper, then calls loadMore for the first page. The offset
 * field is shared state: loadMore sends it, onNext advances it by the number of items received,
 * and a refresh sets it to zero so the next response replaces the list instead of extending it.
 * onCreate reads the guid and title-bar flag from the arguments Bundle, which the newInstance
 * factories fill.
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
import com.evmerel.android.app.adapter.AtlasAdapter;
import com.evmerel.android.app.bean.atlas.Atlas;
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

public class AuthorAtlasFragment extends BaseFragment implements LoadFunction {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Owner id passed to getUserAtlas, read from the arguments in onCreate.
     */
    private String guid;
    @BindView(R.id.no_content_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.add_content)
    TextView addContent;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    /**
     * Paging helper built with this fragment as its LoadFunction; it receives onLoadFinished,
     * setLoadEnded and reset calls from this class.
     */
    private LoadMoreHelper mRecyclerViewUtil;
    /**
     * Count of items already loaded, sent as the request offset; zero marks a first or refreshed
     * load. After two full pages of 10 it is 20, so the next request starts at item 20.
     */
    private int offset = 0;
    /**
     * Items asked for per request, sent as the limit.
     */
    private static int pageSize = 10;
    /**
     * Backing list shared with mAdapter; it is cleared and appended in place and never replaced,
     * so the adapter always sees the same instance.
     */
    private List<Atlas> atlasList = new ArrayList<>();
    private AtlasAdapter mAdapter;
    /**
     * Cover size parameter from ScreenUtils, assigned in onChildCreateView before the first
     * loadMore so every request carries it.
     */
    private String atlasCoverImageSize;

    /**
     * Builds the fragment with only the guid; the Bundle has no hasTitleBar key, so getBoolean in
     * onCreate yields false and the title bar is hidden.
     */
    public static AuthorAtlasFragment newInstance(String guid) {
        Bundle args = new Bundle();
        args.putString("guid", guid);
        AuthorAtlasFragment fragment = new AuthorAtlasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The context is cast to BaseActivity, so this fragment has to be hosted by one for back to
     * work.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
    }

    /**
     * Requests the page starting at offset with pageSize items, asking for read count, cover image
     * and bookmark count of atlas and video-article items; results are handled by the subscriber
     * below.
     */
    @Override
    public void loadMore() {
        Map<String, String> option = new HashMap<>();
        option.put("offset", String.valueOf(offset));
        option.put("limit", String.valueOf(pageSize));
        option.put("fields", "number_of_reads;atlas_cover_image;number_of_bookmarks");
        option.put("subtype", "atlas;video_article");
        option.put("atlas_cover_image_size", atlasCoverImageSize);
        Api.createRX(MineService.class).getUserAtlas(guid, option).subscribe(new BaseSubscriber<ResultList<Atlas>>() {
            // Runs when the subscriber reports that all data has loaded: an empty list swaps the
            // list for the no-content view and hides the add button, otherwise paging is marked as
            // ended.
            @Override
            public void onLoadAll() {
                super.onLoadAll();
                // A null view field means onDestroyView has already unbound the views, so the
                // response is dropped instead of touching them.
                if (mSwipeRefresh == null) {
                    return;
                }
                mRecyclerViewUtil.onLoadFinished();
                if (atlasList.size() == 0) {
                    noContentLinear.setVisibility(View.VISIBLE);
                    mSwipeRefresh.setVisibility(View.GONE);
                    addContent.setVisibility(View.GONE);
                } else {
                    mRecyclerViewUtil.setLoadEnded();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(ResultList<Atlas> result) {
                super.onNext(result);
                if (mSwipeRefresh == null) {
                    return;
                }
                List<Atlas> newAtlasList = result.getResultData();
                // Leaves the empty state if an earlier load showed it, for example when a refresh
                // now finds items.
                if (noContentLinear.getVisibility() == View.VISIBLE) {
                    noContentLinear.setVisibility(View.GONE);
                    mSwipeRefresh.setVisibility(View.VISIBLE);
                }

                // Offset zero means a first load or a refresh, so old items are dropped and the
                // list returns to the top before the new page is added.
                if (offset == 0) {
                    mRecyclerView.scrollToPosition(0);
                    atlasList.clear();
                }

                atlasList.addAll(newAtlasList);

                mRecyclerViewUtil.onLoadFinished();
                mAdapter.notifyDataSetChanged();
                // Advancing by the received count rather than pageSize keeps the offset right for
                // short pages: 7 items move it from 10 to 17.
                offset += newAtlasList.size();
            }
        });

    }

    /**
     * Kept so onDestroyView can release the view bindings.
     */
    private Unbinder binder;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.old_fragment_author_atlas, container, false);
        binder = ButterKnife.bind(this, root);
        if (hasTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
        }else {
            titleBar.setVisibility(View.GONE);
        }
        atlasCoverImageSize = ScreenUtils.getCoverSizeParam();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerViewUtil = new LoadMoreHelper(mSwipeRefresh, mRecyclerView, this);
        // Both scrolling and touching give the helper a chance to request the next page.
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
                // Returning false leaves the event to the RecyclerView so normal scrolling still
                // happens.
                return false;
            }
        });

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRecyclerViewUtil.reset();
                offset = 0;
                loadMore();
            }
        });

        mAdapter = new AtlasAdapter(atlasList, mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);

        loadMore();

        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment depends on a newInstance
        // factory having set arguments.
        guid = getArguments().getString("guid");
        hasTitleBar = getArguments().getBoolean("hasTitleBar");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }
    /**
     * The true default is replaced in onCreate by the argument value, which is false when the key
     * is absent.
     */
    private boolean hasTitleBar = true;


    @Override
    protected void setStatusBar() {
        // The base status bar handling runs only when the title bar is shown.
        if (hasTitleBar) {
        super.setStatusBar();
        }
    }

    /**
     * Same as the guid-only factory but also stores the title-bar flag.
     */
    public static AuthorAtlasFragment newInstance(String guid, boolean hasTitlebar) {
        Bundle args = new Bundle();
        args.putString("guid", guid);
        args.putBoolean("hasTitleBar",hasTitlebar);
        AuthorAtlasFragment fragment = new AuthorAtlasFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
