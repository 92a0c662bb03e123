/*
 * Shows a video's comments in a full-screen dialog that pages through the list ten at a time.
 * onCreateView reads the video id from the arguments, wires the RecyclerView to a LoadMoreHelper
 * and starts the first request. Reaching the last row calls loadMore, which fetches the page at
 * the current offset. Each response either replaces or extends the adapter's data, depending on
 * whether offset is 0, then advances offset and marks the end once the total is reached. EventBus
 * events open reply dialogs, dismiss the sheet or reload from the start, and the registration is
 * dropped in onDestroyView.
 */
package com.evmerel.android.app.video.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.CommentActionEvent;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.adapter.NewCommentListAdapter;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.util.CommentUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.popwindow.CreateCommentDialogFragement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频评论列表弹窗
 */
public class VideoCommentListFragment extends DialogFragment implements View.OnClickListener, View.OnKeyListener, LoadFunction {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    NewCommentListAdapter adapter;
    /**
     * Video id read from the "guid" argument set by newInstance; it is used in every request and
     * as the adapter's target id.
     */
    int guid;
    /**
     * Number of comments fetched so far. The next request starts here, and a reload sets it back
     * to 0.
     */
    int offset = 0;
    NewComment newComment;
    Context context;
    LoadMoreHelper loadHelper;

    View rootView;//当前View

    public VideoCommentListFragment() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * onCreateView reads the id from the arguments, so the fragment should be created through this
     * factory.
     */
    public static VideoCommentListFragment newInstance(int guid) {
        Bundle args = new Bundle();
        args.putInt("guid", guid);

        VideoCommentListFragment fragment = new VideoCommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        //注册事件
        EventBusHelper.registerSafely(this);
        guid = getArguments().getInt("guid");

        // Inflated with no parent; the dialog window gives it full width and height in onStart.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheet_video_comment_list, null);
        ButterKnife.bind(this, rootView);
        rootView.setOnClickListener(this);
        rootView.setOnKeyListener(this);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        loadHelper = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerview, this);

        /**
         * 设置适配器
         */
        adapter = new NewCommentListAdapter(context, "视频评论列表");
        adapter.setEmptyLayoutRes(R.layout.item_comment_empty);
        adapter.setTargetId(guid+"");
        adapter.setRecyclerViewUtil(loadHelper);

        // The spinner shows until the first response, where loadHelper.onLoadFinished stops it.
        mSwipeRefreshLayout.setRefreshing(true);
        loadComments();

        // Pull-to-refresh starts over from the first page, so onNext replaces the list instead of
        // appending to it.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            offset = 0;
            loadComments();
        });


        // Uses the same triggers as LoadMoreHelper.attachListeners: any touch or scroll asks the
        // helper, which loads only when the last row is reached and no request is open.
        mRecyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                loadHelper.tryLoadMore();
                return false;
            }
        });
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                loadHelper.tryLoadMore();
            }
        });

        return rootView;
    }

    void loadComments() {
        Map<String, String> param = new HashMap<String, String>(3);
        param.put("limit", "10");
        param.put("offset", offset + "");
        param.put("orderby", "mixed");
        // Captures the offset this request was sent with, so onNext can drop a response that
        // arrives after a reload has reset offset.
        final int requestOffset = offset;
        Api
                .createV2RX(CommentService.class)
                .getNewCommentList(guid, param)
                .subscribe(new BaseSubscriber<Result<NewComment>>() {
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        loadHelper.setLoadEnded();
                        // Whichever callback comes first attaches the adapter; later ones only
                        // notify it of changes.
                        if (mRecyclerview.getAdapter() == null) {
                            mRecyclerview.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onNext(Result<NewComment> result) {
                        super.onNext(result);
                        // For example, a page requested at offset 10 is in flight when a
                        // pull-to-refresh sets offset to 0. Its response carries requestOffset 10,
                        // so it is ignored and the fresh first page is kept.
                        if (requestOffset != offset) {
                            return;
                        }
                        newComment = result.getResultData();

                        // An offset of 0 marks the first page, which replaces the list; later
                        // pages are added after it.
                        if (offset == 0) {
                            adapter.setNewComment(newComment);
                        } else {
                            adapter.appendComments(newComment);
                        }
                        // Reopens LoadMoreHelper for the next page and stops the refresh spinner.
                        loadHelper.onLoadFinished();
                        if (mRecyclerview.getAdapter() == null) {
                            mRecyclerview.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // Advances by the number of comments actually returned, not by the limit.
                        // For example, with a total of 25 the first page moves offset to 10 and
                        // paging continues.
                        offset += newComment.getCommentIds().size();
                        // Compared after advancing: 23 >= 23 ends paging, as does an empty page.
                        if (offset >= result.getTotal() || newComment.getCommentIds().isEmpty()) {
                            onLoadAll();
                        }


                    }
                });
    }

    /**
     * Bound to the close icon in VideoCommentListFragment_ViewBinding.
     */
    @OnClick
    void close() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                dismiss();
                break;
        }
    }


    @Subscribe
    public void createComment(CommentActionEvent event) {
        // On a reply action, opens the reply dialog for the tapped comment, targeting its comment
        // id and showing its author's username; other action types are ignored.
        if (CommentActionEvent.TYPE_REPLY.equals(event.getType())) {
            String subtype = event.getSubtype();
            Comment comment = (Comment) event.getData();
            String targetId = String.valueOf(comment.getComment_id());
            String replyToUserName = comment.getUser().getUsername();
            CommentUtil.showReplyDialog(rootView,subtype,CreateCommentDialogFragement.TYPE_REPLY,targetId,replyToUserName,new HashMap<String, String>());
        }
    }

    @Subscribe
    public void dismissThis(MessageEvent messageEvent) {
        if ("video_comment_to_author".equals(messageEvent.getMessage())) {
            dismiss();
        }
    }

    @Subscribe
    public void reloadCommentList(CommentEvent event) {
        int type = event.getType();
        // Only these event types reload; the list restarts from offset 0, as with a
        // pull-to-refresh.
        if (type == 0 || type == 8 || type == 9) {
            offset = 0;
            loadComments();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background and full width and height let the inflated layout fill the
            // screen.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);

        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerSafely in onCreateView; the check skips unregistering when no
        // registration is in place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        //监听android的返回键
        if (i == KeyEvent.KEYCODE_BACK) {
            // Back closes the dialog and consumes the key; other keys pass through.
            dismiss();
            return true;
        }

        return false;
    }

    @OnClick
    public void writeComment() {
        /**
         * 显示写评论接口
         */
        CommentUtil.showCommentDialog(rootView,guid+"",CreateCommentDialogFragement.TYPE_COMMENT,new HashMap<String, String>());
    }

    @Override
    public void loadMore() {
        // Continues from the current offset; LoadMoreHelper calls this once the last row is
        // reached.
        loadComments();
    }
}
