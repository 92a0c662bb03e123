/*
 * Shows the products attached to a live broadcast as RecyclerView rows, each with an image, a
 * name, a number, a price pair and a buy button. setList copies the caller's list into the
 * adapter's own list, and onBindViewHolder fills a recycled row from it and wires the row and
 * button clicks. Both clicks open the product when the user is logged in and ask for login
 * otherwise. Either way they log an analytics event with product and live details, and the buy
 * path adds an auto_click_pay argument.
 */
package com.evmerel.android.app.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.NewActivity;
import com.evmerel.android.app.bean.live.Live;
import com.evmerel.android.app.bean.live.LiveProduct;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.PriceStyler;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveProductAdapter extends RecyclerView.Adapter<LiveProductAdapter.ViewHolder> {
    final Context context;
    String pageSource;
    /**
     * The adapter's own list, filled only by copying in setList; getItemCount and onBindViewHolder
     * read it.
     */
    List<LiveProduct> products = new ArrayList<>();
    RecyclerViewUtil recyclerViewUtil;
    int emptyLayoutRes = R.layout.item_empty_comment;
    Live live;

    public LiveProductAdapter(Context context, Live live) {
        this.context = context;
        this.live = live;
    }

    /**
     * Internal goods open by type and guid, other goods open their external URL as a "web" page,
     * and a logged-out user is sent to login instead. The tracking event fires in all three cases.
     */
    private void onProductClick(LiveProduct liveProduct, View view) {
        if (AppCommonUtils.isLoggedIn()) {
            if (liveProduct.isInternalGoods()) {
                NewActivity.startActivity(context, liveProduct.getGoods_type(), liveProduct.getGoods_guid());
            } else {
                NewActivity.startActivity(context, "web", liveProduct.getExternal_url());
            }
        } else {
            VerifyLoginUtil.login(context);
        }
        ZhugeUtil.getInstance5()
                .trackWithAttrs("【直播】点击",
                        "位置",
                        "挂商品-购物车列表-商品",
                        "页面",
                        "直播详情页",
                        "商品名称",
                        liveProduct.getGoods_name(),
                        "商品ID/链接",
                        liveProduct.getGoodsIdOrLink(),
                        "直播标题",
                        live.getTitle(),
                        "直播ID",
                        live.getGuid(),
                        "直播类型",
                        live.getLiveTypeStr(),
                        "直播状态",
                        live.getLiveStatusStr()
                );
    }

    /**
     * Same routing as onProductClick, plus the "auto_click_pay" argument on both open paths.
     */
    private void onBuyClick(LiveProduct liveProduct, View view) {
        if (AppCommonUtils.isLoggedIn()) {
            if (liveProduct.isInternalGoods()) {
                NewActivity.startActivity(context, liveProduct.getGoods_type(), liveProduct.getGoods_guid(), "auto_click_pay");
            } else {
                NewActivity.startActivity(context, "web", liveProduct.getExternal_url(), "auto_click_pay");
            }
        } else {
            VerifyLoginUtil.login(context);
        }
        ZhugeUtil.getInstance5()
                .trackWithAttrs("【直播】点击",
                        "位置",
                        "挂商品-购物车列表-立即购买按钮",
                        "页面",
                        "直播详情页",
                        "商品名称",
                        liveProduct.getGoods_name(),
                        "商品ID/链接",
                        liveProduct.getGoodsIdOrLink(),
                        "直播标题",
                        live.getTitle(),
                        "直播ID",
                        live.getGuid(),
                        "直播类型",
                        live.getLiveTypeStr(),
                        "直播状态",
                        live.getLiveStatusStr()
                );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LiveProduct liveProduct = products.get(position);

        // An image load failure is caught so the row's text and listeners below are still bound.
        try {
            GlideUtil.loadPic(holder.itemView.getContext(), liveProduct.getGoodsImageUrl(), holder.avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.title.setText(liveProduct.getGoods_name());
        holder.idNumber.setText(liveProduct.getGoods_number());
        // Holders are recycled, so the visibility and original price that an earlier bind may have
        // changed are reset before the price branches run.
        holder.proPricePre.setVisibility(View.VISIBLE);
        holder.originalPrice.setText("");
        // Worked cases: preferential 50 and original 100 show the preferential string and "¥" plus
        // the original; preferential 0 and original 100 hide the prefix, show "免费" and still show
        // "¥" plus the original; preferential null and original 100 show only the original string;
        // preferential null and original 0 fall to the final else and show "免费".
        if ((liveProduct.getPreferential_price() != null && liveProduct.getPreferential_price() != 0) || liveProduct.getOriginal_price() != 0) {
            if (liveProduct.getPreferential_price() != null) {
                if (liveProduct.getPreferential_price() == 0) {
                    holder.proPricePre.setVisibility(View.GONE);
                    holder.proPrice.setText("免费");
                } else {
                    holder.proPrice.setText(liveProduct.getPreferentialPriceString());
                }
                holder.originalPrice.setText("¥" + liveProduct.getOriginalPriceString());
            } else {
                if (liveProduct.getOriginal_price() == 0) {
                    holder.proPricePre.setVisibility(View.GONE);
                    holder.proPrice.setText("免费");
                } else {
                    holder.proPrice.setText(liveProduct.getOriginalPriceString());
                }
            }

        } else {
            holder.proPricePre.setVisibility(View.GONE);
            holder.proPrice.setText("免费");
        }

        // Applied on every bind, including rows where originalPrice is left empty in this
        // call.
        PriceStyler.setStrikeThrough(holder.originalPrice);

        // The listeners are set on every bind so that they capture this position's product and not
        // the one a recycled holder showed before.
        holder.itemView.setOnClickListener(v -> onProductClick(liveProduct, v));

        holder.buy.setOnClickListener(v -> onBuyClick(liveProduct, v));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_product, parent, false);
        return new ViewHolder(itemView);
    }

    public void setEmptyLayoutRes(int emptyLayoutRes) {
        this.emptyLayoutRes = emptyLayoutRes;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * Replaces the contents but sends no change notification, so rows only redraw after a notify
     * call on the adapter.
     */
    public void setList(List<LiveProduct> comments) {
        this.products.clear();
        this.products.addAll(comments);
    }

    public void setRecyclerViewUtil(RecyclerViewUtil mRecyclerViewUtil) {
        this.recyclerViewUtil = mRecyclerViewUtil;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.id_number)
        TextView idNumber;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.pro_price_pre)
        TextView proPricePre;
        @BindView(R.id.pro_price)
        TextView proPrice;
        @BindView(R.id.original_price)
        TextView originalPrice;
        @BindView(R.id.buy)
        TextView buy;


        ViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields through the LiveProductAdapter$ViewHolder_ViewBinding
            // class and throws if any of those views is missing from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
