/*
 * Base class for the app's fragments that wraps each subclass view and ties it into shared screen
 * services. onCreateView builds a white LinearLayout root and asks the subclass for its content
 * through onChildCreateView. Unless the concrete class's simple name is listed as having no
 * player, it stacks that content under a bottom-anchored AudioPlayer4 that slides as the host
 * activity scrolls. Lifecycle callbacks register the skin callback, reapply the status bar on
 * creation, skin change and unhiding, report page start and end to MobclickAgent, and release
 * EventBus and skin registrations on destroy. A follow-up fragment can be stored in the arguments
 * with setPendingFragment; dismiss rebuilds and starts it when this one closes.
 */
package com.evmerel.android.app.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.util.KeyboardUtil;
import com.evmerel.android.app.util.LogUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.widget.AudioPlayer4;
import com.umeng.analytics.MobclickAgent;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

import java.io.Serializable;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements Serializable, SkinCallback {

    public static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Host activity, cast in onAttach; hosting this fragment in an activity that is not a
     * BaseActivity fails there with a ClassCastException.
     */
    protected BaseActivity baseActivity;
    /**
     * Name written to the page log on resume and on unhide. The no-argument constructor fills it
     * with the fully qualified class name, the two-argument one with the caller's name.
     */
    protected String mName;
    protected int mId;
    private GestureListener myGestureDetector;
    private GestureDetector gestureDetector;
    /**
     * Tag passed to startFragment when dismiss starts this instance as a pending fragment; it is
     * set through setFragmentTag.
     */
    private String tag;

    /**
     * Argument keys under which setPendingFragment stores the follow-up fragment's class name,
     * arguments and tag, for getPendingFragment to read back.
     */
    private static final String PENDING_FRAGMENT_CLASS_FLAG = "pending_fragment_class";
    private static final String PENDING_FRAGMENT_ARGUMENT_FLAG = "pending_fragment_argument";
    private static final String PENDING_FRAGMENT_TAG_FLAG = "pending_fragment_tag";

    /**
     * Root view returned by onCreateView and replaced on each call; initAudioPlayer adds into it,
     * so it must run after this field is assigned.
     */
    public LinearLayout fragmentLayout;
    /**
     * Simple class names of fragments that get no audio player. The match uses getSimpleName, so
     * classes with the same simple name in different packages are treated alike.
     */
    static HashSet<String> noAudioPlayerFragments = new HashSet<>();
    /**
     * Simple class names whose player sits mDefaultMarginBottom above the container's bottom edge;
     * this only takes effect when the name is not also in noAudioPlayerFragments.
     */
    static HashSet<String> marginBottomAudioPlayerFragments = new HashSet<>();
    static long startTime;

    static {//设置不需要显示音频播放器的fragment
        noAudioPlayerFragments.add("MainFragment");
        noAudioPlayerFragments.add("FirstRecommendFragment");
        noAudioPlayerFragments.add("HomeCategoryFragment");
        noAudioPlayerFragments.add("AudioMainFragment");
        noAudioPlayerFragments.add("ArticleContentFragment");
        noAudioPlayerFragments.add("SearchAllFragment");
        noAudioPlayerFragments.add("SearchFragment");
        noAudioPlayerFragments.add("SearchAllWordFragment");
        noAudioPlayerFragments.add("SearchAllGridFragment2");
        noAudioPlayerFragments.add("ProFragment");
        noAudioPlayerFragments.add("ProBuyFragment");
        noAudioPlayerFragments.add("HotIndustryFragment2");
        noAudioPlayerFragments.add("HotInvestorFragment2");
        noAudioPlayerFragments.add("DataFragment");
        noAudioPlayerFragments.add("AskForHelpFragment");
        noAudioPlayerFragments.add("ProWebviewFragmentWithTitle");
        noAudioPlayerFragments.add("ProWebviewFragmentWithoutTitle");
        noAudioPlayerFragments.add("WebViewFragment");
        noAudioPlayerFragments.add("AccountInfoFragment");
        noAudioPlayerFragments.add("MakeComplaintsFragment");
        noAudioPlayerFragments.add("IdentityAndInterestFragment");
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

        //需要播放器在下面的
        marginBottomAudioPlayerFragments.add("CourseDetailFragment");
        marginBottomAudioPlayerFragments.add("SectionListFragment");
        marginBottomAudioPlayerFragments.add("SectionDetailFragment");
        // Records when this class was first initialized: set once per process, not once per
        // fragment.
        startTime = System.currentTimeMillis();
    }


    public BaseFragment() {
        this.mName = this.getClass().getName();
    }

    public BaseFragment(int tabId, String name) {
        mId = tabId;
        mName = name;
    }

    /**
     * Bottom margin for fragments in marginBottomAudioPlayerFragments: 44 dp converted to pixels
     * when each instance is created.
     */
    int mDefaultMarginBottom = ScreenUtils.dpToPx(44.0F);

    /**
     * Wraps the content in a FrameLayout, puts the player on top of it, adds the frame to
     * fragmentLayout and hooks the player to the activity's scroll events. The content is added
     * before the player, so the player, as the later FrameLayout child, draws over it. The method
     * always returns true, so onCreateView takes its early return and never adds the child a
     * second time.
     */
    public boolean initAudioPlayer(View contentView) {

        FrameLayout audioFramentContainer = new FrameLayout(getActivity());
        audioFramentContainer.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addAudioPlayer(audioFramentContainer);
        fragmentLayout.addView(audioFramentContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        ((BaseActivity) getActivity()).addOnScrollListener(new BaseActivity.OnScrollListener() {
            @Override
            public void onScroll(int t) {
                audioPlayer.slideOnScroll(t);
            }
        });
        return true;
    }
    /**
     * Same as initAudioPlayer(View), but passes bottomMargin on, so the player is lifted that many
     * pixels above the frame's bottom edge.
     */
    public boolean initAudioPlayer(View contentView, int bottomMargin) {

        FrameLayout audioFramentContainer = new FrameLayout(getActivity());
        audioFramentContainer.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addAudioPlayer(audioFramentContainer, bottomMargin);
        fragmentLayout.addView(audioFramentContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        ((BaseActivity) getActivity()).addOnScrollListener(new BaseActivity.OnScrollListener() {
            @Override
            public void onScroll(int t) {
                audioPlayer.slideOnScroll(t);
            }
        });
        return true;
    }

    /**
     * 添加全局播放器
     */
    protected AudioPlayer4 audioPlayer;

    /**
     * Creates a player bound to the given container and pins it to the bottom at full width and
     * its own height; BOTTOM gravity works here because the params are FrameLayout params. The
     * logs list the container's children, which after initAudioPlayer are the content view
     * followed by the player.
     */
    public void addAudioPlayer(ViewGroup fragmentContainer) {

        audioPlayer = new AudioPlayer4(getContext(), fragmentContainer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        audioPlayer.setLayoutParams(params);
        fragmentContainer.addView(audioPlayer);
        Log.e("audio", "fragmentContainer.getChildCount:" + fragmentContainer.getChildCount());
        for (int i = 0; i < fragmentContainer.getChildCount(); i++) {
            Log.e("audio", "fragmentContainer.getChildCount:" + fragmentContainer.getChildAt(i));
        }

    }

    /**
     * Same as addAudioPlayer(ViewGroup) with bottomMargin added to the layout params; with the 44
     * dp default, the player stays 44 dp clear of the bottom edge.
     */
    public void addAudioPlayer(ViewGroup fragmentContainer, int bottomMargin) {

        audioPlayer = new AudioPlayer4(getContext(), fragmentContainer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = bottomMargin;
        audioPlayer.setLayoutParams(params);
        fragmentContainer.addView(audioPlayer);
        Log.e("audio", "fragmentContainer.getChildCount:" + fragmentContainer.getChildCount());
        for (int i = 0; i < fragmentContainer.getChildCount(); i++) {
            Log.e("audio", "fragmentContainer.getChildCount:" + fragmentContainer.getChildAt(i));
        }

    }

    public LinearLayout getFragmentLayout() {
        return fragmentLayout;
    }

    /**
     * Subclasses return their content view here. onCreateView wraps it and calls setClickable on
     * it, so it must not be null.
     */
    protected abstract View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = (BaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Drops the EventBus subscription and the skin callback, checking each one first so fragments
     * that never registered are passed over.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (SkinManager.getInstance().hasCallback(this)) {
            SkinManager.getInstance().removeCallback(this);
        }
    }

    protected void setStatusBar() {
        StatusBarUtil.applyStatusIconMode(getActivity());
        StatusBarUtil.applyFragmentStatusBar(this);
    }

    /**
     * Registers for skin changes once the view exists, matched by the removal in onDestroy, and
     * applies the status bar for the new view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SkinManager.getInstance().addCallback(this);
        setStatusBar();
    }

    /**
     * Reapplies the status bar so it follows the new skin.
     */
    @Override
    public void onChangeSkin() {
        setStatusBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup viewGroup, Bundle savedInstanceState) {

        // The root is rebuilt on every call and stored in fragmentLayout for initAudioPlayer to
        // fill.
        fragmentLayout = new LinearLayout(getActivity());
        fragmentLayout.setBackgroundColor(Color.WHITE);

        View child = onChildCreateView(inflater, viewGroup, savedInstanceState);
        // Clickable content consumes taps on its empty areas, so they do not reach views stacked
        // beneath this fragment.
        child.setClickable(true);
        // CourseDetailFragment is absent from the no-player set and present in the margin set, so
        // it takes this branch with mDefaultMarginBottom. LoginFragment is in the no-player set,
        // so it skips both branches and its content is added directly.
        if (isNeedAudioPlayer()&&isMarginBottom()) {
            if (initAudioPlayer(child,mDefaultMarginBottom)) {
                return fragmentLayout;
            }
        } else if (isNeedAudioPlayer()) {

            if (initAudioPlayer(child)) {
                return fragmentLayout;
            }
        }

        fragmentLayout.addView(child, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        return fragmentLayout;
    }

    /**
     * Writes the page name to the log and starts MobclickAgent page tracking; onPause ends that
     * tracking, so each start has a matching end.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfo("page", mName);
        onPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageEnd();
    }

    /**
     * Uses the simple class name as the page name so that onPageEnd reports the same name.
     */
    void onPageStart() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getContext());
    }

    void onPageEnd() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getContext());
    }

    /**
     * Runs when the fragment is shown or hidden without a resume. On showing, it reapplies the
     * status bar and logs the page, but does not restart MobclickAgent page tracking.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setStatusBar();
            LogUtil.logInfo("page", mName);
        }

    }

    private static final int MIN_DISTANCE = 100;

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
    }

    //////////////// animation support ////////////////

    public int getEnterAnimation() {
        return 2130772001;
    }

    public int getExitAnimation() {
        return 2130772002;
    }

    /**
     * Pop animations default to -1, unlike the fixed values returned for enter and exit;
     * subclasses may override any of these getters.
     */
    public int getPopEnterAnimation() {
        return -1;
    }

    public int getPopExitAnimation() {
        return -1;
    }

    /**
     * Empty callbacks that subclasses can override to react to enter and exit animations.
     */
    protected void onEnterAnimationEnded(Animation animation) {

    }

    protected void onEnterAnimationStarted(Animation animation) {

    }

    protected void onExitAnimationStarted(Animation animation) {

    }

    protected void onExitAnimationEnded(Animation animation) {

    }

    /**
     * Saves the follow-up fragment into this fragment's own arguments, creating the Bundle when
     * there is none. Only the class name, the arguments Bundle (when not null) and the tag (when
     * not null) are kept, so the follow-up is rebuilt later rather than held as an instance.
     */
    public void setPendingFragment(Fragment pendingFragment, String tag) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putString(PENDING_FRAGMENT_CLASS_FLAG, pendingFragment.getClass().getName());
        if (pendingFragment.getArguments() != null) {
            getArguments().putBundle(PENDING_FRAGMENT_ARGUMENT_FLAG, pendingFragment.getArguments());
        }
        if (tag != null) {
            getArguments().putString(PENDING_FRAGMENT_TAG_FLAG, tag);
        }
    }

    /**
     * Rebuilds the saved follow-up, returning a new instance on every call, or null when none was
     * saved. The class must extend BaseFragment and have an accessible no-argument constructor;
     * reflection failures are printed and give null.
     */
    public BaseFragment getPendingFragment() {
        if (getArguments() != null && getArguments().containsKey(PENDING_FRAGMENT_CLASS_FLAG)) {
            String pendingFragmentClassName = getArguments().getString(PENDING_FRAGMENT_CLASS_FLAG);
            try {
                BaseFragment pendingFragment = (BaseFragment) Class.forName(pendingFragmentClassName).newInstance();
                if (getArguments().getBundle(PENDING_FRAGMENT_ARGUMENT_FLAG) != null) {
                    pendingFragment.setArguments(getArguments().getBundle(PENDING_FRAGMENT_ARGUMENT_FLAG));
                }
                if (getArguments().getString(PENDING_FRAGMENT_TAG_FLAG) != null) {
                    pendingFragment.setFragmentTag(getArguments().getString(PENDING_FRAGMENT_TAG_FLAG));
                }
                return pendingFragment;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Closes this fragment only when the host is a BaseActivity. Any pending fragment is started
     * first under its tag. Then the activity finishes if its sub-fragment list is empty; otherwise
     * the keyboard is hidden and only this fragment is removed.
     */
    public void dismiss() {
        if (getActivity() instanceof BaseActivity) {
            BaseFragment pending = getPendingFragment();
            if (pending != null) {
                ((BaseActivity) getActivity()).startFragment(pending, pending.tag);
            }
            if (((BaseActivity) getActivity()).getSubFragments().isEmpty() || ((BaseActivity) getActivity()).getSubFragments() == null) {
                getActivity().finish();
            } else {
                View view = getActivity().getWindow().peekDecorView();
                // The keyboard is hidden only when the decor view exists and is attached to a
                // window.
                if (view != null && view.getWindowToken() != null) {
                    KeyboardUtil.hideKeyboard(view);
                }
                ((BaseActivity) getActivity()).removeFragment(this);

            }
        }
    }

    public void setFragmentTag(String tag) {
        this.tag = tag;
    }

    /**
     * True when the concrete class's simple name is in marginBottomAudioPlayerFragments, for
     * example SectionListFragment.
     */
    public boolean isMarginBottom(){
        return marginBottomAudioPlayerFragments.contains(this.getClass().getSimpleName());
    }

    /**
     * False for the listed names such as LoginFragment, and true for every other subclass.
     */
    public boolean isNeedAudioPlayer() {
        return !noAudioPlayerFragments.contains(this.getClass().getSimpleName());
    }

}
