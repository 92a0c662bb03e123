/*
 * Shows one of three panels: a login prompt, a grid of recommended tags to follow, or a list of
 * feed articles. The fragment switches between them by visibility. The presenter created in
 * loadArticles calls back into onSuccess with the string "none", a list of Article or a list of
 * Tag. onSuccess picks the panel and updates the paging state. Articles are paged by the running
 * count in articleOffset, and tags are paged in steps of 12 through tagPage. Login, logout and
 * refresh actions from the event bus either rerun the initial load or reload tags.
 */
package com.evmerel.android.app.fragment.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.InterestedTagAdapter;
import com.evmerel.android.app.adapter.TagRelatedArticleAdapter;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.presenter.recommend.InterestedPresenter;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.TimeUtils;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives presenter results through the OperatorView onSuccess callback and next-page requests
 * through LoadFunction's loadMore.
 */
@Deprecated
public class InterestedFragment2 extends BaseFragment implements OperatorView, LoadFunction {

    /**
     * Any source other than FIND, such as this one, skips the login check in initData and leaves a
     * "none" result unhandled in onSuccess.
     */
    public static final String HOME_LIST = "homeList";
    /**
     * For this source, initData shows the login prompt when no user unique key is stored, and a
     * "none" feed result switches to the tag panel.
     */
    public static final String FIND = "find";
    @BindView(R.id.focus_tag_layout)
    LinearLayout mFocusTagLayout;
    @BindView(R.id.shake_layout)
    LinearLayout mShakeLayout;
    @BindView(R.id.image)
    ImageView mImg;
    @BindView(R.id.tag_recyclerView)
    RecyclerView mTagRecyclerView;
    @BindView(R.id.tag_change)
    TextView mTagChange;
    @BindView(R.id.tag_finish)
    TextView mTagFinish;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mArticleRecyclerView;
    @BindView(R.id.unlogin_layout)
    LinearLayout mUnloginLayout;
    @BindView(R.id.login_now)
    TextView mLoginNow;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * 推荐标签的适配器
     */
    private InterestedTagAdapter mTagAdapter;
    /**
     * 展示标签文章的适配器
     */
    private TagRelatedArticleAdapter mRelatedArticleAdapter;
    /**
     * 跟新标签时用到的页码
     */
    private int tagPage;
    /**
     * Count of articles already loaded, sent as the offset of the next feed request; zero means
     * the next Article result replaces the list instead of appending to it.
     */
    private int articleOffset;
    /**
     * 标签文章列表
     */
    private List<Article> mRelatedArticleList = new ArrayList<>();
    /**
     * 文章数据获取完毕
     */
    private boolean isClickedFinish = false;
    /**
     * Built with this fragment as its LoadFunction, whose loadMore requests the next feed page.
     */
    RecyclerViewUtil recyclerViewUtil;
    /**
     * Created only in loadArticles, so the tag buttons, the refresh handler and the event handler
     * rely on loadArticles having run first.
     */
    private InterestedPresenter mPresenter;
    /**
     * Set by loadArticles; the first "none" result after it loads tags quietly, and later ones
     * also shake the panel and show a toast.
     */
    private boolean isFirst;
    /**
     * Read from the arguments in initView; decides whether login is checked and whether "none"
     * results are handled.
     */
    private String from;

    /**
     * Resets paging and the article list, attaches a new presenter and asks for the first feed
     * page from offset 0; the adapter is notified right after clearing, so the list stays empty
     * until results arrive.
     */
    private void loadArticles() {
        isFirst = true;
        articleOffset = 0;
        mRelatedArticleList.clear();
        mRelatedArticleAdapter.notifyDataSetChanged();
        tagPage = 0;
        mPresenter = new InterestedPresenter();
        mPresenter.attachView(InterestedFragment2.this, getActivity());
        mPresenter.loadFeeds(articleOffset, getContext());
    }

    /**
     * Invisible rather than gone, so the tag and article panels keep their layout space.
     */
    private void showLoginPrompt() {
        mUnloginLayout.setVisibility(View.VISIBLE);
        mFocusTagLayout.setVisibility(View.INVISIBLE);
        mSwipeRefresh.setVisibility(View.INVISIBLE);
    }

