/*
 * Runs the top recommendation carousel: a horizontal list that snaps to single items and advances
 * on its own every five seconds, with a page indicator that follows it. bindItems filters the
 * given list in place to the supported item types, sizes the indicator, swaps in a fresh scroll
 * listener, hands the items to FirstTopRecommendAdapter and schedules the first advance.
 * scrollToNext moves one item forward and wraps around. The scroll listener sets the timer again
 * each time scrolling comes to rest and cancels it while the user drags, so the loop keeps going
 * without scrollToNext posting itself.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.home.FirstTopRecommendAdapter;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.widget.PageIndicator;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顶部推荐轮播
 */
public class TopViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.indicator)
    PageIndicator mIndicator;

    private final FirstTopRecommendAdapter adapter;

    /**
     * This Handler uses the Looper of the thread that builds the holder. All posts and removals of
     * scrollRunnable go through it, so removeCallbacks can cancel what was posted.
     */
    private final Handler handler = new Handler();
    /**
     * Makes every fling or drag come to rest with one item snapped in place.
     */
    final PagerSnapHelper snapHelper;
    private final String category;
    /**
     * Kept so the next bind can remove this listener before adding another; otherwise listeners
     * would pile up and each would post the runnable again.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public TopViewHolder(View view, String category) {
        super(view);
        ButterKnife.bind(this, view);
        final Context context = view.getContext();
        this.category = category;

        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FirstTopRecommendAdapter();
        mRecyclerView.setAdapter(adapter);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * The same Runnable object is always posted and removed, so removeCallbacks matches the
     * pending post.
     */
    private final Runnable scrollRunnable = this::scrollToNext;

    /**
     * Worked example: with 4 items and item 3 first visible, (3 + 1) % 4 = 0, so the list wraps to
     * the first card; a first position of -1 also gives 0. With no items nothing happens, and the
     * next advance comes from the listener once the smooth scroll goes idle.
     */
    private void scrollToNext() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (adapter.getItemCount() != 0) {
            mRecyclerView.smoothScrollToPosition((firstVisibleItemPosition + 1) % adapter.getItemCount());
            if (mIndicator.getVisibility() == View.VISIBLE) {
                // The indicator jumps to the target at once; when scrolling goes idle the listener
                // sets it again from the position actually shown.
                mIndicator.setCurrentSelection((firstVisibleItemPosition + 1) % adapter.getItemCount());
            }
        }
    }

    /**
     * Removes unsupported entries from the caller's own list. A null list returns before the
     * indicator, the listener or the timer are touched.
     */
    public void bindItems(List<Object> itemList) {
        if (itemList == null) {
            return;
        }
        //只保留以下type
        for (int i = 0; i < itemList.size(); i++) {
            // If an entry has no "item_type", getString throws, the exception is printed, and that
            // entry stays in the list.
            JSONObject item = JsonUtil.toJsonObject(itemList.get(i));
            try {
                String item_type = item.getString("item_type");
                boolean isShow = "audio_topic".equals(item_type) || "video_article".equals(item_type) || "audio".equals(item_type)
                        || "post".equals(item_type) || "tag-special".equals(item_type) || "ad".equals(item_type) || "duiba-goods".equals(item_type)
                        || "auction".equals(item_type) || "event".equals(item_type) || "atlas".equals(item_type);

                if (!isShow) {
                    itemList.remove(i);
                    // Stepping back lets the element that shifted into slot i be checked. Example:
                    // after removing index 2 of 5, the old index 3 sits at 2, and i-- followed by
                    // i++ checks index 2 again.
                    i--;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The indicator shows only for two or more items. With 0 or 1 it is hidden, which also
        // stops scrollToNext and the listener from updating it.
        if (itemList.size() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
            mIndicator.setTotalPageCount(itemList.size());
        } else {
            mIndicator.setVisibility(View.GONE);
        }
        // Removing the old listener first keeps exactly one listener on the list across rebinds.
        if (scrollListener != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
        }
        mRecyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                            if (mIndicator.getVisibility() == View.VISIBLE) {
                                mIndicator.setCurrentSelection(firstVisibleItemPosition);
                            }

                            // 滚动暂停后，重新开始自动滚动
                            handler.removeCallbacks(scrollRunnable);
                            // Every idle state, including the end of an automatic smooth scroll,
                            // waits 5000 ms and then advances again. The removal just before it
                            // keeps only one post pending.
                            handler.postDelayed(scrollRunnable, 5000);
                        }
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 用户开始拖动，暂停自动滚动
                        handler.removeCallbacks(scrollRunnable);
                        break;

                    // While the list settles, the timer is neither cancelled nor set again; that
                    // waits for the idle state.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter gets the filtered list, the literal "homeCategory" and the category passed
        // to the constructor.
        adapter.updateData(itemList, "homeCategory", category);
        adapter.notifyDataSetChanged();
        // 设置定时器，5秒后滚动到下一项
        handler.postDelayed(scrollRunnable, 5000);
    }

}
