/*
 * Feeds a RecyclerView one row per word, plus a trailing progress footer when the list is not
 * empty. Item rows show the title, colored by importance through the skin manager, and the publish
 * time; tapping the title opens the word's detail screen. The footer asks RecyclerViewUtil whether
 * loading is complete, so setRecyclerViewUtil must be called before any footer binds. appendWords
 * and setList only change the list, so callers must notify the adapter themselves.
 */
package com.evmerel.android.app.word.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个简述的adapter ,显示一个item 一个简述
 *
 */
public class WordClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SkinCallback {
    final int viewTypeItem = 0;
    final int viewTypeProgress = 1;
    final int itemHeight;
    final Context context;
    final int progressHeight;
    List<Word> words = new ArrayList<>();
    View.OnClickListener clickListener;
    RecyclerViewUtil recyclerViewUtil;
    RecyclerView recyclerView;

    public WordClassifyAdapter(Context context, List<Word> words) {
        this.context = context;
        // The caller's list is kept, not copied, so appendWords and setList change it directly.
        this.words = words;
        itemHeight = DensityUtil.dpToPxWithContext(context, 38);
        progressHeight = DensityUtil.dpToPxWithContext(context, 57);
    }

    /**
     * Only taps on the title view open the detail screen; any other view id is ignored.
     */
    private void openWordDetail(Word word, View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.title:
                ShunYanDetailFragment.newInstance(word).start(context);
                break;
            default:
                break;
        }
    }

    public void appendWords(List<Word> words) {
        this.words.addAll(words);
    }

    /**
     * Three words give four positions, with positions 0 to 2 as items and 3 as the footer. An
     * empty list gives zero, so no footer shows.
     */
    @Override
    public int getItemCount() {
        //footview存在，itemcount应该要+1
        if (words.size() > 0)
            return (words.size() + 1);
        else
            return 0;
    }

    //根据position返回viewtype的值
    //方便在onCreateViewHolder中根据不同的viewtype进行不同的操作
    @Override
    public int getItemViewType(final int position) {
        if (position == words.size()) {
            // 表示是最后一个item，显示加载进度
            return viewTypeProgress;
        } else {
            return viewTypeItem;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == viewTypeItem) {// 是item类型
            Word word = words.get(position);
            ViewHolder wordHolder = (ViewHolder) holder;
            wordHolder.title.setText(word.getTitle());
            // Colors are fetched from SkinManager on every bind, which is why rebinding all rows
            // in onChangeSkin is enough to reskin them.
            if (word.is_important()) {
                wordHolder.title.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent));
            } else {
                wordHolder.title.setTextColor(SkinManager.getInstance().getColor(R.color.black));
            }
            // Each bind creates a new lambda that captures this row's word; the field keeps only
            // the latest one.
            clickListener = view -> openWordDetail(word, view);
            // The value is treated as seconds and multiplied by a long literal, which keeps the
            // arithmetic in long: 90 becomes 90000 ms.
            wordHolder.time.setText(DateFormatHelper.formatHourMinute(word.getTime_published() * 1000L));
            wordHolder.title.setOnClickListener(clickListener);
        } else {// footer类型
            ((ProgressBarViewHolder) holder).setLoading(recyclerViewUtil.getLoadComplete());
        }
    }

    @Override
    public void onChangeSkin() {
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // 两种item view type
        recyclerView = (RecyclerView) parent;
        // Any view type other than viewTypeItem gets a progress-bar row, which matches the footer
        // position from getItemViewType.
        if (viewType == viewTypeItem) { // 是item类型
            View interpretationView = LayoutInflater.from(this.context).inflate(R.layout.item_word_simple, parent, false);
            return new ViewHolder(interpretationView);
        } else {
            View progressBar = LayoutInflater.from(this.context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(progressBar);
        }
    }

    /**
     * The list is cleared before adding, so passing the adapter's own list would leave it empty.
     */
    public void setList(List<Word> words) {
        this.words.clear();
        this.words.addAll(words);
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }


    // Provide a reference to the views for each data item
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_time_line)
        TextView time;
        @BindView(R.id.title)
        TextView title;

        ViewHolder(View v) {
            super(v);
            // Fills time and title through the generated ViewHolder_ViewBinding. The returned
            // Unbinder is discarded, so the views stay bound for the holder's whole life.
            ButterKnife.bind(this, v);
        }
    }

}
