/*
 * Places a gap above each row of a vertical home-feed list, sized by the view holder classes of
 * the row and of the row before it. getTopDividerHeight decides the size, getItemOffsets reserves
 * it as top space, and drawVertical paints it after both drawables are reloaded from the skin each
 * frame. Consecutive article rows get a thin 1dp line inset 15dp on each side. Other boundaries
 * get a full-width 10dp band. Bottom space is always zero.
 */
package com.evmerel.android.app.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.home.FirstRecommendAdapter;
import com.evmerel.android.app.adapter.home.HomeCategoryAdapter;
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.util.ScreenUtils2;
import com.solrito.skin.SkinManager;

public class FirstRecommendDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Rect bounds = new Rect();

    private Drawable dividerDrawable;
    private Drawable articleDivider;

    /**
     * Always VERTICAL, since the constructor rejects every other value.
     */
    private final int orientation;

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration}.
     *
     * @param orientation Divider orientation. Only {@link #VERTICAL} is supported.
     */
    public FirstRecommendDividerItemDecoration(int orientation) {
        // Any value other than VERTICAL throws, HORIZONTAL included.
        if (orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation." +
                    "It should be either HORIZONTAL or VERTICAL.");
        }
        this.orientation = orientation;
        loadDrawables();
    }

    /**
     * Walks the attached children and paints each top gap from the decorated top down by
     * getTopDividerHeight. The gap is shifted by translationY so it follows animating rows.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        c.save();

        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            final int childTop = bounds.top + Math.round(child.getTranslationY());
            final int topDividerDrawableHeight = getTopDividerHeight(parent, child);

            final int bottom = childTop + topDividerDrawableHeight; // top divider

            // Only an article-or-progress row after an article row gets a 1dp height, so this
            // branch picks the inset article line.
            if (topDividerDrawableHeight == ScreenUtils2.dpToPx(1)) {
                articleDivider.setBounds(left + ScreenUtils2.FIFTEEN_DP, childTop, right - ScreenUtils2.FIFTEEN_DP, bottom);
                articleDivider.draw(c);
            } else {
                dividerDrawable.setBounds(left, childTop, right, bottom);
                dividerDrawable.draw(c);
            }

            final int childBottom = bounds.bottom + Math.round(child.getTranslationY());
            final int bottomDividerDrawableHeight = getBottomDividerHeight(parent, child);
            final int top = childBottom - bottomDividerDrawableHeight;

            if (bottomDividerDrawableHeight != 0) {
                dividerDrawable.setBounds(left, top, right, childBottom);
                dividerDrawable.draw(c);
            }
        }
        c.restore();
    }

    /**
     * Returns 0 for every row, so no space is reserved or painted below rows.
     */
    public int getBottomDividerHeight(@NonNull RecyclerView parent, @NonNull View view) {
        int bottomDividerHeight = 0;
        return bottomDividerHeight;
    }

    /**
     * Both fields are loaded from the same drawable resource. Calling this on each onDraw picks up
     * the current skin.
     */
    void loadDrawables() {
        dividerDrawable = SkinManager.getInstance().getDrawableByType(
                R.drawable.recommend_divider, "drawable");
        articleDivider = SkinManager.getInstance().getDrawableByType(
                R.drawable.recommend_divider, "drawable");
    }

    /**
     * Example: holders [non-article, article, article, progress] give 10dp, 10dp, 1dp and 1dp,
     * while an article at position 0 gets 0. A position of -1, meaning the view is not bound to
     * the adapter, also yields 0.
     */
    public int getTopDividerHeight(@NonNull RecyclerView parent, @NonNull View view) {
        int topDividerHeight = 0;
        RecyclerView.ViewHolder currentViewHolder = parent.getChildViewHolder(view);
        int itemPosition = parent.getChildAdapterPosition(view);

        // first item
        if (itemPosition == 0) {
            if (currentViewHolder.getClass() == ArticleViewHolder.class) {
                return 0;
            }
            return ScreenUtils2.TEN_DP;
        } else if (itemPosition > 0) {
            // get previous view holder's class
            RecyclerView.ViewHolder prevViewHolder = parent.findViewHolderForAdapterPosition(--itemPosition);
            Class prevViewHolderClass = null;
            if (prevViewHolder != null) {
                prevViewHolderClass = prevViewHolder.getClass();
            } else {
                if (parent.getAdapter() != null) {
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    if (itemPosition < adapter.getItemCount()) {
                        if (adapter instanceof FirstRecommendAdapter) {
                            prevViewHolderClass = ((FirstRecommendAdapter) adapter).getViewHolderClass(itemPosition);
                        } else if (adapter instanceof HomeCategoryAdapter) {
                            prevViewHolderClass = ((HomeCategoryAdapter) adapter).getViewHolderClass(itemPosition);
                        }
                    }
                }
            }

            if (currentViewHolder.getClass() == ArticleViewHolder.class
                    || currentViewHolder.getClass() == ProgressBarViewHolder.class) {
                if (prevViewHolderClass != null) {
                    if (prevViewHolderClass == ArticleViewHolder.class) {
                        topDividerHeight = ScreenUtils2.dpToPx(1);
                    } else {
                        topDividerHeight = ScreenUtils2.TEN_DP;
                    }
                } else {
                    // When the previous class cannot be found, an article or progress row gets no
                    // gap.
                    return topDividerHeight;
                }
            } else {
                topDividerHeight = ScreenUtils2.TEN_DP;
            }
        }
        return topDividerHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (dividerDrawable == null) {
            outRect.set(0, 0, 0, 0);
        }

        if (orientation == VERTICAL) {
            if (dividerDrawable == null) {
                outRect.set(0, 0, 0, 0);
            } else {
                // The top offset equals the height drawVertical paints above the row, so the line
                // fills exactly the reserved space.
                int top = getTopDividerHeight(parent, view);
                int bottom = getBottomDividerHeight(parent, view);
                outRect.set(0, top, 0, bottom);
            }
        }
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        loadDrawables();
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        }
    }
}
