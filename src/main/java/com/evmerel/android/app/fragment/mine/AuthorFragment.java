/*
 * Shows a user's profile at the head of a swipe-refresh RecyclerView, followed by their timeline.
 * The title bar fades from transparent to white as the head item scrolls away. setGuid must run
 * before the view is created, since guid is compared and requested there. AuthorPresenter answers
 * through onSuccess. A UserCenterBean appends timeline items to mList, and a User inserts another
 * person's public info at index 0. offset counts the timeline items received. Each getDynamic call
 * from loadMore sends it, and pull-to-refresh resets it.
 */
package com.evmerel.android.app.fragment.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.AuthorAdapter;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.UserCenterBean;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.presenter.mine.AuthorPresenter;
import com.evmerel.android.app.util.EventBusUtil;
import com.evmerel.android.app.util.MyStatusBarUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.ZhugeUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.popwindow.share.BtShareAuthorPopWindow;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明: 作者相关
 */

public class AuthorFragment extends BaseFragment implements OperatorView, LoadFunction {

    /**
     * Count of timeline items received so far, used as the start of the next getDynamic request.
     * The User at the head of mList is not counted.
     */
    private int offset = 0;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.author_back)
    ImageView mBack;
    @BindView(R.id.author_right_image)
    ImageView mShare;
    @BindView(R.id.author_id_title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.author_id_line)
    TextView mLine;
    @BindView(R.id.author_background)
    ImageView authorBackGround;

    private View mView;

    /**
     * Id of the profile being shown. It must be non-null before onChildCreateView, which calls
     * guid.equals on it.
     */
    private String guid;

    /**
     * Holds Objects of mixed type: after the first page is handled, index 0 is a User and the rest
     * are timeline items.
     */
    private List<Object> mList = new ArrayList<>();

    private AuthorAdapter mAdapter;
    private AuthorPresenter mAuthorPresenter;
    private User user;
    private RecyclerViewUtil mRecyclerViewUtil;

    /**
     * When this is non-empty, onSuccess reports a view event carrying this source once another
     * user's info arrives.
     */
    private String sourceZhuge = null;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content_author, container, false);
        ButterKnife.bind(this, mView);
        Glide.with(getContext()).load(R.drawable.author_background).into(authorBackGround);

        // Registration lets changeSuccess receive ActionEvents.
        EventBusUtil.register(this);
        title.setVisibility(View.VISIBLE);
        initView();

        // Viewing one's own guid gives the user-center title, and anyone else's gives the author
        // title.
        if (guid.equals(SharedPMananger.getInstance().getUserGuid())) {
            title.setText(getResources().getString(R.string.user_center));
        } else {
            title.setText(getResources().getString(R.string.author));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The spinner stays until onSuccess calls stopRefreshing for the first page.
        mSwipeRefreshLayout.setRefreshing(true);
        // RecyclerViewUtil is given this fragment as its LoadFunction, and autoLoad below checks
        // whether more should be requested.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

        mAuthorPresenter = new AuthorPresenter();
        mAuthorPresenter.attachView(this, getActivity());

        mAdapter = new AuthorAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);

        //加载第一页动态
        mAuthorPresenter.getDynamic(guid, offset);

        //触摸时检查是否需要自动加载更多
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mRecyclerViewUtil.autoLoad();
                // Returning false leaves the touch unconsumed, so the list still scrolls normally.
                return false;
            }
        });

        // 滑动渐变效果
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mRecyclerViewUtil.autoLoad();

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // The fade runs only while position 0 is visible. Past it, the else branch forces
                // a solid white bar.
                if (firstVisibleItem == 0) {
                    int offsetY = 0;
                    // 只有在显示第一个Item时才会来到这儿
                    View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItem); // 获取可视区域的第一个view
                    int itemHeight = firstVisibleItemView.getHeight();  // 获取这个view的高度
                    // firstVisibleItem is 0 here, so this reduces to -getTop(). If the head item's
                    // top is at -300 px, offsetY is 300.
                    offsetY = -firstVisibleItemView.getTop() + itemHeight * firstVisibleItem; // 偏移量其实就是滚动的距离

                    // Example: a screen width of 1080 gives 648 px of scrolling for a full fade.
                    int slideDistance = ScreenSizeUtil.getScreenWidth() * 3 / 5; // 滑多少距离才能达到顶部
                    if (offsetY < slideDistance) {
                        float ratio = Math.abs(offsetY) * 1.0f / (slideDistance * 1.0f); // 滑动过程中的渐变比例
                        // With offsetY 324 and slideDistance 648, ratio is 0.5 and alpha is
                        // Math.round(127.5) = 128.
                        int alpha = Math.round(0xff * ratio); // 根据比例计算alpha值[0, 0xff]
                        mTitleBar.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
                        // Up to halfway, the bar is still mostly transparent over the background
                        // image. So icons and title stay white and the status bar stays
                        // transparent, and isTop records this for setStatusBar.
                        if (ratio <= 0.5) {
                            isTop = true;
                            StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), mTitleBar);
                            mBack.setImageResource(R.drawable.back_white_arrow);
                            title.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            mShare.setImageResource(R.drawable.share_white);
                        } else {
                            isTop = false;
                            StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
                            StatusBarUtil.setLightMode(getActivity());
                            mBack.setImageResource(R.drawable.back);
                            title.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                            mShare.setImageResource(R.drawable.share_black);
                        }

                        // The divider stays hidden during the fade and appears once offsetY
                        // reaches slideDistance.
                        mLine.setVisibility(View.GONE);
                    } else {
                        mLine.setVisibility(View.VISIBLE);
                    }

                } else {
                    isTop = false;
                    StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
                    StatusBarUtil.setLightMode(getActivity());
                    mTitleBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mBack.setImageResource(R.drawable.back);
                    title.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    mShare.setImageResource(R.drawable.share_black);
                    mLine.setVisibility(View.VISIBLE);
                }
            }
        });

        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // offset must be 0 so onSuccess takes the first-page path and re-adds the head
                // User. Clearing mList keeps old items from mixing with the new page.
                offset = 0;
                mList.clear();
                mRecyclerViewUtil.resetState();
                mAuthorPresenter.getDynamic(guid, offset);
            }
        });

        return mView;
    }

    @Override
    protected void setStatusBar() {
        // Reapplies the status bar style matching the last scroll state stored in isTop.
        if (isTop)
            MyStatusBarUtil.setTransparentWindow(this, true, mTitleBar);
        else {
            StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
            StatusBarUtil.setLightMode(getActivity());
        }
    }

    @Override
    public void initView() {
        mBack.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
    }

    /**
     * After a profile edit, a User is rebuilt from values stored in SharedPMananger and passed to
     * the adapter. The entries in mList are left unchanged.
     */
    @Subscribe
    public void changeSuccess(ActionEvent stringEvent) {
        //用来改变用户信息
        if ("change_username_success".equals(stringEvent.getAction())
                || "change_sig_success".equals(stringEvent.getAction())
                || "change_avatar_success".equals(stringEvent.getAction())) {
            user = new User();
            user.setUsername(SharedPMananger.getInstance().getUserName());
            user.setSignature(SharedPMananger.getInstance().getSignature());
            user.setAvatar(SharedPMananger.getInstance().getMy_avatar());
            user.setUser_guid(SharedPMananger.getInstance().getUserGuid());

            mAdapter.setUser(user);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof UserCenterBean) {

            UserCenterBean userCenterBean = (UserCenterBean) response;
            user = new User();

            List<UserCenterBean.TimelineBean> list = userCenterBean.getTimeline();
            // Timeline items are appended first, so the head User inserted at index 0 later ends
            // up before them.
            mList.addAll(list);

            // An offset still at 0 means this is the first page, from the initial load or a
            // refresh.
            if (offset == 0) {

                // For one's own profile, the head User is built from stored values without a
                // network call.
                if (guid.equals(SharedPMananger.getInstance().getUserGuid())) {

                    user.setUsername(SharedPMananger.getInstance().getUserName());
                    user.setSignature(SharedPMananger.getInstance().getSignature());
                    user.setAvatar(SharedPMananger.getInstance().getMy_avatar());
                    user.setType_of_verification(SharedPMananger.getInstance().getTypeOfVerification());
                    user.setIsPro(SharedPMananger.getInstance().getIsPro());
                    user.setUser_guid(guid);

                    mList.add(0, user);

                    mAdapter.setData(mList);

                    mRecyclerViewUtil.stopRefreshing();

                    // Fewer than 10 items is treated as the last page, and RecyclerViewUtil is
                    // told loading is complete. For example, 7 items end paging.
                    if (list.size() < 10) {
                        mRecyclerViewUtil.onLoadComplete();
                    }

                } else {

                    // For other users, the head waits for getUserPublicInfo, which comes back here
                    // as a User. setData is not called until then.
                    mAuthorPresenter.getUserPublicInfo(guid);
                }

            } else {

                mAdapter.setData(mList);
                mRecyclerViewUtil.stopRefreshing();

                if (list.size() < 10) {
                    mRecyclerViewUtil.onLoadComplete();
                }
            }

            // Only timeline items count. After a first page of 10, the next request starts at
            // offset 10.
            offset += list.size();

        } else if (response instanceof User) {
            user = (User) response;
            user.setUser_guid(guid);

            // The first page's timeline items are already in mList, so the User goes in front of
            // them.
            mList.add(0, user);
            mAdapter.setData(mList);
            mRecyclerViewUtil.stopRefreshing();

            // mList includes the head User, so a size below 11 means fewer than 10 timeline items.
            // For example, head plus 7 items gives 8 and ends paging.
            if (mList.size() < 11) {
                mRecyclerViewUtil.onLoadComplete();
            }

            // The event is sent only when a source was supplied through setSourceZhuge.
            if (!TextUtils.isEmpty(sourceZhuge)) {
                JSONObject object = new JSONObject();

                try {
                    object.put("作者名称", user.getUsername());
                    object.put("来源", sourceZhuge);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ZhugeUtil.getInstance().usualEvent("用户－查看作者", object);
            }
        }
    }

    @OnClick(R.id.author_back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }

    @Override
    public void loadMore() {
        // Requests the next page starting at the current offset, which onSuccess advances after
        // each page.
        mAuthorPresenter.getDynamic(guid, offset);
    }

    @OnClick(R.id.author_right_image)
    public void share() {
        String url;
        Log.e("TAG", "share" + "/user/" + guid);
        // Constants.DEBUG picks which of two base addresses the shared profile link uses, and guid
        // is appended as the path.
        if (Constants.DEBUG) {
            url = "http://t2.staging-site.example/user/" + guid;
        } else {
            url = "http://www.app-site.example/user/" + guid;
        }

        // The share window gets the current user and the link, and is shown at offset 0, 0 over
        // the fragment's root view.
        BtShareAuthorPopWindow shareAuthorPopWindow = new BtShareAuthorPopWindow(getContext(), user, url);
        shareAuthorPopWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Starts true because the view opens scrolled to the top with a transparent bar. The scroll
     * listener updates it.
     */
    boolean isTop = true;
}
