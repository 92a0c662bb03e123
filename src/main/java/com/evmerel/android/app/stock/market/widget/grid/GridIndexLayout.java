/*
 * Shows StockIndex items in the three-column grid from GridLayout, each cell a
 * FragmentBigPlateAllTopItemBinding bound through GridIndexViewHolder. setList replaces the list
 * reference and asks IndexAdapter to rebind all cells. The adapter reads list.size() for its count
 * and list.get(position) for each bound cell.
 */
package com.evmerel.android.app.stock.market.widget.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.bean.stock.StockIndex;
import com.evmerel.android.app.databinding.FragmentBigPlateAllTopItemBinding;

import java.util.ArrayList;
import java.util.List;

public class GridIndexLayout extends GridLayout<StockIndex> {

    public GridIndexLayout(@NonNull Context context) {
        super(context);
    }

    public GridIndexLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridIndexLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    List<StockIndex> list = new ArrayList<>();
    IndexAdapter adapter3;

    @Override
    public void init(Context context) {
        super.init(context);
        adapter3 = new IndexAdapter();
        setAdapter(adapter3);
    }

    @Override
    public void setList(List<StockIndex> data) {
        // data must not be null, since getItemCount calls size() on it; the caller's list is kept
        // by reference, not copied.
        list = data;
        adapter3.notifyDataSetChanged();
    }

    class IndexAdapter extends RecyclerView.Adapter<GridIndexViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull GridIndexViewHolder holder, int position) {
            // RecyclerView binds only positions below getItemCount, so position stays within the
            // list.
            holder.bind(list.get(position));
        }

        @NonNull
        @Override
        public GridIndexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GridIndexViewHolder(FragmentBigPlateAllTopItemBinding.inflate(LayoutInflater.from(getContext())));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
