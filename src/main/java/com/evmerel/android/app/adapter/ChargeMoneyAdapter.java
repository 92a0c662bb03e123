/*
 * Shows goods as selectable price tiles, and only the tile at selectedPosition is highlighted with
 * a tick animation, a different text color and a red border. Tapping a tile moves the selection,
 * redraws every row, and posts a ChargeSelectEvent with that tile's price and position on the
 * default EventBus.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ChargeSelectEvent;
import com.evmerel.android.app.bean.pro.GoodsInfo;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.TickView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChargeMoneyAdapter  extends RecyclerView.Adapter  {
    private List<GoodsInfo> goods = new ArrayList<>();
    private Context context;
    /**
     * Starts at 1, so the second tile is selected before any tap; with fewer than two goods,
     * nothing is highlighted until a tap.
     */
    int selectedPosition = 1;

    /**
     * Keeps the list by reference and redraws every row right away.
     */
    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry gets no text, styling or click listener on this bind.
        if (goods.get(position) != null)  {
            final  String  price= goods.get(position).getActual_price();
            viewHolder.mText.setText("￥"+price);
            if (selectedPosition != position) {
                viewHolder.mImg.setVisibility(View.GONE);
                viewHolder.mText.setTextColor(ContextCompat.getColor(context, R.color.custom_3f51b5));
                viewHolder.mLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_border_greay));
            } else {
                viewHolder.mImg.setVisibility(View.VISIBLE);
                // This runs on every bind of the selected row, so each full refresh, including the
                // one after a tap, replays the tick animation with argument 300.
                viewHolder.mImg.animateTick(300);
                viewHolder.mText.setTextColor(ContextCompat.getColor(context, R.color.custom_enble));
                viewHolder.mLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_border_red));
            }
            viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Position was captured at bind time; it stays accurate because each tap
                    // rebinds all rows through notifyDataSetChanged, which replaces every
                    // listener.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new ChargeSelectEvent(price, position));
                }
            });
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context captured here supplies the colors and drawables in onBindViewHolder, which
        // works because RecyclerView creates a holder before binding it.
        context = parent.getContext();
        View view  = LayoutInflater.from(context).inflate(R.layout.item_charge_money_view, parent, false);
        return new ViewHolder(view);
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout)
        RelativeLayout mLayout;
        @BindView(R.id.text)
        TextView mText;
        @BindView(R.id.image)
        TickView mImg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
