/*
 * Supplies the shared base for screens hosted in a BaseActivity. It wraps each subclass's view in
 * a white LinearLayout and sends back presses to the fragment first, then to the activity. It also
 * tracks which nested fragment is really on screen. On resume, on being unhidden, or when the
 * user-visible hint turns true, onCurrentFragmentChange walks the child fragment managers, hands
 * the visible page to the activity and to page analytics, and records it in currentChildFragment.
 * Static sets of simple class names decide audio-player behaviour. The skin callback taken in
 * onCreate is released in onDestroy, along with any EventBus registration and the scroll listener.
 */
package com.evmerel.android.app.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evmerel.android.app.AppLevelViewUtil;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.LifeCyclePrintFragment;
import com.evmerel.android.app.activities.PageNameMapKt;
import com.evmerel.android.app.comment.v4.V4CommentListFragment;
import com.evmerel.android.app.util.KeyboardUtil;
import com.evmerel.android.app.util.MyStatusBarUtil;
import com.evmerel.android.app.util.TLog;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.zhuge.CommonZhugeUtilKt;
import com.umeng.analytics.MobclickAgent;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;
import com.solrito.skin.SkinViewUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply only their content through onChildCreateView; the base owns the wrapper
 * layout, back handling and analytics, so subclasses that override lifecycle methods must still
 * call super.
 */
public abstract class BaseFragment extends LifeCyclePrintFragment implements SkinCallback, LoadFunction {
    public static final String TAG = "BaseFragment";

    /**
     * Argument keys under which setPendingFragment stores a follow-up page's class name, arguments
     * bundle and tag; getPendingFragment reads the same keys back.
     */
    private static final String PENDING_FRAGMENT_CLASS_FLAG = "pending_fragment_class";
    private static final String PENDING_FRAGMENT_ARGUMENT_FLAG = "pending_fragment_argument";
    private static final String PENDING_FRAGMENT_TAG_FLAG = "pending_fragment_tag";

    //需要显示悬浮广告的Fragment
    public static final HashSet<String> showfloatingAdFragments = new HashSet<>();

    static {
        // Entries are exact simple class names, compared as plain strings.
        showfloatingAdFragments.add("MainFragment");
        showfloatingAdFragments.add("ArticleContentFragment");
        showfloatingAdFragments.add("ShunYanDetailFragment");
    }

    //不需要显示音频播放器的Fragment
    static final HashSet<String> noAudioPlayerFloatFragments = new HashSet<>();

    static {
        // A fragment named here gets false from isNeedAudioPlayerFloat; each of these eleven names
        // also appears in noAudioPlayerFragments, so these pages hide both forms of the player.
        noAudioPlayerFloatFragments.add("AudioMainFragment");
        noAudioPlayerFloatFragments.add("FmAudioDetailFragment");
        noAudioPlayerFloatFragments.add("VideoFlipFragment");
        noAudioPlayerFloatFragments.add("VideoHomeFragment");
        noAudioPlayerFloatFragments.add("VideoFragment");
        noAudioPlayerFloatFragments.add("ItemFragment");
        noAudioPlayerFloatFragments.add("DrGuoAudioFragment");
        noAudioPlayerFloatFragments.add("DrGuoVideoFragment");
        noAudioPlayerFloatFragments.add("DrGuoArticleFragment");
        noAudioPlayerFloatFragments.add("DrGuoDetailFragment");
        noAudioPlayerFloatFragments.add("BookTabFragment");
    }

    /**
     * All these sets are matched against getClass().getSimpleName(). Renaming a subclass drops it
     * out of its set without any error. noAudioPlayerFragments is used by isNeedAudioPlayer,
     * noAudioPlayerFloatFragments by isNeedAudioPlayerFloat.
     */
    static final HashSet<String> noAudioPlayerFragments = new HashSet<>();

    //需要抬高音频播放器的Fragment
    static final HashSet<String> marginBottomAudioPlayerFragments = new HashSet<>();

