/*
 * Shows one author's posts and atlases as a paged list, keyed by the guid passed to newInstance.
 * onChildCreateView binds views, registers for EventBus, wires the adapter to a LoadMoreHelper and
 * fires the first loadMore; scroll and touch events then ask the helper for later pages. Each
 * request pages by offset and limit: onNext appends results and advances offset by what arrived,
 * and onLoadAll either shows the empty panel or marks loading ended. A RefreshEvent or a call to
 * refresh resets offset to 0, so the next response replaces the list.
 */
package com.evmerel.android.app.fragment.mine.author;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.AuthorArticleAdapter;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

//作者的文章列表
public class AuthorArticleFragment extends BaseFragment implements LoadFunction {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right)
    ImageView mRight;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_content_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.no_content_text)
    TextView noContentText;
    @BindView(R.id.no_content_img)
    ImageView noContentImg;
    @BindView(R.id.add_content)
    TextView addContent;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    /**
     * Author id sent to the article endpoint, read from the arguments in onCreate or set through
     * setGuid.
     */
    private String guid;
    private LoadMoreHelper mRecyclerViewUtil;
    private String titleText;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<Object> mList = new ArrayList<>();
    private AuthorArticleAdapter mAdapter;
    private int limit = 10;
    /**
     * Number of items received so far, used as the next request's offset; 0 means the next
     * response starts a fresh list.
     */
    private int offset = 0;

    public static AuthorArticleFragment newInstance(String guid) {
        Bundle arguments = new Bundle();
        AuthorArticleFragment fragment = new AuthorArticleFragment();
        arguments.putString("guid", guid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @OnClick(R.id.back)
    public void back() {
        // Closes this screen by dismissing the activity's last fragment, so the host activity must
        // be a BaseActivity.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.getLastFragment().dismiss();
    }

    @Override
    protected void setStatusBar() {
    }

    public String getGuid() {
        return guid;
    }

    public void initView() {
        // TextUtils.isEmpty covers both null and empty, so a missing titleText falls back to the
        // default title resource.
        mTitle.setText(TextUtils.isEmpty(titleText) ? getResources().getString(R.string.text_view_my_article) : titleText);
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
    }

    @Override
    public void loadMore() {
        // Example: after a full first page, the next call sends offset 10 and limit 10 and asks
        // for items 10 to 19. Both image size params use the small size.
        Map<String, String> params = new HashMap<>(5);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("thumb_image_size", ScreenUtils.getSmallSizeParam(getContext()));
        params.put("atlas_cover_image_size", ScreenUtils.getSmallSizeParam(getContext()));
        params.put("subtype", "post;atlas");
        params.put("fields", "thumb_image;number_of_reads;number_of_bookmarks");
        Api.createRX(MineService.class).getUserArticle(guid, params).subscribe(new BaseSubscriber<ResultList<Article>>() {
            @Override
            public void onNext(ResultList<Article> articleResultList) {
                List<Article> articles = articleResultList.getResultData();
                // A non-empty page hides the empty panel left by an earlier empty result.
                if (noContentLinear.getVisibility() == View.VISIBLE) {
                    noContentLinear.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                // Offset 0 marks the first page or a refresh, so old rows are dropped before
                // appending.
                if (offset == 0) {
                    mList.clear();
                }
                mList.addAll(articles);
                mAdapter.notifyDataSetChanged();
                // Advanced by the count received, for example pages of 10 then 7 give 17.
                offset += articles.size();
                mRecyclerViewUtil.onLoadFinished();
                super.onNext(articleResultList);
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                mRecyclerViewUtil.onLoadFinished();
                // With nothing loaded at all, the empty panel replaces the list and its add button
                // stays hidden; otherwise the helper is told there are no more pages.
                if (mList.size() == 0) {
                    noContentLinear.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    addContent.setVisibility(View.GONE);
                } else {
                    mRecyclerViewUtil.setLoadEnded();
                }
            }
        });
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.header_with_refresh, container, false);
        // Binding must run before any bound view below is touched.
        ButterKnife.bind(this, view);
        EventBusHelper.registerSafely(this);
        titleBar.setVisibility(View.GONE);
        initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The spinner shows during the first load while the pull gesture stays disabled.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
        // Created before the adapter, which takes this helper to draw its footer.
        mRecyclerViewUtil = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerView, this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mAdapter = new AuthorArticleAdapter();
        mAdapter.setItems(mList);
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        loadMore();
        // Scrolling and touching both ask the helper to try the next page; the touch listener
        // returns false, so the RecyclerView still handles the event.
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
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, guid stays null until setGuid is called.
        if (getArguments() != null) {
            guid = getArguments().getString("guid");
        }
    }

    public void refresh() {
        // Offset goes back to 0 before loading so onNext clears the list, and the helper is reset
        // so it accepts further pages.
        offset = 0;
        mRecyclerViewUtil.reset();
        loadMore();
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Delivered through EventBus because the fragment registers itself in onChildCreateView.
     */
    @Subscribe
    public void refreshAuthor(RefreshEvent event) {
        refresh();
    }
}
