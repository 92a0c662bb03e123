/*
 * Shows a paged list of comments for one entity, read by its id from the fragment arguments, with
 * a title bar, pull-to-refresh, endless scrolling and a button for writing a comment. onCreate
 * reads the id and the optional source string. onChildCreateView binds the views, builds a
 * RecyclerViewUtil that calls back into refresh and loadMore through LoadFunction, and starts the
 * first load. refresh resets paging and empties the shared comments list, then calls loadMore,
 * which requests `limit` comments from `offset` and appends the response to that list before
 * notifying the adapter. Scrolling, pull-to-refresh and any CommentEvent all lead back into these
 * two methods.
 */
package com.evmerel.android.app.comment.v1;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class V1CommentListFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.right_image)
    ImageView rightImage;

    @BindView(R.id.id_no_content_linear)
    NestedScrollView mNoContentLinear;

    @BindView(R.id.empty_layout)
    EmptyOrNetErrorView mEmptyLayout;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView listview;

    /**
     * Paging position sent to the server. After each page it becomes the number of comments held,
     * and the value 0 tells the response callbacks that the page is the first one.
     */
    private int offset = 0;

    /**
     * Page size sent with each request; refresh sets it back to 10.
     */
    private int limit = 10;

    /**
     * Takes a View so it can be passed as a click listener by method reference; the view is not
     * used.
     */
    private void dismissFragment(View view) {
        dismiss();
    }

    /**
     * Opens the comment editor only when a non-empty access token is stored, otherwise shows the
     * login dialog. fromSource is null when the fragment came from newInstance, which selects the
     * CommentFragment factory without a source.
     */
    private void startWriteComment(View view) {
        if(!TextUtils.isEmpty(UserSettings.getInstance().getAccessToken())) {
            if(fromSource == null) {
                CommentFragment replyCommentFragment = CommentFragment.newInstance(entityGuid);
                ((BaseActivity) getContext()).startFragment(replyCommentFragment, replyCommentFragment.getClass().getName());
            }
            else {
                CommentFragment replyCommentFragment = CommentFragment.newInstance(entityGuid, fromSource);
                ((BaseActivity) getContext()).startFragment(replyCommentFragment, replyCommentFragment.getClass().getName());
            }
        } else
            VerifyLoginUtil.showLoginDialog(getContext(), "评论时");
    }

    /**
     * Stores only the guid under "entity_guid", so onCreate leaves fromSource null.
     */
    public static V1CommentListFragment newInstance(int guid) {
        V1CommentListFragment fragment = new V1CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entity_guid", guid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Like newInstance, but also stores the source under "from", which onCreate reads into
     * fromSource.
     */
    public static V1CommentListFragment newInstanceWithFrom(int guid, String from) {
        V1CommentListFragment fragment = new V1CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entity_guid", guid);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    V1CommentListAdapter commentAdapter;

    int entityGuid;

    String fromSource;

    RecyclerViewUtil recyclerViewUtil;

    /**
     * Final list that is cleared and refilled in place; the adapter is built with this list and
     * redrawn with notifyDataSetChanged after each change.
     */
    final List<Comment> comments= new ArrayList<>();

    /**
     * Uses the bound views, so it must run after ButterKnife.bind.
     */
    void initView() {
        back.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.back));
        title.setText("评论");
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.write_comment);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, entityGuid stays 0 and fromSource stays null.
        if (getArguments() != null) {
            entityGuid = getArguments().getInt("entity_guid");
            fromSource = getArguments().getString("from", null);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setStatusBar();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout_* attributes of the layout's root are not
        // applied by the inflater.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar_no_content, null);
        // Fills the @BindView fields; every later line in this method depends on them.
        ButterKnife.bind(this, v);
        // Registers the @Subscribe method so that a CommentEvent reloads the list.
        EventBusHelper.registerSafely(this);
        initView();
        MyLinearLayoutManager layoutManager =
                new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(layoutManager);
        // Passing this as the LoadFunction lets RecyclerViewUtil call refresh and loadMore.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        commentAdapter = new V1CommentListAdapter(getContext(), comments, fromSource);
        commentAdapter.setRecyclerViewUtil(recyclerViewUtil);
        listview.setAdapter(commentAdapter);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        listview.setItemAnimator(null);
        commentAdapter.setArticleId(entityGuid);
        // Must come after the adapter and recyclerViewUtil exist, because refresh uses both.
        refresh();

        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        // On each scroll event, autoLoad decides whether the next page should be requested.
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });


        back.setOnClickListener(this::dismissFragment);

        rightImage.setOnClickListener(this::startWriteComment);

        return v;
    }

    @Subscribe
    public void onEventRefresh(CommentEvent event) {
        refresh();
    }

    /**
     * Resets paging and the adapter's expandedPosition and latestPosition to -2 and -1. It then
     * empties the list and notifies right away, so the adapter never reads a stale size. Only
     * after the util state is reset does it request the first page.
     */
    @Override
    public void refresh() {
        limit = 10;
        offset = 0;
        commentAdapter.expandedPosition = -2;
        commentAdapter.latestPosition = -1;
        comments.clear();
        commentAdapter.notifyDataSetChanged();
        recyclerViewUtil.resetState();
        loadMore();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadMore() {
        Map<String, String> params = new HashMap<>(3);
        // Both values are sent as decimal strings; after a first page of 10 comments the next
        // request carries limit "10" and offset "10".
        params.put("limit", ""+limit);
        params.put("offset", ""+offset);
        params.put("orderby", "mixed");
        // Semicolon-separated list of extra author attributes requested with each comment.
        params.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");

        // RxLife.to(this) ties the request to this fragment's lifecycle.
        Api.<CommentService>createRX(CommentService.class).
                getCommentList(entityGuid, params)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<Comment>>() {

                    @Override
                    public void onNext(TResultList<Comment> commentTResultList) {
                        super.onNext(commentTResultList);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        mNoContentLinear.setVisibility(View.INVISIBLE);
                        // A first-page response replaces the list instead of appending to it.
                        if(offset == 0)
                            comments.clear();
                        comments.addAll(commentTResultList.getResultData());
                        commentAdapter.notifyDataSetChanged();
                        // The offset follows the total held: for example, pages of 10 and then 7
                        // give offsets 10 and then 17.
                        offset = comments.size();
                        recyclerViewUtil.stopRefreshing();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable tr) {
                        // A failure on the first page shows the no-comment placeholder instead of
                        // the list. Failures on later pages fall back to BaseSubscriber's own
                        // error handling.
                        if(offset == 0) {
                            swipeRefreshLayout.setVisibility(View.INVISIBLE);
                            mNoContentLinear.setVisibility(View.VISIBLE);
                            mEmptyLayout.applyOptions(new EmptyOrNetErrorView.Builder().
                                    withNoContentText("这里还没有评论~").
                                    withNoContentSrcRes(R.drawable.no_comment));

                        }
                        else super.onError(tr);
                        // Stops the loading state whichever branch ran above.
                        recyclerViewUtil.stopRefreshing();
                    }

                    // Marks the list as fully loaded in RecyclerViewUtil and redraws, so its list
                    // end can be shown.
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        recyclerViewUtil.onLoadComplete();
                        commentAdapter.notifyDataSetChanged();
                    }
                });
    }
}
