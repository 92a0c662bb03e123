/*
 * Shows one auction identified by an integer guid: it fetches the auction through AuctionService,
 * fills a header (title, hero image, status, time span, award and a foldable summary with an
 * optional link), then builds a two-page ViewPager of article and talk lists. Two
 * SlidingTabLayouts drive the same pager; the second is shown pinned once the outer
 * ScrollChangeView scrolls past the first, and at that point scrolling is handed from the outer
 * view to the lists' RecyclerViews. Page fragments are created lazily by getFragment and cached in
 * both instance fields and tabHolderScrollingContent, which the pager adapter and the
 * scroll-restore logic read. EventBus events for comments and talk creation or deletion update the
 * talk count, refresh the talk list and switch to its page. refresh() must complete before initTab
 * has titles to show, because initTab runs from its onNext.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.CommentChangeEvent;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.SelectTalkTabEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.fragment.recommend.ViewPagerListFragment;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.AuctionService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.HtmlUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.util.ViewAnimationUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.widget.ScrollChangeView;
import com.evmerel.android.app.widget.LinkSpan;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.library.SlidingTabStrip;
import com.evmerel.android.app.widget.popwindow.share.BtShareTagPopWindow;

import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoadFunction so a caller can trigger paging, which it forwards to both list
 * fragments.
 */
public class AuctionFragment2 extends BaseFragment implements LoadFunction{

    /**
     * Rebuilt on every initTab call, so it only exists after the first successful auction fetch;
     * the tab listeners read titles from it for analytics.
     */
    private SectionPagerBottomAdapter adapter;
    /**
     * Zero means "not yet measured"; the first page-scroll state change fills it with the header
     * height, which restoreScrollPosition then uses as its default offset.
     */
    private int scrollY;//距離頂部高度

    /**
     * True while the pager reports state 1, ViewPager's dragging state.
     */
    private boolean isDragging = false;      //是否正在拖動
    private boolean isTopHidden = false;     //頭部是否已經隱藏

