/*
 * Lists articles in a RecyclerView, each drawn by ArticleViewHolder, followed by one progress
 * footer whenever the list is non-empty. The footer's state is read from the given
 * RecyclerViewUtil each time the footer is bound. The article list is stored by reference, so the
 * caller changes it and notifies the adapter.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class HotArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final RecyclerViewUtil recyclerViewUtil;
    /**
     * The empty default is replaced by the constructor argument, which may be null; getItemCount
     * then reports 0.
     */
    private List<Article> articles = new ArrayList<>();
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_PROGRESS = 1;
    public HotArticleAdapter(Context context, List<Article> articles, RecyclerViewUtil recyclerViewUtil) {
        this.context = context;
        this.articles = articles;
        this.recyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public int getItemCount() {
        if(this.articles!= null && this.articles.size() != 0){
            //只有在item的个数不为0时 在列表底部添加一个progress progress会显示数据加载状态
            return this.articles.size() + 1;
        }else{
            return 0;
        }
    }

    /**
     * With 4 articles, positions 0 to 3 are articles and position 4 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == articles.size()) {
            return VIEW_TYPE_PROGRESS;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The type is worked out again from the position, so each cast matches the holder that
        // onCreateViewHolder made for that type.
        if (getItemViewType(i) == VIEW_TYPE_ITEM) {
            ((ArticleViewHolder) viewHolder).bindArticle(articles.get(i));
        } else if (getItemViewType(i) == VIEW_TYPE_PROGRESS) {
            ((ProgressBarViewHolder) viewHolder).setLoading(recyclerViewUtil.getLoadComplete());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == VIEW_TYPE_ITEM) {
            return ArticleViewHolder.create(viewGroup);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, viewGroup, false);
            return new ProgressBarViewHolder(view);
        }
    }

}
