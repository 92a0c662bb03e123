/*
 * Shows the conversation thread for one comment in a dismissible panel. newInstance packs the
 * comment id and a comment list into the arguments, and onCreate reads them back.
 * onChildCreateView then binds the views, wires the list to RecyclerViewUtil and starts the first
 * fetch. initData requests the conversation for comment_id through CommentService and replaces the
 * adapter's rows with the converted result; pull-to-refresh calls initData again. loadMore is the
 * LoadFunction handed to RecyclerViewUtil and makes no request, so scrolling only clears loading
 * state.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.base.BaseFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.ConversationAdapter;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends BaseFragment implements View.OnClickListener, LoadFunction {
    @BindView(R.id.listview)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    ConversationAdapter adapter;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.idTitle)
    TextView title;
    /**
     * Holds the argument list from onCreate until a response replaces it; the adapter is filled
     * only from the converted server result, never from the argument list.
     */
    List<Comment> mData = new ArrayList<>();
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Read in onCreate, which runs before the view is created, so it is set by the time initData
     * sends it.
     */
    int comment_id;

    /**
     * The list is cast to ArrayList for putParcelableArrayList, so callers must pass an ArrayList
     * or the cast throws; the elements must be Parcelable.
     */
    public static ConversationFragment newInstance(int comment_id, List<Comment> mcomments) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putInt("comment_id", comment_id);
        args.putParcelableArrayList("list", (ArrayList) mcomments);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs once when the view is built and again on each pull-to-refresh; every response replaces
     * the shown rows rather than appending to them.
     */
    public void initData() {
        Api.createRX(CommentService.class).getConversation(comment_id)
                .subscribe(new BaseSubscriber<ResultList<Comment>>() {
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        mRecyclerViewUtil.onLoadComplete();
                    }

                    @Override
                    public void onNext(ResultList<Comment> comments) {
                        super.onNext(comments);
                        // The rows are round-tripped through JSON, written out and then parsed as
                        // an array of the other Comment class, so fields with matching JSON names
                        // carry over; Arrays.asList then gives a fixed-size list backed by that
                        // array.
                        mData = comments.getResultData();
                        // the list rows take the comment bean that NewComment carries
                        adapter.setData(java.util.Arrays.asList(JsonUtil.fromJson(JsonUtil.toJson(mData), com.evmerel.android.app.bean.comment.Comment[].class)));
                        mRecyclerViewUtil.stopRefreshing();
                        // The spinner was turned on before this request started and is turned
                        // off here or in onError.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // On failure both indicators are cleared so the spinner stops, and the adapter
                    // keeps the rows it already had.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRecyclerViewUtil.stopRefreshing();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the root's layout_* attributes are not applied; every ID
        // bound above must exist in this layout or binding fails.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.action_bar, null);
        ButterKnife.bind(this, view);
        close.setImageResource(R.drawable.ic_del);
        close.setOnClickListener(this);
        // The panel shows only the close button on the right, with the delete icon set above.
        leftImage.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);
        title.setText("对话");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mSwipeRefreshLayout.setRefreshing(true);

        adapter = new ConversationAdapter();
        adapter.setRecyclerViewUtil(mRecyclerViewUtil);

        mRecyclerView.setAdapter(adapter);
        initData();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches the conversation again.
                initData();
            }
        });
        // Scroll and touch both call autoLoad; with loadMore making no request, this only settles
        // the loading state.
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
                mRecyclerViewUtil.autoLoad();
                // Returning false leaves the touch unconsumed, so the list still scrolls normally.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener.
        switch (v.getId()){
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void loadMore() {
        // The whole thread arrives in one response, so there is no next page; this just ends the
        // refresh and load states.
        mRecyclerViewUtil.stopRefreshing();
        mRecyclerViewUtil.onLoadComplete();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            comment_id = arguments.getInt("comment_id");
            // getParcelableArrayList returns null if the key is missing, so mData can be null
            // until a response arrives.
            mData = arguments.getParcelableArrayList("list");
        }
    }
}
