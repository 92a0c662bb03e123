// Stand-in for the AndroidSwipeLayout library's RecyclerSwipeAdapter (com.daimajia.swipe.adapters),
// written for this project: a RecyclerView adapter whose item manager (mItemManger) remembers which
// position's SwipeLayout is open, keeps at most one open, and restores that state when a recycled
// row is bound again.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Only one row can be open here; the library's adapter also offers Mode.Multiple through setMode,
 * and methods such as closeAllItems and getOpenItems.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final ItemManager mItemManger = new ItemManager();

    /** The id of the SwipeLayout inside the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public void openItem(int position) {
        mItemManger.openItem(position);
    }

    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    public class ItemManager {
        private int openPosition = RecyclerView.NO_POSITION;
        private final Map<SwipeLayout, Integer> bound = new HashMap<>();

        public void bindView(View view, int position) {
            SwipeLayout layout = view.findViewById(getSwipeLayoutResourceId(position));
            if (layout == null) return;
            if (!bound.containsKey(layout)) {
                layout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout l) {
                        Integer p = bound.get(l);
                        if (p == null) return;
                        int previous = openPosition;
                        openPosition = p;
                        if (previous != p) closeLayoutAt(previous);
                    }

                    @Override
                    public void onClose(SwipeLayout l) {
                        Integer p = bound.get(l);
                        if (p != null && p == openPosition) openPosition = RecyclerView.NO_POSITION;
                    }
                });
            }
            bound.put(layout, position);
            if (position == openPosition) layout.open();
            else if (layout.isOpen()) layout.close();
        }

        void openItem(int position) {
            int previous = openPosition;
            openPosition = position;
            if (previous != position) closeLayoutAt(previous);
            for (Map.Entry<SwipeLayout, Integer> e : bound.entrySet()) {
                if (e.getValue() == position) e.getKey().open();
            }
        }

        void closeItem(int position) {
            if (openPosition == position) openPosition = RecyclerView.NO_POSITION;
            closeLayoutAt(position);
        }

        private void closeLayoutAt(int position) {
            for (Map.Entry<SwipeLayout, Integer> e : bound.entrySet()) {
                if (e.getValue() == position && e.getKey().isOpen()) e.getKey().close();
            }
        }
    }
}
