/*
 * Shows a list of recommended products as cards with banner, logo, title, formatted score and a
 * tag picked from the product's recommend type. The list is handed in by setList as a reference
 * without any change notification. Each bound card opens a product page in the hosting activity
 * when tapped, so the context must be a BaseActivity.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.widget.OutlineImageView;

import java.util.ArrayList;
import java.util.List;

public class WoZaoTopRecyclerViewAdapter extends RecyclerView.Adapter<WoZaoTopRecyclerViewAdapter.ViewHolder> {

    /**
     * Starts empty, so the adapter shows no items until setList supplies a list.
     */
    List<Product> products = new ArrayList<>();
    final Context context;

    public WoZaoTopRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public Product getProduct(int position) {
        return products.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Product product = products.get(position);
        GlideUtil.loadPic(context, product.getBannerUrl(), holder.banner);

        GlideUtil.loadPic(context, product.getLogo(), holder.icon);

        holder.title.setText(product.getTitle());

        holder.numberOfHot.setText(NumberFormatUtil.formatCount(product.getScore()));

        // Only these three values set a tag drawable. Any other value clears the holder's current
        // drawable.
        switch (product.getRecommend_type()) {
            // A null recommend type makes this string switch throw NullPointerException before any
            // case is tried.
            case "news_recommend":
                holder.recommendTag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_new));
                break;
            case "editor_recommend":
                holder.recommendTag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_recommend));
                break;
            case "is_recommend":
                holder.recommendTag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_hot));
                break;
            default:
                holder.recommendTag.setImageDrawable(null);
                break;
        }

        // The click handler looks the product up again by the bound position when tapped, so it
        // reads whatever list is current at that moment rather than the product bound here.
        holder.itemView.setOnClickListener(view -> {
            ProductFragment productFragment = new ProductFragment();
            Bundle bundle = new Bundle();
            // The product travels as a Serializable argument under the key product, and the source
            // label marks the tap as coming from the banner list.
            bundle.putSerializable("product", products.get(position));
            productFragment.setArguments(bundle);
            productFragment.setSourceZhuge("banner");
            ((BaseActivity) context).startFragment(productFragment, "ProductFragment");
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_recomment_item, parent, false);
        WoZaoTopRecyclerViewAdapter.ViewHolder viewHolder = new WoZaoTopRecyclerViewAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller must notify
     * for the change to show.
     */
    public void setList(List<Product> products) {
        this.products = products;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner)
        ImageView banner;

        @BindView(R.id.image_black)
        ImageView imageBlack;

        @BindView(R.id.icon)
        OutlineImageView icon;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.number_of_hot)
        TextView numberOfHot;

        @BindView(R.id.recommend_tag)
        ImageView recommendTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
