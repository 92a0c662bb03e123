/*
 * Shows a vertical list of products. Each row has a logo, title, summary, creation time and score,
 * plus optional financing and recommendation markers. ProProductViewHolder owns one instance,
 * supplies the list through setProducts and refreshes it. Tapping a row opens that product's web
 * page in a WebViewFragment and reports a statistics event.
 */
package com.evmerel.android.app.adapter.pro;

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
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

public class ProProductAdapter extends RecyclerView.Adapter<ProProductAdapter.ViewHolder> {
    Context context;
    /**
     * Starts empty so the adapter can be attached before data arrives.
     */
    List<Product> products=new ArrayList<>();

    public ProProductAdapter(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    public ProProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131558722, parent, false);
        return new ViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(@NonNull ProProductAdapter.ViewHolder holder, int position) {
        final Product product = products.get(position);
        GlideUtil.loadRoundedRectanglePic(context, product.getLogo(), holder.avatar);
        holder.title.setText(product.getTitle());
        holder.description.setText(product.getSimple_desc());
        // Both visibility states are set explicitly because a recycled row keeps whatever the
        // previous product left.
        if (product.is_financing()) {
            holder.financingIntention.setVisibility(View.VISIBLE);
        } else {
            holder.financingIntention.setVisibility(View.GONE);
        }
        // The creation time is multiplied by 1000L in long arithmetic before formatting, so 2
        // becomes 2000.
        holder.time.setText(DateUtil.formatDateTime(product.getTime_created() * 1000L));
        holder.hotNumber.setText(NumberFormatUtil.formatThousands(product.getScore()));
        holder.proCrown.setVisibility(product.isRecommend() ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debug flag is read at click time, not at bind time.
                String baseUrl;
                if (AppPreferences.getInstance().isDebugMode()) {
                    baseUrl = Constants.WEBSITE_DEBUG;
                }else {
                    baseUrl = Constants.WEBSITE_RELEASE;

                }
                // The address is the chosen site root plus "trendmakers/" plus the product guid,
                // so guid abc gives root + "trendmakers/abc". The context must be a BaseActivity
                // because it is cast to one to start the fragment.
                WebViewFragment webViewFragment=WebViewFragment.newInstance(baseUrl + "trendmakers/" + product.getGuid());
                ((BaseActivity) context).startFragment(webViewFragment, "WebViewFragment");
                // Logs the tap under a fixed event name and key, with the product title as the
                // value.
                StatisticsReporter.getInstance().reportEvent("Pro会员-我造点击", "我造标题", product.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Stores the caller's list without notifying; bindProducts in ProProductViewHolder calls
     * notifyDataSetChanged right after.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131361967)
        ImageView avatar;
        @BindView(R.id.title)
        TextView title;
        @BindView(2131362152)
        TextView description;
        @BindView(R.id.time)
        TextView time;
        @BindView(2131362265)
        TextView financingIntention;
        @BindView(2131362349)
        TextView hotNumber;
        @BindView(2131362972)
        ImageView proCrown;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
