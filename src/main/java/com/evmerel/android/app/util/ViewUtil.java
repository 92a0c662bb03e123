/*
 * Wraps a screen's scrolling content in a FrameLayout that also holds an AudioPlayer pinned to the
 * bottom, and fans scroll events out to the scroll listener of every registered player. It also
 * holds small touch and tint helpers for views. attachToActivity searches the layout for a
 * RecyclerView, a ScrollView, or a RecyclerView inside a SwipeRefreshLayout, then hands the match
 * to addView. addView swaps that view for the wrapper at the same index and registers the player's
 * listener in a shared static list. allOnScroll reaches every listener in that list, and entries
 * stay there until detachToActivity removes them.
 */
package com.evmerel.android.app.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmerel.android.app.R;
import com.evmerel.android.app.listener.SharedOnScrollListener;
import com.evmerel.android.app.widget.audioplayer.AudioPlayer;

import com.solrito.skin.SkinManager;
import java.util.ArrayList;
import java.util.List;

public class ViewUtil {
    /**
     * Shared by all screens: addView appends to it and only detachToActivity removes entries, so a
     * player that is never detached stays referenced here.
     */
    static List<SharedOnScrollListener> listeners = new ArrayList<>();
    public static boolean isShown = true;

    public static void allOnScroll(View view, int dx, int dy) {
        // Reflects only the latest event: a single step moving down more than 10 makes it false,
        // e.g. dy 11 gives false while dy 10 or any upward dy gives true.
        isShown = dy <= 10;
        // Each listener receives the same view and deltas, in the order the players were added.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onScroll(view, dx, dy);
        }
    }

    /**
     * rootView's first child must be a ViewGroup or the cast throws ClassCastException; only
     * direct children, plus one level inside a SwipeRefreshLayout, are searched, and the first
     * match in child order wins.
     */
    public static AudioPlayer attachToActivity(Activity activity, ViewGroup rootView) {
        // view ->
        // 1. ConstraintLayout
        // 2. ScrollView -> ConstraintLayout
        ViewGroup view = (ViewGroup) rootView.getChildAt(0);

        // When the ScrollView has a ConstraintLayout child, the whole ScrollView (not that child)
        // is wrapped at index 0 of rootView; otherwise control falls through to the final null.
        if (view instanceof ScrollView) {
            // 从 ScrollView 中寻找 ConstraintLayout 将其加入
            for (int i = 0; i < view.getChildCount(); i++) {
                if (view.getChildAt(i) instanceof ConstraintLayout) {
                    return addView(activity, rootView, view);
                }
            }
        } else if (view instanceof ConstraintLayout) {
            // A SwipeRefreshLayout without a RecyclerView child is skipped and the scan moves to
            // the next sibling.
            for (int i = 0; i < view.getChildCount(); i++) {
                View v = view.getChildAt(i);
                if (v instanceof RecyclerView) {
                    return addView(activity, view, v, i);
                } else if (v instanceof ScrollView) {
                    return addView(activity, view, v, i);
                } else if (v instanceof SwipeRefreshLayout) {
                    // 在 SwipeRefreshLayout 中找到 RecyclerView
                    for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
                        View vv = ((ViewGroup) v).getChildAt(j);
                        if (vv instanceof RecyclerView) {
                            // The wrapper replaces the RecyclerView inside the SwipeRefreshLayout
                            // itself, at the RecyclerView's own index j.
                            return addView(activity, (ViewGroup) v, vv, j);
                        }
                    }
                }
            }
            // With no scrolling child, the ConstraintLayout itself is wrapped, so this branch
            // never returns null.
            return addView(activity, rootView, view);
        } else {
            // Any other ViewGroup is scanned the same way, but with no match the method returns
            // null instead of wrapping the container.
            for (int i = 0; i < view.getChildCount(); i++) {
                View v = view.getChildAt(i);
                if (v instanceof RecyclerView) {
                    return addView(activity, view, v, i);
                } else if (v instanceof ScrollView) {
                    return addView(activity, view, v, i);
                } else if (v instanceof SwipeRefreshLayout) {
                    // 在 SwipeRefreshLayout 中找到 RecyclerView
                    for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
                        View vv = ((ViewGroup) v).getChildAt(j);
                        if (vv instanceof RecyclerView) {
                            return addView(activity, (ViewGroup) v, vv, j);
                        }
                    }
                }
            }
        }
        return null;
    }

    public static AudioPlayer addView(Activity activity, ViewGroup parent, View child) {
        return addView(activity, parent, child, 0);
    }

    /**
     * The player is added after the child, so it draws on top of it; index must be valid for
     * parent after the removal, which holds when it is the child's former position.
     */
    public static AudioPlayer addView(Activity activity, ViewGroup parent, View child, int index) {

        FrameLayout frameLayout = new FrameLayout(activity);
        // These full-size params are kept only when parent is not a ConstraintLayout; that branch
        // replaces them.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        AudioPlayer player = new AudioPlayer(activity, child);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;

        // The child is removed first because a view that still has a parent cannot be added to the
        // FrameLayout.
        parent.removeView(child);
        // Inside a ConstraintLayout the wrapper takes over the child's own constraint params, so
        // it occupies the child's place; the child then fills the wrapper with zero margins.
        if (parent instanceof ConstraintLayout) {
            // 外层 FrameLayout 接管原控件的约束
            frameLayout.setLayoutParams((ConstraintLayout.LayoutParams) child.getLayoutParams());

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            child.setLayoutParams(layoutParams);

        } else {
            if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginps =
                        (ViewGroup.MarginLayoutParams) child.getLayoutParams();

                // Only the bottom margin carries over, to both the player and the wrapper, e.g.
                // bottomMargin 48 sets the wrapper 48 above the parent's bottom and the player a
                // further 48 above the wrapper's bottom.
                params.bottomMargin = marginps.bottomMargin;
                ((ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams()).bottomMargin = marginps.bottomMargin;
            }
        }
        player.setLayoutParams(params);


        frameLayout.addView(child);
        frameLayout.addView(player);
        parent.addView(frameLayout, index);

        // Registering here is what lets allOnScroll reach this player.
        listeners.add(player.scrollListener);

        return player;
    }

    public static void detachToActivity(AudioPlayer audioPlayer) {
        // Removes the first entry equal to the listener; for a player that was never attached the
        // list is left unchanged.
        listeners.remove(audioPlayer.scrollListener);
    }

    /**
     * Widens the view's touch area by extraDp on each side, through a TouchDelegate on its parent
     * once the view is laid out.
     */
    public static void expandTouchArea(final View view, final int extraDp) {
        final View parent = (View) view.getParent();
        // A view without a parent has nowhere to install the delegate, so nothing happens.
        if (parent == null) return;
        // Posting defers the hit-rect read to a later pass of the UI thread's queue, after layout
        // has given the view its bounds.
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            int extra = DensityUtil.dpToPx(extraDp);
            // A negative inset grows the rect, e.g. extra 12 px turns 0,0–40,40 into
            // −12,−12–52,52.
            bounds.inset(-extra, -extra);
            // A parent holds a single TouchDelegate, so a later call for another child of the same
            // parent replaces this one.
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }

    /**
     * Dims the view to half opacity while a finger is down on it; the touch still reaches its own
     * click handling.
     */
    public static void addPressEffect(final View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == android.view.MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.5f);
            } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            return false;
        });
    }

    /**
     * Colours a switch with the skin's accent while checked and grey otherwise, thumb and track
     * alike (the track at half strength).
     */
    public static void tintSwitch(SwitchCompat switchView) {
        if (switchView == null) return;
        int accent = SkinManager.getInstance().getColor(R.color.colorAccent);
        // The checked set is tried first and the empty set matches any state, so the empty set
        // must stay last as the fallback.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
        switchView.setThumbTintList(new ColorStateList(states, new int[]{accent, 0xFFEEEEEE}));
        // Clearing the accent's top byte and OR-ing 0x80000000 keeps its colour at half alpha,
        // e.g. 0xFF2196F3 becomes 0x802196F3.
        switchView.setTrackTintList(new ColorStateList(states, new int[]{(accent & 0x00FFFFFF) | 0x80000000, 0x80999999}));
    }
}
