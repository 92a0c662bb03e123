/*
 * Shows a paged list of talks for one auction, fetched ten at a time through AuctionService with
 * the auction id passed as a query option. The first view creation loads the first page. After
 * that, scrolling and touching call RecyclerViewUtil.autoLoad, and refresh resets offset so that
 * the next response replaces the list. Responses are added to the talks list given to the adapter
 * and move offset to its size, while onLoadAll shows or hides a no-content panel and records
 * has_talk_list. The fragment also listens on EventBus: a SilentEvent shows the panel, and a
 * StatusEvent updates one talk's upvote state and like count.
 */
package com.evmerel.android.app.fragment.auction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.AuctionTalkAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Talk;
import com.evmerel.android.app.event.StatusEvent;
import com.evmerel.android.app.event.SilentEvent;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.AuctionService;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.ScrollChangeRecyclerView;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AuctionTalkListFragment extends BaseFragment implements LoadFunction, TabHolderScrollingContent {

    @BindView(R.id.no_content)
    LinearLayout noContent;

    /**
     * Returns false so the list still handles the touch itself; the call only gives
     * RecyclerViewUtil a chance to load more.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        return false;
    }

    @Override
    public void adjustScroll(int currentScrollY, int scrollHeight) {}

    @BindView(R.id.recyclerview)
    ScrollChangeRecyclerView listview;
    AuctionTalkAdapter adapter;
    /**
     * Changed in place by each response and by talkLikeEvent, and shown again through
     * notifyDataSetChanged.
     */
    final List<Talk> talks = new ArrayList<>();
    final int pageSize = 10;
    /**
     * Index of the next talk to request. It becomes talks.size() after each response, for example
     * 0, then 10, then 20.
     */
    int offset = 0;
    int total = 0;
    int auctionGuid;
    private final String placeholder = null;
    RecyclerViewUtil recyclerViewUtil;
    boolean firstCreate = true;

    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_auction_talk_recyclerview, container, false);
        if (getArguments() != null) {
            auctionGuid = getArguments().getInt("auction_guid", auctionGuid);
        }
        ButterKnife.bind(this, rootView);
        // Must come after ButterKnife.bind, because the event handlers below touch noContent,
        // which is null until bound.
        EventBusHelper.registerSafely(this);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        listview.setLayoutManager(layoutManager);
        listview.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));

        adapter = new AuctionTalkAdapter(getContext());

        // Receives swipeRefreshLayout as it stands now, so setSwipeRefreshLayout has to run before
        // this view is created.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        adapter.setRecyclerViewUtil(recyclerViewUtil);

        adapter.setData(talks);

        listview.setAdapter(adapter);

        // Only the first view creation disables nested scrolling and fetches data. A recreated
        // view rebinds to the talks already held without sending a new request.
        if (firstCreate) {
            listview.setNestedScrollingEnabled(false);
            firstCreate = false;

            loadMore();
        }

        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });

        listview.setOnTouchListener((v, event) -> handleTouch(v, event));

        return rootView;
    }

    /**
     * Any SilentEvent shows the no-content panel; nothing from the event itself is read.
     */
    @Subscribe
    public void onEventRefreshAuctionTalkList(SilentEvent event) {

        noContent.setVisibility(View.VISIBLE);
    }

    /**
     * Resetting offset to zero makes onNext clear the list, so the reload replaces what was shown
     * rather than adding to it.
     */
    @Override
    public void refresh() {
        offset = 0;
        loadMore();
    }

    @Override
    public void loadMore() {
        Map<String, String> options = new HashMap<>(3);
        // The auction id travels as a query option here, while the article list passes it as a
        // separate argument to the service.
        options.put("auction_guid", auctionGuid + "");
        options.put("limit", String.valueOf(pageSize));
        options.put("offset", String.valueOf(offset));
        options.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;" +
                "user_group_id;type_of_verification;tmtpro_status;certification_name;level");

        Api.createRX(AuctionService.class).getAuctionTalkList(options)
                .to(RxLife.to( this))
                .subscribe(new BaseSubscriber<TResultList<Talk>>() {
                    @Override
                    public void onNext(TResultList<Talk> talkTResultList) {
                        super.onNext(talkTResultList);

                        // A response at offset zero replaces the list, which is how refresh takes
                        // effect.
                        if (offset == 0)
                            talks.clear();
                        talks.addAll(talkTResultList.getResultData());
                        total = talkTResultList.getTotal();
                        // The next page starts after the talks held, so 10 held talks gives offset
                        // 10.
                        offset = talks.size();
                        recyclerViewUtil.stopRefreshing();
                        // An empty result leaves both the panel and the adapter unchanged here;
                        // the empty case is handled in onLoadAll.
                        if (talks.size() > 0) {
                            noContent.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();

                            UserSettings.getInstance().putBooleanByKey("has_talk_list", true);
                        }
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        recyclerViewUtil.onLoadComplete();
                        // Decides the panel from the whole list, not the last page. For example,
                        // 20 held talks and an empty final page keep the panel hidden.
                        if (talks.size() > 0) {
                            noContent.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        } else {
                            noContent.setVisibility(View.VISIBLE);
                            UserSettings.getInstance().putBooleanByKey("has_talk_list", false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        recyclerViewUtil.stopRefreshing();
                    }
                });
    }

    @Override
    protected void setStatusBar() {

    }

    public static AuctionTalkListFragment newInstance(int auctionGuid) {
        AuctionTalkListFragment fragment = new AuctionTalkListFragment();
        Bundle args = new Bundle();
        args.putInt("auction_guid", auctionGuid);
        fragment.auctionGuid = auctionGuid;
        fragment.setArguments(args);
        return fragment;
    }

    public ScrollChangeRecyclerView getListView() {
        return listview;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setListNestedScrolling(boolean scrolling) {
        if (listview != null) {
            listview.setNestedScrollingEnabled(scrolling);
        }
    }

    /**
     * Finds the talk whose guid equals the event's status value and updates only that one,
     * stopping at the first match.
     */
    @Subscribe
    public void talkLikeEvent(StatusEvent event) {
        for (int i = 0; i < talks.size(); i++) {
            if (talks.get(i).getTalk_guid() == event.getStatus()) {
                if (event.isSuccess()) {
                    talks.get(i).setIf_current_user_upvoted(true);
                    // On success, a negative count is clamped to 0 before one is added, so -2
                    // becomes 1 and 5 becomes 6.
                    int talkLikeNum = talks.get(i).getLike_num() >= 0 ? talks.get(i).getLike_num() : 0;
                    talks.get(i).setLike_num(++talkLikeNum);
                } else {
                    talks.get(i).setIf_current_user_upvoted(false);
                    // When isSuccess is false, one is removed and the result is floored at zero,
                    // so 5 becomes 4 and 0 stays 0.
                    int talkLikeNum = talks.get(i).getLike_num() - 1;
                    talkLikeNum = talkLikeNum >= 0 ? talkLikeNum : 0;
                    talks.get(i).setLike_num(talkLikeNum);
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
