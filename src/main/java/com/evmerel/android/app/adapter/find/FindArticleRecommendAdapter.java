/*
 * Binds article cards for a RecyclerView: image, title, read count, an optional first-stock strip,
 * a pro badge and a paid tag, with margins that give the first and last card extra edge space.
 * Clicking a card opens the article and sends tracking events through ZhugeUtil; clicking the
 * stock strip opens stock details. Each holder is a BackgroundStockManager.NotifyListener, so a
 * live quote updates the rate when its stock name matches the one shown. The article list is
 * shared by reference and setList refills it in place.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.stock.Stock;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.network.glide.GlideOptions;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.read.widget.BackgroundStockManager;
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment;
import com.evmerel.android.app.stock.util.StockStyleUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindArticleRecommendAdapter extends RecyclerView.Adapter<FindArticleRecommendAdapter.ViewHolder> {

    /**
     * Replaced by constructors that take a list; the context-only constructor keeps this empty
     * list. Since setList clears in place, a list passed to a constructor is emptied by setList as
     * well.
     */
    List<Article> articles = new ArrayList<>();
    final Context context;
    /**
     * Tracking source name; a value starting with the two-character prefix "推荐" also triggers the
     * column-article event on click.
     */
    private String sourceZhuge;
    String eventLabel = "";
    /**
     * Converted once from 15dp and 10dp; edgeMargin pads the outer ends, itemMargin separates
     * cards.
     */
    private final int edgeMargin = DensityUtil.dpToPxInt(15);
    private final int itemMargin = DensityUtil.dpToPxInt(10);
    private ItemClickListener itemClickListener;
    RequestManager requestManager;

    public FindArticleRecommendAdapter(RequestManager requestManager, Context context, List<Article> articles) {
        this.requestManager = requestManager;
        this.context = context;
        this.articles = articles;
    }

    public FindArticleRecommendAdapter(Context context, List<Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    public FindArticleRecommendAdapter(Context context) {
        this.context = context;
    }


    /**
     * The stock strip and this listener are only set up when getFirstStock is non-null, so the
     * stock code is present here.
     */
    private void onStockClick(Article article, View view) {
        StockDetailFragment.newInstance(article.getFirstStock().getStockcode(), "").start(context);
    }

    private void onItemClick(ViewHolder holder, View view) {
        // getAdapterPosition returns -1 while a change is pending, and the list may shrink before
        // a click lands, so both bounds are checked before indexing.
        if (articles == null || articles.size() <= 0) return;
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= articles.size()) return;
        ArticleContentFragment fragment = ArticleContentFragment.newInstance(articles.get(position).getPostGuid());
        // The source is passed on before the fragment starts; the context must be a BaseActivity.
        fragment.setSourceZhuge(sourceZhuge);
        ((BaseActivity)context).startFragment(fragment,"ArticleContentFragment");

        // A non-empty eventLabel enables the column-click event, carrying the article title.
        if (!TextUtils.isEmpty(eventLabel))
            ZhugeUtil.getInstance5()
                    .trackWithAttrs("Pro会员-特色专栏点击", "特色专栏名称", articles.get(position).getTitle());

        // substring(2) drops the two-character prefix to leave the column name; for example "推荐科技"
        // sends "科技", and the position sent is the 0-based adapter position.
        if (sourceZhuge != null && sourceZhuge.startsWith("推荐")) {
            JSONObject object = new JSONObject();
            try {
                object.put("专栏名称", sourceZhuge.substring(2));
                object.put("文章名称", articles.get(position).getTitle());
                object.put("推荐位数", position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZhugeUtil.getInstance5().sendEvent("首页-查看特色专栏文章", object);
        }

        // The external callback runs last, after the fragment and both tracking events.
        if (itemClickListener != null) itemClickListener.zhuge(articles.get(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Article article = articles.get(position);
        // The play icon is always hidden for these cards.
        holder.playIcon.setVisibility(View.GONE);
        // Prefers the horizontal image and falls back to the thumbnail when it is empty.
        String imageUrl = TextUtils.isEmpty(article.getHorizontalImageUrl()) ? article.getThumbImageUrl() : article.getHorizontalImageUrl();
        // Width and height come from the image view, which may still be 0 before its first layout
        // pass.
        GlideUtil.loadPic(new GlideOptions()
                .context(context)
                .url(imageUrl)
                .width(holder.image.getWidth())
                .height(holder.image.getHeight())
                .centerCrop(true)
                .imageView(holder.image));
        holder.title.setText(article.getTitle());
        holder.numberOfScan.setText(NumberFormatUtil.formatWanCount(article.getNumberOfReads()) + "阅读");
        if (article.getFirstStock() != null) {
            holder.stockLayout.setVisibility(View.VISIBLE);
            // The listener is set on every bind, so a recycled row always opens the stock of its
            // current article.
            holder.stockLayout.setOnClickListener(v -> onStockClick(article, v));
            // Market and name are cleared when empty, so a recycled row does not keep its old
            // text.
            if (!TextUtils.isEmpty(article.getFirstStock().getMarket()))
                holder.stock.setText(article.getFirstStock().getMarket());
            else holder.stock.setText("");
            if (!TextUtils.isEmpty(article.getFirstStock().getStockname()))
                holder.stockName.setText(article.getFirstStock().getStockname());
            else holder.stockName.setText("");

            // The rate starts at a signed zero with neutral color until holder notify gets a quote
            // for this stock.
            holder.stockRate.setText(StockStyleUtil.withSignedPercent("0"));
            // Color is reset with 0 as well, so a recycled row does not keep the previous stock's
            // rise or fall color.
            StockStyleUtil.setChangeTextColor(holder.stockRate, 0.0F);
        } else {
            holder.stockLayout.setVisibility(View.GONE);
        }
        // -1 means the article has no pro badge; any other value is used as a drawable resource
        // id.
        if (article.getProBigRes() != -1) {
            holder.tag.setImageResource(article.getProBigRes());
            holder.tag.setVisibility(View.VISIBLE);
        } else holder.tag.setVisibility(View.GONE);
        if (article.isPaidSpecialColumnPost()) {
            holder.bottomEndTag.setVisibility(View.VISIBLE);
        } else {
            holder.bottomEndTag.setVisibility(View.GONE);
        }

        // Margins are rewritten on every bind because recycled rows keep the params of their
        // previous position.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (articles != null && articles.size() > 0) {
            // With three articles: card 0 gets left 15dp right 0, card 1 left 10dp right 0, card 2
            // left 10dp right 15dp. With a single article the position 0 branch wins, so it gets
            // no right edge margin.
            if (position == 0) {
                layoutParams.leftMargin = edgeMargin;
                layoutParams.rightMargin = 0;
            } else if (position == articles.size() - 1) {
                layoutParams.leftMargin = itemMargin;
                layoutParams.rightMargin = edgeMargin;
            } else {
                layoutParams.leftMargin = itemMargin;
                layoutParams.rightMargin = 0;
            }
            // Setting the params back makes the view request a new layout with the changed
            // margins.
            holder.itemView.setLayoutParams(layoutParams);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tivitv_recommend_item,
                parent, false);

        final ViewHolder holder = new ViewHolder(view);
        // The click listener is attached once per holder and reads the position only when clicked,
        // so it stays right after items move.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        return holder;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list from a constructor makes this throw.
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls through to the default type 0, so all cards share one holder type.
        return super.getItemViewType(position);
    }

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    /**
     * Card views plus a quote callback; the adapter never registers holders with
     * BackgroundStockManager itself, so that is up to the caller.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements BackgroundStockManager.NotifyListener {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tag)
        ImageView tag;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.number_of_scan)
        TextView numberOfScan;
        @BindView(R.id.stock)
        TextView stock;
        @BindView(R.id.stock_name)
        TextView stockName;
        @BindView(R.id.stock_rate)
        TextView stockRate;
        @BindView(R.id.stock_layout)
        LinearLayout stockLayout;
        @BindView(R.id.bottom_end_tag)
        TextView bottomEndTag;
        @BindView(R.id.play_icon)
        ImageView playIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void notify(@NonNull Stock stock) {
            // Quotes are ignored while the strip is hidden, i.e. for articles without a stock.
            if (stockLayout.getVisibility() != View.VISIBLE) return;
            // Matching is by the stock name shown, so a quote only updates the row whose displayed
            // name equals the quote's name.
            if (stockName.getText().equals(stock.getStockname())) {
                stockRate.setText(StockStyleUtil.withSignedPercent(stock.getHexmFloatRate()));
                StockStyleUtil.setChangeTextColorFromString(stockRate, stock.getHexmFloatRate());
            }
        }
    }

    /**
     * Receives the clicked article after the adapter's own navigation and tracking.
     */
    public interface ItemClickListener {
        void zhuge(Article article);
    }

    /**
     * Clears and refills the current list in place without notifying; the caller must call
     * notifyDataSetChanged. The list must be mutable, and a null argument throws after the list
     * has already been cleared.
     */
    public void setList(List<Article> list) {
        this.articles.clear();
        articles.addAll(list);
    }

}