    static {
        // A fragment named here gets false from isNeedAudioPlayer; any other class name, including
        // a near match, gets true.
        noAudioPlayerFragments.add("AudioMainFragment");
        noAudioPlayerFragments.add("FmAudioDetailFragment");
        noAudioPlayerFragments.add("SearchFragment");

        noAudioPlayerFragments.add("ProFragment");
        noAudioPlayerFragments.add("ProBuyFragment");

        noAudioPlayerFragments.add("HotIndustryFragment2");
        noAudioPlayerFragments.add("HotInvestorFragment2");
        noAudioPlayerFragments.add("DataFragment");

        noAudioPlayerFragments.add("AskForHelpFragment");
        noAudioPlayerFragments.add("WebViewFragmentNew");
        noAudioPlayerFragments.add("AccountInfoFragment");
        noAudioPlayerFragments.add("MakeComplaintsFragment");
        noAudioPlayerFragments.add("IdentityFragment");

        noAudioPlayerFragments.add("HotAtlasFragment");
        noAudioPlayerFragments.add("AtlasDetailFragment");
        noAudioPlayerFragments.add("AtlasDetailParentFragment");

        noAudioPlayerFragments.add("StockDetailKLineTopLayout");
        noAudioPlayerFragments.add("StockNewsFragment");
        noAudioPlayerFragments.add("StockAnnouncementFragment");
        noAudioPlayerFragments.add("CompanyFragment");
        noAudioPlayerFragments.add("FinanceFragment");
        noAudioPlayerFragments.add("FinanceChildFragment");
        noAudioPlayerFragments.add("ChartFiveDayFragment");
        noAudioPlayerFragments.add("ChartKLineFragment");
        noAudioPlayerFragments.add("ChartOneDayFragment");
        noAudioPlayerFragments.add("StockDetailFragment");
        noAudioPlayerFragments.add("IndexDetailFragment");

        noAudioPlayerFragments.add("LoginFragment");
        noAudioPlayerFragments.add("SignUpFragment");
        noAudioPlayerFragments.add("CombinationFragment");
        noAudioPlayerFragments.add("FindPasswordByEmailFragment");
        noAudioPlayerFragments.add("FindPasswordByPhoneFragment");
        noAudioPlayerFragments.add("PlatAfterSignUpFragment");
        noAudioPlayerFragments.add("PostFindPasswordSuccessFragment");
        noAudioPlayerFragments.add("RelateAccountFragment");
        noAudioPlayerFragments.add("ChargeMoneyFragment");
        noAudioPlayerFragments.add("CardChargeMoneyFragment");
        noAudioPlayerFragments.add("VideoFlipFragment");
        noAudioPlayerFragments.add("VideoHomeFragment");
        noAudioPlayerFragments.add("VideoFragment");
        noAudioPlayerFragments.add("ItemFragment");
        noAudioPlayerFragments.add("DrGuoAudioFragment");
        noAudioPlayerFragments.add("DrGuoVideoFragment");
        noAudioPlayerFragments.add("DrGuoArticleFragment");
        noAudioPlayerFragments.add("DrGuoDetailFragment");
        noAudioPlayerFragments.add("BookTabFragment");
        noAudioPlayerFragments.add("AuctionFragment2");

        // A fragment named here gets true from isMarginBottom; FmAudioDetailFragment is also in
        // both no-player sets, so it reports no player and a raised margin at once.
        marginBottomAudioPlayerFragments.add("CourseDetailFragment");
        marginBottomAudioPlayerFragments.add("SectionListFragment");
        marginBottomAudioPlayerFragments.add("SectionDetailFragment");
        marginBottomAudioPlayerFragments.add("ShunYanDetailFragment");
        marginBottomAudioPlayerFragments.add("FmAudioDetailFragment");
        marginBottomAudioPlayerFragments.add("MainFragment");

        marginBottomAudioPlayerFragments.add("AttitudeDetailFragment");

    }

    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves mId at 0 and
     * uses the simple class name for mName, which onResume and onHiddenChanged log.
     */
    protected int mId;
    public String mName;
    public String mDetailName;
    /**
     * Cast from the host in onAttach(Activity), so the host must be a BaseActivity; onChangeSkin
     * relies on it being set.
     */
    protected BaseActivity baseActivity;
    /**
     * Created anew in each onCreateView around the child view; setNormalStatusBar reaches the
     * window root through it, and onDestroyView detaches its child.
     */
    public LinearLayout fragmentLayout;
    /**
     * Weak reference to the fragment last found on screen beneath this one, written by
     * onCurrentFragmentChange running on this fragment or on a child; it starts empty, so get()
     * returns null until then.
     */
    public WeakReference<BaseFragment> currentChildFragment = new WeakReference<>(null);

