/*
 * Shows one course's entry list. The first page from QuestionPresenter holds the Course followed
 * by Audio entries, and later pages hold Audio entries only; onSuccess appends each page to the
 * items list that SectionListAdapter renders. pageOffset counts the Audio entries loaded so far:
 * it is the paging cursor for loadMore, and a value of zero means the next result replaces the
 * list. The Course's purchase state decides whether the buy bar, the share button and the bottom
 * margin are shown, and EventBus purchase events reload the list from offset zero. A scroll
 * listener fades the title bar from transparent to white as the header row scrolls up.
 */
package com.evmerel.android.app.fragment.question;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.question.SectionListAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.presenter.audio.QuestionPresenter;
import com.evmerel.android.app.util.BuyUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.ColorUtil2;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 期数的列表显示
 */

public class SectionListFragment extends BaseFragment implements OperatorView, LoadFunction {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.right_image)
    ImageView mShare;

    @BindView(R.id.id_title_bar)
    RelativeLayout mTitleBar;

    @BindView(R.id.id_line)
    TextView mLine;

    @BindView(R.id.id_to_buy)
    TextView mToBuy;

    private SectionListAdapter adapter;
    private RecyclerViewUtil recyclerViewUtil;

    /**
     * Everything the adapter shows, in order: the Course (when the first page holds one), then
     * Audio entries. The adapter gets this same list instance in initView, so it is changed in
     * place and then followed by notifyDataSetChanged.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Number of Audio entries loaded so far; the Course is not counted. It is sent as the offset
     * of the next page request and reset to 0 so that the next onSuccess replaces items and audios
     * instead of appending.
     */
    private int pageOffset = 0;
    private View rootView;

    private int screenWidth;
    /**
     * Three fifths of the screen width in pixels, e.g. 648 on a 1080-pixel-wide screen; it is sent
     * with screenWidth as a pair spec to the presenter.
     */
    private int scrollThreshold;
    private QuestionPresenter presenter;

    /**
     * Only the Audio entries, collected across pages and handed to EntitiesTable together with the
     * course after every page.
     */
    final List<Audio> audios = new ArrayList<>();

    // 判断当前状态栏是亮色还是暗色
    boolean isLightStatusBar = true;

    /**
     * Read from the arguments in onCreate; every detail request is made for this id.
     */
    private String courseGuid;
    /**
     * Set by setCourse or by the Course at the head of a first page. loadMore, buyCourse and the
     * event handler read it, and share checks it for null.
     */
    private Course course;

    /**
     * Each touch asks RecyclerViewUtil whether the next page should load. Returning false leaves
     * the event to the RecyclerView, so scrolling still works.
     */
    private boolean onRecyclerTouch(View view, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        return false;
    }

    /**
     * Pull-to-refresh resets the paging state and asks for the first page again. The old items
     * stay on screen until onSuccess sees pageOffset 0 and clears them.
     */
    private void refreshData() {
        recyclerViewUtil.resetState();
        pageOffset = 0;
        presenter.loadCourseDetailWithAudios(courseGuid, DensityUtil.buildPairSpecOf(screenWidth, scrollThreshold), pageOffset);
    }

    /**
     * The course id travels in the arguments so it survives re-creation of the fragment; onCreate
     * reads it back under the same key.
     */
    public static SectionListFragment newInstance(String arg1) {
        SectionListFragment fragment = new SectionListFragment();
        Bundle args = new Bundle();
        args.putString("courseGuid", arg1);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    /**
     * When the stored unique key is non-empty, starts buying the loaded course and sends an event
     * whose name depends on whether the topic type is 72_question. Otherwise it opens login
     * instead.
     */
    @OnClick(R.id.id_to_buy)
    public void buyCourse() {
        if(!TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())){
            BuyUtil.buyCourse(getContext(), course.getGuid(), "", "");
            if("72_question".equals(course.getTopic_type())){
                ZhugeUtil.getInstance5().sendEvent("72问——点击购买", new JSONObject());
            }else {
                ZhugeUtil.getInstance5().sendEvent("精品课——点击购买", new JSONObject());
            }
        } else{
            VerifyLoginUtil.loginWithSource(getContext(),"");
        }
    }

    /**
     * Reacts to EventBus ActionEvents by their action string; any other action is ignored.
     */
    @Subscribe
    public void chargeMoney(ActionEvent event) {
        if("wallet insufficient balance".equals(event.getAction())){
            // 只有购买当前页面课程的才弹出充值页面
            if (((BaseActivity)getContext()).getLastFragment() instanceof SectionListFragment){
            BuyUtil.charge(getContext());
            }
        } else if ("buy success".equals(event.getAction())){
            // After a purchase the list is emptied at once and reloaded from offset 0, so entries
            // that were locked before buying are fetched again. The buy bar is hidden without
            // waiting for the new Course.
            recyclerViewUtil.resetState();
            pageOffset = 0;
            items.clear();
            adapter.notifyDataSetChanged();
            presenter.loadCourseDetailWithAudios(courseGuid, DensityUtil.buildPairSpecOf(screenWidth, scrollThreshold), pageOffset);
            mToBuy.setVisibility(View.GONE);
            if("72_question".equals(course.getTopic_type())){
                ZhugeUtil.getInstance5().sendEvent("72问——购买成功", new JSONObject());
            }else {
                ZhugeUtil.getInstance5().sendEvent("精品课——购买成功", new JSONObject());
            }
        } else if ("get_info_success".equals(event.getAction())){
            // After user info loads, the same reset and reload runs without touching the buy bar;
            // onSuccess then shows or hides the bar from the new Course.
            recyclerViewUtil.resetState();
            pageOffset = 0;
            items.clear();
            adapter.notifyDataSetChanged();
            presenter.loadCourseDetailWithAudios(courseGuid, DensityUtil.buildPairSpecOf(screenWidth, scrollThreshold), pageOffset);
        }
    }

    @Override
    public int getDefaultMarginBottom() {
        // 44 dp converted to pixels, the same height onSuccess reserves below the list for the buy
        // bar.
        return DensityUtil.dpToPx(44);
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    /**
     * Uses the bound views, so it must run after ButterKnife binding. The presenter is created and
     * attached before the first request so that results can reach onSuccess.
     */
    @Override
    public void initView() {
        mToBuy.setVisibility(View.GONE);
        screenWidth = DensityUtil.screenWidth();
        scrollThreshold = screenWidth * 3 / 5;

        presenter = new QuestionPresenter();
        presenter.attachView(this, getActivity());

        adapter = new SectionListAdapter();
        // Because the adapter shares the items list, later changes only need notifyDataSetChanged.
        adapter.setList(items);

        LinearLayoutManager manager = new MyLinearLayoutManager(this.getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        adapter.setRecyclerViewUtil(recyclerViewUtil);

        // First request, at pageOffset 0, so its result replaces the list.
        presenter.loadCourseDetailWithAudios(courseGuid, DensityUtil.buildPairSpecOf(screenWidth, scrollThreshold), pageOffset);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The bar is partly transparent only while the header row at position 0 is
                // visible. Once that row has scrolled off, the else branch makes the bar plain
                // white with dark icons and the divider line.
                if (firstItemPosition == 0) {
                    View item = layoutManager.findViewByPosition(firstItemPosition);
                    // 根据滑动距离和滑动阀值，改变标题栏背景和文字颜色
                    int scrollOffset = firstItemPosition * item.getHeight() - item.getTop();
                    int scrollThreshold = DensityUtil.screenWidth() * 3 / 5;
                    if (scrollOffset < scrollThreshold) {
                        // Trace with threshold 648: offset 324 gives percent 0.5 and alpha
                        // round(127.5) = 128, which takes the white-icon branch. Offset 400 gives
                        // about 0.62 and alpha 157, which takes the dark-icon branch.
                        float percent = 1.0f * Math.abs(scrollOffset) / scrollThreshold;
                        int alpha = Math.round(255 * percent);
                        mTitleBar.setBackgroundColor(ColorUtil2.whiteAlphaByNightMode(alpha));
                        // Past halfway the bar is mostly white, so the status bar turns white with
                        // dark icons and the back, share and title views switch to dark.
                        // isLightStatusBar records this for setStatusBar.
                        if (percent > 0.5) {
                            isLightStatusBar = false;
                            StatusBarUtil.setStatusBarColorWithAlpha(getActivity(), SkinManager.getInstance().getColor(R.color.white), 0);
                            StatusBarUtil.applyStatusIconMode(getActivity());
                            mBack.setImageResource(R.drawable.back);
                            if (!NightModeManager.isNightModeOn() && mShare.getVisibility() == View.VISIBLE) {
                                mShare.setImageResource(R.drawable.share_black);
                            }
                            mTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black));
                        } else {
                            // Before halfway the bar is mostly transparent over the header, so
                            // white icons are used, and the title fades in as black with the same
                            // alpha.
                            isLightStatusBar = true;
                            com.evmerel.android.app.util.StatusBarUtil.setTranslucentStatusInsetDefault(getActivity(), mTitleBar);
                            mBack.setImageResource(R.drawable.back_white_arrow);
                            if (mShare.getVisibility() == View.VISIBLE)
                                mShare.setImageResource(R.drawable.ic_share);
                            mTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
                        }
                        mLine.setVisibility(View.GONE);
                    } else {
                        // At or beyond the threshold the colors from the last frame below it are
                        // kept, and only the divider line is shown.
                        mLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTitleBar.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white));
                    mBack.setImageResource(R.drawable.back);
                    if (!NightModeManager.isNightModeOn() && mShare.getVisibility() == View.VISIBLE) {
                        mShare.setImageResource(R.drawable.share_black);
                    }
                    mLine.setVisibility(View.VISIBLE);
                }
                // Each scroll also checks whether the next page should load.
                recyclerViewUtil.autoLoad();
            }
        });

        mRecyclerView.setOnTouchListener((View v, MotionEvent event) -> {
            return this.onRecyclerTouch(v, event);
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });
    }

    /**
     * RecyclerViewUtil calls this for the next page. Access is true when the course is available
     * or bought, and pageOffset tells the presenter how many Audio entries to skip. It needs
     * course to be set already.
     */
    @Override
    public void loadMore() {
        boolean isAccess = course.isAvailable() || course.isIs_buy();
        presenter.loadCourseAudioPage(course.getGuid(), isAccess, pageOffset);
    }

    /**
     * Binds the views before initView uses them, and registers for EventBus; onDestroy
     * unregisters.
     */
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bt_fragment_section_list, container, false);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the view is created, so courseGuid is set before initView makes its
        // first request.
        courseGuid = getArguments().getString("courseGuid");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A List is a page of results. The string loadAll means there are no more pages, and error
     * stops the refresh. Every path ends by refreshing the adapter and stopping the
     * pull-to-refresh spinner.
     */
    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof List) {
            List<Object> objects = (List<Object>) obj;
            // pageOffset 0 marks a first page (initial load, refresh or reload after an event), so
            // it replaces the old entries instead of appending.
            if (pageOffset == 0) {
                items.clear();
                audios.clear();
            }

            // 课程购买状态发生变化，就要重新设置内容底部的空余距离，以防遮挡课程列表的最底部
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A Course at index 0 carries the purchase state, and the title, buy bar and share
            // button are set from it. The bottom margin follows, so the last rows are not hidden
            // under the buy bar.
            if (objects.get(0) instanceof Course) {
                course = (Course) objects.get(0);
                // 课程未购买，显示底部立即购买栏， 设置content与底部间隔44dp
                if (!course.isAvailable() && !course.isIs_buy()) {
                    mToBuy.setVisibility(View.VISIBLE);
                    mTitle.setText("免费列表");
                    if ("72_question".equals(course.getTopic_type())){
                        mToBuy.setText("购买完整72问");
                    }  else {
                        mToBuy.setText("购买完整课程");
                    }
                    mShare.setVisibility(View.GONE);
                    params.bottomMargin = DensityUtil.dpToPxWithContext(getContext(), 44);
                } else {
                    mShare.setVisibility(View.VISIBLE);
                    mToBuy.setVisibility(View.GONE);
                    params.bottomMargin = 0;
                    if ("72_question".equals(course.getTopic_type())){
                        mTitle.setText("问答列表");
                    } else if ("classic_course".equals(course.getTopic_type()) || "new_question".equals(course.getTopic_type()) || "workplace_diary".equals(course.getTopic_type())){
                        mTitle.setText("课程列表");
                    }
                }
                mSwipeRefreshLayout.setLayoutParams(params);
            }

            // The Course is skipped when copying, so audios holds only Audio entries, while items
            // gets the whole page including the Course.
            if (objects.get(0) instanceof Course) {
                for (int i = 1; i < objects.size(); i++) {
                    audios.add((Audio) objects.get(i));
                }
            } else {
                for (int i = 0; i < objects.size(); i++) {
                    audios.add((Audio) objects.get(i));
                }
            }
            // Stores the course with every Audio entry loaded so far, under the course guid.
            EntitiesTable.setEntityList(course.getGuid(), course, audios);
            items.addAll(objects);

            recyclerViewUtil.stopRefreshing();
            // A page of fewer than 10 objects ends paging. The count includes the Course on a
            // first page, so Course plus 8 Audio entries (9 objects) ends it, while Course plus 9
            // (10 objects) lets one more request run.
            if (objects.size() < 10) {
                recyclerViewUtil.onLoadComplete();
            }
            // E.g. Course plus 10 Audio entries moves pageOffset from 0 to 10, and a next page of
            // 10 Audio entries moves it to 20.
            if (objects.get(0) instanceof Course) {
                // course也就是索引0的页面，也计入了pageOffset，所以在数量上要比实际的Audio少1个
                pageOffset += objects.size() - 1;
            } else {
                pageOffset += objects.size();
            }

        } else if ("loadAll".equals(obj)) {
            recyclerViewUtil.onLoadComplete();
        } else if ("error".equals(obj)) {
            recyclerViewUtil.stopRefreshing();
        }
        adapter.notifyDataSetChanged();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reapplies the status bar to match the last scroll state: transparent over the header when
     * isLightStatusBar is true, otherwise white with icon colors set by applyStatusIconMode.
     */
    @Override
    protected void setStatusBar() {
        if (isLightStatusBar) {
            com.evmerel.android.app.util.MyStatusBarUtil.setTransparentWindow(this, true, mTitleBar);
        } else {
            StatusBarUtil.setStatusBarColorWithAlpha(getActivity(), SkinManager.getInstance().getColor(R.color.white), 0);
            StatusBarUtil.applyStatusIconMode(getActivity());
        }
    }

    /**
     * Does nothing until a Course is known. Otherwise it builds the share popup from the course's
     * share fields and shows it at the top-left of the root view.
     */
    @OnClick(R.id.right_image)
    public void share() {
        if (course == null) {
            return;
        }
        String shareTitle = course.getShareTitle();
        String shareSummary = course.getShareSummary();
        String shareImgUrl = course.getShareImgUrl();
        String shareLink = course.getShareLink();
        new BtShareLinkPopWindow.Builder()
                .setContext(getContext())
                .setShareTitle(shareTitle)
                .setShareDescription(shareSummary)
                .setShareLink(shareLink)
                .setShareImgUrl(shareImgUrl)
                .setEntityGuid(course.getGuid())
                .setShareEntity(course)
                .build()
                .showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }
}
