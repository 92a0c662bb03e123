/*
 * Wraps a page's scrolling view in a new FrameLayout together with an AudioPlayer pinned to the
 * bottom, then puts that FrameLayout back into the old parent. The find methods walk the first
 * child of a page container to choose which view to wrap, then hand it to the attach methods.
 * Players made by attachPlayerAt and attachPlayerWithMargin register their scrollListener in a
 * shared static list that dispatchScroll feeds and detachPlayer trims. The other two attach
 * methods instead hook the card's own scroll callback and shift the player by the scroll change,
 * and dispatchScroll also refreshes the static atTop flag on each call.
 */
package com.evmerel.android.app.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmerel.android.app.listener.SharedOnScrollListener;
import com.evmerel.android.app.widget.MyCoordinatorLayout;
import com.evmerel.android.app.widget.NestedScrollView;
import com.evmerel.android.app.widget.audioplayer.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to manage AudioPlayer's attachment and detachment.
 */
public class AudioPlayerHelper {
    /**
     * Shared by every registered player, in insertion order. Being static, entries stay until
     * detachPlayer removes them, so a player that is never detached keeps receiving dispatched
     * scrolls.
     */
    public static final List<SharedOnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * Starts true and is overwritten on each dispatchScroll call: true when the last reported top
     * offset was 10 or less.
     */
    public static boolean atTop = true;

    /**
     * The scroll listener goes on notePlayCard, not on scrollableView, and the new container is
     * appended after the parent's other children rather than placed at the scrollable view's old
     * index.
     */
    public static void attachPlayerWithScrollSync(Activity activity, View scrollableView, View notePlayCard) {
        // Create parent container
        FrameLayout detailParentContainer = new FrameLayout(activity);
        // The cast needs the scrollable view to already sit in a ViewGroup parent; that parent is
        // reused as the target for the new container.
        ViewGroup noteDetail = (ViewGroup) scrollableView.getParent();
        // Removal must come first because a View can have only one parent; adding it to the
        // container while still attached throws IllegalStateException.
        noteDetail.removeView(scrollableView);
        detailParentContainer.addView(scrollableView);

        // 1. Instantiate the AudioPlayer with initial LayoutParams
        AudioPlayer tracer = new AudioPlayer(activity, scrollableView, notePlayCard);

        // 2. Set the layout parameters
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT height with BOTTOM gravity lets the player overlay the bottom edge of the
        // content instead of taking space from it; FrameLayout draws later children on top, so
        // adding the player after the scrollable view layers it above.
        lp.gravity = Gravity.BOTTOM;


        // 3. Add views to the container
        detailParentContainer.addView(tracer, lp);
        // No LayoutParams were set on the container, so the old parent supplies its default ones
        // when it is appended.
        noteDetail.addView(detailParentContainer);

        // 4. Set the scroll listener
        if (notePlayCard instanceof NestedScrollView) {
            ((NestedScrollView) notePlayCard).setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                            syncPlayerOnNestedScroll(tracer, v, scrollX, scrollY, oldScrollX, oldScrollY)
            );
        } else {
            // Any view other than the custom NestedScrollView uses the platform
            // View.OnScrollChangeListener, whose handler applies the negated vertical delta.
            notePlayCard.setOnScrollChangeListener(
                    (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                            syncPlayerOnScroll(tracer, v, scrollX, scrollY, oldScrollX, oldScrollY)
            );
        }
    }

