package com.evmerel.android.app.autotype.recyclerview;

/** Allows notifications from within {@link TypedItem}s */
public interface TypedAdapterNotifier {
    /** @see android.widget.BaseAdapter#notifyDataSetChanged()
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#notifyDataSetChanged() */
    void notifyDataSetChanged();

    /** @see android.widget.BaseAdapter#notifyDataSetInvalidated()
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#notifyDataSetChanged() */
    void notifyDataSetInvalidated();

    /** Notifies that the item at the given position changed. */
    void notifyItemChanged(int position);
    /** Notifies that a range of items changed. */
    void notifyItemRangeChanged(int positionStart, int itemCount);

    /** Notifies that an item was inserted at the given position. */
    void notifyItemInserted(int position);
    /** Notifies that a range of items was inserted. */
    void notifyItemRangeInserted(int positionStart, int itemCount);

    /** Notifies that the item at the given position was removed. */
    void notifyItemRemoved(int position);
    /** Notifies that a range of items was removed. */
    void notifyItemRangeRemoved(int positionStart, int itemCount);

    /** Notifies that an item moved from one position to another. */
    void notifyItemMoved(int sourcePosition, int targetPosition);
}