    /**
     * Keyed by page position (0 articles, 1 talks) and filled by getFragment; callers read it with
     * valueAt, which takes an index, so index and position only match while both keys 0 and 1 are
     * present.
     */
    SparseArrayCompat<TabHolderScrollingContent> tabHolderScrollingContent = new SparseArrayCompat<>();
    @BindView(R.id.slidingTab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.slidingTab1)
    SlidingTabLayout slidingTab1;
    @BindView(R.id.viewPager)
    PageStripViewPager viewPager;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.nestedScrollview)
    ScrollChangeView nestedScrollview;
    @BindView(R.id.auction_write_comment)
    ImageView auctionWriteComment;
    private String sourceZhuge = null;
    @BindView(R.id.background_layout)
    FrameLayout backgroundLayout;
    @BindView(R.id.auction_top_background)
    ImageView auctionTopBackground;
    @BindView(R.id.auction_title)
    TextView auctionTitle;
    @BindView(R.id.auction_status)
    TextView auctionStatus;
    @BindView(R.id.auction_time)
    TextView auctionTime;
    @BindView(R.id.auction_award)
    TextView auctionAward;
    @BindView(R.id.auction_description)
    TextView auctionDescription;
    @BindView(R.id.bottom_arrow)
    ImageView bottomArrow;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    private View view;

    /**
     * True while the summary is clipped to three lines; toggled by the arrow click handler set up
     * in refresh().
     */
    boolean isFolded = true;//简介折叠
    /**
     * Full line count of the summary measured after its text is set, used to unfold back to its
     * natural height.
     */
    int lines = 0;
    /**
     * Per page, a two-int record read by restoreScrollPosition: element 0 is compared with 0 and
     * element 1 is used as a header translation or scroll offset.
     */
    private SparseArray<int[]> positionInfo = new SparseArray<>();
    @BindView(R.id.tabstrip1_line)
    TextView tabstrip1Line;
    /**
     * Replaced with a new Handler on each talk add or delete event; onDestroyView drops message 0
     * only from the latest one.
     */
    Handler handler;
    /**
     * Shared by reference with the adapter through setTitles, so clearing and refilling it in
     * initTab changes the adapter's titles directly.
     */
    ArrayList<String> titles = new ArrayList<>();
    int number_of_posts = 0, number_of_talks = 0;//文章跟讨论数
    AuctionArticleListFragment auctionArticleListFragment;
    AuctionTalkListFragment auctionTalkListFragment;
    int auction_guid;
    Auction auction;
    List<Fragment> fragmentList;
    /**
     * Kept so the previous listener can be removed before a new one is added on each outer scroll
     * event; without that, every scroll tick would stack another listener.
     */
    private RecyclerView.OnScrollListener articleScrollListener;
    private RecyclerView.OnScrollListener talkScrollListener;

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.id_right_text)
    TextView idRightText;
    @BindView(R.id.rightImage)
    ImageView rightImage;

    public AuctionFragment2() {
    }

    /**
     * Realigns the header and the target list when a page becomes visible. With the header hidden,
     * the list is told to adjust using the saved record for that page, or (1, scrollY) when none
     * exists; otherwise the saved records are discarded. The header translation is then reset to 0
     * and, only if the saved record's first element is 0, set to its second element, so a record
     * like {0, -120} leaves the header shifted up by 120.
     */
    private void restoreScrollPosition(int position, TabHolderScrollingContent instance) {
        int[] infos = positionInfo.get(position);
        if (isTopHidden) {
            // Falls back to the header height captured in scrollY when this page has no saved
            // record.
            instance.adjustScroll(infos != null ? infos[0] : 1, infos != null ? infos[1] : scrollY);
            ViewHelper.setTranslationY(header, 0.0F);
        } else {
            // Saved offsets are only meaningful while the header is hidden, so they are thrown
            // away once it is visible.
            positionInfo.clear();
        }
        ViewHelper.setTranslationY(header, 0.0F);
        // Runs after the unconditional reset just above, so a saved translation wins over the
        // zero.
        if (infos != null && infos[0] == 0) {
            ViewHelper.setTranslationY(header, infos[1]);
        }
    }

    /**
     * tab引导栏字体风格设置
     */
    private void styleTabStripTypeface() {
        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(0)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(1)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
    }

    /**
     * tab引导栏字体风格设置
     */
    private void styleTabStrip1Typeface() {
        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0)).getChildAt(0)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0)).getChildAt(1)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Sets up the pinned copy of the tab strip, the one made visible once the outer scroll passes
     * the inline strip; its listener mirrors the one in initSlidingTab.
     */
    private void initSlidingTab1() {
        slidingTab1.setFullTab(false);
        slidingTab1.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.white));
        slidingTab1.setDividerColors(0);
        slidingTab1.setCustomTabView(R.layout.view_tab_night, R.id.text);
        slidingTab1.setViewPager(viewPager);
        styleTabStrip1Typeface();

        slidingTab1.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Lazily records the header height the first time a page drag starts, keeping the
                // first non-zero value afterwards.
                scrollY = scrollY == 0 ? header.getHeight() : scrollY;
                // Dragging state is 1 in ViewPager; settling (2) and idle (0) both clear the flag.
                isDragging = state == 1;
            }

            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (positionOffsetPixels > 0) {
                    int currentItem = position;
                    // While swiping, position is the left page; when the pager reports GOING_RIGHT
                    // the page coming into view is the next one, e.g. position 0 becomes 1 when
                    // swiping toward the talk list.
                    if (viewPager.getState() == PageStripViewPager.State.GOING_RIGHT) {
                        currentItem += 1;
                    }
                    // valueAt takes an index, so this relies on both page fragments already being
                    // registered in the map.
                    restoreScrollPosition(currentItem, tabHolderScrollingContent.valueAt(currentItem));
                }
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0)).getChildAt(position)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
                ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0)).getChildAt(1 - position)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                // The delay of 300 ms gives the newly selected page time to settle before its
                // scroll and the header translation are restored.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restoreScrollPosition(position, tabHolderScrollingContent.valueAt(position));
                    }
                }, 300);
                Analytics.getInstance().reportEvent("竞拍－点击tab","tab名称",adapter.getPageTitle(position).toString());
            }
        });
        // Opens on the talk page when the stored flags say there is no article list but there is a
        // talk list; onChildCreateView resets both flags to false, so this only fires if something
        // sets them before the tabs are built.
        if (!AppPreferences.getInstance().getBooleanForKey("has_article_list") && AppPreferences.getInstance().getBooleanForKey("has_talk_list")) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Sets up the inline tab strip that sits below the header inside the outer scroll view; it
     * binds to the same pager as slidingTab1, so selection styling and scroll restore run from
     * both listeners.
     */
    private void initSlidingTab() {
        slidingTab.setFullTab(false);
        slidingTab.setSelectedIndicatorColors(ContextCompat.getColor(getContext(),R.color.white));
        slidingTab.setDividerColors(0);
        slidingTab.setCustomTabView(R.layout.view_tab_night, R.id.text);
        slidingTab.setViewPager(viewPager);
        styleTabStripTypeface();

        slidingTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollY = scrollY == 0 ? header.getHeight() : scrollY;
                isDragging = state == 1;
            }

            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (positionOffsetPixels > 0) {
                    int currentItem = position;
                    if (viewPager.getState() == PageStripViewPager.State.GOING_RIGHT) {
                        currentItem += 1;
                    }
                    restoreScrollPosition(currentItem, tabHolderScrollingContent.valueAt(currentItem));
                }
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(position)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
                ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(1 - position)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restoreScrollPosition(position, tabHolderScrollingContent.valueAt(position));
                    }
                }, 300);

                Analytics.getInstance().reportEvent("竞拍－点击tab","tab名称",adapter.getPageTitle(position).toString());

            }
        });
        if (!AppPreferences.getInstance().getBooleanForKey("has_article_list") && AppPreferences.getInstance().getBooleanForKey("has_talk_list")) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * The guid travels in the arguments Bundle, which onCreate reads without a null check, so this
     * factory is the required way to build the fragment.
     */
    public static AuctionFragment2 newInstance(int auction_guid) {
        AuctionFragment2 auctionFragment = new AuctionFragment2();
        Bundle argument = new Bundle();
        argument.putInt("auction_guid", auction_guid);
        auctionFragment.setArguments(argument);
        return auctionFragment;
    }

    /**
     * ViewPage内Fragment设置
     */
    public BaseFragment getFragment(int position) {
        // Each list fragment is created once per refresh cycle and then reused; refresh() nulls
        // both fields, so the next call here builds a fresh instance and overwrites its entry in
        // tabHolderScrollingContent. Any position other than 0 yields the talk list.
        if (position==0) {
            if (auctionArticleListFragment == null) {
                auctionArticleListFragment = AuctionArticleListFragment.newInstance(auction_guid);
                // Both lists share this fragment's SwipeRefreshLayout.
                auctionArticleListFragment.setSwipeRefreshLayout(swipeRefreshLayout);
                tabHolderScrollingContent.put(position, auctionArticleListFragment);
            }
            return auctionArticleListFragment;
        }else{
            if (auctionTalkListFragment==null){
                auctionTalkListFragment = AuctionTalkListFragment.newInstance(auction_guid);
                auctionTalkListFragment.setSwipeRefreshLayout(swipeRefreshLayout);
                tabHolderScrollingContent.put(position, auctionTalkListFragment);
            }
            return auctionTalkListFragment;
        }

    }

    /**
     * tab初始化
     */
    public void initTab(int nop,int not){
        // Stored so talk add and delete events can adjust the count and relabel the tab, and so
        // refresh() can decide which page to open.
        number_of_posts = nop;
        number_of_talks = not;
        // A new adapter replaces any earlier one on each successful fetch.
        adapter = new SectionPagerBottomAdapter(getChildFragmentManager());
        titles.clear();
        // Tab labels are the counts followed by a suffix, e.g. 12 and 3 give "12篇文章" and "3条讨论".
        titles.add(nop + "篇文章");
        titles.add(not + "条讨论");
        adapter.setTitles(titles);
        adapter.notifyDataSetChanged();
        // With two pages the limit is 2, so both list fragments stay alive and keep their scroll
        // state when the user switches tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        int width = ScreenUtils.getScreenWidth();
        // The pager is sized to the full screen width and the screen height minus 39dp converted
        // to pixels, e.g. 1920 px high at density 3 gives 1920 − 117 = 1803 px.
        int height = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPxWithContext(getContext(), 39.0f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        viewPager.setLayoutParams(lp);
        viewPager.setAdapter(adapter);

        //初始化tab
        initSlidingTab();
        // Both strips are bound after setAdapter because they read the adapter's titles when
        // attached.
        initSlidingTab1();
    }

    /**
     * 初始化标题栏
     */
    public void initView(){
        // Configures the shared title bar: a share icon on the right, the right text hidden, and
        // the left image closing this fragment.
        title.setText("话题竞拍");
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.icon_slices);
        idRightText.setVisibility(View.GONE);

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Scroll handling decides which view owns vertical scrolling: the outer scroll view until
        // the inline tab strip reaches the top, then the lists.
        nestedScrollview.setFillViewport(true);
        nestedScrollview.setOnScrollChangeListener(new ScrollChangeView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int l, int t, int oldl, int oldt) {
                Log.e("slidingTab", "scrollY:" + t);
                Log.e("slidingTab", "oldScrollY:" + oldt);
                Log.e("slidingTab", "SlidingTab.getTop():" + slidingTab.getTop());
                // t is the outer scroll offset; once it reaches the inline strip's top edge, the
                // pinned strip and its line are shown and the lists may scroll themselves.
                if (t >= slidingTab.getTop()){
                    slidingTab1.setVisibility(View.VISIBLE);
                    tabstrip1Line.setVisibility(View.VISIBLE);
                    // Outer nested scrolling is disabled here so upward list flings are not handed
                    // back to the outer view while the tabs are pinned.
                    nestedScrollview.setNestedScrollingEnabled(false);
                    ((AuctionArticleListFragment) getFragment(0)).setRecyclerViewScrollEnable(true);
                    ((AuctionTalkListFragment) getFragment(1)).setRecyclerViewScrollEnable(true);
                    ((AuctionArticleListFragment) getFragment(0)).getRecyclerView().removeOnScrollListener(articleScrollListener);
                    ((AuctionTalkListFragment) getFragment(1)).getRecyclerView().removeOnScrollListener(talkScrollListener);
                    // Any upward or zero scroll in the article list keeps its scrolling enabled
                    // and outer nested scrolling off.
                    articleScrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (dy <= 0) {
                                ((AuctionArticleListFragment) getFragment(0)).setRecyclerViewScrollEnable(true);
                                nestedScrollview.setNestedScrollingEnabled(false);
                            }
                        }
                    };
                    ((AuctionArticleListFragment) getFragment(0)).getRecyclerView().addOnScrollListener(articleScrollListener);
                    // Same rule as the article listener, applied to the talk list.
                    talkScrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (dy <= 0) {
                                ((AuctionTalkListFragment) getFragment(1)).setRecyclerViewScrollEnable(true);
                                nestedScrollview.setNestedScrollingEnabled(false);
                            }
                        }
                    };
                    ((AuctionTalkListFragment) getFragment(1)).getRecyclerView().addOnScrollListener(talkScrollListener);


                }else{
                    // Below the strip the lists are locked and returned to their first item, so
                    // when the tabs pin again each list starts at the top instead of mid-way.
                    slidingTab1.setVisibility(View.GONE);
                    tabstrip1Line.setVisibility(View.GONE);
                    ((AuctionArticleListFragment) getFragment(0)).setRecyclerViewScrollEnable(false);
                    ((AuctionTalkListFragment) getFragment(1)).setRecyclerViewScrollEnable(false);
                    ((AuctionArticleListFragment) getFragment(0)).getRecyclerView().smoothScrollToPosition(0);
                    ((AuctionTalkListFragment) getFragment(1)).getRecyclerView().smoothScrollToPosition(0);
                }
            }
        });
    }

    /**
     * Calling this creates either list fragment through getFragment if it does not exist yet.
     */
    @Override
    public void loadMore() {
        ((AuctionArticleListFragment)getFragment(0)).loadMore();
        ((AuctionTalkListFragment)getFragment(1)).loadMore();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The inflated root is kept in view because later postDelayed calls and the share popup
        // anchor use it.
        view=inflater.inflate(R.layout.fragment_auction2, container, false);
        ButterKnife.bind(this, view);
        // Registers for the three @Subscribe handlers below.
        EventBusHelper.registerSafely(this);
        // Both flags are reset on every view creation so initSlidingTab's jump to the talk page
        // depends only on values set after this point.
        AppPreferences.getInstance().setBoolean("has_article_list", false);
        AppPreferences.getInstance().setBoolean("has_talk_list", false);
        initView();
        fragmentList = new ArrayList<>();

        // The spinner is shown before the first fetch; refresh()'s onNext and onError both turn it
        // off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setNestedScrollingEnabled(false);
        refresh();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });


        auctionWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user key means no signed-in user, so the login flow starts instead of
                // the talk composer.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                    VerifyLoginUtil.Companion.startVerifyLogin(getContext(),"");
                }else{
                    CreateTalkFragment createTalkFragment = CreateTalkFragment.newInstance(auction_guid);
                    ((BaseActivity)getContext()).startFragment(createTalkFragment,"CreateTalkFragment");
                }
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance; a fragment created with the bare constructor would
        // fail here.
        auction_guid = getArguments().getInt("auction_guid");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed "scroll header away" message so it cannot touch views after they are
        // destroyed.
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * 评论转跳－转跳到对应的评论
     */
    @Subscribe
    public void onEventComment(CommentEvent commentEvent) {
        // Restores page 1, the talk list, after a 300 ms delay; like the tab listeners, it reads
        // the map by index.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreScrollPosition(1, tabHolderScrollingContent.valueAt(1));
            }
        }, 300);
    }

    /**
     * 讨论创建或删除
     */
    @Subscribe
    public void onEventCreateTalkSucess(CommentChangeEvent commentChangeEvent) {
        if (commentChangeEvent.getType() == CommentChangeEvent.TYPE_ADD) {
            // A negative count is clamped to 0 before adding, so the label never goes from -1 to 0
            // on an add.
            if (number_of_talks < 0) number_of_talks = 0;
            number_of_talks++;
        } else {
            // Decrement with a floor of 0, e.g. a delete at 0 gives -1 and is clamped back to 0.
            number_of_talks--;
            if (number_of_talks < 0) number_of_talks = 0;
        }
        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText(number_of_talks+"条讨论");
        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText(number_of_talks+"条讨论");

        ((AuctionTalkListFragment)getFragment(1)).refresh();
        ((AuctionTalkListFragment)getFragment(1)).getRecyclerView().getLayoutManager().scrollToPosition(0);
        // A fresh Handler is created on each event; it scrolls the outer view down by the header's
        // measured height so the tab strip ends up at the top.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    int height = header.getMeasuredHeight();
                    nestedScrollview.scrollTo(0, height);
                }

            }
        };
        // The 200 ms delay lets the refreshed talk list and relabelled tabs lay out before the
        // outer scroll moves.
        handler.sendEmptyMessageDelayed(0, 200);

        // Ends on the talk page so the added or removed talk is in view.
        viewPager.setCurrentItem(1);
    }

    @Subscribe
    public void onEventSelectTalkTab(SelectTalkTabEvent selectTalkTabEvent) {

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300);


    }

    public void refresh() {
        // Cleared so that initTab, run after the fetch, builds new list fragments instead of
        // reusing the old ones.
        auctionArticleListFragment = null;
        auctionTalkListFragment = null;
        Map<String, String> param = new HashMap<>(2);
        param.put("fields", "tag_image;number_of_followers;is_current_user_following;hero_image;award;status;" +
                "summary;time_started;share_link;link_title;link_url;number_of_posts;number_of_talks");
        int width = ScreenUtils.getScreenWidth();
        // The hero image is requested at an 11:25 aspect, e.g. a 1080 px wide screen asks for 1080
        // × 475 (11880 / 25 = 475.2, truncated).
        int height = width * 11 / 25;
        param.put("hero_image_size", ScreenUtils.buildSizeParam(width, height));
        AuctionService auctionService = Api.createRX(AuctionService.class);
        auctionService.getAuctionMessage(auction_guid, param)
                .subscribe(new BaseSubscriber<Result<Auction>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed fetch only stops the spinner; the header and tabs keep whatever
                        // they showed before.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Result<Auction> auctionResult) {
                        super.onNext(auctionResult);
                        auction = auctionResult.getResultData();
                        swipeRefreshLayout.setRefreshing(false);
                        // A response without data stops here, so no tabs or header fields are
                        // built.
                        if (auction == null) return;
                        initTab(auction.getNumber_of_posts(), auction.getNumber_of_talks());

                        // The view event is only reported when setSourceZhuge supplied a non-empty
                        // source before the fetch finished.
                        if (!TextUtils.isEmpty(sourceZhuge)) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("竞拍名称", auction.getTitle());
                                jsonObject.put("来源", sourceZhuge);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Analytics.getInstance().sendEvent("用户－查看竞拍", jsonObject);
                        }

                        if (auction!=null){
                            auctionTitle.setText(auction.getTitle());
                            GlideUtil.loadPic(AuctionFragment2.this, auction.getHeroImageUrl(), auctionTopBackground);
                            // Times arrive in seconds and are converted to milliseconds for
                            // formatting.
                            String timeStart = DateUtil.formatDate(auction.getTime_started() * 1000L);
                            String timeEnd = DateUtil.formatDate(auction.getTime_ended() * 1000L);
                            String time = timeStart+"到"+timeEnd;
                            String status = "";
                            // Maps the status values to display labels; any other status leaves
                            // the label empty.
                            if ("pre-publish".equals(auction.getStatus())) {
                                status = "预热中";
                            } else if ("published".equals(auction.getStatus())) {
                                status = "进行中";
                            } else if ("closed".equals(auction.getStatus())) {
                                status = "已结束";
                            }
                            auctionStatus.setText(status);

                            auctionTime.setText(HtmlUtil.fromHtml("<b>竞拍时间：</b>" +time));
                            auctionAward.setText(HtmlUtil.fromHtml("<b>竞拍奖品：</b>" +auction.getAward()));
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            String summary = auction.getSummary();
                            // HTML summaries have each paragraph turned into a span followed by a
                            // line break, so paragraphs stack without the extra spacing paragraph
                            // tags would add.
                            if (summary.contains("<p>")) {
                                summary = summary.replaceAll("<p>", "<span>");
                                summary = summary.replaceAll("</p>", "</span><br/>");
                                // The final "<br/>" (5 characters) is cut off so the summary does
                                // not end with a blank line before any link that follows.
                                spannableStringBuilder.append(HtmlUtil.fromHtml("<b>竞拍概述：</b>" + (summary.endsWith("<br/>") ? summary.substring(0, summary.length() - 5) : summary)));
                            } else {
                                // Plain-text summaries keep their line breaks by converting
                                // newlines to HTML breaks.
                                summary = summary.replace("\n", "<br/>");
                                spannableStringBuilder.append(HtmlUtil.fromHtml("<b>竞拍概述：</b>" + summary));
                            }
                            // The link is only appended when a URL is present; its bold title sits
                            // on a new line above it.
                            if (!TextUtils.isEmpty(auction.getLink_url())) {
                                spannableStringBuilder.append(HtmlUtil.fromHtml("<br/> <b>" + auction.getLink_title() + "：</b>"));
                                // start marks where the URL text begins, so the clickable span
                                // below covers only the URL and not its title.
                                int start = spannableStringBuilder.length();
                                spannableStringBuilder.append(auction.getLink_url());
                                // Tapping the URL opens it in a WebViewFragment inside the app;
                                // the span is coloured and drawn without underline.
                                spannableStringBuilder.setSpan(new LinkSpan(auction.getLink_url(), getContext()) {
                                    @Override
                                    public void onClick(View view) {
                                        WebViewFragment webViewFragment = WebViewFragment.newInstance(auction.getLink_url());
                                        ((BaseActivity) AuctionFragment2.this.getContext()).startFragment(webViewFragment, "WebViewFragment");
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(ContextCompat.getColor(AuctionFragment2.this.getContext(), R.color.common_ff509f));
                                        ds.setUnderlineText(false);
                                    }
                                }, start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            auctionDescription.setText(spannableStringBuilder);
                            auctionDescription.setMovementMethod(LinkMovementMethod.getInstance());
                            //计算行数
                            lines = auctionDescription.getLineCount();
                            // Only summaries longer than three lines are folded and given the
                            // arrow; shorter ones show fully with no arrow.
                            if (lines>3){
                                isFolded = true;
                                auctionDescription.setLines(3);//折叠
                                bottomArrow.setVisibility(View.VISIBLE);
                                ViewAnimationUtil.rotateView(bottomArrow,0);
                            }else{
                                bottomArrow.setVisibility(View.GONE);
                                isFolded = false;
                            }

                            bottomArrow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unfolding rotates the arrow by 180 and restores every line;
                                    // folding returns to three lines.
                                    if (isFolded){
                                        ViewAnimationUtil.rotateView(bottomArrow,180);
                                        auctionDescription.setLines(lines);
                                        isFolded = false;
                                    }else{
                                        ViewAnimationUtil.rotateView(bottomArrow,0);
                                        auctionDescription.setLines(3);//折叠
                                        isFolded = true;
                                        // After folding, the outer view scrolls to its top, since
                                        // the content below has just moved up.
                                        nestedScrollview.scrollTo(0,0);
                                    }
                                }
                            });
                        }

                        idRightText.setEnabled(true);
                        // Notifies whichever adapter initTab just set, so the pager picks up the
                        // new fragments.
                        viewPager.getAdapter().notifyDataSetChanged();

                        ((AuctionArticleListFragment) getFragment(0)).setRecyclerViewScrollEnable(false);
                        ((AuctionTalkListFragment) getFragment(1)).setRecyclerViewScrollEnable(false);

                        // With no articles but at least one talk, the pager opens on the talk
                        // page.
                        if (number_of_posts==0&&number_of_talks>0){
                            viewPager.setCurrentItem(1);
                        }
                    }
                });
    }

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }

    @OnClick(R.id.rightImage)
    public void share() {
        // Sharing needs loaded auction data, so taps before the first successful fetch do nothing.
        if (auction == null) return;
        BtShareTagPopWindow shareTagPopWindow = new BtShareTagPopWindow(getContext(),auction);
        shareTagPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Analytics.getInstance().reportEvent("竞拍－分享点击", "竞拍名", auction.getTitle());
    }

    /**
     * Supplies the two list pages and their titles; page count follows the titles list set by
     * initTab.
     */
    public class SectionPagerBottomAdapter extends FragmentStatePagerAdapter {
        private List<String> titles = new ArrayList<>();

        public SectionPagerBottomAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment already registered for this position when it is a
            // ViewPagerListFragment, so the pager and this class work with the same instances.
            if (tabHolderScrollingContent.get(position) != null&&tabHolderScrollingContent.get(position) instanceof ViewPagerListFragment ) {
                return ((Fragment) tabHolderScrollingContent.get(position));
            }
            // Otherwise the fragment comes from getFragment and is given its page index as the
            // "index" argument.
            Bundle arguments = new Bundle();
            arguments.putInt("index", position);

            Fragment instance = getFragment(position);
            instance.setArguments(arguments);
            return instance;
        }

        @Override
        public int getCount() {
            // Zero until setTitles is called, so the pager shows nothing before initTab runs.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void setTitles(List<String> titles) {
            // Stores the caller's list itself, so later changes to that list change the titles
            // shown here.
            this.titles = titles;
        }
    }
}
