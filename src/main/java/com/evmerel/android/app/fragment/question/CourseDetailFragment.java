/*
 * Shows a course's detail page: a list of courses loaded through QuestionPresenter, a title bar
 * that fades in as the list scrolls, and a bottom bar of free-listen, buy and buy-Pro buttons
 * whose layout depends on the loaded course and the user's Pro status. Results come back through
 * onSuccess, which fills the shared item list and sets up the buttons. EventBus events for
 * purchases and user info clear that list and request the course again. Clicks on buy, buy Pro and
 * share all need a logged-in user key or a loaded course, and otherwise send the user to login or
 * do nothing.
 */
package com.evmerel.android.app.fragment.question;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.question.CourseDetailAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.DiscountEvent;
import com.evmerel.android.app.bean.pro.ProPayment;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.presenter.audio.QuestionPresenter;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.BuyUtil;
import com.evmerel.android.app.util.ColorUtil2;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.MyStatusBarUtil;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_title_bar)
    Toolbar mTitleBar;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_image)
    ImageView mShare;
    @BindView(R.id.id_line)
    TextView mLine;
    @BindView(R.id.id_free_listen)
    TextView mFreeListen;
    @BindView(R.id.vertical_line)
    TextView mVerticleLine;
    @BindView(R.id.buy_now)
    TextView mBuyNow;
    @BindView(R.id.buy_pro)
    TextView mBuyPro;

    /**
     * Given to the adapter in initView and changed only on the main thread, with each change
     * followed by notifyDataSetChanged.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * Cached in initView and reused by every reload, so each request asks for the same cover size.
     */
    private int screenWidth;

    private int coverHeight;

    private QuestionPresenter presenter;

    private CourseDetailAdapter adapter;

    private Course course;

    private String courseGuid;

    private View rootView;

    /**
     * Holds the status bar style that the scroll listener last picked, so setStatusBar can apply
     * it again instead of falling back to a fixed style.
     */
    boolean isLightStatusBar = true;

    /**
     * 是否自动调用购买接口
     */
    boolean autoCallPay = false;

    /**
     * Leaves out autoCallPay, so Bundle.getBoolean in onChildCreateView returns its default of
     * false.
     */
    public static CourseDetailFragment newInstance(String courseGuid) {
        Bundle args = new Bundle();
        args.putString("courseGuid", courseGuid);
        CourseDetailFragment fragment = new CourseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With autoCallPay true, the first successful load either starts the purchase or shows a toast
     * if the course is already open to the user.
     */
    public static CourseDetailFragment newInstance(String courseGuid, boolean autoCallPay) {
        Bundle args = new Bundle();
        args.putString("courseGuid", courseGuid);
        args.putBoolean("autoCallPay", autoCallPay);
        CourseDetailFragment fragment = new CourseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assumes the host is a BaseActivity and that this fragment is its last fragment.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    /**
     * An empty user key is treated as logged out and goes to login. Otherwise a price is picked
     * and passed to BuyUtil.buyCourse. This needs course to be loaded.
     */
    @OnClick(R.id.buy_now)
    public void buy() {
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            String price;
            // A discount event only counts when its guid is non-null, and its discounted price
            // only applies once server time reaches timeSellStart. For example, a Pro user before
            // the sell start pays getPro_price, and the same user after it pays
            // getDiscountProPrice.
            if (course.getDiscountEvent().getGuid() != null) {
                DiscountEvent discountEvent = course.getDiscountEvent();
                if (AppPreferences.getInstance().isTmtpro()) {
                    if (AppCommonUtils.getServerTime() < discountEvent.getTimeSellStart()) {
                        price = course.getPro_price();
                    } else {
                        price = course.getDiscountEvent().getDiscountProPrice();
                    }
                } else {
                    if (AppCommonUtils.getServerTime() < discountEvent.getTimeSellStart()) {
                        price = course.getGeneral_price();
                    } else {
                        price = course.getDiscountEvent().getDiscountGeneralPrice();
                    }
                }
            } else {
                if (AppPreferences.getInstance().isTmtpro()) {
                    price = course.getPro_price();
                } else {
                    price = course.getGeneral_price();
                }
            }
            // The analytics event is sent after the purchase is started, and only for the two
            // topic types named below.
            BuyUtil.buyCourse(getContext(), course.getGuid(), course.getTitle(), price);

            if ("72_question".equals(course.getTopic_type())) {
                ZhugeUtil.getInstance5().sendEvent("72问——点击购买", new JSONObject());
            } else if ("classic_course".equals(course.getTopic_type())) {
                ZhugeUtil.getInstance5().sendEvent("精品课"+"——点击购买", new JSONObject());
            }
        } else {
            VerifyLoginUtil.loginWithSource(getContext(), "");
        }
    }

    /**
     * Asks the presenter for the Pro payment, and the purchase itself starts in onSuccess when a
     * ProPayment arrives. The click event below is still sent when the user isn't logged in, as
     * long as a course is loaded.
     */
    @OnClick(R.id.buy_pro)
    public void buyPro() {
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            presenter.loadProPayment("rechargepro");
        } else {
            VerifyLoginUtil.loginWithSource(getContext(), "");
        }
        if (course != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("课程标题", course.getTitle());
                jsonObject.put("guid", course.getGuid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZhugeUtil.getInstance5().sendEvent("课程页面购买Pro点击", jsonObject);
        }
    }

    /**
     * Every instance on the back stack receives these actions. Each branch that reloads clears
     * items first, so the page is rebuilt instead of appended to.
     */
    @Subscribe
    public void chargeMoney(ActionEvent actionEvent) {
        if ("wallet insufficient balance".equals(actionEvent.getAction())) {
            // Only the topmost instance opens the charge screen, so stacked detail pages don't
            // each start it.
            if (((BaseActivity) getContext()).getLastFragment() instanceof CourseDetailFragment) {
                BuyUtil.charge(getContext());
            }
        } else if ("buy success".equals(actionEvent.getAction())) {
            // Cleared before the reload because onSuccess appends. The adapter is notified of the
            // empty list right away.
            items.clear();
            adapter.notifyDataSetChanged();
            // A successful purchase changes what course.isAvailable reports, so the reload
            // rebuilds the bottom buttons through onSuccess.
            presenter.loadCourseDetailWithCourses(courseGuid, DensityUtil.buildPairSpecOf(screenWidth, coverHeight));
            if("72_question".equals(course.getTopic_type())){
                ZhugeUtil.getInstance5().sendEvent("72问——购买成功", new JSONObject());
            }else{
                ZhugeUtil.getInstance5().sendEvent("精品课——购买成功", new JSONObject());
            }
        } else if ("get_info_success".equals(actionEvent.getAction())) {
            items.clear();
            adapter.notifyDataSetChanged();
            presenter.loadCourseDetailWithCourses(courseGuid, DensityUtil.buildPairSpecOf(screenWidth, coverHeight));
        } else if ("buy_pro_error".equals(actionEvent.getAction())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("课程标题", course.getTitle());
                jsonObject.put("guid", course.getGuid());
                jsonObject.put("是否购买成功", String.valueOf(false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZhugeUtil.getInstance5().sendEvent("课程页面购买Pro是否成功", jsonObject);
        } else if ("buy_pro_success".equals(actionEvent.getAction())) {
            // User info is fetched again before the reload because onSuccess reads isTmtpro to
            // choose the buttons and prices. If the fetch fails, the page isn't reloaded.
            NetworkUtil.getUserInfos(new NetworkUtil.GetUserInfos() {
                @Override
                public void onSuccess() {
                    items.clear();
                    adapter.notifyDataSetChanged();
                    presenter.loadCourseDetailWithCourses(courseGuid, DensityUtil.buildPairSpecOf(screenWidth, coverHeight));
                }

                @Override
                public void onError() {

                }
            });
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("课程标题", course.getTitle());
                jsonObject.put("guid", course.getGuid());
                jsonObject.put("是否购买成功", String.valueOf(true));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZhugeUtil.getInstance5().sendEvent("课程页面购买Pro是否成功", jsonObject);
        }
    }

    /**
     * Returns the bottom margin as 44 dp converted to pixels.
     */
    @Override
    public int getDefaultMarginBottom() {
        return DensityUtil.dpToPx(44.0F);
    }

    /**
     * The presenter and adapter must exist before the first load, because onSuccess uses both.
     */
    @Override
    public void initView() {
        presenter = new QuestionPresenter();
        presenter.attachView(this, getActivity());
        adapter = new CourseDetailAdapter();
        adapter.setList(items);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        screenWidth = DensityUtil.screenWidth();
        // Gives a 16:9 cover. For example, a width of 1080 gives 1080 * 9 / 16 = 607 with integer
        // division.
        coverHeight = screenWidth * 9 / 16;
        presenter.loadCourseDetailWithCourses(courseGuid, DensityUtil.buildPairSpecOf(screenWidth, coverHeight));
        // Fades the title bar from transparent to opaque while the first item scrolls away, and
        // switches icons and status bar style at the halfway point.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Only the first item drives the fade. Once it has scrolled out of view, the else
                // branch below pins the bar to its opaque style.
                if (firstVisibleItemPosition == 0) {
                    View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    // With position 0, this works out to -view.getTop(), which is how far the
                    // first item has scrolled up.
                    int actualHeight = firstVisibleItemPosition * view.getHeight() - view.getTop();
                    // The fade finishes after scrolling three fifths of the screen width, for
                    // example 648 px on a 1080 px wide screen.
                    int maxVerticalTop = DensityUtil.screenWidth() * 3 / 5;
                    if (actualHeight < maxVerticalTop) {
                        // For example, scrolling 324 of 648 px gives 0.5, and Math.round(127.5)
                        // gives an alpha of 128. Since 0.5 <= 0.5, that point still uses the light
                        // (transparent) style.
                        float alphaPercentage = Math.abs(actualHeight) * 1F / maxVerticalTop;
                        int newAlpha = Math.round(255 * alphaPercentage);
                        mTitleBar.setBackgroundColor(ColorUtil2.whiteAlphaByNightMode(newAlpha));
                        //动态变换状态栏字体颜色
                        if (alphaPercentage <= 0.5) {
                            isLightStatusBar = true;
                            MyStatusBarUtil.setTransparentWindow(CourseDetailFragment.this, true, mTitleBar);
                            mBack.setImageResource(R.drawable.back_white_arrow);
                            mShare.setImageResource(R.drawable.ic_share);
                            mTitle.setVisibility(View.GONE);
                        } else {
                            isLightStatusBar = false;
                            StatusBarUtil.setStatusBarColorWithAlpha(getActivity(), SkinManager.getInstance().getColor(R.color.white), 0);
                            StatusBarUtil.applyStatusIconMode(getActivity());
                            mBack.setImageResource(R.drawable.back);
                            mShare.setImageResource(R.drawable.share_black);
                            mTitle.setVisibility(View.VISIBLE);
                            mTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black));
                        }
                        // The divider is hidden while the fade is in progress and shown once
                        // scrolling passes the limit.
                        mLine.setVisibility(View.GONE);
                    } else {
                        mLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Scroll callbacks can still arrive after the fragment is detached, when
                    // SkinManager colors and drawables shouldn't be touched.
                    if (getContext() == null) {
                        return;
                    }
                    mTitleBar.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white));
                    mBack.setImageResource(R.drawable.back);
                    mShare.setImageResource(R.drawable.share_black);
                    mLine.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens the section list for the loaded course, so course must be set.
     */
    @OnClick(R.id.id_free_listen)
    public void jumpToFreeListen() {
        SectionListFragment sectionListFragment = SectionListFragment.newInstance(course.getGuid());
        ((BaseActivity) getActivity()).startFragment(sectionListFragment, SectionListFragment.class.getName());
    }

    /**
     * onSuccess registers the background with updateSkinItem but not the white text color, so the
     * text color is set again here after a skin change.
     */
    @Override
    public void onChangeSkin() {
        super.onChangeSkin();
        if (course != null && course.isAvailable()) {
            mFreeListen.setTextColor(Color.WHITE);
        }
    }

    /**
     * Binding, EventBus registration and reading the arguments all happen before initView, because
     * the first load uses courseGuid.
     */
    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_detail, container, false);
        ButterKnife.bind(this, rootView);
        // Registration here is paired with the unregister call in onDestroy.
        EventBusHelper.registerSafely(this);
        courseGuid = getArguments().getString("courseGuid");
        autoCallPay = getArguments().getBoolean("autoCallPay");
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A List result is the course detail, and a ProPayment result is the data for the buy-Pro
     * flow.
     */
    @Override
    public void onSuccess(Object result) {
        if (result instanceof List) {
            List<Course> courses = (List<Course>) result;
            // The first course in the list is treated as the page's own course, and the rest are
            // added to the list along with it.
            course = courses.get(0);
            mTitle.setText(course.getTitle());
            items.addAll(courses);
            adapter.notifyDataSetChanged();

            // The button layout has five cases. An open course shows only a full-width jump
            // button. With free audio, a non-Pro user sees free listen, buy and buy Pro, and a Pro
            // user sees a 100 dp free listen plus a red buy button. Without free audio, a non-Pro
            // user sees buy and buy Pro, and a Pro user sees only the red buy button.
            if (course.isAvailable()) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mFreeListen.getLayoutParams();
                // A width of 0 in a ConstraintLayout means match constraints, so the button
                // stretches between its constraints.
                params.width = DensityUtil.dpToPxInt(0);
                mFreeListen.setLayoutParams(params);
                mFreeListen.setVisibility(View.VISIBLE);
                mFreeListen.setTextColor(Color.WHITE);
                mFreeListen.setBackgroundColor(SkinManager.getInstance().getColor(R.color.colorAccent));
                baseActivity.updateSkinItem(mFreeListen, "background", R.color.colorAccent);
                mVerticleLine.setVisibility(View.GONE);
                mBuyPro.setVisibility(View.GONE);
                mBuyNow.setVisibility(View.GONE);
                if ("72_question".equals(course.getTopic_type())) {
                    mFreeListen.setText(getContext().getResources().getString(R.string.jump_72_question));
                } else if ("classic_course".equals(course.getTopic_type()) ||
                        "new_question".equals(course.getTopic_type()) ||
                        "workplace_diary".equals(course.getTopic_type())) {
                    mFreeListen.setText(getContext().getResources().getString(R.string.jump_classic_course));
                }
            } else if (course.isHave_free_audio() && !AppPreferences.getInstance().isTmtpro()) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mFreeListen.getLayoutParams();
                params.width = DensityUtil.dpToPxInt(0);
                mFreeListen.setLayoutParams(params);
                mFreeListen.setVisibility(View.VISIBLE);
                mVerticleLine.setVisibility(View.VISIBLE);
                mBuyNow.setVisibility(View.VISIBLE);
                mBuyPro.setVisibility(View.VISIBLE);
            } else if (course.isHave_free_audio() && AppPreferences.getInstance().isTmtpro()) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mFreeListen.getLayoutParams();
                // A fixed 100 dp width leaves the rest of the bar for the buy button.
                params.width = DensityUtil.dpToPxInt(100);
                mFreeListen.setLayoutParams(params);
                mFreeListen.setVisibility(View.VISIBLE);
                mVerticleLine.setVisibility(View.VISIBLE);
                mBuyNow.setVisibility(View.VISIBLE);
                mBuyNow.setBackgroundColor(SkinManager.getInstance().getColor(R.color.red));
                mBuyNow.setTextColor(Color.WHITE);
                mBuyPro.setVisibility(View.GONE);
            } else if (!course.isHave_free_audio() && !AppPreferences.getInstance().isTmtpro()) {
                mBuyNow.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBuyPro.getLayoutParams();
                params.width = 0;
                mBuyPro.setLayoutParams(params);
                mBuyPro.setVisibility(View.VISIBLE);
                mFreeListen.setVisibility(View.GONE);
                mVerticleLine.setVisibility(View.GONE);
            } else {
                mBuyPro.setVisibility(View.GONE);
                mFreeListen.setVisibility(View.GONE);
                mVerticleLine.setVisibility(View.GONE);
                mBuyNow.setVisibility(View.VISIBLE);
                mBuyNow.setTextColor(Color.WHITE);
                mBuyNow.setBackgroundColor(SkinManager.getInstance().getColor(R.color.red));
            }
            // The flag is cleared before acting, so reloads after a purchase or a user-info change
            // don't start the flow again.
            if (autoCallPay) {
                autoCallPay = false;
                if (course.isAvailable()) {
                    ToastUtils2.showShortText2("你已开通该课程，无需再次购买");
                } else {
                    // The click goes through the bound listener into buy(), which uses the course
                    // and price rules that were just loaded.
                    mBuyNow.performClick();
                }
            }
        } else if (result instanceof ProPayment) {
            ProPayment proPayment = (ProPayment) result;
            // Pro users are charged the Pro price for the Pro product, and everyone else the
            // general price.
            if (AppPreferences.getInstance().isTmtpro()) {
                BuyUtil.buyCourse(getContext(), proPayment.getGoodsGuid(), proPayment.getTitle(), proPayment.getProPrice());
            } else {
                BuyUtil.buyCourse(getContext(), proPayment.getGoodsGuid(), proPayment.getTitle(), proPayment.getGeneralPrice());
            }
        }
    }

    /**
     * Applies again the style that the scroll listener chose last, so returning to the page keeps
     * the state that matches the title bar.
     */
    @Override
    protected void setStatusBar() {
        if (isLightStatusBar) {
            MyStatusBarUtil.setTransparentWindow(CourseDetailFragment.this, true, mTitleBar);
        } else {
            StatusBarUtil.setStatusBarColorWithAlpha(getActivity(), SkinManager.getInstance().getColor(R.color.white), 0);
            StatusBarUtil.applyStatusIconMode(getActivity());
        }
    }

    /**
     * Does nothing until a course has loaded. The share fields are passed through to the popup as
     * they are.
     */
    @OnClick(R.id.right_image)
    public void share() {
        if (course != null) {
            String title = course.getShareTitle();
            String description = course.getShareSummary();
            String imageUrl = course.getShareImgUrl();
            String url = course.getShareLink();
            BtShareLinkPopWindow btShareLinkPopWindow = new BtShareLinkPopWindow.Builder()
                    .setContext(getContext())
                    .setShareTitle(title)
                    .setShareDescription(description)
                    .setShareLink(url)
                    .setShareImgUrl(imageUrl)
                    .setEntityGuid(course.getGuid())
                    .setShareEntity(course)
                    .build();
            // Anchored to the root view, with no gravity and a zero offset.
            btShareLinkPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
