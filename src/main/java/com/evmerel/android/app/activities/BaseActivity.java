/*
 * Hosts one fragment container in which a main fragment sits at the bottom and sub fragments are
 * stacked above it, with subFragments acting as a stack whose last element is the visible page.
 * startFragment pushes a page and hides the old top, removeFragment pops one and shows the next
 * one down, and getLastFragment, isMainFragment and isTopFragment read that stack. Back presses
 * from onKeyDown, onBackEvent and, on Android 13 and later, the back dispatcher all go through
 * handleKeyDown, where certain top fragments may consume the event before the stack is popped or
 * the activity finishes. The activity also listens on the event bus for account events, reports
 * page start and end to analytics, and feeds touch scrolls to app-level views and registered
 * OnScrollListener instances.
 */
package com.evmerel.android.app.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BuildCompat;
import androidx.fragment.app.FragmentTransaction;

import com.evmerel.android.app.AppLevelViewUtil;
import com.evmerel.android.app.R;
import com.evmerel.android.app.account.fragment.LoginFragment;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.base.PageUtil;
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.mine.MakeComplaintsFragment;
import com.evmerel.android.app.fragment.mine.TMoneyFragment;
import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.listener.KeyboardInvoke;
import com.evmerel.android.app.util.EventBusUtil;
import com.evmerel.android.app.util.MyStatusBarUtil;
import com.evmerel.android.app.util.TLog;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.Utils;
import com.evmerel.android.app.video.fragment.PreviewVideoFragment;
import com.evmerel.android.app.video.fragment.UploadVideoInfoFragment;
import com.evmerel.android.app.video.fragment.VideoFlipFragment;
import com.umeng.analytics.MobclickAgent;
import com.solrito.skin.SkinCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends LifeCyclePrintActivity implements SkinCallback {

    /**
     * Milliseconds. A second ACTION_DOWN arriving sooner than this after the previous one is
     * swallowed, e.g. downs at 1000 and 1150 give 150 < 200, so the second is consumed.
     */
    private final static int FAST_CLICK_INTERVAL = 200;
    private final static int DEFAULT_LIMIT = 100;
    /**
     * Stack of pages above mainFragment, with the top page at the end. It is created in onCreate,
     * so the stack methods need onCreate to have run.
     */
    List<BaseFragment> subFragments;
    /**
     * Static, so one timestamp is shared by every BaseActivity instance and a tap in one activity
     * counts toward the fast-click check in the next.
     */
    private static long lastClickTime;
    /**
     * Notified from the gesture detector's scroll callback and again on each ACTION_UP, with a
     * distance of 0.
     */
    public final List<OnScrollListener> onScrollListeners = new ArrayList<>();
    /**
     * Reset in onCreate and never afterwards, so the cost logged in onResume keeps growing across
     * later resumes.
     */
    long startTime = System.currentTimeMillis();
    FrameLayout containerLayout;
    float offset;
    /**
     * Bottom page of the container, added with tag "main"; it is never placed in subFragments.
     */
    protected BaseFragment mainFragment;
    /**
     * Held weakly, so this reference does not keep a fragment alive; startFragment falls back to
     * the top fragment when it has been cleared.
     */
    public WeakReference<BaseFragment> currentFragment = new WeakReference<>(null);
    private GestureDetector gestureDetector;

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        // Paired with the unregister call in onDestroy.
        EventBusUtil.register(this);
        initNightMode();
        subFragments = new ArrayList<>();
        // Non-null here only if it was assigned before this point, e.g. through setMainFragment
        // before super.onCreate runs.
        if (mainFragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mainFragment, "main").commitAllowingStateLoss();
        }
        MyGestureDetector myGestureDetector = new MyGestureDetector();
        gestureDetector = new GestureDetector(this, myGestureDetector);
        TLog.d("page", this.getClass().getSimpleName());
        // On API 33 and later, back presses arrive through this always-enabled callback, which
        // calls handleKeyDown with a null KeyEvent; on older versions onKeyDown handles them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    BaseActivity.this.handleKeyDown(KeyEvent.KEYCODE_BACK, null);
                }
            });
        }
    }

    /**
     * Compares the action string against three known values; any other action is ignored.
     */
    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event.getAction().equals("bind_phone")) {
            AppCommonUtils.checkBindPhone(this);
        } else if (event.getAction().equals("show_account_banned_dialog")) {
            AppCommonUtils.showAccountSuspendedPopup(this, true);
        } else if (event.getAction().equals("device_banned")) {
            AppCommonUtils.showAccountSuspendedPopup(this, false);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Adds the fragment without a tag and without pushing it onto subFragments, so getLastFragment
     * and the back handling do not see it.
     */
    public void addFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Makes the fragment the bottom page and the current one; a null fragment clears mainFragment,
     * but setCurrentFragment ignores null, so the current page is left unchanged.
     */
    public void addMainFragment(BaseFragment fragment) {
        mainFragment = fragment;
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "main").commitAllowingStateLoss();
        }
        setCurrentFragment(fragment);
    }

    public BaseFragment getMainFragment() {
        return mainFragment;
    }

    public void addOnScrollListener(OnScrollListener onScrollListener) {
        onScrollListeners.add(onScrollListener);
    }

    public void removeOnScrollListener(OnScrollListener onScrollListener) {
        onScrollListeners.remove(onScrollListener);
    }

    public List<BaseFragment> getSubFragments() {
        return subFragments;
    }

    /**
     * Replaces whatever the container holds, but neither subFragments nor mainFragment is updated.
     */
    public void replaceFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * List bookkeeping only; no fragment transaction is made.
     */
    public void removeSubFragment(@NonNull BaseFragment fragment) {
        subFragments.remove(fragment);
    }

    /**
     * Pops a page: hides the keyboard for KeyboardInvoke pages, drops the fragment from the stack,
     * removes it from the manager, then shows the new top (or mainFragment when the stack is
     * empty) and makes it current.
     */
    public void removeFragment(@NonNull BaseFragment fragment) {
        if (fragment == null) return;
        if (fragment instanceof KeyboardInvoke) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        // The fragment is dropped from the list before the new top is read, so the page being
        // removed is never the one shown again.
        subFragments.remove(fragment);
        try {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment).commitAllowingStateLoss();
            if (!subFragments.isEmpty()) {
                getSupportFragmentManager().beginTransaction().show(subFragments.get(subFragments.size() - 1)).commitAllowingStateLoss();
                setCurrentFragment(subFragments.get(subFragments.size() - 1));
            } else {
                getSupportFragmentManager().beginTransaction().show(mainFragment).commitAllowingStateLoss();
                setCurrentFragment(mainFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When an instance of the same class is already stacked, that instance is moved to the end and
     * the argument is discarded. For example, adding a new B to [A, B, C] appends the old B to get
     * [A, B, C, B], then removes index 1 to leave [A, C, B]. No transaction is made.
     */
    public void addSubFragment(@NonNull BaseFragment fragment) {
        for (int i = 0; i < subFragments.size(); i++) {
            if (subFragments.get(i).getClass().equals(fragment.getClass())) {
                subFragments.add(subFragments.get(i));
                subFragments.remove(i);
                return;
            }
        }
        subFragments.add(fragment);
    }

    /**
     * Clears the whole stack and shows mainFragment again.
     */
    public void removeAllSubFragment() {
        // No sub fragment leaves everything untouched, including the stack.
        if (subFragments.isEmpty()) return;
        int size = subFragments.size();
        if (size > 1) {
            // Walks downward from the entry just below the top, so removing index i never shifts
            // the indices still to be visited. For example, with size 3 it removes i=1, then i=0,
            // leaving only the top.
            for (int i = size - 2; i >= 0; i--) {
                BaseFragment f = getFragment(i);
                if (f != null) {
                    getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                }
                subFragments.remove(i);
            }
        }
        // Once the loop finishes, the top is the only entry left; it is removed from the manager
        // and the list after mainFragment is shown.
        BaseFragment topFragment = getLastFragment();
        getSupportFragmentManager().beginTransaction().remove(topFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().show(mainFragment).commitAllowingStateLoss();
        subFragments.remove(topFragment);
    }

    /**
     * Scans from the top and removes only the most recently pushed instance whose class matches
     * exactly; only the list changes.
     */
    public void removeFragment(Class<?> clazz) {
        for (int i = subFragments.size() - 1; i >= 0; i--) {
            BaseFragment f = subFragments.get(i);
            if (f.getClass().equals(clazz)) {
                subFragments.remove(f);
                break;
            }
        }
    }

    /**
     * Classes are matched by name. On a match, the current top is hidden, the stacked instance is
     * shown and moved to the end, and both the argument and tag go unused; otherwise the fragment
     * is started as a new page.
     */
    public void bringFragmentToFrontOrStart(BaseFragment fragment, String tag) {
        if (!subFragments.isEmpty()) {
            BaseFragment topFragment = subFragments.get(subFragments.size() - 1);
            BaseFragment targetFragment = null;
            for (BaseFragment fragment1 : subFragments) {
                if (fragment1.getClass().getName().equals(fragment.getClass().getName())) {
                    targetFragment = fragment1;
                    break;
                }
            }
            if (targetFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(topFragment).show(targetFragment).commitAllowingStateLoss();
                List<BaseFragment> rearrange = rearrange(subFragments, targetFragment);
                subFragments.clear();
                subFragments.addAll(rearrange);
            } else {
                startFragment(fragment, tag);
            }
        } else {
            startFragment(fragment, tag);
        }
    }

    /**
     * Returns a new list with the first element equal to toTop moved to the end, leaving source
     * unchanged. For example, [A, B, C] with toTop A gives [B, C, A]; if toTop is absent, the
     * result is a plain copy.
     */
    public static <T> List<T> rearrange(List<T> source, T toTop) {
        int index = source.indexOf(toTop);
        List<T> lst;
        if (index >= 0) {
            lst = new ArrayList<>(source.size());
            lst.addAll(source.subList(0, index));
            lst.addAll(source.subList(index + 1, source.size()));
            lst.add(toTop);
        } else {
            lst = new ArrayList<>(source);
        }
        return lst;
    }

    public void startFragment(BaseFragment fragment) {
        // The tag defaults to the fragment's simple class name.
        startFragment(fragment, fragment.getClass().getSimpleName());
    }

    public void startFragment(BaseFragment fragment, String tag) {
        if (fragment == null) return;
        // A fragment instance already on the stack cannot be added twice, so a fresh instance of
        // its class is built through its no-arg constructor and shares the same arguments Bundle.
        // If instantiation fails, the original instance is used.
        if (subFragments.contains(fragment)) {
            Class<? extends BaseFragment> aClass = fragment.getClass();
            try {
                BaseFragment baseFragment = aClass.newInstance();
                if(fragment.getArguments()!=null){
                    baseFragment.setArguments(fragment.getArguments());
                }
                fragment = baseFragment;
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(tag)) {
            tag = fragment.getClass().getSimpleName();
        }
        // The first page ever started becomes the main fragment instead of a sub fragment.
        if (mainFragment == null) {
            addMainFragment(fragment);
            return;
        }
        try {
            BaseFragment topFragment = getLastFragment();
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            // Records the page being left under "lastPageName" and "lastPageArgs", taking it from
            // currentFragment when that is still reachable and from the stack top otherwise.
            BaseFragment formFragment = currentFragment.get();
            if (formFragment != null) {
                args.putString("lastPageName", PageNameMapKt.getPageNameFromMap(formFragment.getClass()));
                args.putString("lastPageArgs", PageUtil.findGuid(formFragment.getArguments()));

            } else {
                args.putString("lastPageName", PageNameMapKt.getPageNameFromMap(topFragment.getClass()));
                args.putString("lastPageArgs", PageUtil.findGuid(topFragment.getArguments()));
            }
            fragment.setArguments(args);
            // The new page is added with its tag and the old top is hidden in one transaction;
            // commitAllowingStateLoss lets this commit even after the state has been saved.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragment.getPopEnterAnimation()!= -1 && fragment.getPopExitAnimation()!= -1) {
                fragmentTransaction.add(R.id.fragment_container, fragment, tag).hide(topFragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.add(R.id.fragment_container, fragment, tag).hide(topFragment).commitAllowingStateLoss();
            }
            // Pushed after the transaction is scheduled, so the app-level view refreshes that
            // follow see the new top. An exception anywhere above skips the push.
            subFragments.add(fragment);
            AppLevelViewUtil.refreshBottomPlayerVisibility(this);
            AppLevelViewUtil.refreshCommonVisibility(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the analytics page opened by reportPageStart, using the same simple class name; it is
     * called from onPause.
     */
    void reportPageEnd() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    void reportPageStart() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    protected void onResume() {
        super.onResume();
        setStatusBar();
        reportPageStart();
        // Time since onCreate: for example, 620 ms is logged as a warning and 300 ms as info.
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 500) {
            TLog.w("costTime", getClass().getSimpleName() + ":" + costTime);
        } else {
            TLog.i("costTime", getClass().getSimpleName() + ":" + costTime);
        }
    }

    /**
     * Returns handleKeyDown's result directly, so super.onKeyDown is never called, for any key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleKeyDown(keyCode, event);
    }

    public void onBackEvent(){
        handleKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    /**
     * Checks run in order and the first match wins; a back key always returns true except where a
     * WebViewFragmentNew or DrGuoDetailFragment returns its own result, and any other key returns
     * false. The event may be null.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {

        TLog.e("onBackPress:BaseActivity handleKeyDown", this.getClass().getSimpleName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A showing pop window swallows the back press, while the isWordhareFragment flag is
            // cleared and consumes exactly one press.
            if (MainActivity.isPopWindowShowing) {
                return true;
            }
            if (MainActivity.isWordhareFragment) {
                MainActivity.isWordhareFragment = false;
                return true;
            }
            if (getLastFragment() instanceof WebViewFragmentNew) {
                return ((WebViewFragmentNew) getLastFragment()).onKey(null, keyCode, event);
            }
            if (getLastFragment() instanceof TMoneyFragment) {
                ((TMoneyFragment) getLastFragment()).back();
                return true;
            }
            if (getLastFragment() instanceof LoginFragment) {
                ((LoginFragment) getLastFragment()).back();
                return true;
            }
            // A fullscreen video is exited first; otherwise the fragment handles the back press
            // through onSystemBack.
            if (getLastFragment() instanceof ArticleContentFragment) {
                if (((ArticleContentFragment) getLastFragment()).videoChromeClient != null && ((ArticleContentFragment) getLastFragment()).videoChromeClient.isVideoFullscreen()) {
                    (((ArticleContentFragment) getLastFragment()).videoChromeClient).onBackPressed();
                } else
                    ((ArticleContentFragment) getLastFragment()).onSystemBack();
                return true;
            }
            if(getLastFragment() instanceof MakeComplaintsFragment){
                ((MakeComplaintsFragment)getLastFragment()).back();
                return true;
            }
            if (getLastFragment() instanceof PreviewVideoFragment) {
                ((PreviewVideoFragment) getLastFragment()).onBackPressed();
                return true;
            }
            if (getLastFragment() instanceof UploadVideoInfoFragment) {
                ((UploadVideoInfoFragment) getLastFragment()).onBackPressed();
                return true;
            }
            // A back press outside portrait only rotates the screen back to portrait; the next one
            // dismisses the fragment.
            if (getLastFragment() instanceof VideoFlipFragment) {
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getLastFragment().dismiss();
                }
                return true;
            }
            if (getLastFragment() instanceof StartFragment) {
                return true;
            }

            if (getLastFragment() instanceof DrGuoDetailFragment) {
                return getLastFragment().onBackPressed();
            }

            // Any other top sub fragment is dismissed.
            if (subFragments != null && !subFragments.isEmpty()) {
                getLastFragment().dismiss();
                return true;
            }
            // Subclass hook, asked only when no sub fragment is stacked; if it declines, the
            // activity finishes.
            if (interceptOnKeyDown(keyCode, event)) {
                return true;
            } else {
                if (isMainFragment()) {
                    finish();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reapplies the saved night mode only when isNight differs from the current setting, then
     * records the new value.
     */
    protected void initNightMode() {
        if (isNight != NightModeManager.isNightModeOn()) {
            NightModeManager.applySavedNightMode(this);
            isNight = NightModeManager.isNightModeOn();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportPageEnd();
    }

    @Override
    public void finish() {
        if (subFragments.isEmpty()) {
            super.finish();
        } else {
            getLastFragment().dismiss();
        }
    }

    /**
     * Returns mainFragment when the stack is empty, which is null if no main fragment has been
     * set.
     */
    public BaseFragment getLastFragment() {
        return isMainFragment() ? mainFragment : subFragments.get(subFragments.size() - 1);
    }

    public boolean isMainFragment() {
        return subFragments == null || subFragments.isEmpty();
    }

    public boolean interceptOnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Always false before a main fragment exists; otherwise compares f with mainFragment or with
     * the stack top.
     */
    public boolean isTopFragment(BaseFragment f) {
        if (mainFragment == null) return false;
        if (subFragments == null || subFragments.isEmpty()) {
            return mainFragment.equals(f);
        } else {
            return f.equals(getLastFragment());
        }
    }

    /**
     * Counts the main fragment plus the stacked pages, e.g. main plus 2 sub fragments gives 3.
     */
    public int getNumberOfFragments() {
        if (mainFragment != null) {
            return subFragments.size() + 1;
        } else {
            return subFragments.size();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture detector sees every event first, including ACTION_DOWN events that are
        // swallowed below.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastClick()) {
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            for (OnScrollListener onScrollListener : onScrollListeners) {
                onScrollListener.onScroll(event, 0);
            }

        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Each scroll slides the bottom player by distanceY and collapses the common view unless it is
     * folded. Listeners get distanceY truncated toward zero, e.g. 3.7 becomes 3 and -3.7 becomes
     * -3.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            AppLevelViewUtil.slideBottomPlayerView(distanceY);
            if (!AppLevelViewUtil.isFoldState()) {
                AppLevelViewUtil.collapseCommonView();
            }
            for (OnScrollListener onScrollListener : onScrollListeners) {
                onScrollListener.onScroll(e2, (int) distanceY);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);

        }

    }


    /**
     * Updates lastClickTime on every call, including fast ones, so taps 150 ms apart are each
     * judged fast against the tap before them.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean isFastClick = timeD < FAST_CLICK_INTERVAL;
        lastClickTime = time;
        return isFastClick;
    }

    /**
     * Starts the activity class with a plain Intent that carries no extras.
     */
    public static void start(Context context, Class clazz) {
        final Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    /**
     * A null fragment is ignored, so the previous current page is kept.
     */
    public void setCurrentFragment(@Nullable BaseFragment fragment) {
        if (fragment != null) {
            PageUtil.logFragmentPage(fragment);
            currentFragment = new WeakReference<>(fragment);
        }
    }

    /**
     * Returns null when i is past the end or the stack is empty.
     */
    public BaseFragment getFragment(int i) {
        return i >= subFragments.size() ? null : (isMainFragment() ? null : subFragments.get(i));
    }

    /**
     * Runs on resume and on each skin change; dark status bar styling is used while night mode is
     * on, and light styling otherwise.
     */
    public void setStatusBar() {
        if (NightModeManager.isNightModeOn()) {
            MyStatusBarUtil.setColor(this, 0xFF1F1C19);
            MyStatusBarUtil.setDarkMode(this);
        } else {
            MyStatusBarUtil.setColor(this, 0x00FFFFFF);
            MyStatusBarUtil.setLightMode(this);
        }
    }

    /**
     * Only records the fragment; it is added to the container by onCreate when set before
     * super.onCreate.
     */
    public void setMainFragment(@NonNull BaseFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onChangeSkin() {
        setStatusBar();
    }

    /**
     * distanceY is 0 when the call comes from ACTION_UP rather than from a scroll.
     */
    public interface OnScrollListener {
        void onScroll(MotionEvent e2, int distanceY);
    }

}
