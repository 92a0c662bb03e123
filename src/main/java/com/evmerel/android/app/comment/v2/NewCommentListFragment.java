/*
 * Shows a paged list of comments for one entity through the v2 comment endpoint, whose response is
 * one NewComment object that the adapter stores or extends. Paging advances by the number of
 * comment ids returned, and an empty first page shows a placeholder. The write button opens a
 * comment dialog once an access token exists. Event-bus messages drive the rest: a CommentEvent
 * reloads, an ObjectEvent with subtype "reply_comment" posts a reply to its comment, and one with
 * type "notify" redraws. rootView is kept in a field because the reply posting needs it after
 * creation.
 */
package com.evmerel.android.app.comment.v2;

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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class NewCommentListFragment extends BaseFragment implements LoadFunction {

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
     * Paging position sent to the server, raised by the number of comment ids in each non-empty
     * page; 0 marks the first page.
     */
    private int offset = 0;

    /**
     * Page size sent with each request; refresh sets it back to 10.
     */
    private int limit = 10;

    private final Map<String, String> requestParams = new HashMap<>();

    private void dismissFragment(View view) {
        dismiss();
    }

    /**
     * With a non-empty access token, opens the comment dialog for this entity, passing its id as a
     * string. Otherwise it shows the login dialog.
     */
    private void startWriteComment(View view) {
        if(!TextUtils.isEmpty(UserSettings.getInstance().getAccessToken())) {
            CommentUtil.openCreateCommentDialog(getContext(), String.valueOf(entityGuid), fromSource);
        } else
            VerifyLoginUtil.showLoginDialog(getContext(), "评论时");
    }

    /**
     * Stores only the guid, so fromSource stays null after onCreate.
     */
    public static NewCommentListFragment newInstance(int guid) {
        NewCommentListFragment fragment = new NewCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entity_guid", guid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores the source under "from", which onCreate reads into fromSource.
     */
    public static NewCommentListFragment newInstanceWithFrom(int guid, String from) {
        NewCommentListFragment fragment = new NewCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entity_guid", guid);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    NewCommentListAdapter commentAdapter;

    int entityGuid;

    String fromSource;

    RecyclerViewUtil recyclerViewUtil;

    NewComment newComment;

    /**
     * Every ObjectEvent reaches both this method and notifyDataChange, and each one filters on a
     * different field. This one reacts only to subtype "reply_comment", whose payload must be a
     * Comment or the cast fails. It uses rootView, so it expects the view to have been created.
     */
    @Subscribe
    public void createComment(ObjectEvent objectEvent) {
        if(TextUtils.equals("reply_comment", objectEvent.getSubtype())) {
            Comment comment = (Comment) objectEvent.getPayload();
            String commentId = String.valueOf(comment.getComment_id());
            String name = comment.getUser().username;
            // Passes the comment's id and its author's username so the reply is addressed to that
            // comment.
            CommentUtil.postCommentForView(rootView, String.valueOf(entityGuid), commentId, name, fromSource);
        }

    }

    /**
     * Redraws the list for any ObjectEvent whose type is "notify", whatever its subtype.
     */
    @Subscribe
    public void notifyDataChange(ObjectEvent objectEvent) {
        if(TextUtils.equals("notify", objectEvent.getType())) {
            commentAdapter.notifyDataSetChanged();
        }

    }

    List<Comment> comments= new ArrayList<>();

    void initView() {
        // Loads the back icon through SkinManager instead of straight from resources.
        back.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.back));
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
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {

        // Kept in the field because createComment posts replies into this view later.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar_no_content, null);
        ButterKnife.bind(this, rootView);
        // Registers the @Subscribe methods; without it no ObjectEvent or CommentEvent is
        // delivered.
        EventBusHelper.registerSafely(this);
        initView();
        MyLinearLayoutManager layoutManager =
                new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(layoutManager);
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        // The adapter gets no list; its data comes only through setNewComment and appendComments.
        commentAdapter = new NewCommentListAdapter(getContext(), fromSource);
        commentAdapter.setRecyclerViewUtil(recyclerViewUtil);
        listview.setAdapter(commentAdapter);
        listview.setItemAnimator(null);
        // Must come after recyclerViewUtil and the adapter exist, because refresh and loadMore use
        // them.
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

        return rootView;
    }

    @Subscribe
    public void onEventRefresh(CommentEvent event) {
        refresh();
    }

    /**
     * Resets paging and the util state but leaves the adapter's data in place. The old rows stay
     * visible until a non-empty first page replaces them through setNewComment.
     */
    @Override
    public void refresh() {
        limit = 10;
        offset = 0;
        recyclerViewUtil.resetState();
        loadMore();
    }

    /**
     * Hides the list and shows the no-comment placeholder text and image.
     */
    public void showEmptyState() {
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        mNoContentLinear.setVisibility(View.VISIBLE);
        mEmptyLayout.applyOptions(new EmptyOrNetErrorView.Builder().
                withNoContentSrcRes(R.drawable.no_comment).
                withNoContentText("这里还没有评论~"));
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadMore() {
        Map<String, String> params = new HashMap<>(4);
        // Sent as decimal strings; after pages of 10 and 4 ids the next request carries offset
        // "14".
        params.put("limit", ""+limit);
        params.put("offset", ""+offset);
        params.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
        params.put("orderby", "mixed");

        // Uses the v2 API client, and RxLife ties the request to this fragment's lifecycle.
        Api.<CommentService>createV2RX(CommentService.class).
                getNewCommentList(entityGuid, params)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResult<NewComment>>() {

                    @Override
                    public void onNext(TResult<NewComment> commentTResult) {
                        super.onNext(commentTResult);
                        // Kept in the field as well as handed to the adapter.
                        newComment = commentTResult.getResultData();
                        // A page with at least one comment id is shown. An empty page either shows
                        // the placeholder, when it is the first page, or marks the list as fully
                        // loaded.
                        if(newComment.getCommentIds().size()> 0) {
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            mNoContentLinear.setVisibility(View.INVISIBLE);
                            // The first page replaces the adapter's data, and later pages are
                            // appended to it.
                            if (offset == 0) {
                                commentAdapter.setNewComment(newComment);
                            } else {
                                commentAdapter.appendComments(newComment);
                            }
                            commentAdapter.notifyDataSetChanged();
                            recyclerViewUtil.stopRefreshing();
                            swipeRefreshLayout.setRefreshing(false);
                            // Advances by the ids received, not by limit: for example, pages of 10
                            // and then 3 give offsets 10 and then 13.
                            offset += newComment.getCommentIds().size();
                        } else {
                            if (offset == 0) {
                                showEmptyState();
                                recyclerViewUtil.stopRefreshing();
                            }
                            else onLoadAll();
                        }
                    }

                    // Errors on any page go to BaseSubscriber's default handling; the placeholder
                    // is not shown here.
                    @Override
                    public void onError(Throwable tr) {
                        super.onError(tr);
                        recyclerViewUtil.stopRefreshing();
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        recyclerViewUtil.onLoadComplete();
                        commentAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Assigned in onChildCreateView; it is null before the view is created.
     */
    View rootView;
}
