/*
 * Shows a user's subscribed tags in a pull-to-refresh list that loads more as it is scrolled, and
 * pages them from a presenter by item offset. The view is built, the adapter gets mList, and the
 * first page is requested with offset 0. Replies arrive in onSuccess, which either appends a page
 * or, on the "none" marker, shows the list or the empty state. Pulling down resets offset to 0 so
 * the next reply replaces the list, while scrolling or touching lets RecyclerViewUtil call
 * loadMore with the current offset. The feed count is read when the view is built and again when
 * it is destroyed, and an event is posted if it changed.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.SubscriptionAdapter;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.presenter.mine.SubscriptionPresenter;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubscriptionFragment extends BaseFragment implements OperatorView, LoadFunction {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right_image)
    ImageView mRight;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(R.id.id_no_content_img)
    ImageView mNoContentImg;
    @BindView(R.id.id_no_content_text)
    TextView mNoContentText;
    @BindView(R.id.id_add_content)
    TextView mAddContent;

    private RecyclerViewUtil mRecyclerViewUtil;
    private SubscriptionAdapter mAdapter;
    private SubscriptionPresenter mSubscriptionPresenter;
    /**
     * Number of items appended to mList since the last refresh; sent to the presenter as the
     * paging offset and also used as the insert position, so it has to equal mList.size() after
     * each page.
     */
    private int offset = 0;
    private String userGuid;
    /**
     * Backing list handed to the adapter in onChildCreateView; onSuccess clears and appends to it
     * and then sends matching notify calls.
     */
    private List<Tag> mList = new ArrayList<>();
    /**
     * Feed count read when the view is built; onDestroyView compares it with endFeeds to decide
     * whether to post an update event.
     */
    private int startFeeds;
    private int endFeeds;

    /**
     * The id travels in the arguments bundle and onCreate reads it back under the same "userGuid"
     * key, so both key strings must match.
     */
    public static SubscriptionFragment newInstance(String userGuid) {
        Bundle bundle = new Bundle();
        bundle.putString("userGuid", userGuid);
        SubscriptionFragment subscriptionFragment = new SubscriptionFragment();
        subscriptionFragment.setArguments(bundle);
        return subscriptionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userGuid = getArguments().getString("userGuid");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        // Binding must happen before any of the annotated view fields below are touched.
        ButterKnife.bind(this, view);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.subscription));
        mTitle.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // This fragment is passed in as the LoadFunction, which is how loadMore gets triggered.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mAdapter = new SubscriptionAdapter();
        mAdapter.setSourceZhuge("我关注的");
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mAdapter.setData(mList);
        mRecyclerView.setAdapter(mAdapter);

        mSubscriptionPresenter = new SubscriptionPresenter();
        // Attached with this fragment as its OperatorView before the first request is made.
        mSubscriptionPresenter.attachView(this, getActivity());

        // The spinner is turned on by hand for the first load; onSuccess turns it off through
        // stopRefreshing.
        mSwipeRefreshLayout.setRefreshing(true);
        mSubscriptionPresenter.getFeeds(userGuid, offset);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch still reach the list, so normal scrolling keeps
                // working while a load check runs.
                mRecyclerViewUtil.autoLoad();
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting offset makes the next onSuccess treat the reply as a first page. For
                // example, with 35 rows shown, the refresh requests offset 0 and the old 35 rows
                // are removed before the new page goes in.
                offset = 0;
                mRecyclerViewUtil.resetState();
                mSubscriptionPresenter.getFeeds(userGuid, offset);
            }
        });

        startFeeds = SharedPMananger.getInstance().getNumberOfFeeds();
        return view;
    }

    @Override
    public void initView() {}

    @Override
    public void onSuccess(Object data) {
        // "none" means no further items. Show the empty state if nothing is loaded since the last
        // refresh, otherwise keep the list and stop further loading.
        if ("none".equals(data)) {
            // A "none" reply to a refresh means nothing is left, so the stale items are dropped
            // before the size check.
            if (offset == 0) {
                mList.clear();
            }
            if (mList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mNoContentLinear.setVisibility(View.VISIBLE);
                mNoContentImg.setVisibility(View.INVISIBLE);
                mNoContentText.setText("还没有订阅");
                mAddContent.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoContentLinear.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.stopRefreshing();
            // onLoadComplete is called only on this branch, never after a normal page.
            mRecyclerViewUtil.onLoadComplete();
            // A full redraw is used because the list may have just been cleared without a range
            // notification.
            mAdapter.notifyDataSetChanged();
        } else {
            // Any reply other than "none" is cast to a list of tags without a check.
            List<Tag> list = (List<Tag>) data;
            if (offset == 0) {
                // The old size is taken before clearing so the removal notice covers exactly the
                // rows that were shown.
                int itemCount = mList.size();
                mList.clear();
                mAdapter.notifyItemRangeRemoved(0, itemCount);
                mRecyclerView.scrollToPosition(0);
            }
            mList.addAll(list);
            // Inserted at offset, which equals the old list size. A first page of 20 goes to
            // positions 0 to 19 and offset becomes 20; then a page of 15 goes to 20 to 34 and
            // offset becomes 35.
            mAdapter.notifyItemRangeInserted(offset, list.size());
            mRecyclerViewUtil.stopRefreshing();

            offset = offset + list.size();
        }

    }

    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the stored feed count changed while this view existed, an "update_num_feeds" event is
        // posted on the default EventBus.
        endFeeds  = SharedPMananger.getInstance().getNumberOfFeeds();
        if (endFeeds != startFeeds) {
            EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
        }
    }

    @Override
    public void loadMore() {
        // Requests the next page at the current offset; offset itself only moves when onSuccess
        // adds the page size.
        mSubscriptionPresenter.getFeeds(userGuid, offset);
    }
}
