/*
 * Shows the comments of one entity, named by entity_guid from the arguments, as a list loaded in
 * pages with swipe refresh and loading on scroll, plus a button that opens the comment editor.
 * onCreate reads the arguments. onChildCreateView binds the views, builds the LoadMoreHelper and a
 * CommentListAdapter over the shared list, and then calls refresh. Calls to refresh, swipe
 * refreshes and every CommentEvent reset the paging and call loadMore. loadMore requests limit
 * comments from offset, ordered "mixed", appends each page and shows an empty panel when the first
 * page fails.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.R;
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

import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.CommentListAdapter;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class CommentListFragment extends BaseFragment implements LoadFunction {
    
    LoadMoreHelper recyclerViewUtil;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_content)
    TextView mAddContent;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(R.id.no_content_img)
    ImageView mNoContentImg;
    @BindView(R.id.no_content_text)
    TextView mNoContentText;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.right_img)
    ImageView rightImage;
    /**
     * entity_guid is used both in the request and by the adapter. from is optional and stays null
     * when the one-argument newInstance is used.
     */
    int entity_guid;
    String from;
    CommentListAdapter mAdapter;
    List<Comment> list = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    /**
     * Always equals the number of comments held, since onNext sets it from list.size().
     */
    private int offset = 0;
    private int limit = 10;

    /**
     * Leaves "from" unset, so onCreate reads null and the write button later uses the one-argument
     * CommentFragment factory.
     */
    public static CommentListFragment newInstance(int guid) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", guid);
        fragment.setArguments(args);
        return fragment;
    }
    
    public static CommentListFragment newInstance(int guid,String from) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", guid);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Sets up the shared title bar: back icon, title text, and the right image shown as the
     * write-comment button.
     */
    void initView() {
        back.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.back));
        title.setText("评论");
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.write_comment);
    }
    
    @Override
    public void loadMore() {
        Map<String, String> params = new HashMap<>(3);
        params.put("limit", limit + "");
        params.put("offset", offset + "");
        params.put("orderby", "mixed");
        
        Api.createRX(CommentService.class)
                .getCommentList(entity_guid, params)
                .subscribe(new BaseSubscriber<ResultList<Comment>>() {
                    
                    @Override
                    public void onError(Throwable e) {
                        // When the first page fails, the list is hidden and the empty panel is
                        // shown with its image and text, and add_content is hidden; the base
                        // handler is skipped. When a later page fails, the base handler runs and
                        // the comments already loaded stay.
                        if (offset == 0) {
                            swipeRefreshLayout.setVisibility(View.INVISIBLE);
                            mNoContentLinear.setVisibility(View.VISIBLE);
                            mNoContentImg.setImageResource(R.drawable.no_comment);
                            mNoContentText.setVisibility(View.VISIBLE);
                            mNoContentText.setText("这里还没有评论~");
                            mAddContent.setVisibility(View.GONE);
                        } else {
                            super.onError(e);
                        }
                        // Called in both branches, so the helper is always told the request ended.
                        recyclerViewUtil.onLoadFinished();
                    }
                    
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        recyclerViewUtil.setLoadEnded();
                        // The adapter is redrawn once the helper has marked the end of the list.
                        mAdapter.notifyDataSetChanged();
                        
                    }
                    
                    @Override
                    public void onNext(ResultList<Comment> commentResultList) {
                        super.onNext(commentResultList);
                        // A successful page restores the list and hides the empty panel, undoing
                        // an earlier failed-first-page state.
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        mNoContentLinear.setVisibility(View.INVISIBLE);
                        // offset 0 means this is the first page, so anything still in the list is
                        // dropped before appending.
                        if (offset == 0) {
                            list.clear();
                        }
                        list.addAll(commentResultList.getResultData());
                        //全部添加，然后再刷新
                        mAdapter.notifyDataSetChanged();
                        // Taken from the list size rather than added: two full pages give 10, then
                        // 20, and an empty page leaves offset unchanged.
                        offset = list.size();
                        
                        recyclerViewUtil.onLoadFinished();
                        // Stops the swipe spinner after a successful load.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        
    }
    
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must contain every @BindView id declared above.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar_no_content, null);
        ButterKnife.bind(this, v);
        // Registration is what lets onEventRefresh receive CommentEvent posts.
        EventBusHelper.registerSafely(this);
        
        initView();
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        recyclerViewUtil = new LoadMoreHelper(swipeRefreshLayout, listview, this);
        mAdapter = new CommentListAdapter(getContext(), list, from);
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        listview.setAdapter(mAdapter);
        // With no item animator, notifyDataSetChanged updates appear without item animations.
        listview.setItemAnimator(null);
        mAdapter.setArticleId(entity_guid);
        // refresh must run after recyclerViewUtil and mAdapter exist, because it resets both.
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
                // A non-empty user key is taken as logged in; otherwise the login check starts,
                // given a context string.
                if (!TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                    // The choice of factory follows whether from was supplied, so the comment
                    // screen gets the same optional value.
                    if(from == null){
                        CommentFragment commentFragment = CommentFragment.newInstance(entity_guid);
                        ((BaseActivity) (getContext())).startFragment(commentFragment, commentFragment.getClass().getName());
                    }else{
                        CommentFragment commentFragment = CommentFragment.newInstance(entity_guid,from);
                        ((BaseActivity) (getContext())).startFragment(commentFragment, commentFragment.getClass().getName());
                    }
                    
                } else {
                    VerifyLoginUtil.instance.startVerifyLogin(getContext(), "评论时");
                }
            }
        });
        return v;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before onChildCreateView, so entity_guid and from are set
        // before the adapter and the first request are made. Without arguments, entity_guid stays
        // 0 and from stays null.
        if (getArguments() != null) {
            entity_guid = getArguments().getInt("entity_guid");
            from =  getArguments().getString("from");
        }
    }
    
    
    /**
     * Every posted CommentEvent reloads the list from its first page.
     */
    @Subscribe
    public void onEventRefresh(CommentEvent event) {
        refresh();
        
    }
    
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Applies BaseFragment's status bar setup once the view exists.
        setStatusBar();
    }
    
    /**
     * Restores limit 10 and offset 0 and sets the adapter's selection markers to -2 and -1. It
     * then empties the list, resets the helper and requests the first page.
     */
    public void refresh() {
        limit = 10;
        offset = 0;
        mAdapter.selectedPosition = -2;
        mAdapter.latestPosition = -1;
        list.clear();
        recyclerViewUtil.reset();
        loadMore();
    }
    
}
