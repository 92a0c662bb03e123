/*
 * Wraps a titled section whose body is a nested vertical RecyclerView driven by its own
 * ProProductAdapter. bindProducts swaps in a new product list and redraws it.
 */
package com.evmerel.android.app.adapter.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.Product;

import java.util.List;

public class ProProductViewHolder extends RecyclerView.ViewHolder{
    Context context;
    public ProProductAdapter adapter;

    @BindView(2131363031)
    public RecyclerView recyclerView;
    @BindView(R.id.title)
    public TextView title;
    @BindView(2131363104)
    public TextView seeMore;

    public ProProductViewHolder(Context context,@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context=context;

        // Nested scrolling is off so the inner list moves with the outer scroll instead of
        // scrolling on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);


         // The adapter is created once per holder and reused across binds.
         adapter = new ProProductAdapter(this.context);
        recyclerView.setAdapter(adapter);


    }

    /**
     * notifyDataSetChanged is needed because setProducts only replaces the list reference.
     */
    public void bindProducts(List<Product> items){
        adapter.setProducts(items);
        adapter.notifyDataSetChanged();
    }

}
