/*
 * Shows the comment thread around one comment in a list with pull-to-refresh. The arguments carry
 * the comment id and an initial list, which onCreate reads. onChildCreateView sets up the title
 * bar, the list, the paginator and the adapter, then calls initData. initData fetches the thread
 * from CommentService, hands the result to the adapter and stops both refresh indicators. initData
 * runs again on every pull. loadMore ends at once, because the whole thread arrives in a single
 * response.
 */
package com.evmerel.android.app.comment.v1;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.ConversationAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话
 */

public class ConversationFragment extends BaseFragment implements View.OnClickListener,LoadFunction {

    @BindView(R.id.back)
    ImageView leftImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView close;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    ConversationAdapter adapter;
    /**
     * Read from the arguments; 0 if it was never set.
     */
    int commentId;
    /**
     * Holds the list from the arguments until the first response replaces it. The adapter receives
     * data only in onNext.
     */
    List<Comment> comments = new ArrayList<>();
    private RecyclerViewUtil paginator;

    private void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
    /**
     * Each touch asks the paginator to check for more. Returning false lets the RecyclerView
     * handle the touch itself, so scrolling still works.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        paginator.autoLoad();
        return false;
    }

    public static ConversationFragment newInstance(int commentId, List<Comment> comment) {
        ConversationFragment conversationFragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putInt("comment_id", commentId);
        // The cast requires the caller's list to be an ArrayList; any other List implementation
        // throws ClassCastException here.
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) comment);
        conversationFragment.setArguments(args);
        return conversationFragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, null);
        ButterKnife.bind(this, rootView);
        // The shared title-bar layout is reused with the back image hidden and the right image
        // turned into a close button.
        close.setImageResource(R.drawable.close);
        close.setOnClickListener(this);
        leftImage.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);
        title.setText("对话");

        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        paginator = new RecyclerViewUtil(mSwipeRefreshLayout,mRecyclerView,this);
        // The spinner shows until the first response, and onNext or onError turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        adapter = new ConversationAdapter();
        adapter.setRecyclerViewUtil(paginator);
        mRecyclerView.setAdapter(adapter);
        initData();

        // A pull fetches the conversation again.
        mSwipeRefreshLayout.setOnRefreshListener(
                this::initData);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step also asks the paginator whether to load more.
                paginator.autoLoad();
            }
        });

        mRecyclerView.setOnTouchListener(this::onRecyclerTouch);
        return rootView;
    }

    public void initData() {

        Api.createRX(CommentService.class)
                .getConversation(commentId)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<Comment>>() {
                    @Override
                    public void onNext(TResultList<Comment> commentTResultList) {
                        super.onNext(commentTResultList);
                        // The response list replaces the one from the arguments.
                        comments = commentTResultList.getResultData();
                        adapter.setData(comments);
                        // The paginator's state and the layout's spinner are both reset, so the
                        // next pull can start cleanly.
                        paginator.stopRefreshing();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        paginator.stopRefreshing();
                        stopRefreshing();
                    }

                    // When the subscriber reports that everything has been loaded, the paginator
                    // is marked complete so it stops asking for more.
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        paginator.onLoadComplete();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled; the back image is hidden in this screen.
        switch (v.getId()){
            case R.id.right_image:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            Bundle bundle = getArguments();
            commentId = bundle.getInt("comment_id");
            // getParcelableArrayList returns null when the key is absent, which would leave
            // comments null until the first response arrives.
            comments = bundle.getParcelableArrayList("list");
        }
    }

    @Override
    public void loadMore() {
        // There are no further pages, so the paginator is told at once that loading is finished.
        paginator.stopRefreshing();
        paginator.onLoadComplete();
    }
}
