/*
 * Shows a list of words as rows of title and publish time, followed by one footer row that
 * displays the loading state of the attached LoadMoreHelper. setList, or its alias setData,
 * replaces the whole list and redraws. getItemCount adds the footer only when there are words, and
 * getItemViewType gives the footer the position just past the last word. Tapping a row's title
 * opens that word's detail page.
 */
package com.evmerel.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list of words (time and title, the title opening the word) with a loading footer, for
 * the word list pages that page through LoadMoreHelper.
 */
public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_PROGRESS = 1;
    private final List<Word> words = new ArrayList<>();
    private LoadMoreHelper recyclerViewUtil;

    @Override
    public int getItemCount() {
        // An empty list shows no rows, not even the footer. Three words give four rows: positions
        // 0 to 2 are words and position 3 is the footer.
        return words.isEmpty() ? 0 : words.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == words.size() ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_ITEM) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_word_simple, parent, false)) { };
        }
        return new ProgressBarViewHolder(inflater.inflate(R.layout.progress_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer receives isLoadEnded from the helper, or false while no helper has been set.
        if (holder instanceof ProgressBarViewHolder) {
            ((ProgressBarViewHolder) holder).setLoading(recyclerViewUtil != null && recyclerViewUtil.isLoadEnded());
            return;
        }
        Word word = words.get(position);
        TextView title = holder.itemView.findViewById(R.id.title);
        TextView time = holder.itemView.findViewById(R.id.id_time_line);
        title.setText(word.getTitle());
        // The published time is multiplied by the long 1000L, so the product is computed as a
        // long. For example, 90 becomes 90000.
        time.setText(DateFormatHelper.formatHourMinute(word.getTime_published() * 1000L));
        title.setOnClickListener(v -> ShunYanDetailFragment.newInstance(word).start(v.getContext()));
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list show
     * only after the next call. Passing null throws at addAll.
     */
    public void setList(List<Word> list) {
        words.clear();
        words.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(List<Word> list) {
        setList(list);
    }

    /**
     * The helper is read only when the footer is bound, so it may be set before or after the data.
     */
    public void setRecyclerViewUtil(LoadMoreHelper recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