    long lastTransactionTime = 0;
    /**
     * Reset in each onCreateView to the time the view was built.
     */
    long startTime = System.currentTimeMillis();
    private static final int MIN_DISTANCE = 100;

    public BaseFragment(int mId, String mName) {
        this.mId = mId;
        this.mName = mName;
    }

    /**
     * The framework re-creates fragments through this constructor, so restored instances always
     * have mId 0 and the runtime subclass's simple name.
     */
    public BaseFragment() {
        this.mName = getClass().getSimpleName();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Fragment.onAttach(Context) forwards to this overload when the host is an activity, so
     * baseActivity is set on every attach to an activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = (BaseActivity) activity;
    }

    private void dispatchScroll(MotionEvent motionEvent, int scrollState){
        doOnScroll(motionEvent, scrollState);
    }

    BaseActivity.OnScrollListener onScrollListener;

    /**
     * Built lazily and cached, so the listener that initOnScrollListener adds and the one that
     * onDestroy removes are the same object.
     */
    BaseActivity.OnScrollListener getOnScrollListener(){
        if (onScrollListener==null){
            onScrollListener = (event, scrollState) -> {
                dispatchScroll(event, scrollState);
            };
        }
        return onScrollListener;
    }

    /**
     * Hook for subclasses that call initOnScrollListener; it receives each event the activity
     * forwards together with its scroll state, and the default ignores both.
     */
    public void doOnScroll(MotionEvent event, int scrollState) {

    }

