/*
 * Shows a paged, pull-to-refresh list of users in one of three modes chosen by the "status"
 * argument: the people a user follows, a user's fans, or recommended verified users. onCreate
 * reads the arguments, then onChildCreateView binds the views, sets the title, wires FocusAdapter
 * and LoadMoreHelper, and asks UserListPresenter for the first page. Later pages come through
 * loadMore, and a swipe refresh restarts at offset 0. The presenter answers through onSuccess,
 * which fills the shared mList, advances offset and tells the helper when paging has ended. When
 * the view is destroyed, the following count in AppPreferences is compared with the value captured
 * at creation, and any change is broadcast on EventBus.
 */
package com.evmerel.android.app.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.FocusAdapter;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.presenter.mine.UserListPresenter;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FocusFragment extends BaseFragment implements OperatorView,LoadFunction {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right)
    ImageView mRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(R.id.no_content_img)
    ImageView mNoContentImg;
    @BindView(R.id.no_content_text)
    TextView mNoContentText;
    @BindView(R.id.add_content)
    TextView mAddContent;

    private FocusAdapter mAdapter;
    public static String FOCUS = "FOCUS";
    public static String FANS = "t_fans";
    public static String RECOMMEND_AUTHOR = "recommend_author";

    private String userGuid;
    private String status;
    private String sourceZhuge = null;
    private UserListPresenter mPresenter;
    private LoadMoreHelper mRecyclerViewUtil;
    private List<User> mList = new ArrayList<>();
    /**
     * Count of users already loaded; it is sent as the next page's starting position and doubles
     * as the insert position in onSuccess.
     */
    private int offset = 0; //分页数据添加
    private int startFocus;
    private int endFocus;


    /**
     * Puts the three values into the argument Bundle. onCreate reads them back with no fallback,
     * so the fragment is meant to be built through this factory.
     */
    public static FocusFragment newInstance(String status, String userGuid,String sourceZhuge) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("userGuid", userGuid);
        bundle.putString("sourceZhuge", sourceZhuge);
        FocusFragment fragment = new FocusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    /**
     * Picks the presenter call from status, passing the current offset. Any status other than the
     * three constants sends no request.
     */
    public void getData(){
        if (status.equals(FOCUS)) {
            mPresenter.loadFocusUsers(offset,userGuid);
        }
        else if (status.equals(FANS)) {
            mPresenter.loadFans(offset,userGuid);
        }else if (status.equals(RECOMMEND_AUTHOR)) {
            mPresenter.loadVerifiedUsers(offset);
        }
    }

    /**
     * Called through the LoadFunction interface that LoadMoreHelper receives; it fetches whatever
     * page offset currently points to.
     */
    @Override
    public void loadMore() {
        getData();
    }

    @Override
    public void initView() {

    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558643,container,false);
        ButterKnife.bind(this, view);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        if (status.equals(FOCUS)){
            mTitle.setText(getResources().getString(2131820758));
            // startFocus is captured only in FOCUS mode; in the other modes it stays 0 for the
            // comparison in onDestroyView.
            startFocus = AppPreferences.getInstance().getNumberOfFollowings();
        }else if (status.equals(FANS)){
            mTitle.setText(getResources().getString(2131821071));
        }else if (status.equals(RECOMMEND_AUTHOR)){
            // A non-null sourceZhuge replaces the title, even if it is empty. The adapter source
            // below is set only when the value is non-empty, so "" changes the title but not the
            // adapter.
            if (sourceZhuge!=null) {
                mTitle.setText(sourceZhuge);
            }else{
                mTitle.setText(getResources().getString(2131821004));
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        mRecyclerViewUtil = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerView, this);
        mAdapter = new FocusAdapter();
        if (!TextUtils.isEmpty(sourceZhuge)){
            mAdapter.setSource(sourceZhuge);
        }
        // The adapter gets the same list instance, so onSuccess changes mList in place and then
        // only has to send notify calls.
        mAdapter.setUsers(mList);
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        //启动业务方法
        mPresenter = new UserListPresenter();
        // The view is attached before getData so the presenter has a target for onSuccess when the
        // first page arrives.
        mPresenter.attachView(this, getActivity());
        getData();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.tryLoadMore();
            }
        });
        // A touch also tries to load more, which covers lists too short to scroll. Returning false
        // leaves the touch to the RecyclerView, so scrolling still works.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.tryLoadMore();
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With offset at 0, the next onSuccess clears mList instead of appending, and
                // reset lets the helper load again after an earlier end.
                offset = 0;
                mRecyclerViewUtil.reset();
                getData();
            }
        });
        EventBus.getDefault().post(new MessageEvent("update_views"));
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getString("status");
        userGuid = getArguments().getString("userGuid");
        sourceZhuge = getArguments().getString("sourceZhuge");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        endFocus = AppPreferences.getInstance().getNumberOfFollowings();
        // Posts update_focus only if the following count changed while this list was open; for
        // example, unfollowing one of 5 gives 4 against 5.
        if (endFocus != startFocus) {
            EventBus.getDefault().post(new MessageEvent("update_focus"));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // "none" means nothing more to load: the empty view shows only if no users are loaded yet,
        // and paging is marked ended.
        if ("none".equals(obj)) {
            showEmptyView();
            mRecyclerViewUtil.onLoadFinished();
            mRecyclerViewUtil.setLoadEnded();
            mAdapter.notifyDataSetChanged();
        }
        else if("error".equals(obj)){
            showEmptyView();
            mRecyclerViewUtil.onLoadFinished();
        }
        else if(obj instanceof List) {
            List<User> list = (List<User>) obj;
            if (offset == 0) mList.clear();
            mList.addAll(list);
            if (offset == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                // After the first page, only the new rows are announced; for example, offset 10
                // with 10 new users inserts positions 10 to 19, and offset then becomes 20.
                mAdapter.notifyItemRangeInserted(offset, list.size());
            }
            //设置更新完成
            mRecyclerViewUtil.onLoadFinished();
            //取一次数据加上一次数据
            offset += list.size();
            //数据全部加载完毕
            if(list.size()<10){
                // A page shorter than 10 is taken as the last one; for example, 7 users means no
                // further requests.
                mRecyclerViewUtil.setLoadEnded();
            }
        } else{
            // Any other result stops paging without changing the list.
            mRecyclerViewUtil.onLoadFinished();
            mRecyclerViewUtil.setLoadEnded();
            mAdapter.notifyDataSetChanged();
        }
    }

    /*
     * @Description:未获取到数据或加载错误的情况下，显示空页面
     * @return: void
     */
    void showEmptyView(){
        // The empty placeholder replaces the list only when nothing has loaded; otherwise the list
        // is shown again. Every status except FOCUS gets the fans message.
        if (mList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mNoContentLinear.setVisibility(View.VISIBLE);
            mNoContentImg.setVisibility(View.VISIBLE);
            mNoContentImg.setImageResource(2131231333);
            mAddContent.setVisibility(View.INVISIBLE);
            if (status.equals(FOCUS)){
                mNoContentText.setText("Ta还没有关注任何人");
            }else {
                mNoContentText.setText("Ta还没有粉丝");
            }
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoContentLinear.setVisibility(View.GONE);
        }
    }
}
