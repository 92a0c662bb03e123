/*
 * Loads, page by page, the tags the last signed-in user subscribes to and shows them in a
 * pull-to-refresh list. Pulling to refresh calls initData, which resets paging and starts a fresh
 * request. Scrolling or touching the list calls autoLoad on a RecyclerViewUtil that was given this
 * fragment as its LoadFunction. Each request remembers the refresh generation it was made in, so
 * replies that arrive after a newer refresh are dropped instead of mixing old and new pages.
 */
package com.evmerel.android.app.fragment.mine.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.SubscriptionAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubTagFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private SubscriptionAdapter subscriptionAdapter;
    RecyclerViewUtil recyclerViewUtil;

    /**
     * The list handed to the adapter. It changes only in reply callbacks: it is cleared when
     * offset is 0 and appended to otherwise, and each change is followed by notifyDataSetChanged.
     */
    private final List<Object> tags = new ArrayList<>();

    /**
     * offset counts the items received since the last refresh and is sent as the start of the next
     * page; limit is the page size. initData resets both.
     */
    int offset = 0;
    int limit = 10;

    /**
     * Bumped on each refresh so that replies to requests made before it are ignored.
     */
    private int loadGeneration = 0;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View returnView = inflater.inflate(R.layout.fragment_swiperefresh, container, false);
        ButterKnife.bind(this, returnView);

        subscriptionAdapter = new SubscriptionAdapter();
        subscriptionAdapter.setData(tags);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        subscriptionAdapter.setRecyclerViewUtil(recyclerViewUtil);
        mRecyclerView.setAdapter(subscriptionAdapter);
        // Shows the spinner for the first load, which initData starts right away; stopRefreshing
        // in the reply callbacks hides it.
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this::initData);
        //上滑- 自动加载
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Asks the util to check on every scroll step whether another page should be
                // loaded.
                recyclerViewUtil.autoLoad();
            }
        });
        mRecyclerView.setOnTouchListener(this::onRecyclerTouch);
        return returnView;
    }

    private boolean onRecyclerTouch(View v, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls normally.
        return false;
    }

    public void initData() {
        // Setting offset back to 0 makes the next reply replace the list instead of adding to it.
        // Bumping the generation makes any reply still in flight from before the refresh be
        // ignored.
        offset = 0;
        limit = 10;
        loadGeneration++;

        recyclerViewUtil.resetState();
        loadMore();
    }

    @Override
    public void loadMore() {

        String userGuid = AppPreferences.getInstance().getLastUserGuid();
        Map<String, String> paramMap = new HashMap<>(4);

        paramMap.put("fields", "number_of_posts;number_of_followers;tag_image;is_current_user_following");
        // Requests tag images sized 50 by 50 dp, converted to pixels for this screen.
        paramMap.put("tag_image_size", ScreenUtils2.buildPairSpecOf(ScreenUtils2.dpToPxWithContext(getContext(), 50), ScreenUtils2.dpToPxWithContext(getContext(), 50)));
        paramMap.put("offset", offset + "");
        paramMap.put("limit", limit + "");
        // Captured so each callback can tell whether a refresh came after this request. For
        // example, a page requested at generation 2 whose reply lands after a pull-to-refresh
        // raised it to 3 is ignored.
        final int requestGeneration = loadGeneration;

        // RxLife ties the subscription to this fragment's lifecycle, so callbacks stop when it is
        // destroyed.
        Api.createRX(SubScribeService.class).getSubTag(userGuid, paramMap).to(RxLife.to(this)).subscribe(new BaseSubscriber<TResultList<Tag>>() {

            @Override
            public void onNext(TResultList<Tag> list) {
                super.onNext(list);
                if (requestGeneration != loadGeneration) {
                    return;
                }

                // Only the first page after a refresh clears the list, so old items stay on screen
                // until new data arrives.
                if (offset == 0) {
                    tags.clear();
                }
                tags.addAll(list.getResultData());
                subscriptionAdapter.notifyDataSetChanged();
                // Advancing by the count actually received keeps the next request starting right
                // after the last item held; pages of 10 and then 7 give offset 17.
                offset += list.getResultData().size();
                recyclerViewUtil.stopRefreshing();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (requestGeneration != loadGeneration) {
                    return;
                }
                recyclerViewUtil.stopRefreshing();
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                if (requestGeneration != loadGeneration) {
                    return;
                }
                // Passes the end-of-data signal to the util and redraws the list so the adapter
                // can reflect it.
                recyclerViewUtil.onLoadComplete();
                subscriptionAdapter.notifyDataSetChanged();
            }
        });
    }

}
