/*
 * Shows the detail page of one auction: a header with title, status, dates, award and a
 * collapsible summary, and below it a two-page pager of article and talk lists with two tab strips
 * bound to it. The second strip is a pinned copy that appears once the inline strip scrolls out of
 * view. newInstance stores the auction id, onCreate reads it back, and onChildCreateView binds
 * views, wires scrolling and calls refresh. Each successful refresh rebuilds the pager through
 * setupPager and fills the header. EventBus events keep the talk count and the talk list current.
 */
package com.evmerel.android.app.fragment.auction;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.event.PlaceholderEvent;
import com.evmerel.android.app.event.StateEvent;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.recommend.ViewPagerListFragment;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.AuctionService;
import com.evmerel.android.app.util.AnimationHelper;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.UiHelper;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.WeakReferenceHandler;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.ScrollChangeView;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.library.SlidingTabStrip;
import com.evmerel.android.app.widget.ColorClickableSpan;
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.nineoldandroids.view.ViewHelper;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoadFunction so the host can trigger refresh and load-more, which this class forwards
 * to both page fragments.
 */
public class AuctionFragment2 extends BaseFragment implements LoadFunction {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.auction_status)
    TextView auctionStatus;
    @BindView(R.id.auction_title)
    TextView auctionTitle;
    @BindView(R.id.auction_time)
    TextView auctionTime;
    @BindView(R.id.auction_award)
    TextView auctionAward;
    @BindView(R.id.auction_description)
    TextView auctionDescription;
    @BindView(R.id.auction_top_background)
    ImageView auctionTopBackground;
    @BindView(R.id.nested_scrollview)
    ScrollChangeView nestedScrollview;
    @BindView(R.id.auction_write_comment)
    ImageView auctionWriteComment;
    @BindView(R.id.id_right_text)
    TextView idRightText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.back)
    ImageView leftImage;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.tabstrip)
    SlidingTabLayout slidingTab;
    @BindView(R.id.tabstrip1)
    SlidingTabLayout slidingTab1;
    @BindView(R.id.view_pager)
    PageStripViewPager viewPager;
    @BindView(R.id.bottom_arrow)
    ImageView bottomArrow;
    @BindView(R.id.tabstrip1_line)
    TextView tabstrip1Line;
    @BindView(R.id.background_layout)
    FrameLayout backgroundLayout;

    /**
     * Last auction returned by refresh. It stays null until the first successful response, and
     * share does nothing until then.
     */
    Auction auction;
    /**
     * Taken from the arguments in onCreate and passed to every page fragment and to
     * CreateTalkFragment.
     */
    int auctionGuid;

    AuctionArticleListFragment articleListFragment;
    AuctionTalkListFragment talkListFragment;

    /**
     * Set by onEventCreateTalkSuccess. onDestroyView uses it to cancel the delayed scroll message.
     */
    Handler handler;
    /**
     * Header height in pixels, captured on the first pager scroll-state change, when the header
     * has been laid out. Zero means it has not been measured yet.
     */
    private int headerHeight;
    private boolean keepScroll;
    private boolean dragging;
    private View rootView;
    /**
     * Saved scroll state for each page, keyed by page position. Index 0 holds a value where 0 pins
     * the header, and index 1 holds a pixel offset.
     */
    private final SparseArray<int[]> scrollPositions = new SparseArray<>();

    /**
     * Maps page position 0 to the article list and position 1 to the talk list. getPageFragment
     * fills it and the adapter reads it back.
     */
    final SparseArrayCompat<TabHolderScrollingContent> tabContents =
            new SparseArrayCompat<>();
    private String sourceZhuge = null;
    private SectionPagerBottomAdapter bottomAdapter;
    final ArrayList<String> titles = new ArrayList<>();
    List<Fragment> fragments;
    private RecyclerView.OnScrollListener articleScrollListener;
    private RecyclerView.OnScrollListener talkScrollListener;

    /**
     * True while the summary is cut to three lines, so the next arrow tap expands it. False when
     * it is fully shown or short enough to need no arrow.
     */
    boolean descriptionExpanded = true;
    int descriptionLineCount = 0;
    /**
     * Counts from the last refresh. onEventCreateTalkSuccess adjusts talkCount locally between
     * refreshes.
     */
    int articleCount = 0;
    int talkCount = 0;

    /**
     * Binds the inline strip to the pager. It must run after viewPager.setAdapter, because the
     * strip builds one tab view for each adapter title.
     */
    private void initSlidingTab() {
        slidingTab.setFullTab(false);
        slidingTab.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        slidingTab.setDividerColors(Color.TRANSPARENT);
        slidingTab.setTabViewLayout(R.layout.sliding_tab_auction_item_view, R.id.text);
        slidingTab.setViewPager(viewPager);
        updateFirstTabStyle();
        slidingTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

                // Keeps the first non-zero measurement. Later calls reuse it, so a header that
                // grows afterwards is not measured again.
                headerHeight = headerHeight == 0 ? header.getHeight() : headerHeight;
                dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (positionOffsetPixels > 0) {
                    // While a page is partly dragged, position is the left page. When moving
                    // right, the page coming in is position + 1. For example, dragging from page 0
                    // toward page 1 restores page 1's scroll.
                    position = viewPager.getState() == PageStripViewPager.State.GOING_RIGHT ? position + 1 : position;
                    // valueAt indexes the map's internal order, not its keys. It matches the page
                    // position only while both keys 0 and 1 are present.
                    restoreScroll(position, tabContents.valueAt(position));
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(position)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
                ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(1 - position)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                // The 300 ms delay lets the page change finish before the header and list offsets
                // are reset.
                rootView.postDelayed(() -> AuctionFragment2.this.restoreScroll(position, AuctionFragment2.this.tabContents.valueAt(position)), 300);
                ZhugeUtil.getInstance().trackWithAttrs("竞拍－点击tab", "tab名称",
                        bottomAdapter.getPageTitle(position).toString());
            }
        });
        // Starts on the talk page when the stored settings report no article list but a talk list.
        // onChildCreateView resets both keys to false before this can run.
        if (!UserSettings.getInstance().getBooleanByKey("has_article_list") && UserSettings.getInstance().getBooleanByKey("has_talk_list")) {
            viewPager.setCurrentItem(1);
        }

    }

    /**
     * Realigns the header with the page at position. When keepScroll is set, the list is moved to
     * its saved offset, or to headerHeight if nothing is saved. Otherwise all saved offsets are
     * dropped. The header translation is reset to 0 either way, and is then set to the saved
     * offset only when the saved first value is 0.
     */
    private void restoreScroll(int position, TabHolderScrollingContent holder) {

        int[] offset = scrollPositions.get(position);

        if (keepScroll) {
//            跟随firstTab的滑动而改变
            holder.adjustScroll(offset != null ? offset[0] : 1,
                    offset != null ? offset[1] : headerHeight);
            ViewHelper.setTranslationY(header, 0);
        } else {
            scrollPositions.clear();
        }

        ViewHelper.setTranslationY(header, 0);
        if (offset != null && offset[0] == 0) {
            ViewHelper.setTranslationY(header, offset[1]);
        }

    }

    /**
     * Walks the strip's child tree (strip, then tab container, then the text view) to bold tab 0
     * and un-bold tab 1. This matches the default page after setViewPager.
     */
    private void updateFirstTabStyle() {
        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0))
                .getChildAt(0)).getChildAt(0))
                .setTypeface(null, Typeface.BOLD);
        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0))
                .getChildAt(1)).getChildAt(0))
                .setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Same styling as updateFirstTabStyle, applied to the pinned copy slidingTab1.
     */
    private void updateSecondTabStyle() {
        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0))
                .getChildAt(0)).getChildAt(0))
                .setTypeface(null, Typeface.BOLD);
        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0))
                .getChildAt(1)).getChildAt(0))
                .setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Mirror of initSlidingTab for the pinned strip. Both strips attach to the same pager, so a
     * page change from either one runs both listeners.
     */
    private void initSecondTab() {
        slidingTab1.setFullTab(false);
        slidingTab1.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        slidingTab1.setDividerColors(Color.TRANSPARENT);
        slidingTab1.setTabViewLayout(R.layout.sliding_tab_auction_item_view, R.id.text);
        slidingTab1.setViewPager(viewPager);
        updateSecondTabStyle();
        slidingTab1.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

                headerHeight = headerHeight == 0 ? header.getHeight() : headerHeight;
                dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (positionOffsetPixels > 0) {
                    position = viewPager.getState() == PageStripViewPager.State.GOING_RIGHT ? position + 1 : position;
                    restoreScroll(position, tabContents.valueAt(position));
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0)).getChildAt(position)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
                ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0)).getChildAt(1 - position)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                rootView.postDelayed(() -> AuctionFragment2.this.restoreScroll(position, AuctionFragment2.this.tabContents.valueAt(position)), 300);
                ZhugeUtil.getInstance().trackWithAttrs("竞拍－点击tab", "tab名称",
                        bottomAdapter.getPageTitle(position).toString());
            }
        });
        if (!UserSettings.getInstance().getBooleanByKey("has_article_list") && UserSettings.getInstance().getBooleanByKey("has_talk_list")) {
            viewPager.setCurrentItem(1);
        }

    }

    /**
     * The only shown way to supply auction_guid. onCreate reads it from getArguments and would
     * fail if the fragment were built without this bundle.
     */
    public static AuctionFragment2 newInstance(int auctionGuid) {
        AuctionFragment2 fragment = new AuctionFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("auction_guid", auctionGuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets up the title bar and the scroll handoff between the outer scroll view and the two inner
     * lists. It needs the views bound first.
     */
    public void initView() {
        title.setText("话题竞拍");
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.share_black);
        idRightText.setVisibility(View.GONE);

        leftImage.setOnClickListener(this::onBackClick);

        nestedScrollview.setFillViewport(true);
        nestedScrollview.setOnScrollChangeListener(new ScrollChangeView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Logger.logError("slidingTab", "scrollY:" + scrollY);
                Logger.logError("slidingTab", "oldScrollY:" + oldScrollY);
                Logger.logError("slidingTab", "SlidingTab.getTop():" + slidingTab.getTop());

                // The inline strip's top is the scroll distance at which it leaves the screen.
                // From there on the pinned strip shows and the lists take over scrolling.
                if (scrollY >= slidingTab.getTop()) {
                    slidingTab1.setVisibility(View.VISIBLE);
                    tabstrip1Line.setVisibility(View.VISIBLE);

                    // Switching nested scrolling off here, and on for the lists, makes drag
                    // gestures scroll the active list instead of the outer view.
                    nestedScrollview.setNestedScrollingEnabled(false);
                    ((AuctionArticleListFragment) getPageFragment(0)).setListNestedScrolling(true);
                    ((AuctionTalkListFragment) getPageFragment(1)).setListNestedScrolling(true);

                    ((AuctionArticleListFragment) getPageFragment(0)).getListView().removeOnScrollListener(articleScrollListener);
                    ((AuctionTalkListFragment) getPageFragment(1)).getListView().removeOnScrollListener(talkScrollListener);
                    // The old listeners are removed just above before new ones are made. Without
                    // that, every scroll callback past the threshold would stack another listener
                    // on each list.
                    articleScrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // A dy of zero or less (scrolling toward the top or not moving)
                            // re-asserts list nesting, so the outer view stays locked while a list
                            // scrolls.
                            if (dy <= 0) {
                                ((AuctionArticleListFragment) getPageFragment(0)).setListNestedScrolling(true);
                                nestedScrollview.setNestedScrollingEnabled(false);
                            }
                        }
                    };
                    ((AuctionArticleListFragment) getPageFragment(0)).getListView().addOnScrollListener(articleScrollListener);
                    talkScrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (dy <= 0) {
                                ((AuctionTalkListFragment) getPageFragment(1)).setListNestedScrolling(true);
                                nestedScrollview.setNestedScrollingEnabled(false);
                            }
                        }
                    };
                    ((AuctionTalkListFragment) getPageFragment(1)).getListView().addOnScrollListener(talkScrollListener);

                } else {
                    // Above the threshold the lists stop nesting and jump back to their first
                    // item. The outer scroll then starts from the top of each list.
                    slidingTab1.setVisibility(View.GONE);
                    tabstrip1Line.setVisibility(View.GONE);
                    ((AuctionArticleListFragment) getPageFragment(0)).setListNestedScrolling(false);
                    ((AuctionTalkListFragment) getPageFragment(1)).setListNestedScrolling(false);


                    ((AuctionArticleListFragment) getPageFragment(0)).getListView().smoothScrollToPosition(0);
                    ((AuctionTalkListFragment) getPageFragment(1)).getListView().smoothScrollToPosition(0);
                }
            }
        });
    }

    /**
     * Forwards load-more to both pages. getPageFragment creates a page if it does not exist yet.
     */
    @Override
    public void loadMore() {
        ((AuctionArticleListFragment) getPageFragment(0)).loadMore();
        ((AuctionTalkListFragment) getPageFragment(1)).loadMore();
    }

    /**
     * Creates each page fragment on first request and registers it in tabContents under its
     * position. A refresh response nulls both fields, so the next call builds new fragments and overwrites
     * those entries. Any index other than 0 yields the talk list.
     */
    public BaseFragment getPageFragment(int i) {
        if (i == 0) {
            if (articleListFragment == null) {
                articleListFragment = AuctionArticleListFragment.newInstance(auctionGuid);
                articleListFragment.setSwipeRefreshLayout(swipeRefreshLayout);
                tabContents.put(i, articleListFragment);
            }
            return articleListFragment;
        }
        if (talkListFragment == null) {
            talkListFragment = AuctionTalkListFragment.newInstance(auctionGuid);
            talkListFragment.setSwipeRefreshLayout(swipeRefreshLayout);
            tabContents.put(i, talkListFragment);
        }
        return talkListFragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_auction_new, container, false);

        ButterKnife.bind(this, rootView);
        EventBusHelper.registerSafely(this);
        UserSettings.getInstance().putBooleanByKey("has_article_list", false);
        UserSettings.getInstance().putBooleanByKey("has_talk_list", false);
        initView();

        fragments = new ArrayList<>();
        // The spinner is turned on by hand because the first refresh is not started by a pull
        // gesture. Both onNext and onError turn it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setNestedScrollingEnabled(false);
        refresh();
        swipeRefreshLayout.setOnRefreshListener(this::refresh);


        auctionWriteComment.setOnClickListener(this::onWriteCommentClick);

        return rootView;
    }

    /**
     * An empty user key means no login: the user is sent to the login flow instead of the compose
     * screen. The cast requires the host activity to be a BaseActivity.
     */
    private void onWriteCommentClick(View view) {

        if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {

            VerifyLoginUtil.loginWithSource(getContext(), "");
            return;
        }

        CreateTalkFragment createTalkFragment = CreateTalkFragment.newInstance(auctionGuid);
        ((BaseActivity) getContext()).startFragment(createTalkFragment, "CreateTalkFragment");
    }

    private void onBackClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auctionGuid = getArguments().getInt("auction_guid");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeMessages(0);

        }
    }

    /**
     * Realigns the talk page 300 ms after a comment event, once the list has had time to update.
     */
    @Subscribe
    public void onEventComment(final CommentEvent event) {
        rootView.postDelayed(this::restoreTalkScroll, 300);

    }

    private void restoreTalkScroll() {
        restoreScroll(1, tabContents.valueAt(1));
    }

    @Subscribe
    public void onEventSelectTalkTab(final PlaceholderEvent event) {
        rootView.postDelayed(AuctionFragment2::doNothing, 300);

    }

    private static void doNothing() {
    }

    /**
     * 发送讨论信息成功刷新列表
     */
    @SuppressLint("HandlerLeak")
    @Subscribe
    public void onEventCreateTalkSuccess(final StateEvent event) {
        if (event.getState() == 0) {
            if (talkCount < 0) {
                talkCount = 0;
            }
            talkCount++;
        } else {
            talkCount--;
            if (talkCount < 0) {
                talkCount = 0;
            }
        }


        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0))
                .getChildAt(1)).getChildAt(0))
                .setText(talkCount + "条讨论");

        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0))
                .getChildAt(1)).getChildAt(0))
                .setText(talkCount + "条讨论");


        //        获取相关讨论列表
        AuctionTalkListFragment pageFragment = ((AuctionTalkListFragment) getPageFragment(1));
        // Reloads the talk list and jumps it to its first item, so the newly created talk is in
        // view.
        pageFragment.refresh();
        pageFragment.getListView().getLayoutManager().scrollToPosition(0);

        // A new handler replaces the old one on each event. After 200 ms it scrolls the outer view
        // by the header's measured height, so the tab strip reaches the top and the pinned strip
        // shows.
        handler = new WeakReferenceHandler<BaseFragment>(this) {
            @Override
            public void dealWithMessage(Message msg) {
                if (msg.what == 0) {

                    int i = header.getMeasuredHeight();
                    nestedScrollview.scrollTo(0, i);
                }
            }
        };
        handler.sendEmptyMessageDelayed(0, 200);
        // Switches to the talk page right away. The delayed scroll above runs after this switch.
        viewPager.setCurrentItem(1);


    }

    /**
     * Fetches the auction with only the listed fields and a 16:9 hero image size. RxLife ties the
     * subscription to this fragment's lifecycle, so responses after it ends are not delivered.
     */
    @Override
    public void refresh() {
//        获取竞拍内容
        Map<String, String> options = new HashMap<>(2);
        options.put("fields", "tag_image;number_of_followers;is_current_user_following;hero_image;award;status;summary;time_started;link_title;link_url;number_of_posts;number_of_talks;share_title;share_link;share_image;share_description");
        String size = DensityUtil.build16x9Spec();
        options.put("hero_image_size", size);

        ObservableLife rxLifeObservable = (ObservableLife) Api.createRX(AuctionService.class)
                .getAuctionMessage(auctionGuid, options)
                .to(RxLife.to(this));

        rxLifeObservable.subscribe(new BaseSubscriber<TResult<Auction>>() {
            @Override
            public void onNext(TResult<Auction> result) {
                super.onNext(result);
                auction = result.getResultData();

                swipeRefreshLayout.setRefreshing(false);
                // A null result stops the spinner but leaves the previous header, pager and page
                // fragments in place.
                if (auction == null) return;

//                初始化配置
                articleListFragment = null;
                talkListFragment = null;
//                初始化pager和tab
                setupPager(auction.getNumber_of_posts(),auction.getNumber_of_talks());
                //                采集竞拍cell访问量
                if (!TextUtils.isEmpty(sourceZhuge)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("竞拍名称", auction.getTitle());
                        jsonObject.put("来源", sourceZhuge);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeUtil.getInstance().sendEvent("用户－查看竞拍", jsonObject);
                }
                if (auction != null) {
                    auctionTitle.setText(auction.getTitle());

                    int width = DensityUtil.SCREEN_WIDTH;
                    // Integer 16:9 height from the screen width. For example, width 1080 gives
                    // 1080 * 9 / 16 = 607, with the fraction dropped.
                    int height = width * 9 / 16;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                    auctionTopBackground.setLayoutParams(layoutParams);
                    GlideUtil.loadPic(AuctionFragment2.this, auction.getHeroImageUrl(), auctionTopBackground);

                    // The server times are in seconds.
                    String addTimeStr = DateUtils.formatIsoDate(auction.getTime_started() * 1000) + "到" +
                            DateUtils.formatIsoDate(auction.getTime_ended() * 1000);
                    String status = "";
                    // Maps the three known server status strings to labels. Any other value leaves
                    // the status text empty.
                    if ("pre-publish".equals(auction.getStatus())) {
                        status = "预热中";
                    } else if ("published".equals(auction.getStatus())) {
                        status = "进行中";
                    } else if ("closed".equals(auction.getStatus())) {
                        status = "已结束";
                    }

                    auctionStatus.setText(status);
                    auctionTime.setText(UiHelper.toSpanned("<b>竞拍时间：</b>"
                            + addTimeStr));
                    auctionAward.setText(UiHelper.toSpanned("<b>竞拍奖品：</b>"
                            + auction.getAward()));

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String summaryR = auction.getSummary();
                    // Paragraph tags become spans, each followed by a break, and the last 5
                    // characters (the trailing <br/>) are cut off. For example, <p>a</p><p>b</p>
                    // becomes <span>a</span><br/><span>b</span>. Plain summaries instead turn
                    // newlines into breaks.
                    if (summaryR.contains("<p>")) {
                        summaryR = summaryR.replaceAll("<p>", "<span>")
                                .replaceAll("</p>", "</span><br/>");
                        builder.append(UiHelper.toSpanned("<b>竞拍概述：</b>" + (summaryR.endsWith("<br/>") ? summaryR.substring(0, summaryR.length() - 5) : summaryR)));
                    } else {
                        builder.append(UiHelper.toSpanned("<b>竞拍概述：</b>" +
                                auction.getSummary().replace("\n", "<br/>")));
                    }
                    // When a link URL exists, its title is added in bold and the raw URL is
                    // appended. A clickable span covers the URL from start to the end of the
                    // builder, and tapping it opens the URL in the in-app web view.
                    if (!TextUtils.isEmpty(auction.getLink_url())) {
                        builder.append(UiHelper.toSpanned("<br/>" + " <b>" + auction.getLink_title() + "：</b>"));
                        int start = builder.length();
                        builder.append(auction.getLink_url());
                        builder.setSpan(new ColorClickableSpan(getContext()) {
                            @Override
                            public void onClick(View widget) {

                                WebViewFragmentNew.newInstance(auction.getLink_url())
                                        .start(getContext());
                            }
                        }, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    auctionDescription.setText(builder);
                    // LinkMovementMethod is what lets the clickable span receive taps.
                    auctionDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    // Summaries longer than three lines are collapsed to three and get the arrow,
                    // pointed at 0 degrees. Shorter ones hide the arrow.
                    descriptionLineCount = auctionDescription.getLineCount();
                    if (descriptionLineCount > 3) {
                        descriptionExpanded = true;
                        auctionDescription.setLines(3);
                        bottomArrow.setVisibility(View.VISIBLE);
                        AnimationHelper.rotateTo(bottomArrow, 0);

                    } else {
                        bottomArrow.setVisibility(View.GONE);
                        descriptionExpanded = false;
                    }

                    bottomArrow.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Toggles between the full line count (arrow at 180) and three lines
                            // (arrow at 0). Collapsing also scrolls the outer view back to the
                            // top, so the shortened header is not left scrolled away.
                            if (descriptionExpanded) {
                                AnimationHelper.rotateTo(bottomArrow, 180);
                                auctionDescription.setLines(descriptionLineCount);
                                descriptionExpanded = false;
                            } else {
                                AnimationHelper.rotateTo(bottomArrow, 0);
                                auctionDescription.setLines(3);
                                descriptionExpanded = true;
                                // 将ScrollView滚动到顶部
                                nestedScrollview.scrollTo(0, 0);
                            }

                        }
                    });
                }
                idRightText.setEnabled(true);
                viewPager.getAdapter().notifyDataSetChanged();

                ((AuctionArticleListFragment) getPageFragment(0)).setListNestedScrolling(false);
                ((AuctionTalkListFragment) getPageFragment(1)).setListNestedScrolling(false);

                // Uses the counts just stored by setupPager to open on the talk page when there
                // are no articles but there are talks.
                if (articleCount == 0 && talkCount > 0) {
                    viewPager.setCurrentItem(1);
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed request only stops the spinner. The header and pager keep their
                // previous state.
                super.onError(e);
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    /**
     * Stores the counts, builds a new adapter with two count titles, and gives the pager a fixed
     * size. The tab strips are bound after setAdapter so they pick up the new titles.
     */
    public void setupPager(int articleCount, int talkCount) {
        this.articleCount = articleCount;
        this.talkCount = talkCount;
        bottomAdapter = new SectionPagerBottomAdapter(getChildFragmentManager());

        // The titles list is cleared and refilled in place, and the adapter keeps a reference to
        // this same list rather than a copy.
        titles.clear();
        titles.add(articleCount + "篇文章");
        titles.add(talkCount + "条讨论");
        bottomAdapter.setTitles(titles);

        bottomAdapter.notifyDataSetChanged();
        // The offscreen limit equals the page count, so neither list page is destroyed while the
        // user switches tabs.
        int mOffscreenPageLimit = bottomAdapter.getCount();
        viewPager.setOffscreenPageLimit(mOffscreenPageLimit);

        int windowWidth = DensityUtil.screenWidth();
        // The pager is a fixed height, the screen height minus 39 dp for the pinned strip. For
        // example, a 1920 px screen where 39 dp is 117 px gives a pager 1803 px tall.
        int windowH = DensityUtil.screenHeight() - DensityUtil.dpToPxWithContext(getContext(), 39);

        viewPager.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, windowH));
        viewPager.setAdapter(bottomAdapter);
        initSlidingTab();
        initSecondTab();
    }

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }


    /**
     * Serves the two list pages. Its page count is the size of the titles list.
     */
    public class SectionPagerBottomAdapter extends FragmentStatePagerAdapter {


        private List<String> titles = new ArrayList<>();

        public SectionPagerBottomAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.size();

        }

        @Override
        public Fragment getItem(int position) {

            // Reuses a page already registered in tabContents when it is a ViewPagerListFragment.
            // Otherwise it gets the page from getPageFragment and gives it a bundle holding its
            // index.
            if (tabContents.get(position) != null && tabContents.get(position) instanceof ViewPagerListFragment) {
                return (Fragment) tabContents.get(position);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            Fragment actionMessageFragment = getPageFragment(position);
            actionMessageFragment.setArguments(bundle);

            return actionMessageFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Keeps the caller's list itself, so later changes to the outer titles list change this
         * adapter's titles too.
         */
        public void setTitles(List<String> titles2) {
            this.titles = titles2;
        }
    }

    /**
     * Does nothing until refresh has loaded an auction. It then builds a share popup from the
     * auction's share fields and shows it at the top-left of the root view.
     */
    @OnClick(R.id.right_image)
    public void share() {
        if (auction == null) return;
        BtShareLinkPopWindow.Builder builder = new BtShareLinkPopWindow.Builder();
        BtShareLinkPopWindow shareLinkPopWindow = builder.setContext(getContext())
                .setShareTitle(auction.getShareTitle())
                .setShareDescription(auction.getShareSummary())
                .setShareImgUrl(auction.getShareImgUrl())
                .setShareLink(auction.getShareLink())
                .setEntityGuid(String.valueOf(auction.getGuid()))
                .setShareEntity(auction)
                .build();
        shareLinkPopWindow.showAtLocation(this.rootView, Gravity.NO_GRAVITY, 0, 0);

    }
}
