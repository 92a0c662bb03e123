/*
 * Puts an AudioPlayer bar over a screen's content by replacing the content view in its parent with
 * a FrameLayout that holds the content plus the player pinned to the bottom. findAndAttachPlayer
 * looks at a root's first child to decide which view to wrap, and attachPlayerAt does the swap.
 * Each attached player's scroll listener goes into a static list that dispatchScroll fans scroll
 * events out to, until detachPlayer removes it.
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
import com.evmerel.android.app.widget.audioplayer.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayerAttacher {
    /**
     * Shared by every attached player. An entry stays until detachPlayer is called with the same
     * player, so each attach needs a matching detach.
     */
    public static List<SharedOnScrollListener> scrollListeners = new ArrayList<>();

    public static boolean playerShown;

    public static AudioPlayer attachPlayer(Activity activity, ViewGroup rootView, View content) {
        return attachPlayerAt(activity, rootView, content, 0);
    }

    /**
     * position is the index the wrapper takes in rootView. Passing the content's old index keeps
     * sibling order: a list at index 2 is replaced by its wrapper at index 2.
     */
    public static AudioPlayer attachPlayerAt(Activity activity, ViewGroup rootView, View content, int position) {
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AudioPlayer player = new AudioPlayer(activity, content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;

        // The content must leave its parent before layout.addView, because a view that has a
        // parent cannot be added to another one. Its layout params survive the removal and are
        // read below.
        rootView.removeView(content);

        // In a ConstraintLayout the wrapper takes over the content's constraints and sits where
        // the content was, while the content just fills the wrapper.
        if (rootView instanceof ConstraintLayout) {
            layout.setLayoutParams((ConstraintLayout.LayoutParams) content.getLayoutParams());
            FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayoutParams.setMargins(0, 0, 0, 0);
            content.setLayoutParams(contentLayoutParams);
        } else if (content.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)content.getLayoutParams();
            layoutParams.bottomMargin = marginLayoutParams.bottomMargin;
            ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).bottomMargin = marginLayoutParams.bottomMargin;
        }
        player.setLayoutParams(layoutParams);

        // The content is added first so that the player, as the later child, is drawn on top of
        // it.
        layout.addView(content);
        layout.addView(player);

        rootView.addView(layout, position);

        scrollListeners.add(player.scrollListener);

        return player;
    }

    public static void dispatchScroll(View v, int x, int y) {
        // The list size is read on each pass, so a listener added during dispatch is also called.
        for (int i = 0; i < scrollListeners.size(); i++) {
            scrollListeners.get(i).onScroll(v, x, y);
        }
    }

    /**
     * Assumes the root's first child is a ViewGroup. Returns null when neither the
     * scroll-container branch nor the last branch finds a view to wrap.
     */
    public static AudioPlayer findAndAttachPlayer(Activity activity, ViewGroup root) {
        ViewGroup target = (ViewGroup) root.getChildAt(0);
        // RecyclerView implements ScrollingView, so a list as the first child lands here. The
        // whole container is wrapped only if it has a direct ConstraintLayout child; otherwise
        // nothing is attached.
        if (target instanceof ScrollView || target instanceof ScrollingView) {
            for (int i = 0; i<target.getChildCount();i++) {
                if (target.getChildAt(i) instanceof ConstraintLayout) {
                    return attachPlayer(activity, root, target);
                }
            }
        } else if (target instanceof ConstraintLayout) {
            // In a ConstraintLayout the first list or scroll view is wrapped in place. A list
            // inside a SwipeRefreshLayout is wrapped inside that layout instead. If neither is
            // found, the ConstraintLayout itself is wrapped.
            for (int i = 0; i < target.getChildCount(); i++) {
                View child = target.getChildAt(i);
                if (child instanceof RecyclerView || child instanceof ScrollView) {
                    return attachPlayerAt(activity, target, child, i);
                } else if (child instanceof SwipeRefreshLayout) {
                    for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                        View grandChild = ((ViewGroup) child).getChildAt(j);
                        if (grandChild instanceof RecyclerView) {
                            return attachPlayerAt(activity, (ViewGroup) child, grandChild, j);
                        }
                    }
                }
            }

            return attachPlayer(activity, root, target);

        } else if (target instanceof CoordinatorLayout) {
            // A CoordinatorLayout is always wrapped as a whole, at index 0 of the root.
            return attachPlayer(activity, root, target);
        } else {
            // Any other container gets the same search but no fallback, so it can end in null.
            for (int i = 0; i < target.getChildCount(); i++) {
                View child = target.getChildAt(i);
                if (child instanceof RecyclerView || child instanceof ScrollView) {
                    return attachPlayerAt(activity, target, child, i);
                } else if (child instanceof SwipeRefreshLayout) {
                    for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                        View grandChild = ((ViewGroup) child).getChildAt(j);
                        if (grandChild instanceof RecyclerView) {
                            return attachPlayerAt(activity, (ViewGroup) child, grandChild, j);
                        }
                    }
                }
            }
        }

        return null;
    }

    public static void detachPlayer(AudioPlayer player) {
        // This only stops scroll delivery; the wrapper and player stay in the view tree.
        scrollListeners.remove(player.scrollListener);
    }
}