    /**
     * A subclass must call this itself, because the base never adds the listener; onDestroy still
     * tries to remove it in every case.
     */
    public void initOnScrollListener(){
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).addOnScrollListener(getOnScrollListener());
        }
    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Toast.makeText(getContext(), "scroll" + distanceY, Toast.LENGTH_SHORT).show();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private GestureDetector gestureDetector;
    private MyGestureDetector myGestureDetector;

    public LinearLayout getFragmentLayout() {
        return fragmentLayout;
    }

    /** Pages without a list have nothing more to load; list pages override this. */
    @Override
    public void loadMore() {
    }

    /**
     * Must not return null: onCreateView marks the result clickable and adds it to the wrapper at
     * MATCH_PARENT size.
     */
    protected abstract View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skin callback stays registered for the fragment's whole lifetime, not just while its
        // view exists.
        SkinManager.getInstance().addCallback(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        fragmentLayout = new LinearLayout(getActivity());
        fragmentLayout.setBackgroundColor(Color.WHITE);
        View childView = onChildCreateView(inflater, container, savedInstanceState);
        // A clickable child consumes touches, so taps do not fall through to fragments stacked
        // beneath this one.
        childView.setClickable(true);
        fragmentLayout.addView(childView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Tied to the view lifecycle owner, so the callback is dropped when the view is destroyed
        // and added again on each onCreateView; the dispatcher offers a press to the most recently
        // added enabled callback first.
        getActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // A subclass returning true consumes the press; otherwise the activity's
                        // onBackEvent handles it.
                        if (!onBackPressed()) {
                            ((BaseActivity) getActivity()).onBackEvent();
                        } else {
                            TLog.i("onBackPressed", this.getClass().getSimpleName());
                        }
                    }
                });

        return fragmentLayout;
    }


    /**
     * 当前碎片切换修改当前碎片
     */
    void onCurrentFragmentChange(){
        // Returns early once detached, since the child fragment manager and activity used below
        // need a host.
        if (getHost() == null ){
            return;
        }
        BaseFragment currentFragment = null;
        // Every child is checked and later matches overwrite earlier ones, so the last qualifying
        // child wins. A nested child records only its own visible descendant, or null if there is
        // none.
        if (isAdded() && getChildFragmentManager().getFragments().size() > 0){
            for (Fragment f : getChildFragmentManager().getFragments()){
                // 存在子Manager的情况下
                if (f.isAdded() && f.getChildFragmentManager().getFragments().size() > 0){
                   BaseFragment visibleFragment = findUserVisibleFragment(f.getChildFragmentManager());
                   if (visibleFragment !=null){
                       currentFragment = visibleFragment;
                   }
                   if (f instanceof BaseFragment){
                       ((BaseFragment) f).currentChildFragment = new WeakReference<>(visibleFragment);
                   }
                // 不存在子Manager时，直接取当前 Fragment
                }else if (f instanceof BaseFragment && isAllVisible(f)){
                    currentFragment = (BaseFragment) f;
                    currentFragment.currentChildFragment = new WeakReference<>(currentFragment);
                 // 非 BaseFragment 时，取父 Fragment
                }else if (isAllVisible(f)){
                    // The parent of a child in this fragment's own manager is this fragment, so a
                    // visible child that is not a BaseFragment reports this page.
                    currentFragment = (BaseFragment) f.getParentFragment();
                }
            }
        }else {
            // 该 Fragment 正在展示
            currentFragment = isAllVisible(this) ? this : null;
        }
        if (currentFragment != null) {
            TLog.i("onCurrentFragment","setCurrentFragment:" + currentFragment.getClass().getSimpleName());
            // The previous page's name and arguments are written into the new page's arguments
            // before the globals are overwritten below, so the new page can read where the user
            // came from.
            Bundle bundle = currentFragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            if (!TextUtils.isEmpty(CommonZhugeUtilKt.getLastPageName())) {
                bundle.putString("lastPageName", CommonZhugeUtilKt.getLastPageName());
                TLog.i("onCurrentFragment", "lastPageName:" + CommonZhugeUtilKt.getLastPageName());
            }
            if (!TextUtils.isEmpty(CommonZhugeUtilKt.getLastPageArgs())) {
                bundle.putString("lastPageArgs", CommonZhugeUtilKt.getLastPageArgs());
                TLog.i("onCurrentFragment", "lastPageArgs:" + CommonZhugeUtilKt.getLastPageArgs());
            }

            //-- 设置部分属性
            try {
                // setArguments throws once the fragment's state is saved; catching the exception
                // lets the rest of the reporting still run.
                currentFragment.setArguments(bundle);
            } catch (Exception e){
                e.printStackTrace();
            }

            ((BaseActivity)getActivity()).setCurrentFragment(currentFragment);

            //-- 记录上一页面信息
            if (!(this instanceof V4CommentListFragment)) {
                // Skipped when the fragment doing the scan is a V4CommentListFragment, so its
                // visits do not replace the recorded previous page.
                CommonZhugeUtilKt.setLastPageName(PageNameMapKt.getPageNameFromMap(currentFragment));
                CommonZhugeUtilKt.setLastPageArgs(PageUtil.findGuid(currentFragment.getArguments()));
            }

            try {
                // With no parent, or a parent that is not a BaseFragment, the cast or dereference
                // throws, and the empty catch treats that as no parent to update.
                BaseFragment parentFragment = (BaseFragment)getParentFragment();
                parentFragment.currentChildFragment = new WeakReference<>(currentFragment);
                TLog.i("onCurrentFragment","parentFragment:"+parentFragment.getClass().getSimpleName() + ",childFragment:" + currentFragment.getClass().getSimpleName());
            }catch (Exception e){}

            // Runs on every qualifying call, so resume, unhide and a visible hint can each report
            // the same page again.
            CommonZhugeUtilKt.zhugeEnterPage(currentFragment);
        }
    }

    /**
     * Subclasses return true to consume a back press; the default false hands it to the activity.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The base never registers with EventBus; this check covers subclasses that do.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (SkinManager.getInstance().hasCallback(this)) {
            SkinManager.getInstance().removeCallback(this);
        }

        // Without an earlier initOnScrollListener this creates a listener that was never added,
        // and asks the activity to remove it anyway.
        if (getActivity()!=null) {
            ((BaseActivity) getActivity()).removeOnScrollListener(getOnScrollListener());
        }
        super.onDestroy();

    }

    /**
     * Does nothing while detached; BaseNoStatusBarFragment overrides it with an empty body.
     */
    protected void setStatusBar() {

        if (getActivity() != null) {
            setNormalStatusBar();
            TLog.i("setStatusBar",this.getClass().getSimpleName());
        }
    }

    public void setNormalStatusBar() {
        // Looks up the activity's fragment_container from the window root; the status bar is
        // changed only when that container exists and does not fit system windows, in which case
        // light mode and a transparent window are applied.
        ViewGroup fragmentContainer = getFragmentLayout().getRootView().findViewById(R.id.fragment_container);
        if (null == fragmentContainer) {
            return;
        }
        if (!fragmentContainer.getFitsSystemWindows()) {
            MyStatusBarUtil.setLightMode(getActivity());
            MyStatusBarUtil.setTransparentWindow(this, true, null);
        }
    }

    public int getExitAnimation() {
        return R.anim.fragment_fade_out;
    }

    public int getEnterAnimation() {
        return R.anim.fragment_fade_in;
    }

    /**
     * Returns -1 rather than an animation resource id, unlike the enter and exit getters above.
     */
    public int getPopExitAnimation() {
        return -1;
    }

    public int getPopEnterAnimation() {
        return -1;
    }

    /**
     * Empty hooks that subclasses can override to react to their enter and exit animations.
     */
    protected void onExitAnimationStarted(Animation animation) {

    }

    protected void onExitAnimationEnded(Animation animation) {

    }

    protected void onEnterAnimationStarted(Animation animation) {

    }

    protected void onEnterAnimationEnded(Animation animation) {

    }

    /**
     * The context must be a BaseActivity; the simple class name is passed as the tag.
     */
    public void start(Context context) {
        ((BaseActivity) context).startFragment(BaseFragment.this, this.getClass().getSimpleName());
    }

    /**
     * Starts any pending fragment first, then either finishes the activity when it has no
     * sub-fragments left, or hides the keyboard and removes this page.
     */
    public void dismiss() {
        if (getActivity() instanceof BaseActivity) {
            BaseFragment mFragment = getPendingFragment();


            //判断是否需要跳转页面
            if (mFragment != null) {
                ((BaseActivity) getActivity()).startFragment(mFragment, mFragment.getTag());
            }
            //判断当前activity内容页是否要退出
            if (((BaseActivity) getActivity()).getSubFragments().isEmpty() ||
                    ((BaseActivity) getActivity()).getSubFragments() == null) {
                getActivity().finish();
            } else {
                // peekDecorView can return null before the window has a decor, and hideKeyboard is
                // called only for a view that holds a window token.
                View view = getActivity().getWindow().peekDecorView();
                if (view != null && view.getWindowToken() != null) {
                    KeyboardUtil.hideKeyboard(view);
                }
                ((BaseActivity) getActivity()).removeFragment(this);
            }
        }
    }

    /**
     * Empty in the base, so the tag that getPendingFragment passes in is kept only by subclasses
     * that override this.
     */
    public void setFragmentTag(String fragmentTag) {
    }

    /**
     * Rebuilds the page stored by setPendingFragment through its no-argument constructor and
     * restores its arguments and tag. Returns null when no class name is stored, or when the class
     * is missing or cannot be created through a public no-argument constructor.
     */
    public BaseFragment getPendingFragment() {
        if (getArguments() == null || !getArguments().containsKey(PENDING_FRAGMENT_CLASS_FLAG)) {
            return null;
        }
        String fragmentClass = getArguments().getString(PENDING_FRAGMENT_CLASS_FLAG);

        try {
            BaseFragment fragment = (BaseFragment) Class.forName(fragmentClass).newInstance();
            if (getArguments().getBundle(PENDING_FRAGMENT_ARGUMENT_FLAG) != null) {
                fragment.setArguments(getArguments().getBundle(PENDING_FRAGMENT_ARGUMENT_FLAG));
            }
            if (getArguments().getString(PENDING_FRAGMENT_TAG_FLAG) != null) {
                fragment.setFragmentTag(getArguments().getString(PENDING_FRAGMENT_TAG_FLAG));
            }
            return fragment;
        } catch (IllegalAccessException | java.lang.InstantiationException
                | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the class name, arguments and tag rather than the instance, so any state the fragment
     * holds outside its arguments is not carried over; a null tag leaves any earlier tag key in
     * place.
     */
    public void setPendingFragment(Fragment fragment, String fragmentTag) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putString(PENDING_FRAGMENT_CLASS_FLAG, fragment.getClass().getName());

        if (fragment.getArguments() != null) {
            getArguments().putBundle(PENDING_FRAGMENT_ARGUMENT_FLAG, fragment.getArguments());
        }
        if (fragmentTag != null) {
            getArguments().putString(PENDING_FRAGMENT_TAG_FLAG, fragmentTag);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Run once the view exists, because setNormalStatusBar searches from the wrapper's root
        // view.
        setStatusBar();
    }

    public boolean isNeedAudioPlayer() {
        // Example: a SearchFragment subclass returns false here, but a subclass named
        // SearchFragment2 returns true.
        return !noAudioPlayerFragments.contains(getClass().getSimpleName());
    }

    public boolean isNeedAudioPlayerFloat() {
        return !noAudioPlayerFloatFragments.contains(getClass().getSimpleName());
    }

    public boolean isMarginBottom() {
        // Unlike the two player checks above, membership here means true.
        return marginBottomAudioPlayerFragments.contains(getClass().getSimpleName());
    }

    public int getDefaultMarginBottom() {
        // Subclasses can override this default bottom margin of 10.
        return 10;
    }

    @Override
    public void onDestroyView() {
        // Skin bindings are removed before index 0, the child view that onCreateView added, is
        // detached from the wrapper.
        SkinViewUtils.removeSkinFromView(fragmentLayout);
        fragmentLayout.removeViewAt(0);

        if (getActivity() instanceof BaseActivity) {
            // The bottom player is refreshed after this page's view goes, so the page left showing
            // gets its own player state.
            AppLevelViewUtil.refreshBottomPlayerVisibility(getContext());
            AppLevelViewUtil.showAudioPlayer(getContext());
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onChangeSkin() {

        // Only the top fragment re-applies the status bar, so pages hidden beneath it do not
        // override it.
        if(baseActivity.isTopFragment(this)){
            setStatusBar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause ends the page timing that onResume starts, under the same simple class name.
        onPageEnd();
    }
    void onPageEnd() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getContext());
    }
    void onPageStart() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        TLog.i("page",mName);
        // Analytics start before the current-page scan, and that scan runs on every resume.
        onPageStart();
        onCurrentFragmentChange();
        TLog.d("onCurrentFragmentChange","onResume:onCurrentFragmentChange()");
    }

    /**
     * 递归查找当前可见的fragment，只判断第一个可见且已 resume 的 fragment
     */
    BaseFragment findUserVisibleFragment(FragmentManager fragmentManager){
        // Returns at the first child that is both user-visible and resumed, even with null, and
        // never checks later children. A BaseFragment with children is searched recursively; a
        // leaf must pass isAllVisible; a visible fragment that is not a BaseFragment yields its
        // parent. A null manager yields null.
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment f : fragments) {
                if (f.getUserVisibleHint() && f.isResumed()) {
                        if (f instanceof BaseFragment) {
                            if (f.isAdded() && f.getChildFragmentManager().getFragments().size() > 0) {
                               return findUserVisibleFragment(f.getChildFragmentManager());
                            }else {
                                if (isAllVisible(f)) {
                                    return (BaseFragment) f;
                                }
                            }
                        } else{
                            if (isAllVisible(f)) {
                                return (BaseFragment) f.getParentFragment();
                            }
                        }
                        return null;
                }
            }
        }
        return null;
    }

    // fragment 为 viewpager 子 fragment 时，只返回正在展示的 fragment
    public boolean isAllVisible(Fragment fragment) {
        // Example: a resumed pager page whose hint is false returns false. A top-level fragment
        // passes if either flag is set. A nested one needs both flags plus its parent's hint, and
        // the same check repeats up the chain.
        if (fragment.getUserVisibleHint() || fragment.isResumed()) {
            if (fragment.getParentFragment() != null) {
                if (fragment.getUserVisibleHint() && fragment.isResumed() && fragment.getParentFragment().getUserVisibleHint()) {
                    return isAllVisible(fragment.getParentFragment());
                }
            } else {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not resume it again, so the status bar and current-page
        // scan from onResume are repeated here; the analytics page start is not.
        if (!hidden) {
            setStatusBar();
            TLog.i("page",mName);
            onCurrentFragmentChange();
            TLog.d("onCurrentFragmentChange","onHiddenChanged:onCurrentFragmentChange()");
            if (isResumed() && isVisible() && getUserVisibleHint()){
                TLog.i("lifecycle","onHiddenChanged isResumed() isVisible() ");
            }
            if (getActivity() instanceof BaseActivity) {
                AppLevelViewUtil.refreshBottomPlayerVisibility(getContext());
                AppLevelViewUtil.refreshCommonVisibility(getContext());
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers the scan; a false hint leaves the recorded current
        // page as it was.
        if (isVisibleToUser) {
            onCurrentFragmentChange();
            TLog.d("onCurrentFragmentChange","setUserVisibleHint:onCurrentFragmentChange()");
        }
    }
}
