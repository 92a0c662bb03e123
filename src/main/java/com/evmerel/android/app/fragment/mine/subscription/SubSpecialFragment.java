/*
 * Pages one user's subscribed special topics or special columns (chosen by showTagSpecial) into a
 * RecyclerView, ten per request. onChildCreateView binds views, shows the spinner, attaches an
 * adapter that shares the items list, and starts the first loadMore. Scrolls and touches call
 * RecyclerViewUtil.autoLoad, and pull-to-refresh resets offset and bumps loadGeneration before
 * loading again. All replies share offset, loadGeneration and items. A reply is applied only when
 * both counters still equal the values captured when it was sent; it then appends (clearing first
 * when offset is 0) and advances offset by the number received.
 */
package com.evmerel.android.app.fragment.mine.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubSpecialFragment extends BaseFragment implements LoadFunction {

    /**
     * Built with this fragment as its LoadFunction, and also handed to the adapter.
     */
    private RecyclerViewUtil recyclerViewUtil;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private SubSpecialAdapter adapter;

    @BindView(R.id.id_no_content_linear)
    LinearLayout noContentLinear;

    @BindView(R.id.id_no_content_img)
    ImageView noConetntImg;

    @BindView(R.id.id_no_content_text)
    TextView noContentText;

    @BindView(R.id.id_add_content)
    TextView addConetnt;

    /**
     * Counts items already appended. It is sent as the request offset and checked again when the
     * reply arrives.
     */
    private int offset = 0;
    /**
     * Bumped on each refresh so replies to requests sent before it are ignored.
     */
    private int loadGeneration = 0;
    public ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Final and never reassigned, because the adapter holds this same list and sees changes only
     * through it.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Stays true unless newInstance sets it, so a plain constructor shows special topics. The flag
     * lives in a plain field, not in fragment arguments.
     */
    boolean showTagSpecial = true;

    public static SubSpecialFragment newInstance(boolean showTagSpecial) {
        SubSpecialFragment fragment = new SubSpecialFragment();
        fragment.showTagSpecial = showTagSpecial;
        return fragment;
    }


    /**
     * Returns false so the RecyclerView still handles the touch and scrolls normally.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        this.recyclerViewUtil.autoLoad();
        return false;
    }

    /**
     * The order matters: offset and generation change before loadMore captures them. For example,
     * if a generation 2 request at offset 10 is in flight when refresh moves to generation 3 and
     * offset 0, the old reply no longer matches and is dropped.
     */
    private void onRefreshData() {
        offset = 0;
        loadGeneration++;
        this.recyclerViewUtil.resetState();
        loadMore();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_no_content, container, false);
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        this.recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // Shows the spinner for the first load. It is stopped by stopRefreshing in the reply or
        // error handler.
        mSwipeRefreshLayout.setRefreshing(true);
        // Passes the fragment's own items list, so appends in the reply handlers reach the adapter
        // directly.
        adapter = new SubSpecialAdapter(getContext(), items);
        adapter.setRecyclerViewUtil(this.recyclerViewUtil);
        mRecyclerView.setAdapter(adapter);
        // The first load starts with offset 0, so its reply clears items before adding.
        loadMore();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event, leaving RecyclerViewUtil to decide whether another
                // page is needed.
                recyclerViewUtil.autoLoad();
            }
        });
        mRecyclerView.setOnTouchListener((v, event) -> onListTouch(v, event));
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        return view;
    }

    @Override
    public void loadMore() {
        String userGuid = UserSettings.getInstance().getLastUserGuid();
        // Captured now so the reply can tell whether a refresh or another reply changed state in
        // the meantime.
        final int requestOffset = offset;
        final int generation = loadGeneration;
        if (showTagSpecial) {
            Map<String, String> map = new HashMap(4);
            map.put("fields",
                    "number_of_posts;number_of_followers;tag_special_background_image");

            map.put("tag_special_background_image_size",
                    DensityUtil.buildScreenSpec());

            // Sends the current count as the offset, for example "20" after two full pages. The
            // limit is always 10.
            map.put("offset", "" + offset);
            map.put("limit", 10 + "");

            // RxLife ties the subscription to this fragment's lifecycle.
            Api
                    .createRX(SubScribeService.class)
                    .getSubSpecialTag(userGuid, map)
                    .to(RxLife.to(SubSpecialFragment.this))
                    .subscribe(new BaseSubscriber<TResultList<TagSpecial>>() {
                        @Override
                        public void onNext(TResultList<TagSpecial> list) {
                            super.onNext(list);
                            // For example, if two loadMore calls at offset 10 are both in flight,
                            // the first reply moves offset to 20. The second reply's captured 10
                            // no longer matches, so the page is not added twice.
                            if (generation != loadGeneration || requestOffset != offset) {
                                return;
                            }
                            // Offset 0 means a first load or a refresh, so old rows are replaced
                            // rather than kept. Until the reply arrives, the old rows stay
                            // visible.
                            if (offset == 0) {
                                items.clear();
                            }
                            items.addAll(list.getResultData());

                            adapter.notifyDataSetChanged();
                            // Advances by the actual count returned. For example, 7 results at
                            // offset 20 give 27.
                            offset += list.getResultData().size();
                            recyclerViewUtil.stopRefreshing();
                        }

                        // Only stops the spinner. Offset is unchanged, so the next loadMore asks
                        // for the same page again.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            recyclerViewUtil.stopRefreshing();
                        }

                        @Override
                        public void onLoadAll() {
                            super.onLoadAll();
                            recyclerViewUtil.onLoadComplete();
                            adapter.notifyDataSetChanged();
                        }
                    });
        } else {
            //        专栏
            Map<String, String> map = new HashMap(4);
            // Uses the column field list and a differently named image size parameter, while the
            // paging and reply handling match the topic branch.
            map.put("fields",
                    "number_of_posts;number_of_followers;column_cover_image");
            map.put("special_column_cover_image_size",
                    DensityUtil.buildScreenSpec());

            map.put("offset", "" + offset);
            map.put("limit", 10 + "");

            Api
                    .createRX(SubScribeService.class)
                    .getSubSpecial(userGuid, map)
                    .to(RxLife.to(SubSpecialFragment.this))
                    .subscribe(new BaseSubscriber<TResultList<SpecialColumn>>() {
                        @Override
                        public void onNext(TResultList<SpecialColumn> list) {
                            super.onNext(list);
                            // Same staleness check as the topic branch, using the same shared
                            // counters.
                            if (generation != loadGeneration || requestOffset != offset) {
                                return;
                            }
                            if (offset == 0) {
                                items.clear();
                            }
                            items.addAll(list.getResultData());
                            adapter.notifyDataSetChanged();
                            offset += list.getResultData().size();
                            recyclerViewUtil.stopRefreshing();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            recyclerViewUtil.stopRefreshing();
                        }

                        @Override
                        public void onLoadAll() {
                            super.onLoadAll();
                            recyclerViewUtil.onLoadComplete();
                            adapter.notifyDataSetChanged();
                        }
                    });
        }

    }

}
