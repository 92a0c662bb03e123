/*
 * Lists past search terms with a clear row after the last one, and reports clicks through two
 * listener interfaces. setSearchHistory fills an internal list, the count and type methods place
 * the clear row, and the clear row's handler wipes the stored "searchHistory" entry, the list and
 * the display before notifying the clear listener.
 */
package com.evmerel.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.prefs.VoteStore;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> searchHistory = new ArrayList<>();

    /**
     * Copies the given terms into the adapter's own list; null leaves it empty, so no rows and no
     * clear row are shown.
     */
    public void setSearchHistory(List<String> history) {
        searchHistory.clear();
        if (history != null)
            searchHistory.addAll(history);
        notifyDataSetChanged();
    }

    public enum ITEM_TYPE {
        ITEM1,
        ITEM2
    }

    @Override
    public int getItemCount() {
        // Adds the clear row only when there is history; e.g. 4 terms give 5 rows, and no terms
        // give 0.
        return searchHistory.size() == 0 ? searchHistory.size() : searchHistory.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the clear row, ITEM2 with ordinal 1; smaller
        // positions are terms, ITEM1 with ordinal 0.
        if (position == searchHistory.size())
            return ITEM_TYPE.ITEM2.ordinal();
        return ITEM_TYPE.ITEM1.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchHistoryHolderOne) {
            ((SearchHistoryHolderOne) holder).searchHistoryText.setText(searchHistory.get(position));
            // The handler keeps the position from bind time and does nothing if no click listener
            // is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.clickItem(v, position);
                }
            });
        } else
            ((SearchHistoryHolderTwo) holder).clearText.setText("清空历史记录");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new SearchHistoryHolderOne(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item_holder_one, parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item_holder_two, parent, false);
            SearchHistoryHolderTwo viewHolder = new SearchHistoryHolderTwo(view);
            // Set once per created clear row rather than on each bind, as its action does not
            // depend on position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoteStore.getInstance(parent.getContext()).remove("searchHistory");
                    // The list is cleared before notifying, so getItemCount drops to 0 and the
                    // clear row itself disappears; the clear listener hears of it last.
                    searchHistory.clear();
                    notifyDataSetChanged();
                    if (clearListener != null)
                        clearListener.clearSearchHistory();
                }
            });
            return viewHolder;
        }
    }

    static class SearchHistoryHolderOne extends RecyclerView.ViewHolder {
        @BindView(R.id.search_history_text)
        TextView searchHistoryText;

        SearchHistoryHolderOne(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SearchHistoryHolderTwo extends RecyclerView.ViewHolder {
        @BindView(R.id.clear_text)
        TextView clearText;

        public SearchHistoryHolderTwo(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private clearSearchHistory clearListener;

    public void setClearListener(clearSearchHistory listener) {
        clearListener = listener;
    }

    public void setClickListener(clickItem listener) {
        clickListener = listener;
    }

    public interface clearSearchHistory {
        void clearSearchHistory();
    }

    private clickItem clickListener;

    /**
     * Receives the clicked view and the adapter position captured when the row was bound.
     */
    public interface clickItem {
        void clickItem(View v, int position);
    }
}
