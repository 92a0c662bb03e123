/*
 * Shows the tags for one guid taken from the fragment arguments, loading them ten at a time into a
 * list shared with TopicAdapter. initData sends a request from the current offset. A reply appends
 * its items, moves the offset on by the count received, notifies the adapter and stops the refresh
 * indicator. Pull-to-refresh resets the offset and the load state and raises requestGeneration, so
 * replies to older requests are dropped. Scrolling calls RecyclerViewUtil.autoLoad, which is given
 * this fragment as its LoadFunction.
 */
package com.evmerel.android.app.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Categories;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.ExploreService;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicFragment extends BaseFragment implements LoadFunction {
    /**
     * The same list object is given to the adapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    private final List<Categories> categories = new ArrayList<>();
    private String guid;
    private TopicAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    /**
     * Number of items loaded so far, which is also the start of the next request.
     */
    private int offset = 0;
    /**
     * Raised by each refresh, so responses to requests sent before it are ignored.
     */
    private int requestGeneration = 0;
    private RecyclerViewUtil recyclerViewUtil;
    Unbinder unbinder;

    /**
     * Offset and generation change before initData captures them, so the new request is a first
     * page and the only one whose reply is kept.
     */
    private void refreshList() {
        offset = 0;
        requestGeneration++;
        recyclerViewUtil.resetState();
        initData();
    }

    private void initData() {
        // Capacity 4 fits the four parameters put below.
        Map<String, String> params = new HashMap<>(4);
        params.put("fields", "tag_image;is_current_user_following");
        params.put("limit", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        // Captured at send time because offset may change before the reply arrives.
        final int requestOffset = offset;
        final int generation = requestGeneration;
        // Asks for tag images of 50 dp by 50 dp, converted to pixels for this screen's density.
        params.put("tag_image_size", DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(getContext(), 50.0F), DensityUtil.dpToPxWithContext(getContext(), 50.0F)));


        Api.createRX(ExploreService.class)
                .getGuidTagList(guid, params)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<Categories>>() {
                    @Override
                    public void onNext(TResultList<Categories> tag) {
                        super.onNext(tag);
                        // The stale check runs after super.onNext, so the base handling happens
                        // even for dropped replies.
                        if (generation != requestGeneration) {
                            return;
                        }
                        // The offset is read when the request is sent. When it is 0, the response
                        // is a first page and replaces the old items.
                        if (requestOffset == 0) {
                            categories.clear();
                        }
                        // The offset moves on by the count received: an offset of 10 with 7 new
                        // items becomes 17.
                        offset = offset + tag.getResultData().size();
                        categories.addAll(tag.getResultData());
                        adapter.notifyDataSetChanged();
                        recyclerViewUtil.stopRefreshing();
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        if (generation != requestGeneration) {
                            return;
                        }
                        // Marks loading as complete in the util, which the adapter reads when it
                        // binds the progress row.
                        recyclerViewUtil.onLoadComplete();
                    }
                });


    }


    /**
     * The guid is stored under "guid" and read back in onCreate.
     */
    public static BaseFragment newInstance(String guid) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putString("guid", guid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadMore() {
        // Loads the next page from the current offset with no reset, so its reply is appended.
        initData();
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_topic, null);
        unbinder = ButterKnife.bind(this, view);

        recyclerview.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The util must exist before the adapter, because the adapter reads it for the progress
        // row.
        recyclerViewUtil = new RecyclerViewUtil(swiperefreshlayout, recyclerview, this);
        adapter = new TopicAdapter(categories, recyclerViewUtil);
        recyclerview.setAdapter(adapter);

        swiperefreshlayout.setOnRefreshListener(this::refreshList);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });

        // The first load runs with offset 0, so its reply replaces the list.
        initData();

        return view;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the view is created, so guid is set before the first initData.
        // getArguments is non-null when the fragment came from newInstance.
        guid = getArguments().getString("guid");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The request itself stays tied to the fragment through
        // RxLife.
        unbinder.unbind();
    }
}