    /**
     * Unlike the scroll-sync variant, the scrollable view gets a fixed height inside the container
     * and the container is inserted at index 0 of the old parent. A MyCoordinatorLayout card gets
     * its own nested-scroll listener, which passes a raw scroll value instead of a difference.
     */
    public static void attachPlayerWithFixedHeight(Activity activity, View scrollableView, View notePlayCard) {
        // Create parent container
        FrameLayout detailParentContainer = new FrameLayout(activity);
        ViewGroup.LayoutParams nodetailRv = getViewLayoutParams(scrollableView );
        ViewGroup noteDetail = (ViewGroup) scrollableView .getParent();
        noteDetail.removeView(scrollableView);
        // screen height minus 73dp
        int height = ScreenUtils2.screenHeight() - ScreenUtils2.dpToPxInt(73);
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

        detailParentContainer.addView(scrollableView, lp);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AudioPlayer tracer = new AudioPlayer(activity, scrollableView, notePlayCard);
        params.gravity = Gravity.BOTTOM;
        detailParentContainer.addView(tracer, params);
        // Index 0 makes the container the old parent's first child, so it is laid out and drawn
        // before the siblings already there.
        noteDetail.addView(detailParentContainer,0  );

        // 4. Set the scroll listener
        if (notePlayCard instanceof NestedScrollView) {
            ((NestedScrollView) notePlayCard).setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                            syncPlayerOnNestedScrollWithHeight(tracer, v, scrollX, scrollY, oldScrollX, oldScrollY)
            );
        }else if (notePlayCard instanceof MyCoordinatorLayout) {
            ((MyCoordinatorLayout)  notePlayCard).setOnNestedScrollListener(
                    (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                            syncPlayerOnCoordinatorScroll( tracer,v, scrollX, scrollY, oldScrollX, oldScrollY)
       );
        }  else {
            notePlayCard.setOnScrollChangeListener(
                    (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                            syncPlayerOnScrollChange(tracer, v, scrollX, scrollY, oldScrollX, oldScrollY)
            );
        }
    }

    /**
     * Always passes index 0, so the wrapper becomes layout's first child wherever scrollableView
     * used to sit.
     */
    public static AudioPlayer attachPlayer(Activity activity, ViewGroup layout, View scrollableView) {
        return attachPlayerAt(activity, layout, scrollableView, 0);
    }

    /**
     * Replaces scrollableView in layout with a FrameLayout at the given index that holds
     * scrollableView and a new AudioPlayer aligned to the bottom.
     */
    public static AudioPlayer attachPlayerAt(Activity activity, ViewGroup layout, View scrollableView, int index) {
        // These MATCH_PARENT params are replaced in the ConstraintLayout branch; otherwise only
        // their bottomMargin changes. FrameLayout.LayoutParams extends MarginLayoutParams, which
        // is why the later cast on them holds.
        FrameLayout parent = new FrameLayout(activity);
        parent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 1. Instantiate the AudioPlayer with initial LayoutParams
        AudioPlayer tracer = new AudioPlayer(activity, scrollableView);

        // 2. Set the layout parameters of AudioPlayer
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;


        // 3. parse the original layout
        layout.removeView(scrollableView); // original parent container
        // Under a ConstraintLayout the wrapper takes over the scrollable view's own constraint
        // params and so fills the same constrained slot. The scrollable view then gets fresh
        // zero-margin MATCH_PARENT params so its margins are not applied a second time inside the
        // wrapper.
        if (layout instanceof ConstraintLayout) {
            parent.setLayoutParams((ConstraintLayout.LayoutParams) scrollableView.getLayoutParams());
            FrameLayout.LayoutParams scrollableViewLlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scrollableViewLlp.setMargins(0, 0, 0, 0);
            scrollableView.setLayoutParams(scrollableViewLlp);
        } else if (scrollableView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // Otherwise the original bottom margin is copied to both wrapper and player: with a 48
            // px margin the wrapper ends 48 px above the parent's bottom and the player sits 48 px
            // above the wrapper's bottom.
            ViewGroup.MarginLayoutParams originalLp = (ViewGroup.MarginLayoutParams) scrollableView.getLayoutParams();
            lp.bottomMargin = originalLp.bottomMargin;
            ViewGroup.MarginLayoutParams parentLp = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
            parentLp.bottomMargin = originalLp.bottomMargin;
        }

        // 4. Add views to the container
        tracer.setLayoutParams(lp);
        parent.addView(scrollableView);
        parent.addView(tracer);
        // Callers pass the scrollable view's former position here, which keeps sibling order.
        layout.addView(parent, index);

        // 5. set listener
        scrollListeners.add(tracer.scrollListener);
        return tracer;
    }

    /**
     * Finds the parent from scrollableView itself and adds an extra margin under the player.
     * Trace: an original bottomMargin of 20 and margin 56 give the player 76 and the wrapper 20;
     * without margin params the player keeps just 56.
     */
    public static AudioPlayer attachPlayerWithMargin(Activity activity, View scrollableView, int index, int margin) {
        // 1. Create the container and instantiate the AudioPlayer
        FrameLayout parent = new FrameLayout(activity);
        parent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AudioPlayer tracer = new AudioPlayer(activity, scrollableView);

        // 2. Set the layout parameters
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        // Used as is only when the scrollable view's params carry no margins; otherwise it is
        // replaced by the sum below.
        lp.bottomMargin = margin;
        LogUtils.logError("audio", "bottomMargin：" + margin);

        // 3. parse the original layout
        ViewGroup parentLayout = (ViewGroup) scrollableView.getParent();
        parentLayout.removeView(scrollableView); // remove from original parent
        LogUtils.logError("audio", "addViewWithMarginBottom");
        if (scrollableView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams originalLp = (ViewGroup.MarginLayoutParams) scrollableView.getLayoutParams();
            lp.bottomMargin = originalLp.bottomMargin + margin;
            LogUtils.logError("audio", "bottomMargin:" + lp.bottomMargin);
            ViewGroup.MarginLayoutParams parentLp = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
            parentLp.bottomMargin = originalLp.bottomMargin;
        }

        // 4. Add views to the container
        tracer.setLayoutParams(lp);
        parent.addView(scrollableView);
        parent.addView(tracer);
        parentLayout.addView(parent, index);

        // 5. set listener
        scrollListeners.add(tracer.scrollListener);
        return tracer;
    }


    // records whether the page is near the top and forwards the scroll to all registered listeners
    public static void dispatchScroll(View secondaryView, int l, int t) {
        // Trace: t of 10 sets true, t of 11 sets false. The flag is set before the listeners run,
        // so they can read the new value.
        atTop = t <= 10;
        // The size is read again on each pass, so a listener added during dispatch is called in
        // the same pass.
        for (int i = 0; i < scrollListeners.size(); i++) {
            scrollListeners.get(i).onScroll(secondaryView, l, t);
        }
    }

    /**
     * Inspects only the first child of pageLevelContainer, which must be a ViewGroup. The
     * CoordinatorLayout branch wraps the whole container and returns its player.
     */
    public static AudioPlayer findScrollableAndAttach(Activity activity, ViewGroup pageLevelContainer) {
        ViewGroup routerContainer = (ViewGroup) pageLevelContainer.getChildAt(0); // routerContainer
        // A scroll container is wrapped whole only when one of its direct children is a
        // ConstraintLayout; otherwise the loop ends and the method returns null.
        if (routerContainer instanceof ScrollView || routerContainer instanceof ScrollingView) {
            for (int i = 0; i < routerContainer.getChildCount(); i++) {
                if (routerContainer.getChildAt(i) instanceof ConstraintLayout) {
                    return attachPlayer(activity, pageLevelContainer, routerContainer);
                }
            }
        } else if (routerContainer instanceof ConstraintLayout) {
            // Children are checked in order: the first RecyclerView or ScrollView is wrapped at
            // its own index, and a SwipeRefreshLayout is searched one level deeper so the wrapper
            // goes inside it around its RecyclerView.
            for (int i = 0; i < routerContainer.getChildCount(); i++) {
                View innerView = routerContainer.getChildAt(i);
                if (innerView instanceof RecyclerView || innerView instanceof ScrollView) {
                    return attachPlayerAt(activity, routerContainer, innerView, i);
                }

                if (innerView instanceof SwipeRefreshLayout) {
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) innerView;
                    for (int j = 0; j < swipeRefresh.getChildCount(); j++) {
                        View inner = swipeRefresh.getChildAt(j);
                        if (inner instanceof RecyclerView) {
                            // Using j keeps the RecyclerView's position among the refresh layout's
                            // children.
                            return attachPlayerAt(activity, swipeRefresh, inner, j);
                        }
                    }
                }
            }

            // no scrollable child found: wrap the whole container
            return attachPlayer(activity, pageLevelContainer, routerContainer);

        } else if (routerContainer instanceof CoordinatorLayout) {
            // wrap the whole container and return the player
            return attachPlayer(activity, pageLevelContainer, routerContainer);
        } else {
            // Same child search as the ConstraintLayout branch, but with no match this branch
            // falls through to null instead of wrapping the whole container.
            for (int i = 0; i < routerContainer.getChildCount(); i++) {
                View innerView = routerContainer.getChildAt(i);
                if (innerView instanceof RecyclerView || innerView instanceof ScrollView) {
                    return attachPlayerAt(activity, routerContainer, innerView, i);
                }

                if (innerView instanceof SwipeRefreshLayout) {
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) innerView;
                    for (int j = 0; j < swipeRefresh.getChildCount(); j++) {
                        View inner = swipeRefresh.getChildAt(j);
                        if (inner instanceof RecyclerView) {
                            return attachPlayerAt(activity, swipeRefresh, inner, j);
                        }
                    }
                }
            }
        }

