/*
 * Shows Board items in the three-column grid that GridLayout sets up, one GridBoardItemBinding
 * cell per item. setList swaps in the caller's list, tells BoardAdapter2 to rebind every cell and
 * re-adds the grid decoration. The adapter reads the list and the showLabels flag each time a cell
 * is bound.
 */
package com.evmerel.android.app.stock.market.widget.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.bean.stock.Board;
import com.evmerel.android.app.databinding.GridBoardItemBinding;

import java.util.ArrayList;
import java.util.List;

public class GridBoardLayout extends GridLayout<Board> {

    public GridBoardLayout(@NonNull Context context) {
        super(context);
    }

    public GridBoardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridBoardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    List<Board> list = new ArrayList<>();
    BoardAdapter2 adapter2;
    /**
     * Read on every bind, so a change shows only after cells are bound again, for example after
     * the next setList.
     */
    public boolean showLabels = true;

    @Override
    public void init(Context context) {
        super.init(context);
        adapter2 = new BoardAdapter2();
        setAdapter(adapter2);
    }

    public List<Board> getList() {
        return list;
    }

    @Override
    public void setList(@Nullable List<Board> list) {
        if (list != null) {
            // A null argument is ignored and the old rows stay; otherwise the list is stored as
            // given, not copied, so later changes to it show on the next rebind.
            this.list = list;
            adapter2.notifyDataSetChanged();
            refreshDecoration();
        }
    }

    class BoardAdapter2 extends RecyclerView.Adapter<GridBoardViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull GridBoardViewHolder holder, int position) {
            if (list.size() > 0)
                holder.bind(list.get(position), showLabels);
        }

        @NonNull
        @Override
        public GridBoardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GridBoardViewHolder(GridBoardItemBinding.inflate(LayoutInflater.from(getContext())));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


    }
}
