/*
 * Shows a vertical list of product cards and opens a product's web page when a card is tapped.
 * onCreateViewHolder inflates one row layout per holder, whose constructor binds the seven views
 * through ButterKnife. onBindViewHolder then fills those views from the Product at that position.
 * setList replaces the whole list without notifying RecyclerView, so callers must call
 * notifyDataSetChanged afterwards, as ProProductViewHolder.updateProducts does.
 */
package com.evmerel.android.app.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.glide.GlideOptions;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

public class ProProductAdapter extends RecyclerView.Adapter<ProProductAdapter.ViewHolder> {
    final Context context;
    /**
     * Starts empty so getItemCount returns zero before the first setList; after that it is the
     * caller's own list object, so later edits to it show up on the next bind.
     */
    List<Product> products = new ArrayList<>();

    public ProProductAdapter (Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ProProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params for the RecyclerView
        // without adding it there, since RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pro_product, parent, false);
        ProProductAdapter.ViewHolder viewHolder = new ProProductAdapter.ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProProductAdapter.ViewHolder holder, int position) {
        Product product = products.get(position);
        GlideUtil.loadPic(new GlideOptions().context(context).url(product.getLogo()).imageView(holder.avatar).radius(GlideUtil.DEFAULT_ROUND_CORNERS));
        holder.title.setText(product.getTitle());
        holder.description.setText(product.getSimple_desc());
        // Both branches are needed because holders are reused: a row that showed the financing
        // label for one product must hide it again when rebound to a product without financing.
        if (product.is_financing()) {
            holder.financingIntention.setVisibility(View.VISIBLE);
        } else {
            holder.financingIntention.setVisibility(View.GONE);
        }

        // The creation time is multiplied by 1000 to turn seconds into milliseconds, e.g. 90
        // becomes 90000; the long literal makes the multiplication run in long arithmetic.
        holder.time.setText(DateUtils.formatDateCn(1000L *  product.getTime_created()));
        holder.hotNumber.setText(NumberFormatUtil.formatCount(product.getScore()));
        holder.proCrown.setVisibility(product.isRecommend() ? View.VISIBLE : View.GONE);
        // The lambda captures this position's product, and each rebind replaces the previous
        // listener, so a tap opens the product the row currently shows.
        holder.itemView.setOnClickListener(v -> openProductPage(product, v));
    }

    private  void openProductPage(final Product product, View view) {
        // The page address is the site base URL, then "trendmakers/", then the product guid. After
        // the page starts, an analytics event records the product title.
        WebViewFragmentNew.newInstance(Constants.getWebSiteUrl() + "trendmakers/" + product.getGuid()).start(context);
        ZhugeUtil.getInstance().trackWithAttrs("Pro会员-我造点击", "我造标题", product.getTitle());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Only swaps the reference; the caller is responsible for triggering the redraw.
     */
    public void setList(List<Product> products) {
        this.products = products;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.description)
        TextView description;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.financing_intention)
        TextView financingIntention;

        @BindView(R.id.hot_number)
        TextView hotNumber;

        @BindView(R.id.pro_crown)
        ImageView proCrown;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