        // Null means no view was moved and no listener was registered.
        return null;
    }

    /**
     * Searches the first child's direct children without checking that child's type, and uses
     * attachPlayerWithMargin, which finds each match's parent by itself; returns null when nothing
     * matches.
     */
    public static AudioPlayer findScrollableAndAttachWithMargin(Activity activity, ViewGroup pageLevelContainer, int margin) {
        ViewGroup routerContainer = (ViewGroup) pageLevelContainer.getChildAt(0);
        for (int i = 0; i < routerContainer.getChildCount(); i++) {
            View innerView = routerContainer.getChildAt(i);
            if (innerView instanceof RecyclerView || innerView instanceof ScrollView) {
                return attachPlayerWithMargin(activity, innerView, i, margin);
            }

            if (innerView instanceof SwipeRefreshLayout) {
                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) innerView;
                for (int j = 0; j < swipeRefresh.getChildCount(); j++) {
                    View inner = swipeRefresh.getChildAt(j);
                    if (inner instanceof RecyclerView) {
                        return attachPlayerWithMargin(activity, inner, j, margin);
                    }
                }
            }
        }

        return null;
    }

    public static void detachPlayer(AudioPlayer detail) {
        // Only stops dispatchScroll from reaching the player; its views stay where the attach
        // method placed them.
        scrollListeners.remove(detail.scrollListener);
    }

    private static void syncPlayerOnNestedScroll(AudioPlayer tracer, androidx.core.widget.NestedScrollView v, int scrollX, int scrollY,
                                                 int oldScrollX, int oldScrollY) {
        // Passes the negated change: scrolling from 100 to 130 calls scrollBy(0, -30).
        tracer.scrollBy(0, oldScrollY - scrollY);
        //判断滑动的话，改变playerView的部分位置
    }

    private static void syncPlayerOnScroll(AudioPlayer tracer, View v, int scrollX, int scrollY,
                                                 int oldScrollX, int oldScrollY) {
        tracer.scrollBy(0, oldScrollY - scrollY);
        //判断滑动的话，改变playerView的部分位置
    }
    private static void syncPlayerOnNestedScrollWithHeight(AudioPlayer tracer, androidx.core.widget.NestedScrollView v, int scrollX, int scrollY,
                                                 int oldScrollX, int oldScrollY) {
        tracer.scrollBy(0, oldScrollY - scrollY);
    }

    private static void syncPlayerOnCoordinatorScroll(AudioPlayer tracer, View v, int scrollX, int scrollY,
                                                           int oldScrollX, int oldScrollY) {
        // Unlike the other handlers, the raw scrollY from MyCoordinatorLayout's listener is
        // passed, not a difference from oldScrollY.
        tracer.scrollBy(0, scrollY  );
        LogUtils.logError("audio","onNestedScroll:" + scrollY);
        //判断滑动的话，改变playerView的部分位置
    }



    /**
     * Same negated delta as the other scroll-change handlers: a scroll from 50 back to 20 calls
     * scrollBy(0, 30).
     */
    private static void syncPlayerOnScrollChange(AudioPlayer tracer, View v, int scrollX, int scrollY,
                                                 int oldScrollX, int oldScrollY) {
        tracer.scrollBy(0, oldScrollY - scrollY);
        //判断滑动的话，改变playerView的部分位置
    }
    /**
     * Returns the view's current params object itself, which is null for a view whose params were
     * never set.
     */
    public static ViewGroup.LayoutParams getViewLayoutParams(View view) {
        return view.getLayoutParams();
    }
}
