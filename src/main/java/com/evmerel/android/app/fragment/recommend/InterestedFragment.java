/*
 * Shows a paged, pull-to-refresh list of articles, or an empty or sign-in prompt panel in its
 * place. onChildCreateView binds views, registers for bus events, wires the presenter, adapter,
 * RecyclerViewUtil and listeners, then shows the signed-out prompt or calls loadMore depending on
 * whether a stored user key exists. Pages come back through onSuccess, which appends them to mList
 * and advances offset. Refresh and a login event both reset offset and mList before loading again,
 * and a logout event returns to the prompt.
 */
package com.evmerel.android.app.fragment.recommend;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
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

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.TagRelatedArticleAdapter;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.presenter.recommend.InterestedPresenter;
import com.evmerel.android.app.util.EventBusUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class InterestedFragment extends ViewPagerListFragment implements OperatorView, LoadFunction{


    @BindView(R.id.id_no_content_linear)
    LinearLayout mLinearLayout;

    @BindView(R.id.id_no_content_img)
    ImageView mNoContentImg;

    @BindView(R.id.id_no_content_text)
    TextView mNoContentText;

    @BindView(R.id.id_add_content)
    TextView mAddContent;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mListView;

    private TagRelatedArticleAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    RecyclerViewUtil recyclerViewUtil;

    private InterestedPresenter mPresenter ;
    /**
     * Handed to the adapter once in onChildCreateView; later changes mutate it in place and then
     * call notifyDataSetChanged.
     */
    private List<Article> mList=new ArrayList<>();

    /**
     * offset counts articles received since the last reset and is put into the query as the paging
     * start; limit is the page size requested.
     */
    private int offset=0;
    private int limit=10;
    /**
     * Paging flags: mLoadingComplete is set once a page or a final "none" arrives, mLoadingAll
     * once no further pages are expected; only a login event clears both.
     */
    boolean mLoadingComplete=false;
    boolean mLoadingAll=false;

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object obj) {
        // A "none" result means no more articles came back; obj must be non-null. With nothing
        // shown yet the empty panel replaces the list and refresh is disabled, otherwise the list
        // stays and both flags mark paging as finished.
        if(obj.equals("none")){
            if(mList.size() == 0){
                mListView.setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.VISIBLE);
                mNoContentImg.setImageResource(R.drawable.no_collection);
                mAddContent.setVisibility(View.GONE);
                swipeRefreshLayout.setEnabled(false);
            }else{
                mListView.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
                mLoadingComplete = true;
                mLoadingAll = true;
                swipeRefreshLayout.setEnabled(true);
                mAdapter.notifyDataSetChanged();

            }
        }else{
            mLinearLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(true);
            // Any other result is treated as a page of articles; the unchecked cast throws
            // ClassCastException if it is not a List.
            List<Article> list=(List<Article>)obj;
            mList.addAll(list);
            // Pages of 10 and then 4 leave offset at 14 for the next request.
            offset+=list.size();
            mAdapter.notifyDataSetChanged();
            mLoadingComplete=true;
            // The test uses the total held, not this page: a first page of 7 sets mLoadingAll,
            // while a second page of 4 after 10 leaves it unset because the total is 14.
            if(mList.size()<10){
                mLoadingAll=true;
            }
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_swiperefresh_no_content, container, false);
        // Must run before anything touches the @BindView fields.
        ButterKnife.bind(this,view);

        // Registration is what lets loginSuccess receive ActionEvents.
        EventBusUtil.register(this);

        mPresenter = new InterestedPresenter();
        mPresenter.attachView(this,getActivity());

        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        mListView.setLayoutManager(mLayoutManager);
        // This fragment is passed as the LoadFunction the util works with; the scroll listener
        // below asks it to autoLoad on every scroll.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout,mListView,this);

        mAdapter = new TagRelatedArticleAdapter(getContext());
        mAdapter.setData(mList);
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        mListView.setAdapter(mAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging from zero and notifies the adapter before reloading;
                // unlike a login event it leaves mLoadingComplete and mLoadingAll as they are.
                offset=0;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                recyclerViewUtil.resetState();
                loadMore();
            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        String userId = SharedPMananger.getInstance().getUserUniqueKey();
        // A null or empty stored user key counts as signed out, so the prompt is shown instead of
        // loading.
        if(TextUtils.isEmpty(userId)) {
            unLoginShow();
        }else {
            loadMore();
        }
        return view;
    }

    @Override
    public void loadMore() {
        SharedPMananger.getInstance().getUserUniqueKey();

        // Builds the query for the next page from the current limit and offset; after 14 received
        // articles it holds offset "14" and limit "10", with the thumbnail size taken from the
        // screen.
        Map<String, String> options = new HashMap<>();
        options.put("fields", "authors;number_of_reads;thumb_image");
        options.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        options.put("limit", String.valueOf(limit));
        options.put("offset", String.valueOf(offset));
    }
    private void unLoginShow() {
        swipeRefreshLayout.setEnabled(false);
        mListView.setVisibility(View.GONE);
        mLinearLayout.setVisibility(View.VISIBLE);
        mNoContentImg.setImageResource(R.drawable.no_collection);
        mAddContent.setVisibility(View.VISIBLE);
        // The clickable range covers characters 9 to 13 of the current prompt text, end exclusive,
        // so that text must be at least 14 characters long or setSpan throws
        // IndexOutOfBoundsException. A tap casts the host activity to MainActivity, which must
        // hold, and opens AuthorAndTagFragment.
        SpannableString spannableString = new SpannableString(mAddContent.getText().toString());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((MainActivity)getActivity()).startFragment(new AuthorAndTagFragment(), AuthorAndTagFragment.class.getName());
            }
        },9, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAddContent.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        mAddContent.setMovementMethod(LinkMovementMethod.getInstance());

    }
    @Subscribe
    public void loginSuccess(ActionEvent event) {
        // Login repeats the refresh reset, also clears both paging flags and restores the list
        // before loading; logout shows the prompt; any other action is ignored. getAction() must
        // be non-null.
        if (event.getAction().equals("login_success")) {
            offset=0;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mLoadingComplete=false;
            mLoadingAll=false;
            recyclerViewUtil.resetState();
            mLinearLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(true);
            loadMore();
        }else if (event.getAction().equals("logout_success")){
            unLoginShow();
        }
    }
}
