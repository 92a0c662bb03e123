/*
 * Shows a user's articles for one status in a RecyclerView, with one extra loading row after them
 * when there is at least one article. The caller sets the status, the list and a RecyclerViewUtil.
 * onCreateViewHolder records the context, and onBindViewHolder uses the status to choose which
 * views a row shows, their texts and the tap action. Draft, pending and pre-publish rows show a
 * title and a date and show a toast on tap. Published rows show counts and open the article. Any
 * other status shows a reason line and an edit hint.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.ToastUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyArticleChildAdapter extends RecyclerView.Adapter {
    /**
     * Article rows use type 0, and the single trailing loading row uses type 1.
     */
    private static final int VIEW_TYPE_ITEM = 0,VIEW_TYPE_PROGRESS = 1;
    private List<Article> articles = new ArrayList<>();
    private Context context;
    /**
     * Compared with fixed strings in onBindViewHolder and showStatusTip. A null or unrecognised
     * value falls to the reason branch, which shows the reject message.
     */
    private String status;
    private RecyclerViewUtil recyclerViewUtil;
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.summary)
        TextView summary;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.integrated)
        TextView integrated;
        @BindView(R.id.upvote)
        TextView upvote;
        @BindView(R.id.collect)
        TextView collect;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.scan)
        TextView scan;
        @BindView(R.id.id_linear)
        LinearLayout linear;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no loading row appears. Five articles give six rows,
        // and the sixth is the loading row.
        if (articles.size()>0){
            return articles.size()+1;
        }else {
            return articles.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last article, articles.size(), is the loading row.
        return (position == articles.size()) ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    /**
     * Affects only rows bound after the call. Rows already on screen keep their old layout until
     * they are rebound.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Article rows take their data from the list by position. The loading row instead receives
        // true from setLoading when the article count is not a multiple of 10 or recyclerViewUtil
        // reports the load complete. For example, 23 articles give true, while 20 articles depend
        // on getLoadComplete().
        if (holder instanceof ViewHolder){
        Article article = articles.get(position);
        ViewHolder viewHolder = ((ViewHolder) holder);
        // Made visible first because the reason branch hides the time, and a recycled holder may
        // still carry that state.
        viewHolder.time.setVisibility(View.VISIBLE);


        if (TextUtils.equals("draft",status)||TextUtils.equals("pending",status)||TextUtils.equals("pre-publish",status)){
            viewHolder.summary.setVisibility(View.GONE);
            viewHolder.linear.setVisibility(View.GONE);
            viewHolder.title.setText( article.getTitle());
            if (TextUtils.equals("pre-publish",status)){
                // Article timestamps are multiplied by 1000, so they are treated as seconds and
                // converted to milliseconds.
                viewHolder.time.setText("将发布于"+formatDate(article.getTimePublished() * 1000L));
            }else {
                viewHolder.time.setText(DateFormatHelper.formatIsoDate(article.getTimeCreated() * 1000L));
            }
            // The lambda captures this row's article, so the toast describes the article bound
            // here even after recycling changes the position.
            viewHolder.itemView.setOnClickListener(v -> showStatusTip(article, v));

        }else if (TextUtils.equals("published",status)){
            viewHolder.summary.setVisibility(View.GONE);
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.linear.setVisibility(View.VISIBLE);
            viewHolder.title.setText( article.getTitle());
            viewHolder.time.setText(DateFormatHelper.formatIsoDate(article.getTimePublished() * 1000L));
            viewHolder.upvote.setText("赞" + article.getNumber_of_upvotes());
            viewHolder.collect.setText("收藏" + article.getNumberOfBookmarks());
            viewHolder.comment.setText("评论" + article.getNumberOfComments());
            viewHolder.integrated.setText("综合" + ((int) article.getScore()));
            viewHolder.scan.setText("浏览" + NumberFormatUtil.formatCount(article.getNumberOfReads()));
            viewHolder.itemView.setOnClickListener(v -> openArticle(article, v));
        }else {
            viewHolder.summary.setVisibility(View.VISIBLE);
            viewHolder.summary.setText( article.getTitle());
            viewHolder.linear.setVisibility(View.GONE);
            if (TextUtils.equals("su-version",status)){
                viewHolder.title.setText("下架理由："+article.getSu_version_reject_msg());
            }else {
                viewHolder.title.setText("被拒理由："+article.getRejectMsg());
            }
            viewHolder.time.setVisibility(View.GONE);
            // Rejected and taken-down rows only show a hint on tap and never open the article.
            viewHolder.itemView.setOnClickListener(MyArticleChildAdapter::showEditHint);
        }
        }else {
            ((ProgressBarViewHolder) holder).setLoading(articles.size() % 10 != 0||recyclerViewUtil.getLoadComplete());
        }

    }

    /**
     * Takes a millisecond time. It shows month, day and hour:minute when the year matches the
     * current year, and otherwise uses formatDateCn. One Calendar is reused, first for the given
     * time and then reset to now.
     */
    private String formatDate(long time) {
        final Calendar calendar = DateFormatHelper.calendarOf(time);
        final int pubYear = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date());
        final int currentYear = calendar.get(Calendar.YEAR);
        if (pubYear == currentYear) {
            return new SimpleDateFormat("MM月dd日HH:mm").format(new Date(time));
        } else {
            return DateFormatHelper.formatDateCn(time);
        }
    }

    /**
     * Reached only from the draft, pending and pre-publish branch, so the final else covers
     * pre-publish.
     */
    private void showStatusTip(Article article, View view) {
        if (TextUtils.equals("draft",status)){
            ToastUtils2.showShortText2("请在示例站点PC端编辑文章");
        }else if (TextUtils.equals("pending",status)){
            ToastUtils2.showShortText2("正在审核中，不支持操作");
        }else {
            ToastUtils2.showShortText2("将发布于" + formatDate(article.getTimePublished() * 1000L));
        }
    }

    private static void showEditHint(View view) {
        ToastUtils2.showShortText2("请在示例站点PC端编辑文章");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is overwritten on every inflate. openArticle later casts it to BaseActivity,
        // so the RecyclerView must live in a BaseActivity.
        context = parent.getContext();
        if (viewType == VIEW_TYPE_ITEM){
            View view = LayoutInflater.from(context).inflate(R.layout.bt_list_my_article_item,parent,false);
        return new ViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar,parent,false);
            return new ProgressBarViewHolder(view);
        }
    }

    /**
     * Keeps the caller's list object itself rather than a copy of its items, then rebinds every
     * row, including the loading row.
     */
    public void setList(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    private void openArticle(Article article, View view) {
        // The article is opened by its post GUID inside the hosting activity as a fragment
        // transaction.
        ArticleContentFragment fragment = ArticleContentFragment.newInstance(article.getPostGuid());
        ((BaseActivity)context).startFragment(fragment, ArticleContentFragment.class.getName());
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
