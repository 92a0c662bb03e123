/*
 * Shows the paged comment list for one entity, identified by an int guid passed in the arguments,
 * inside a swipe-to-refresh RecyclerView, with a placeholder when there are none. refresh resets
 * paging and calls loadMore, which asks the comment service for a page of ten from the current
 * offset. The reply then either replaces or extends the adapter's data, advances the offset, or
 * ends paging. LoadMoreHelper runs further page loads while scrolling, and event-bus events reload
 * the list, open a reply input or redraw the rows. The header's right icon opens a comment input
 * for signed-in users and a login prompt otherwise.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.CommentEvent2;
import com.evmerel.android.app.adapter.NewCommentListAdapter;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.CommentUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class NewCommentListFragment extends BaseFragment implements LoadFunction {
    View view;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(R.id.no_content_img)
    ImageView mNoContentImg;
    @BindView(R.id.no_content_text)
    TextView mNoContentText;
    @BindView(R.id.add_content)
    TextView mAddContent;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout; //外层，用于刷新
    @BindView(R.id.listview)
    RecyclerView listview;


    NewCommentListAdapter mAdapter;

    /**
     * Only the guid is stored, so onCreate reads a null "from" for fragments made here.
     */
    public static NewCommentListFragment newInstance(int guid) {
        NewCommentListFragment fragment = new NewCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entity_guid", guid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NewCommentListFragment newInstance(int guid, String from) {
        NewCommentListFragment fragment = new NewCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entity_guid", guid);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    /*
    初始化默认值
    * */
    int entity_guid;
    String from;
    NewComment newComment;
    List<Comment> list = new ArrayList<>();
    /**
     * Number of comment ids received so far; 0 also marks the next reply as the first page.
     */
    private int offset = 0;
    private int limit = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments entity_guid stays 0 and from stays null.
        if (getArguments() != null) {
            entity_guid = getArguments().getInt("entity_guid");
            from = getArguments().getString("from");
        }
    }

    private LinearLayoutManager mLayoutManager;
    LoadMoreHelper recyclerViewUtil;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(2131558643, null);
        // Binding must come before initView and the listeners below, which all use the bound
        // views.
        ButterKnife.bind(this, view);
        // Registration lets the @Subscribe methods further down receive their events.
        EventBusHelper.registerSafely(this);

        initView();

        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);

        // Built before the adapter, which is handed this helper, and before refresh(), which calls
        // reset() on it; this fragment is its LoadFunction.
        recyclerViewUtil = new LoadMoreHelper(swipeRefreshLayout, listview, this);

        //适配器
        mAdapter = new NewCommentListAdapter(getContext(), from);
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);

        listview.setAdapter(mAdapter);
        //关闭条目动画
        listview.setItemAnimator(null);
        // Loads the first page as soon as the view is created.
        refresh();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step; whether a new page is fetched is left to the helper.
                recyclerViewUtil.tryLoadMore();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user key is treated as signed out, so the login check is started
                // instead of the input.
                if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                    // The same lastCommentMap instance is passed to both the comment and the reply
                    // input.
                    CommentUtil.showCommentInput(view, String.valueOf(entity_guid), from, lastCommentMap);
                } else {
                    VerifyLoginUtil.instance.startVerifyLogin(getContext(), "评论时");
                }
            }
        });

        return view;
    }

    void initView() {
        back.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131230895));
        title.setText("评论");
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(2131231772);
    }

    /**
     * Returning offset to 0 makes the next reply replace the adapter's data rather than append to
     * it.
     */
    public void refresh() {
        limit = 10;
        offset = 0;
        recyclerViewUtil.reset();
        loadMore();
    }

    @Override
    public void loadMore() {
        // For a third page after 20 ids have arrived, this sends limit=10, offset=20,
        // orderby=mixed.
        Map<String, String> filterMap = new HashMap<>(3);
        filterMap.put("limit", "" + limit);
        filterMap.put("offset", "" + offset);
        filterMap.put("orderby", "mixed");
        Api.createV2RX(CommentService.class).getNewCommentList(entity_guid, filterMap)
                .subscribe(new BaseSubscriber<Result<NewComment>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Only the helper's loading state ends; the data already shown is kept.
                        recyclerViewUtil.onLoadFinished();
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // Marks paging as finished before the list is redrawn.
                        recyclerViewUtil.setLoadEnded();

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(Result<NewComment> rs) {
                        super.onNext(rs);
                        newComment = rs.getResultData();
                        if (newComment.getCommentIds().size() > 0) {
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            mNoContentLinear.setVisibility(View.INVISIBLE);
                            // A non-empty reply at offset 0 is the first page, so it replaces the
                            // adapter's data.
                            if (offset == 0) {
                                mAdapter.setNewComment(newComment);

                            } else {
                                mAdapter.appendComments(newComment);
                            }
                            mAdapter.notifyDataSetChanged();

                            recyclerViewUtil.onLoadFinished();
                            swipeRefreshLayout.setRefreshing(false);
                            // Offset grows by the ids actually received, not by limit: pages of 10
                            // then 7 give 17, and a request at 17 that returns no ids then ends
                            // paging.
                            offset += newComment.getCommentIds().size();
                        } else {
                            // An empty first page shows the placeholder; an empty later page means
                            // everything has been loaded.
                            if (offset == 0) {
                                setNoContent();
                                recyclerViewUtil.onLoadFinished();
                            } else {
                                // Calls this subscriber's own onLoadAll override above, which ends
                                // paging and redraws the list.
                                onLoadAll();
                            }
                        }

                    }
                });

    }


    @Subscribe
    public void onEventRefresh(CommentEvent event) {
        // Any CommentEvent reloads the list from the first page.
        refresh();
    }

    /**
     * Hides the list and shows the empty-state image and text, keeping the add button out of the
     * layout.
     */
    public void setNoContent() {
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        mNoContentLinear.setVisibility(View.VISIBLE);
        mNoContentImg.setImageResource(2131231334);
        mNoContentText.setVisibility(View.VISIBLE);
        mNoContentText.setText("这里还没有评论~");
        mAddContent.setVisibility(View.GONE);
    }

    private Map<String, String> lastCommentMap = new HashMap<>();

    /**
     * Both this method and notifyDataChange receive every CommentEvent2; this one acts only on the
     * create action.
     */
    @Subscribe
    public void createComment(CommentEvent2 commentEvent) {
        if (CommentEvent2.ACTION_CREATE.equals(commentEvent.getAction())) {
            Comment comment = (Comment) commentEvent.getData();
            // The reply input is aimed at the tapped comment's id and its author's username.
            String comment_guid = String.valueOf(comment.getComment_id());
            String comment_name = comment.getUser().getUsername();
            CommentUtil.showReplyInput(view, String.valueOf(entity_guid), comment_guid, comment_name, from, lastCommentMap);
        }
    }


    @Subscribe
    public void notifyDataChange(CommentEvent2 commentEvent) {
        // Filters on the event's type rather than its action, so one event can trigger both
        // handlers.
        if (CommentEvent2.TYPE_NOTIFY.equals(commentEvent.getType())) {
            mAdapter.notifyDataSetChanged();
        }

    }

}