    /**
     * Needs from to be set by initView; for FIND an empty unique key means not logged in and only
     * the prompt is shown, while every other case loads the feed.
     */
    private void initData() {
        if (from.equals(FIND)) {
            if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                showLoginPrompt();
            } else {
                loadArticles();
            }
        } else {
            loadArticles();
        }
    }

    /**
     * Title and source go into the arguments bundle so initView can read them back.
     */
    public static InterestedFragment2 newInstance(String title, String from) {
        InterestedFragment2 interestedFragment2 = new InterestedFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("from", from);
        interestedFragment2.setArguments(bundle);
        return interestedFragment2;
    }

    /**
     * Closes the host's last fragment; the host must be a BaseActivity.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void initView() {
        // Without arguments, from stays unset and a default title from resources is shown.
        if (getArguments() != null) {
            mTitle.setText(getArguments().getString("title"));
            from = getArguments().getString("from");
        } else {
            mTitle.setText(getContext().getResources().getString(R.string.my_nearly));
        }

        // All panels start hidden; showLoginPrompt or onSuccess reveals the right one once the
        // login state or data is known.
        mFocusTagLayout.setVisibility(View.INVISIBLE);
        mSwipeRefresh.setVisibility(View.INVISIBLE);
        mUnloginLayout.setVisibility(View.INVISIBLE);

        // 获取图片宽度并由此设置RecyclerView布局参数
        mImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the sizing runs once, on the first layout pass when the
                // image width is known.
                mImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = mImg.getWidth();
                int screenWidth = ScreenUtils.getScreenWidth();
                int padding = ScreenUtils.dpToPxWithContext(getActivity(), 40.0F);
                // If the image leaves less than 40dp of margin, the shake layout and tag grid are
                // narrowed to screen width minus 40dp; e.g. screen 1080, image 1000, padding 120
                // gives 80 < 120, so the width becomes 960, while an image of 900 keeps the grid
                // at 900.
                if (screenWidth - width < padding) {
                    width = screenWidth - padding;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mShakeLayout.setLayoutParams(layoutParams);
                    mTagRecyclerView.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mTagRecyclerView.setLayoutParams(layoutParams);
                }
            }
        });
        // Tags are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mTagRecyclerView.setLayoutManager(layoutManager);
        // 彻底禁掉OverScroll
        mTagRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mTagAdapter = new InterestedTagAdapter();
        mTagRecyclerView.setAdapter(mTagAdapter);

        // 加载下一批推荐标签
        mTagChange.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Asks for 12 tags starting at tagPage*12; onSuccess advances tagPage when the
                // tags arrive.
                mPresenter.loadHotTags(tagPage * 12, 12);
            }
        });
        // 隐藏推荐标签列表显示推荐文章列表
        mTagFinish.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Marked before the request, so a refresh event reloads articles rather than tags.
                isClickedFinish = true;
                mPresenter.loadFeeds(articleOffset, getContext());
            }
        });

        mArticleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefresh, mArticleRecyclerView, this);
        mRelatedArticleAdapter = new TagRelatedArticleAdapter(getActivity());
        mRelatedArticleAdapter.setRecyclerViewUtil(recyclerViewUtil);
        mRelatedArticleAdapter.setData(mRelatedArticleList);
        mArticleRecyclerView.setAdapter(mRelatedArticleAdapter);
        mArticleRecyclerView.addItemDecoration(new com.evmerel.android.app.widget.DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offset 0 makes the next Article result replace the list; resetState runs before
                // loadMore so paging starts over.
                articleOffset = 0;
                recyclerViewUtil.resetState();
                loadMore();
            }
        });
        mArticleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On every scroll, recyclerViewUtil gets the chance to trigger the next page.
                recyclerViewUtil.autoLoad();
            }
        });

        mLoginNow.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                VerifyLoginUtil.Companion.startVerifyLogin(getContext(), "感兴趣");
            }
        });
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initView uses them, and initView must run before initData,
        // which needs from and the adapters; registering on the event bus lets isLogin receive
        // actions.
        View root = inflater.inflate(R.layout.fragment_interested_page2, container, false);
        ButterKnife.bind(this, root);
        EventBusHelper.registerSafely(this);
        initView();
        initData();
        return root;
    }

    /**
     * @param messageEvent 接收到的事件
     */
    @Subscribe
    public void isLogin(ActionEvent messageEvent) {
        // Login or logout reruns initData, which checks the stored key again for FIND.
        if ("login_success".equals(messageEvent.getAction()) || "logout_success".equals(messageEvent.getAction())) {
            initData();
        }
        // On the tag step, tagPage was already advanced when the last tags arrived, so stepping it
        // back refetches the same page; e.g. tagPage 3 after tags 24 to 35 becomes 2, requesting
        // offset 24 again. After the finish button, articles reload from scratch instead.
        if ("refresh_interested".equals(messageEvent.getAction())) {
            if (!isClickedFinish) {
                if (tagPage > 0) {
                    tagPage--;
                } else {
                    tagPage = 0;
                }
                mPresenter.loadHotTags(tagPage * 12, 12);
            } else {
                loadArticles();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object object) {
        // "none" means the feed had nothing; only for FIND is the tag panel shown and tags loaded.
        if ("none".equals(object)) {
            if (from.equals(FIND)) {
                mSwipeRefresh.setVisibility(View.INVISIBLE);
                mUnloginLayout.setVisibility(View.INVISIBLE);
                mFocusTagLayout.setVisibility(View.VISIBLE);
                if (isFirst) {
                    mPresenter.loadHotTags(tagPage * 12, 12);
                    isFirst = false;
                } else {
                    TimeUtils.shake(mShakeLayout).start();
                    ToastUtils.showShortToast("检测不到你感兴趣的内容");
                    mPresenter.loadHotTags(tagPage * 12, 12);
                }
            }
        } else if (object instanceof List) {
            // The type of the first element tells an article page from a tag page.
            List list = (List) object;
            if (list.get(0) instanceof Article) {
                isClickedFinish = true;
                mSwipeRefresh.setVisibility(View.VISIBLE);
                mFocusTagLayout.setVisibility(View.INVISIBLE);
                mUnloginLayout.setVisibility(View.INVISIBLE);
                // Offset 0 marks a first page or a refresh, so old articles are dropped before
                // appending.
                if (articleOffset == 0) {
                    mRelatedArticleList.clear();
                }
                mRelatedArticleList.addAll(list);
                mRelatedArticleAdapter.notifyDataSetChanged();
                // The offset advances by the page size; e.g. 10 articles loaded from 0 make the
                // next request start at 10.
                articleOffset += list.size();
                recyclerViewUtil.stopRefreshing();
                // A page with fewer than 10 articles is treated as the last one and reported
                // through onLoadComplete.
                if (list.size() < 10) {
                    recyclerViewUtil.onLoadComplete();
                }
                mSwipeRefresh.setRefreshing(false);
            } else if (list.get(0) instanceof Tag) {
                isClickedFinish = false;
                // A full page advances tagPage and a short page wraps it to 0; once it reaches 9
                // the next tag result resets it to 0 whatever its size. E.g. a full page at 8
                // gives 9, and the next result, for offset 108, gives 0.
                if (tagPage < 9) {
                    if (list.size() < 12) {
                        tagPage = 0;
                    } else {
                        tagPage++;
                    }
                } else {
                    tagPage = 0;
                }
                mFocusTagLayout.setVisibility(View.VISIBLE);
                mTagRecyclerView.setVisibility(View.VISIBLE);
                mSwipeRefresh.setVisibility(View.INVISIBLE);
                mUnloginLayout.setVisibility(View.INVISIBLE);
                mTagAdapter.setList(list);

                // When the settings flag is not set, followRandomTags is called on the newly shown
                // tags.
                if (!Preferences.getInstance().isSettingFlag()) {
                    mTagAdapter.followRandomTags();
                }
            }
        }
    }

    /**
     * Also called directly by pull-to-refresh after it resets the offset.
     */
    @Override
    public void loadMore() {
        mPresenter.loadFeeds(articleOffset, getContext());
    }
}
