/*
 * Lists past search strings followed by one clear row, and shows nothing when there are none.
 * Tapping a string passes its position to the click listener. Tapping the clear row empties the
 * searchHistory database table and the list, redraws, and then calls the clear listener. Both
 * listeners are optional and are skipped when unset.
 */
package com.evmerel.android.app.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.sqlitehelper.DBManager;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> historyList = new ArrayList<>();
    private clickItem clickListener;
    private clearSearchHistory clearListener;

    public interface clickItem {
        void click(View view, int position);
    }

    public interface clearSearchHistory {
        void clear();
    }

    public void setClearListener(clearSearchHistory clearListener) {
        this.clearListener = clearListener;
    }

    public void setClickListener(clickItem clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The list is kept, not copied, so clearing history later empties the caller's list as well.
     */
    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No history shows nothing, not even the clear row. Four strings give 5 rows, with
        // position 4 as the clear row.
        if (historyList.size() == 0) {
            return historyList.size();
        } else {
            return historyList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last string is the clear row, typed ITEM2. Every other
        // position is ITEM1.
        if (position == historyList.size()) {
            return ITEM_TYPE.ITEM2.ordinal();
        } else {
            return ITEM_TYPE.ITEM1.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchHistoryHolderOne) {
            String string = historyList.get(position);
            ((SearchHistoryHolderOne)holder).searchHistoryText.setText(string);
            // The listener captures the position at bind time, and clicks pass that position on.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        } else {
            ((SearchHistoryHolderTwo)holder).clearText.setText("清空历史记录");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item_one, parent, false);
            return new SearchHistoryHolderOne(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item_two, parent, false);
            SearchHistoryHolderTwo holderTwo = new SearchHistoryHolderTwo(view);
            // The clear action is attached once, when the holder is created, because the clear row
            // has no position-dependent data.
            view.setOnClickListener(v -> onClearClick(parent, v));
            return holderTwo;
        }
    }

    public enum ITEM_TYPE{
        ITEM1, ITEM2
    }

    static class SearchHistoryHolderOne extends RecyclerView.ViewHolder {
        @BindView(R.id.id_search_history)
        TextView searchHistoryText;

        SearchHistoryHolderOne(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class SearchHistoryHolderTwo extends RecyclerView.ViewHolder {
        @BindView(R.id.id_text)
        TextView clearText;

        public SearchHistoryHolderTwo(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void onItemClick(int position, View v) {
        if(clickListener != null) {
            clickListener.click(v, position);
        }
    }

    private void onClearClick(ViewGroup parent, View v) {
        // The database table is emptied first, then the in-memory list, then rows are redrawn, and
        // only after that is the clear listener told.
        DBManager.getInstance(parent.getContext()).clearTable("searchHistory");
        historyList.clear();
        notifyDataSetChanged();
        if (clearListener != null) {
            clearListener.clear();
        }
    }
}
