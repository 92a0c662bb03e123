/*
 * A RecyclerView base for fixed-column grids. init installs a three-column GridLayoutManager,
 * setAdapter remembers the adapter so setList can notify it, and refreshDecoration draws a
 * HotBoardItemDecoration when the decorated flag is on. Skin changes reach onChangeSkin and re-run
 * refreshDecoration. An override of init must call super.init first, since layoutManager and
 * context are set there.
 */
package com.evmerel.android.app.stock.market.widget.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.market.widget.HotBoardItemDecoration;
import com.evmerel.android.app.util.ScreenUtils2;
import com.solrito.skin.SkinCallback;

import java.util.ArrayList;
import java.util.List;

public class GridLayout<T> extends RecyclerView implements SkinCallback {
    Context context;
    GridLayoutManager layoutManager;
    RecyclerView.ItemDecoration decoration;
    RecyclerView.Adapter adapter;
    final List<T> items = new ArrayList<>();
    public boolean decorated;

    public GridLayout(@NonNull Context context) {
        super(context, null, 0);
        init(context);
    }

    public GridLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public GridLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridLayout, defStyleAttr, 0);
        // Reads the boolean at styleable index 3, defaulting to true, so decoration is on unless
        // the attribute turns it off.
        decorated = a.getBoolean(3, true);
        a.recycle();
        init(context);
    }

    public void refreshDecoration() {
        if (decorated) {
            // Removing the first decoration before adding keeps a single copy when this is the
            // only one and the method runs repeatedly, as on each skin change.
            if (getItemDecorationCount() > 0) removeItemDecorationAt(0);
            if (decoration == null) decoration = new HotBoardItemDecoration(getContext(), R.color.shape_out, ScreenUtils2.HALF_DP, ScreenUtils2.dpToPxInt(4), layoutManager);
            addItemDecoration(decoration);
        }
    }

    public void init(Context context) {
        this.context = context;
        layoutManager = new GridLayoutManager(getContext(), 3);
        setLayoutManager(layoutManager);
    }

    @Override
    public void onChangeSkin() {
        refreshDecoration();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public void setList(List<T> list){
        items.clear();
        items.addAll(list);
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }
}
