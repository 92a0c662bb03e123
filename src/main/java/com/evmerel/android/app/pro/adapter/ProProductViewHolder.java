/*
 * Holds a titled section whose body is a nested vertical list of products. The constructor binds
 * the title, see-more and list views through ButterKnife first, because the list field is null
 * until then. It then gives the list a MyLinearLayoutManager and one ProProductAdapter that lasts
 * as long as the holder. updateProducts swaps in new data and redraws the whole nested list.
 */
package com.evmerel.android.app.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.List;

public class ProProductViewHolder extends RecyclerView.ViewHolder {
    final Context context;

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    public final ProProductAdapter adapter;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.see_more)
    public TextView seeMore;

    public ProProductViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the inner list does not dispatch nested scroll events to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new ProProductAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void updateProducts(List<Product> data) {
        adapter.setList(data);
        // The redraw is needed here because setList only replaces the adapter's reference and
        // tells RecyclerView nothing.
        adapter.notifyDataSetChanged();
    }
}
